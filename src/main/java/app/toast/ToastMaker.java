package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's short text messages (copied, deleted, missing app...) from string resources.
 */
public final class ToastMaker {
    private ToastMaker() {
    }

    /**
     * A toast showing the string resource for the given duration (Toast.LENGTH_SHORT or
     * LENGTH_LONG); the caller shows it.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
