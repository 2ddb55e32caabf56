/*
 * Drives a one-time in-app purchase of the "adfree" product through the billing client, from
 * connection through the purchase flow to acknowledgement. connect shows a loading sheet, checks
 * the network and starts the billing connection. On a successful setup it runs the optional
 * callback and then calls launchPurchase. Failures and disconnects call showRetry, which switches
 * the sheet to a retry message. launchPurchase queries the product's details and, for the matching
 * entry, builds and starts the purchase intent itself. Purchase results arrive in b, which marks
 * the purchase in AppSettings, acknowledges unacknowledged purchases and logs an analytics result.
 */
package app.purchase;

import a.b.a.a.b;
import a.b.a.a.d;
import a.b.a.a.k_2;
import a.b.a.a.l_2;
import a.b.a.a.m_2;
import a.b.a.a.n_2;
import a.b.a.a.o_2;
import a.b.a.a.p_2;
import a.b.a.a.q_2;
import a.b.a.a.r_2;
import a.b.a.a.s_2;
import a.b.a.a.t_2;
import a.b.a.a.w_2;
import a.b.a.a.x;
import a.b.a.a.y;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;

import app.analytics.AppAnalytics;
import app.inject.DownloadComponent;
import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import polaris.downloader.tiktok.App;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * This instance is passed to the BillingClientImpl constructor as its w_2 listener. launchPurchase
 * also calls b on the BillingManager held by the client when the buy intent returns a non-zero
 * code.
 */
public class BillingManager implements w_2 {
    @Override
    public void b(r_2 billingResult, List<t_2> purchases) {
        // Purchases are processed only when the result code is 0 and a list is present. The
        // analytics event below is logged for every result, including failures and a null list.
        if( billingResult.a== 0 && (purchases != null)) {
            a.b.b.a.a_2.a("onPurchasesUpdated:  ").append(billingResult.a).toString();
            for (t_2 purchase : purchases) {
                // A stored purchaseState of 4 maps to 2, and anything else, including a missing
                // field that defaults to 1, maps to 1. Only state 1 marks the store as purchased
                // and is considered for acknowledgement.
                int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
                if (purchaseState == 1) {
                    adFreeStore.setAlreadyPurchase(true);
                }
                // A missing "acknowledged" field defaults to true, so only purchases that
                // explicitly report false are acknowledged.
                if (purchaseState == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject purchaseJson = purchase.c;
                    // The token is read from "token" first and falls back to "purchaseToken" when
                    // that key is absent.
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    a.b.a.a.a_2 acknowledgeParams = new a.b.a.a.a_2(null);
                    acknowledgeParams.a = null;
                    acknowledgeParams.b = purchaseToken;
                    b listener = acknowledgeListener;
                    BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                    r_2 result;
                    // The checks run in order, and the first failing one decides the result handed
                    // to acknowledgeListener: clientImpl.b() false gives s_2.n, an empty token
                    // gives s_2.i, and clientImpl.n false gives s_2.b.
                    if (!clientImpl.b()) {
                        result = s_2.n;
                    } else if (TextUtils.isEmpty(acknowledgeParams.a())) {
                        a.b.a.b.a_2.c("BillingClient", "Please provide a valid purchase token.");
                        result = s_2.i;
                    } else if (!clientImpl.n) {
                        result = s_2.b;
                    } else {
                        // The acknowledge task is submitted with a 30000 ms timeout. A non-null
                        // return moves on to the next purchase without calling the listener here,
                        // and a null return reports clientImpl.a() to the listener instead.
                        if (clientImpl.a(new k_2(clientImpl, acknowledgeParams, listener), 30000L, new l_2(clientImpl, listener)) != null) {
                            continue;
                        }
                        result = clientImpl.a();
                    }
                    listener.a(result);
                }
            }
        }

        Bundle bundle = new Bundle();
        Object result;
        // Maps the result code to a label; for example, code 1 logs "user cancel". Any code
        // outside 0 to 4, such as 7, logs an empty string.
        switch(billingResult.a) {
            case 0:
                result = "success";
                break;
            case 1:
                result = "user cancel";
                break;
            case 2:
                result = "service unavailable";
                break;
            case 3:
                result = "billing api not support";
                break;
            case 4:
                result = "product not available";
                break;
            default:
                result = "";
        }
        bundle.putString("result", (String)result);
        AppAnalytics.getInstance().logEvent("adfree_result", bundle);

    }
    /**
     * Only logs the acknowledgement result code and changes no state; a null result is ignored.
     */
    public b acknowledgeListener = result->{
        if(result == null){
            return;
        }
        android.util.Log.e("BillingManager", "acknowedgePurchase:  " + result.a);
    };

