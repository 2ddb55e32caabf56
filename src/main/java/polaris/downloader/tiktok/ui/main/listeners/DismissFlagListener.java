/*
 * Resets MainActivity.exitDialogShown to false whenever the dialog it is set on is dismissed,
 * whether by a button, by back or by a dismiss call.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.content.DialogInterface;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.exitDialogShown = false;
    }

    public DismissFlagListener(MainActivity activity) {
        this.activity = activity;
    }
}
