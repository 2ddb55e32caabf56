// Stand-in for the billing client's helper (logging and reading a service answer bundle), under
// the shortened name the app calls. Part of the billing stand-in (see README).
package a.b.a.b;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    /** Verbose log. */
    public static void b(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    /** Warning log. */
    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code a service answer holds: none means ok, a missing bundle an error (6). */
    public static int b(Bundle bundle, String tag) {
        if (bundle == null) {
            c(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        c(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message a service answer holds, or "". */
    public static String a(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
