// Stand-in for the billing client's PurchaseHistoryResponseListener, under the shortened name the
// app calls. Part of the billing stand-in (see README).
package a.b.a.a;

import java.util.List;

public interface v_2 {
    void a(r_2 billingResult, List<u_2> purchases);
}
