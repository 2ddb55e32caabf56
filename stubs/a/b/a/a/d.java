// Stand-in for the billing client's BillingClient (the calls the app makes: query sku details,
// start the connection), under the shortened name the app calls. Part of the billing stand-in.
package a.b.a.a;

public abstract class d {
    /** Queries the details of params.b (of type params.a); the answer goes to listener. */
    public abstract void a(y params, z listener);

    /** Starts the connection to the billing service; the outcome goes to listener. */
    public abstract void a(p_2 listener);
}
