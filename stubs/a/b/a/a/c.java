// Stand-in for the billing client's purchase-update broadcast manager: its receiver (field b)
// holds the app's PurchasesUpdatedListener (a_5) and hands purchase updates to it.
// Part of the billing stand-in (see README).
package a.b.a.a;

import java.util.List;

public final class c {
    public final Receiver b;

    public c(w_2 listener) {
        this.b = new Receiver(listener);
    }

    public static final class Receiver {
        public final w_2 a_5;

        Receiver(w_2 listener) {
            this.a_5 = listener;
        }

        /** Delivers a purchase update to the app's listener. */
        public void a(r_2 result, List<t_2> purchases) {
            a_5.b(result, purchases);
        }
    }
}
