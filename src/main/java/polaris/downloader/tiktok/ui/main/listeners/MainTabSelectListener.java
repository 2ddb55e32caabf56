/*
 * Switches MainActivity between its home and downloads fragments when a bottom navigation item is
 * picked, logging tab analytics along the way. It reads and then clears two refresh flags: a
 * static one on MainActivity.Companion for home, and the activity's downloadsRefreshPending field
 * for downloads, which it first copies into the downloads fragment.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.analytics.AppAnalytics;
import app.downloads.ui.DownloadsListFragment;

import polaris.downloader.tiktok.ui.activity.MainActivity;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 *  底部按钮点击监听
 */
public final class MainTabSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            //点击首页
            case R.id.gx:
                // Any exception in the switch is swallowed, so the tab still reports selected even
                // if the fragment was not shown.
                try {
                    AppAnalytics analytics = AppAnalytics.companion.getInstance();
                    if (analytics != null) {
                        analytics.logEvent("home_tab_click", null);
                    }
                    AppAnalytics newUserAnalytics = AppAnalytics.companion.getInstance();
                    if (newUserAnalytics != null) {
                        newUserAnalytics.logNewUserEvent("home_tab_click");
                    }
                    // The flag is read before it is cleared below: while refreshPending is true,
                    // ad_tab_come_home is skipped on this tap, and the flag is then set false
                    // either way.
                    if (!MainActivity.Companion.getRefreshPending()) {
                        AppAnalytics adAnalytics = AppAnalytics.companion.getInstance();
                        if (adAnalytics != null) {
                            adAnalytics.logEvent("ad_tab_come_home", null);
                        }
                    }
                    // Both branches clear the flag, so a pending home refresh is dropped even when
                    // no home fragment exists.
                    if (activity.getHomeFragment() == null) {
                        MainActivity.Companion.setRefreshPending(false);
                    } else {
                        activity.showFragment(activity.getHomeFragment());
                        MainActivity.Companion.setRefreshPending(false);
                    }
                } catch (Exception e) {
                    // 切换失败时忽略
                }
                break;

            //点击下载按钮
            case R.id.gw:
                try {
                    AppAnalytics analytics = AppAnalytics.companion.getInstance();
                    if (analytics != null) {
                        analytics.logEvent("downloads_tab_click", null);
                    }
                    // The "ad_tab_come_downloads" event is logged only when no downloads refresh
                    // is pending.
                    if (!activity.downloadsRefreshPending) {
                        AppAnalytics adAnalytics = AppAnalytics.companion.getInstance();
                        if (adAnalytics != null) {
                            adAnalytics.logEvent("ad_tab_come_downloads", null);
                        }
                    }
                    // The pending state is passed to the fragment before showFragment runs, so it
                    // is already set when the fragment is shown.
                    if (activity.downloadsRefreshPending) {
                        DownloadsListFragment pendingFragment = activity.getDownloadFragment();
                        if (pendingFragment != null) {
                            pendingFragment.pendingRefresh = true;
                        }
                    }
                    DownloadsListFragment downloadFragment = activity.getDownloadFragment();
                    if (downloadFragment != null) {
                        activity.showFragment(downloadFragment);
                    }
                    // Badge 1 is hidden only when a downloads fragment exists.
                    if (activity.getDownloadFragment() != null) {
                        MainActivity.hideBadge(activity, 1);
                    }
                    // The flag is cleared even when no fragment was found, so such a pending
                    // refresh is not carried over.
                    activity.downloadsRefreshPending = false;
                } catch (Exception e) {
                    // 切换失败时忽略
                }
                break;

            default:
                break;
        }
        // Returning true for every ID, including unknown ones, tells the bottom navigation view to
        // mark the item selected.
        return true;
    }
}
