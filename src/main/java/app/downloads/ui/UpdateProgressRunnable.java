/*
 * Carries one progress value to the host's progress_bar view. The value is fixed at construction,
 * so each posted instance sets exactly the number it was built with.
 */
package app.downloads.ui;

import com.dinuscxj.progressbar.CircleProgressBar;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class UpdateProgressRunnable implements Runnable {
    @Override
    public final void run() {
        CircleProgressBar progressBar = (CircleProgressBar)this.host.getCachedView(R.id.progress_bar);
        // Skipped when getCachedView returns null.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

    }

    public UpdateProgressRunnable(HomeFragment host, int progress) {
        this.host = host;
        this.progress = progress;
    }

    public final int progress;
    public final HomeFragment host;

}
