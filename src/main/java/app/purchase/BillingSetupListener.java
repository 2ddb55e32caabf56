/*
 * Handles a billing setup result for a BillingManager by loading the ad-free product's price and
 * restoring an earlier purchase. On result code 0 it queries the "adfree" inapp details and writes
 * each returned price into the manager's AppSettings. It then marks the manager connected and
 * queries owned inapp purchases, marking the store purchased when a non-pending "adfree" purchase
 * is found. Any other setup code, and a disconnect, do nothing here.
 */
package app.purchase;

import a.b.a.a.d;
import a.b.a.a.p_2;
import a.b.a.a.r_2;
import a.b.a.a.s_2;
import a.b.a.a.u_2;
import a.b.a.a.v_2;
import a.b.a.a.x;
import a.b.a.a.y;
import a.b.b.a.a_2;

import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;

import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class BillingSetupListener implements p_2 {
    /**
     * Supplies billingClient and adFreeStore and receives the connected flag, so it must be
     * non-null before a result arrives.
     */
    public final BillingManager manager;
    @Override
    public void a() {

    }

    @Override
    public void a(r_2 billingResult) {
        Log.e("BillingManager", a_2.a("billingSetUp  ").append(billingResult.a).toString());
        if (billingResult.a == 0) {
            List skuL = new ArrayList<>();
            skuL.add("adfree");
            ArrayList list = (new ArrayList(skuL));

            d client = manager.billingClient;
            y params = new y();
            params.a = "inapp";
            params.b = list;
            client.a(params, (detailsResult, skuDetailsList) -> {
                Log.e("BillingManager", a_2.a("billingSetUp  billingSetUp querySkuDetail:  ").append(detailsResult.a == 0).append("\n").append(skuDetailsList != null).toString());
                if (detailsResult.a == 0 && skuDetailsList != null) {
                    Iterator detailIterator = skuDetailsList.iterator();

                    while(detailIterator.hasNext()) {
                        x detail = (x)detailIterator.next();
                        AppSettings store = manager.adFreeStore;
                        // Each returned detail overwrites the stored price, so the last entry in
                        // the list wins.
                        String price = detail.b.optString("price");
                        if (price == null) {
                            Intrinsics.checkNotNullParameter(price, "<set-?>");
                            throw null;
                        }
                        // The price is written through the purchasePrice delegate, with
                        // AppSettings.properties[9] as the property reference.
                        store.purchasePrice$delegate.setValue( store, AppSettings.properties [9], price);

                        Log.e("BillingManager", "billingSetUp  " + billingResult.a);
                    }
                }

            });
            // connected is set as soon as the details query is issued, without waiting for its
            // callback.
            manager.connected = true;
            client = manager.billingClient;
            v_2 responseListener = (queryResult, purchases) -> {
                if (queryResult.a == 0 && purchases != null) {
                    Iterator purchaseIterator = purchases.iterator();

                    while(purchaseIterator.hasNext()) {
                        u_2 purchase = (u_2)purchaseIterator.next();
                        String productId = purchase.c.optString("productId");

                        // A purchaseState of 4 counts as pending. A missing state defaults to 1
                        // and counts as bought.
                        boolean pending = purchase.c.optInt("purchaseState", 1) == 4;

                        if (productId.equals("adfree") && !pending) {
                            Log.e("BillingManager", "ADFREE has buied ");
                            manager.adFreeStore.setAlreadyPurchase(true);
                        }
                    }
                }

            };

            BillingClientImpl clientImpl = (BillingClientImpl) client;
            r_2 result;
            // A false clientImpl.b(), or a null return from the submitted query, passes a result
            // with a null list to the listener, which then ignores it because the list is null.
            if (!clientImpl.b()) {
                result = s_2.n;
            } else {
                // The query runs with a 30000 ms timeout; a non-null return ends the method
                // without calling the listener here.
                if (clientImpl.a(new a.b.a.a.g(clientImpl, "inapp", responseListener), 30000L, new a.b.a.a.h(clientImpl, responseListener)) != null) {
                    return;
                }
                result = clientImpl.a();
            }
            responseListener.a(result, (List)null);
        }
    }

    public BillingSetupListener(BillingManager manager) {
        this.manager=manager;

    }
}
