// Stand-in for the billing client's Purchase (its JSON in field c), under the shortened name the
// app calls. Part of the billing stand-in (see README).
package a.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class t_2 {
    public final JSONObject c;

    public t_2(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }
}
