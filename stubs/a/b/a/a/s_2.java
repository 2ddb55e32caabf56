// Stand-in for the billing client's table of fixed BillingResults, under the shortened names the
// app calls. Part of the billing stand-in (see README).
package a.b.a.a;

import android.os.Bundle;

public final class s_2 {
    public static final r_2 b = of(-2, "Client does not support acknowledging purchases.");
    /** Billing unavailable: what the stand-in answers on setup (there is no billing service). */
    public static final r_2 c = of(3, "Billing service unavailable on device.");
    public static final r_2 e = of(1, "User canceled.");
    public static final r_2 g = of(-2, "Client does not support extra params.");
    public static final r_2 i = of(5, "Invalid purchase token.");
    public static final r_2 j = of(6, "An internal error occurred.");
    public static final r_2 k = of(5, "SKU can't be null.");
    public static final r_2 l = of(5, "SKU type can't be null.");
    public static final r_2 m = of(0, "");
    public static final r_2 n = of(-1, "Service disconnected.");
    public static final r_2 o = of(-3, "Timeout communicating with service.");
    public static final r_2 p = of(-2, "Client does not support subscriptions.");
    public static final r_2 q = of(-2, "Client does not support subscriptions update.");

    private static r_2 of(int code, String message) {
        r_2.b builder = r_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }

    /** The result as the bundle a billing service call answers with. */
    public static Bundle bundleOf(r_2 result) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.a);
        bundle.putString("DEBUG_MESSAGE", result.b);
        return bundle;
    }
}