    /**
     * Set true by a successful setup in connect and by BillingSetupListener, and false when the
     * connection is lost.
     */
    public boolean connected;

    public d billingClient;
    /**
     * Resolved once in the constructor from the app component. It stays null if that lookup
     * throws, and the purchase paths call it without a null check.
     */
    public AppSettings adFreeStore;
    /**
     * The views below belong to the loading sheet and are set only when connect builds that sheet;
     * showRetry depends on them.
     */
    public TextView messageText;
    public RelativeLayout contentLayout;
    public RelativeLayout errorLayout;


    /**
     * Created by connect, then dismissed by closeButton or once product details load successfully.
     */
    public Dialog loadingDialog;
    public Activity activity;
    public Button closeButton;

    /**
     * The component lookup runs first. A null activity then throws IllegalArgumentException before
     * any billing client exists.
     */
    public BillingManager(final Activity activity) {
        try {
            // Any exception from the lookup is swallowed, so the manager can still be built
            // without a store.
            DownloadComponent downloadgComponent = (DownloadComponent) App.requireAppComponent();
            this.adFreeStore = downloadgComponent.repositoryProvider.get();
        }catch (Exception e){
            // the store stays unset when the component is unavailable
        }

        this.activity = activity;

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            // Passing this makes b the purchase-update callback of the new client.
            this.billingClient = new BillingClientImpl(activity, 0, 0, true, this);
        }
    }
    /**
     * Queries inapp details for the single id "adfree". In the callback it runs the purchase flow
     * for each returned entry whose productId is "adfree"; a failed query or a null list calls
     * showRetry instead. connect calls this after a successful setup.
     */
    public void launchPurchase(){

        List skuL = new ArrayList<>();
        skuL.add("adfree");
        // The id list is copied into a fresh ArrayList, which is handed to the query as params.b.
        ArrayList list = (new ArrayList(skuL));

        d client = this.billingClient;
        y params = new y();
        params.a = "inapp";
        params.b = list;
        client.a(params, (detailsResult, skuDetailsList) -> {
            if (detailsResult.a == 0 && skuDetailsList != null) {
                // The loading sheet closes only when it exists and the activity is still running.
                // On failure it stays open so that showRetry can update it.
                if (loadingDialog != null) {
                    if (null != activity) {
                        if (!activity.isFinishing()) {

                            loadingDialog.dismiss();
                        }
                    }
                }

                for (x skuDetails : skuDetailsList) {
                    if ("adfree".equals(skuDetails.b.optString("productId"))) {
                        Activity currentActivity = activity;
                        // Every flow parameter except the details is left at its empty value, so
                        // no replacement sku, account id, developer id or proration mode is sent.
                        q_2 purchaseParams = new q_2();
                        purchaseParams.a = skuDetails;
                        String sku = null;
                        purchaseParams.b = null;
                        purchaseParams.c = null;
                        purchaseParams.d = false;
                        purchaseParams.e = 0;
                        purchaseParams.f = null;

                        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                        r_2 purchaseResult;
                        // "finished" skips reporting the result, "report" hands it to the client,
                        // "disconnected" reports the service as unavailable first
                        finished: {
                            report: {
                                disconnected: {
                                    // When clientImpl.b() is false, the block exits straight to
                                    // the s_2.n result below the disconnected label.
                                    if (clientImpl.b()) {
                                        x flowSkuDetails = purchaseParams.a;
                                        String skuType;
                                        if (flowSkuDetails == null) {
                                            skuType = null;
                                        } else {
                                            skuType = flowSkuDetails.b.optString("type");
                                        }
                                        if (flowSkuDetails != null) {
                                            sku = flowSkuDetails.b.optString("productId");
                                        }
                                        boolean hasRewardToken = flowSkuDetails != null && flowSkuDetails.b.has("rewardToken");
                                        // sku and skuType come from the details JSON. If either is
                                        // null, the flow stops with its own result (s_2.k or
                                        // s_2.l), and a "subs" type also requires clientImpl.j.
                                        if (sku == null) {
                                            a.b.a.b.a_2.c("BillingClient", "Please fix the input params. SKU can't be null.");
                                            purchaseResult = s_2.k;
                                        } else if (skuType == null) {
                                            a.b.a.b.a_2.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                                            purchaseResult = s_2.l;
                                        } else if (skuType.equals("subs") && !clientImpl.j) {
                                            a.b.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions.");
                                            purchaseResult = s_2.p;
                                        } else {
                                            boolean hasSkuToReplace = purchaseParams.b != null;
                                            if (hasSkuToReplace && !clientImpl.k) {
                                                a.b.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions update.");
                                                purchaseResult = s_2.q;
                                            } else {
                                                // With the defaults set above, hasExtraParams and
                                                // hasSkuToReplace are both false, so only a reward
                                                // token requires clientImpl.l. Without that support
                                                // the flow ends with s_2.g.
                                                boolean hasExtraParams = purchaseParams.d || purchaseParams.c != null
                                                        || purchaseParams.f != null || purchaseParams.e != 0;
                                                if ((!hasExtraParams || clientImpl.l) && (!hasRewardToken || clientImpl.l)) {
                                                    a.b.a.b.a_2.b("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                                                    Callable buyIntentCall;
                                                    // When clientImpl.l is set, a single m_2 call
                                                    // carries the options in a Bundle. Otherwise n_2 or
                                                    // o_2 is chosen by whether there is a replacement
                                                    // sku, and the defaults here leave it null, so o_2
                                                    // is used.
                                                    if (clientImpl.l) {
                                                        boolean pendingPurchasesSupported = clientImpl.n;
                                                        boolean pendingPurchasesEnabled = clientImpl.o;
                                                        String libraryVersion = clientImpl.b;
                                                        Bundle extraParams = new Bundle();
                                                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                                        int prorationMode = purchaseParams.e;
                                                        if (prorationMode != 0) {
                                                            extraParams.putInt("prorationMode", prorationMode);
                                                        }
                                                        if (!TextUtils.isEmpty(purchaseParams.c)) {
                                                            extraParams.putString("accountId", purchaseParams.c);
                                                        }
                                                        if (purchaseParams.d) {
                                                            extraParams.putBoolean("vr", true);
                                                        }
                                                        if (!TextUtils.isEmpty(purchaseParams.b)) {
                                                            extraParams.putStringArrayList("skusToReplace",
                                                                    new ArrayList<>(Arrays.asList(new String[]{purchaseParams.b})));
                                                        }
                                                        if (!TextUtils.isEmpty(purchaseParams.f)) {
                                                            extraParams.putString("developerId", purchaseParams.f);
                                                        }
                                                        // Pending purchases are requested only when both
                                                        // clientImpl.n and clientImpl.o are set.
                                                        if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                                            extraParams.putBoolean("enablePendingPurchases", true);
                                                        }
                                                        if (!flowSkuDetails.b.optString("skuDetailsToken").isEmpty()) {
                                                            extraParams.putString("skuDetailsToken", flowSkuDetails.b.optString("skuDetailsToken"));
                                                        }
                                                        if (hasRewardToken) {
                                                            extraParams.putString("rewardToken", flowSkuDetails.b.optString("rewardToken"));
                                                            int childDirected = clientImpl.f;
                                                            if (childDirected != 0) {
                                                                extraParams.putInt("childDirected", childDirected);
                                                            }
                                                            int underAgeOfConsent = clientImpl.g;
                                                            if (underAgeOfConsent != 0) {
                                                                extraParams.putInt("underAgeOfConsent", underAgeOfConsent);
                                                            }
                                                        }
                                                        // Worked example: clientImpl.n true gives 9; n false
                                                        // with purchaseParams.d false, as set above, gives
                                                        // 6; d true would give 7.
                                                        int apiVersion = clientImpl.n ? 9 : purchaseParams.d ? 7 : 6;
                                                        buyIntentCall = new m_2(clientImpl, apiVersion, sku, skuType, extraParams);
                                                    } else {
                                                        buyIntentCall = hasSkuToReplace ? new n_2(clientImpl, purchaseParams, sku) : new o_2(clientImpl, sku, skuType);
                                                    }
                                                    // The call is submitted with a 5000 ms timeout, and
                                                    // its future is then awaited on this thread for up
                                                    // to another 5000 ms.
                                                    Future buyIntentFuture = clientImpl.a(buyIntentCall, 5000L, null);
                                                    try {
                                                        Bundle buyIntentBundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                                        int responseCode = a.b.a.b.a_2.b(buyIntentBundle, "BillingClient");
                                                        String debugMessage = a.b.a.b.a_2.a(buyIntentBundle, "BillingClient");
                                                        // A non-zero response builds a result from that code
                                                        // and its debug message and passes it to the
                                                        // client's BillingManager b, which logs it as
                                                        // adfree_result. It then leaves through finished,
                                                        // skipping clientImpl.a. For example, a response of
                                                        // 7 logs an empty label and then marks the store as
                                                        // purchased below.
                                                        if (responseCode != 0) {
                                                            String errorMessage = "Unable to buy item, Error response code: " + responseCode;
                                                            Log.isLoggable("BillingClient", 5);
                                                            r_2.b resultBuilder = r_2.a();
                                                            resultBuilder.a = responseCode;
                                                            resultBuilder.b = debugMessage;
                                                            purchaseResult = resultBuilder.a();
                                                            ((BillingManager) clientImpl.d.b.a_5).b(purchaseResult, null);
                                                            break finished;
                                                        }
                                                        // Starts ProxyBillingActivity from the stored
                                                        // activity, carrying the returned PendingIntent and
                                                        // clientImpl.q under "result_receiver".
                                                        Intent intent = new Intent(currentActivity, ProxyBillingActivity.class);
                                                        intent.putExtra("result_receiver", clientImpl.q);
                                                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                        currentActivity.startActivity(intent);
                                                    } catch (TimeoutException | CancellationException e) {
                                                        String timeoutMessage = "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect";
                                                        Log.isLoggable("BillingClient", 5);
                                                        purchaseResult = s_2.o;
                                                        break report;
                                                    } catch (Exception e) {
                                                        String failureMessage = "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect";
                                                        Log.isLoggable("BillingClient", 5);
                                                        break disconnected;
                                                    }
                                                    // Once the intent has started, s_2.m is kept and
                                                    // finished skips clientImpl.a.
                                                    purchaseResult = s_2.m;
                                                    break finished;
                                                }
                                                a.b.a.b.a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                                                purchaseResult = s_2.g;
                                            }
                                        }
                                        break report;
                                    }
                                }
                                purchaseResult = s_2.n;
                            }
                            // Every result that reaches this point goes through clientImpl.a,
                            // whether it came from a validation failure, a timeout or the
                            // disconnected path.
                            clientImpl.a(purchaseResult);
                        }

                        a.b.b.a.a_2.a("billingResult:  ").append(purchaseResult.a).toString();
                        // A result code of 7 from any path, including the non-zero buy response,
                        // marks the store as purchased and shows a toast.
                        if (purchaseResult.a == 7) {
                            adFreeStore.setAlreadyPurchase(true);
                            Toast.makeText(App.requireInstance(), R.string.hg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else {
                showRetry();
            }
        });



    }
    /**
     * onConnected runs after a successful setup and before launchPurchase; it may be null.
     */
    public   void connect(final Runnable onConnected) {

        Activity mActivity=activity;
        // With a null or finishing activity, no sheet is built and the network check is skipped,
        // so the billing connection starts directly. showRetry later finds no views, and its
        // exception is caught.
        if (null != mActivity && !mActivity.isFinishing()) {

            loadingDialog = new Dialog(mActivity, R.style.eb);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            NetworkInfo networkInfo = null;

            View dialogView = inflater.inflate(R.layout.an, null);

            loadingDialog.setContentView(dialogView);
            Window window = loadingDialog.getWindow();
            window.setGravity(80);
            window.setWindowAnimations(R.style.ea);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeButton = (Button) dialogView.findViewById(R.id.de);
            errorLayout = (RelativeLayout) dialogView.findViewById(R.id.ef);
            messageText = (TextView) dialogView.findViewById(R.id.d5);
            contentLayout = (RelativeLayout) dialogView.findViewById(com.google.android.material.R.id.content);
            closeButton.setOnClickListener(view -> {
                loadingDialog.dismiss();
            });
            // The sheet is shown before the network check, so it stays open when the method
            // returns early without connecting.
            loadingDialog.show();
            // Network state is read through the application context. A null context or a null
            // service leaves networkInfo null, which counts as offline.
            Context context = App.companion.getContext();

            if (null != context) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (null != connectivityManager) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
            }

            // without a network the billing connection is not started
            if (null == networkInfo || !networkInfo.isConnected()) {
                return;
            }

            // With a network available, contentLayout is hidden and errorLayout is shown;
            // showRetry reverses this pair.
            RelativeLayout content = contentLayout;
            if (null != content && null != errorLayout) {
                content.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        // The setup listener is an inline p_2. Result 0 sets connected, runs onConnected and then
        // launchPurchase, and any other code calls showRetry.
        billingClient.a(new p_2() {
            @Override
            public void a(r_2 billingResult) {
                Log.e("BillingManager", a.b.b.a.a_2.a("billingSetUp  ").append(billingResult.a).toString());
                if (billingResult.a == 0) {


                    connected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                    launchPurchase();
                }else {

                    showRetry();
                }
            }

            @Override
            public void a() {
                // A lost connection clears connected and shows the retry message; no reconnect is
                // attempted here.
                connected = false;

                showRetry();


            }
        });

    }
    /**
     * Shows contentLayout, hides errorLayout and sets the retry text. If connect never built the
     * sheet, the layouts are null, and the resulting exception is caught and printed.
     */
    public final void showRetry(){
        try {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

            if(null!=messageText) {
                messageText.setText(R.string.g_);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

}
