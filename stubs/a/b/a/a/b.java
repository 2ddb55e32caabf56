// Stand-in for the billing client's AcknowledgePurchaseResponseListener, under the shortened name
// the app calls. Part of the billing stand-in (see README).
package a.b.a.a;

public interface b {
    void a(r_2 result);
}
