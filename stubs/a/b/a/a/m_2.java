// Stand-in for the billing client's get-buy-intent call with extra params. Part of the billing
// stand-in (see README): with no billing service on the device it answers "billing unavailable"
// and no buy intent.
package a.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class m_2 implements Callable<Bundle> {
    public m_2(BillingClientImpl client, int apiVersion, String sku, String skuType, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return s_2.bundleOf(s_2.c);
    }
}
