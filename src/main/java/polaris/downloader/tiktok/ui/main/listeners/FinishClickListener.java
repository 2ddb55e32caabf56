/*
 * Click listener that closes its MainActivity by calling finish on every tap, whatever view it is
 * set on.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.view.View;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
