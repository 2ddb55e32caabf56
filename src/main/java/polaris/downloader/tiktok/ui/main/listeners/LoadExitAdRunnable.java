package polaris.downloader.tiktok.ui.main.listeners;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class LoadExitAdRunnable implements Runnable {
    public final MainActivity.ExitAdCallback callback;

    public LoadExitAdRunnable(MainActivity.ExitAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the main thread. loadAppExitAd checks again that the dialog is still up.
        MainActivity.loadAppExitAd(callback.activity);
    }
}
