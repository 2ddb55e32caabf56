package polaris.downloader.tiktok.ui.main.listeners;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity.ExitAdCallback theSource;

    public MainActivityRunnable(MainActivity.ExitAdCallback theSource) {
        this.theSource = theSource;
    }

    @Override
    public final void run() {
        MainActivity.loadAppExitAd(theSource.activity);
    }
}
