// Stand-in for the billing client's BillingFlowParams, under the shortened name the app calls:
// a sku details, b old sku, c account id, d vr flow, e proration mode, f developer id.
// Part of the billing stand-in (see README).
package a.b.a.a;

public final class q_2 {
    public x a;
    public String b;
    public String c;
    public boolean d;
    public int e;
    public String f;
}
