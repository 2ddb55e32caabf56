/*
 * Key listener for a dialog shown by MainActivity, where the back key finishes the activity.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;

    public BackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning true for every key consumes it, so the dialog never handles keys itself.
        return true;
    }
}
