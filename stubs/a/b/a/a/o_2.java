// Stand-in for the billing client's plain get-buy-intent call. Part of the billing stand-in (see
// README): with no billing service on the device it answers "billing unavailable" and no buy
// intent.
package a.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Bundle> {
    public o_2(BillingClientImpl client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return s_2.bundleOf(s_2.c);
    }
}
