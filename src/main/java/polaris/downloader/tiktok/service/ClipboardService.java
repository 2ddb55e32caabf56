/*
 * A started service that watches the primary clipboard while it is alive. The listener is
 * registered in onCreate and removed in onDestroy. On each change, if quick download mode is on,
 * the listener reads the first clip item's text and cuts it to begin at the link. It then asks
 * PostParser whether the result is a short URL and tells ClipboardHelper whether a URL was
 * detected.
 */
package polaris.downloader.tiktok.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.analytics.AppAnalytics;
import app.main.core.clipboard.ClipboardHelper;
import app.parse.PostParser;
import app.prefs.AppSettings;

import polaris.downloader.tiktok.App;

public final class ClipboardService extends Service {

    public ClipboardManager clipboardManager;

    /**
     * Kept in a field so that onDestroy can remove the same listener instance that onCreate added.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public final void onPrimaryClipChanged() {
            Log.e("ClipboardManager", "onPrimaryClipChanged");
            try {
                // If reading the settings throws, the check is skipped and processing continues as
                // if quick download mode were on.
                AppSettings settings = App.Companion.getInstance().getUserPrefs();
                boolean quickDownload = settings.getQuickDownloadMode();
                if (!quickDownload) {
                    return;
                }
            } catch (Exception e) {
            }
            ClipData clip = null;
            if (clipboardManager != null) {
                clip = clipboardManager.getPrimaryClip();
            }
            if (clip == null) {
                return;
            }
            // Only the first item of the clip is looked at.
            ClipData.Item item = clip.getItemAt(0);
            if (item == null) {
                return;
            }
            CharSequence clipText = item.getText();
            if (clipText == null) {
                return;
            }
            String text = clipText.toString();
            if (text == null) {
                return;
            }
            // keep only the part starting at the link
            if (text.contains("http:")) {
                text = text.substring(text.indexOf("http:"));
            } else if (text.contains("https:")) {
                text = text.substring(text.indexOf("https:"));
            }
            if (PostParser.INSTANCE.isShortUrl(text)) {
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "auto_download_detect", null, 2);
                ClipboardHelper.Companion.onUrlDetected(ClipboardService.this);
            } else {
                ClipboardHelper.Companion.onUrlNotDetected(ClipboardService.this);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        this.clipboardManager.addPrimaryClipChangedListener(this.clipListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ClipboardManager", " destory");
        if (clipboardManager != null) {
            // Removing the listener stops the clipboard manager from calling into a destroyed
            // service.
            clipboardManager.removePrimaryClipChangedListener(this.clipListener);
        }
    }
}
