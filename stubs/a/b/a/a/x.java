// Stand-in for the billing client's SkuDetails (its JSON in field b), under the shortened name
// the app calls. Part of the billing stand-in (see README).
package a.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class x {
    public final JSONObject b;

    public x(String originalJson) throws JSONException {
        this.b = new JSONObject(originalJson);
    }
}
