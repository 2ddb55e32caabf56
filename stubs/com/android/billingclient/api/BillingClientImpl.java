// Stand-in for Google Play Billing's BillingClientImpl (the billing service; the served billing
// versions lack the API the app calls). This device has no billing service: setup answers
// "billing unavailable" (3), the client never becomes ready, and there are no sku details and no
// purchases, so the user stays unpaid. Only a test's own call of reportPurchaseForTest makes it
// report a purchase. Members are the ones app.purchase calls.
package com.android.billingclient.api;

import a.b.a.a.c;
import a.b.a.a.p_2;
import a.b.a.a.r_2;
import a.b.a.a.s_2;
import a.b.a.a.t_2;
import a.b.a.a.w_2;
import a.b.a.a.y;
import a.b.a.a.z;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientImpl extends a.b.a.a.d {
    private static final String TAG = "BillingClient";
    /**
     * This is not in the library. It is kept weak so reportPurchaseForTest finds the newest client
     * without keeping it alive.
     */
    private static WeakReference<BillingClientImpl> latest = new WeakReference<>(null);

    /** Library version. */
    public final String b = "stand-in";
    /** Holds the app's PurchasesUpdatedListener (d.b.a_5). */
    public final c d;
    /** Child-directed and under-age-of-consent flags given by the app. */
    public final int f;
    public final int g;
    /** Features a connected service reports (subscriptions, subscription update, extra params,
     *  pending purchases); never connected here, so none. */
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean n;
    /** Pending purchases enabled by the app. */
    public final boolean o;
    /** Receives the purchase screen's answer (ProxyBillingActivity) and hands it to d. */
    public final ResultReceiver q;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public BillingClientImpl(Context context, int childDirected, int underAgeOfConsent,
                             boolean enablePendingPurchases, w_2 listener) {
        this.f = childDirected;
        this.g = underAgeOfConsent;
        this.o = enablePendingPurchases;
        this.d = new c(listener);
        this.q = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                r_2.b result = r_2.a();
                result.a = a.b.a.b.a_2.b(data, TAG);
                result.b = a.b.a.b.a_2.a(data, TAG);
                d.b.a(result.a(), purchasesOf(data));
            }
        };
        latest = new WeakReference<>(this);
    }

    /**
     * TEST ONLY: reports, as the purchase screen would after a completed purchase, that productId
     * was bought, to the PurchasesUpdatedListener of the most recently created client. Nothing in
     * the stand-in calls this; only a test's own call does.
     */
    public static void reportPurchaseForTest(String productId) {
        // The library has no such hook. The purchase reaches the listener through q, as the
        // purchase screen's answer would.
        BillingClientImpl client = latest.get();
        if (client == null) {
            throw new IllegalStateException("No billing client has been created");
        }
        Bundle data = s_2.bundleOf(s_2.m);
        try {
            JSONObject purchase = new JSONObject().put("productId", productId).put("purchaseState", 0)
                    .put("acknowledged", true).put("purchaseToken", "test-token-" + productId);
            data.putStringArrayList("INAPP_PURCHASE_DATA_LIST",
                    new ArrayList<>(Collections.singletonList(purchase.toString())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        client.q.send(0, data);
    }

    private static List<t_2> purchasesOf(Bundle data) {
        ArrayList<String> jsons = data == null ? null : data.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (jsons == null) {
            return null;
        }
        List<t_2> purchases = new ArrayList<>();
        for (String json : jsons) {
            try {
                purchases.add(new t_2(json));
            } catch (JSONException e) {
                Log.w(TAG, "Got an exception trying to decode the purchase: " + e);
            }
        }
        return purchases;
    }

    /** Whether the client is connected to the billing service: never, there is none. */
    public boolean b() {
        return false;
    }

    /** The result for a call that could not be scheduled on the service. */
    public r_2 a() {
        return b() ? s_2.j : s_2.n;
    }

    /** Reports a failed purchase flow to the app's PurchasesUpdatedListener. */
    public void a(r_2 result) {
        d.b.a(result, null);
    }

    /** Runs call off the main thread; past 95 % of timeoutMs it is cancelled and onTimeout runs. */
    public Future<?> a(Callable<?> call, long timeoutMs, Runnable onTimeout) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            final Future<?> future = executor.submit(call);
            uiHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w(TAG, "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMs * 0.95));
            return future;
        } catch (Exception e) {
            Log.w(TAG, "Async task throws exception " + e);
            return null;
        }
    }

    /** Runs r on the main thread, where the listeners are answered. */
    public void post(Runnable r) {
        uiHandler.post(r);
    }

    /** Sku details: not connected, so none ("service disconnected"). */
    @Override
    public void a(y params, z listener) {
        listener.a(s_2.n, null);
    }

    /** Starts the connection: there is no billing service to bind, so setup ends unavailable. */
    @Override
    public void a(p_2 listener) {
        // The library binds the Play billing service here. This stub binds nothing and reports
        // code 3 at once, on the calling thread.
        a.b.a.b.a_2.b(TAG, "Starting in-app billing setup.");
        a.b.a.b.a_2.c(TAG, "Billing service unavailable on device.");
        listener.a(s_2.c);
    }
}
