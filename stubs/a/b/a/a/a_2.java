// Stand-in for the billing client's AcknowledgePurchaseParams (a: developer payload, b: purchase
// token), under the shortened name the app calls. Part of the billing stand-in (see README).
package a.b.a.a;

public final class a_2 {
    public String a;
    public String b;

    /** The caller passes null and sets the fields afterwards. */
    public a_2(Object unused) {
    }

    /** The purchase token. */
    public String a() {
        return b;
    }
}
