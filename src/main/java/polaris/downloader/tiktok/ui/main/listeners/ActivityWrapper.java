/*
 * Presents a MainActivity as a MainActivity.Navigator; the shown class only stores that activity
 * reference.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import polaris.downloader.tiktok.ui.activity.MainActivity;

public final class ActivityWrapper implements MainActivity.Navigator {
    public final MainActivity activity;

    public ActivityWrapper(MainActivity activity) {
        this.activity = activity;
    }
}
