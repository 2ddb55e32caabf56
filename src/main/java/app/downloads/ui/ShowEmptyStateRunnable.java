/*
 * Runnable that, when run, calls HomeFragment.showRetryDialog with the host passed to its
 * constructor.
 */
package app.downloads.ui;

public final class ShowEmptyStateRunnable implements Runnable {
    @Override
    public final void run() {
        HomeFragment.showRetryDialog(this.host);
    }

    public ShowEmptyStateRunnable(HomeFragment host) {
        this.host = host;
    }

    public final HomeFragment host;
}
