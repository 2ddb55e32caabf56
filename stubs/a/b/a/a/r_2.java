// Stand-in for the billing client's BillingResult (response code + debug message) and its
// Builder, under the shortened names the app calls. Part of the billing stand-in (see README).
package a.b.a.a;

public final class r_2 {
    /** Response code: 0 ok, 1 user canceled, 3 billing unavailable, 7 item already owned, -1 disconnected... */
    public int a;
    /** Debug message. */
    public String b;

    public static b a() {
        return new b();
    }

    /** Builder: set the code and message, then build with a(). */
    public static final class b {
        public int a;
        public String b = "";

        public r_2 a() {
            r_2 result = new r_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
