/*
 * Stand-in for the runtime-permission helper library the app was built with (no registry here
 * serves it). Written from the app's calls: it checks with ContextCompat, asks with
 * ActivityCompat, and answers the waiting callbacks when the activity hands the result on
 * (BaseActivity.onRequestPermissionsResult -> handleResult).
 */
package lib.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionHelper {
    /** Request code of the helper's system permission requests. */
    public static final int REQUEST_CODE = 0x7e11;

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /** Requests still waiting for the system's answer, shared by every helper instance. */
    private static final List<Pending> PENDING = new ArrayList<>();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back at once when every permission is already held; otherwise asks the system for the
     * missing ones and calls back when the result arrives through handleResult.
     */
    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        synchronized (PENDING) {
            PENDING.add(new Pending(missing, callback));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Hands the system's answer to the waiting requests it settles. */
    public void handleResult(String[] permissions, int[] grantResults) {
        List<Runnable> answers = new ArrayList<>();
        synchronized (PENDING) {
            Iterator<Pending> it = PENDING.iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (!pending.waiting.contains(permissions[i])) {
                        continue;
                    }
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        String refused = permissions[i];
                        it.remove();
                        answers.add(() -> pending.callback.onDenied(refused));
                        break;
                    }
                    pending.waiting.remove(permissions[i]);
                    if (pending.waiting.isEmpty()) {
                        it.remove();
                        answers.add(pending.callback::onGranted);
                        break;
                    }
                }
            }
        }
        for (Runnable answer : answers) {
            answer.run();
        }
    }

    private static final class Pending {
        final Set<String> waiting;
        final PermissionCallback callback;

        Pending(List<String> permissions, PermissionCallback callback) {
            this.waiting = new HashSet<>(permissions);
            this.callback = callback != null ? callback : new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String permission) {
                }
            };
        }
    }
}
