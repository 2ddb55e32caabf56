/*
 * Moves from the splash screen to MainActivity when run.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.content.Intent;

import polaris.downloader.tiktok.ui.activity.MainActivity;
import polaris.downloader.tiktok.ui.activity.SplashActivity;

public final class SplashToMainRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashToMainRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        // Called right after startActivity, the zero arguments turn off the switch animation.
        splashActivity.overridePendingTransition(0, 0);
        // Finishing removes the splash from the back stack, so going back from MainActivity does
        // not return to it.
        splashActivity.finish();
    }
}
