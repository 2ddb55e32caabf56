/*
 * Stand-in for the runtime-permission helper library under the short name the settings screen
 * calls it by (b.b() is the shared helper, a(...) its request). The work is done by
 * lib.permission.request.PermissionHelper, which this only names again.
 */
package a.c.a;

import android.app.Activity;

import lib.permission.request.PermissionCallback;
import lib.permission.request.PermissionHelper;

public final class b extends PermissionHelper {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Activity activity, String[] permissions, PermissionCallback callback) {
        request(activity, permissions, callback);
    }
}
