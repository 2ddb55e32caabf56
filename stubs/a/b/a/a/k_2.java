// Stand-in for the billing client's acknowledge-purchase call (run by BillingClientImpl.a on its
// executor). Part of the billing stand-in (see README): with no billing service on the device the
// acknowledgement can't be made, so the listener hears "billing unavailable" on the main thread.
package a.b.a.a;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class k_2 implements Callable<Void> {
    private final BillingClientImpl client;
    private final b listener;

    public k_2(BillingClientImpl client, a_2 params, b listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.post(() -> listener.a(s_2.c));
        return null;
    }
}
