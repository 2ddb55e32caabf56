package app.downloads.ui;

/**
 * Shows on the Home tab that the post is saved and can be played from the Downloads tab: full
 * progress and a toast. Runs on the main thread.
 */
public final class PlayerUiUpdate implements Runnable {
    @Override
    public final void run() {
        // Fills the bar before the finished toast shows; the progress update is run directly here,
        // not posted.
        new UpdateProgressRunnable(this.host, 100).run();
        this.host.showDownloadFinished();
    }

    public PlayerUiUpdate(HomeFragment host) {
        this.host = host;
    }

    public final HomeFragment host;
}
