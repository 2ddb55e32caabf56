// Stand-in for the billing client's purchase-history query (run by BillingClientImpl.a on its
// executor). Part of the billing stand-in (see README): with no billing service on the device
// there is no history, so the listener hears "billing unavailable" and no purchases.
package a.b.a.a;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class g implements Callable<Void> {
    private final BillingClientImpl client;
    private final v_2 listener;

    public g(BillingClientImpl client, String skuType, v_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.post(() -> listener.a(s_2.c, null));
        return null;
    }
}
