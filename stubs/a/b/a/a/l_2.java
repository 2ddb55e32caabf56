// Stand-in for the billing client's acknowledge timeout: tells the listener the service timed out.
// Part of the billing stand-in (see README).
package a.b.a.a;

import com.android.billingclient.api.BillingClientImpl;

public final class l_2 implements Runnable {
    private final b listener;

    public l_2(BillingClientImpl client, b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s_2.o);
    }
}
