// Stand-in for the billing client's purchase-history timeout: tells the listener the service
// timed out. Part of the billing stand-in (see README).
package a.b.a.a;

import com.android.billingclient.api.BillingClientImpl;

public final class h implements Runnable {
    private final v_2 listener;

    public h(BillingClientImpl client, v_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s_2.o, null);
    }
}
