// Stand-in for the billing client's BillingClientStateListener (a(result): setup finished,
// a(): service disconnected), under the shortened name the app calls. Part of the billing
// stand-in (see README).
package a.b.a.a;

public interface p_2 {
    void a(r_2 billingResult);

    void a();
}
