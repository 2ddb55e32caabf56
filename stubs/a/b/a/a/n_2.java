// Stand-in for the billing client's get-buy-intent call that replaces an old sku. Part of the
// billing stand-in (see README): with no billing service on the device it answers "billing
// unavailable" and no buy intent.
package a.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Bundle> {
    public n_2(BillingClientImpl client, q_2 params, String sku) {
    }

    @Override
    public Bundle call() {
        return s_2.bundleOf(s_2.c);
    }
}
