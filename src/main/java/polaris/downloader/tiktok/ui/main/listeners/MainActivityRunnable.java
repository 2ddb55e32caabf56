package polaris.downloader.tiktok.ui.main.listeners;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity.ExitAdCallback callback;

    public MainActivityRunnable(MainActivity.ExitAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        MainActivity.loadAppExitAd(callback.activity);
    }
}
