// Stand-in for the billing client's PurchasesUpdatedListener, under the shortened name the app
// calls. Part of the billing stand-in (see README).
package a.b.a.a;

import java.util.List;

public interface w_2 {
    void b(r_2 billingResult, List<t_2> purchases);
}
