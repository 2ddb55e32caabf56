/*
 * Handles the two input buttons on the home screen, both routed into HomeFragment.parseUrl. kind 0
 * logs a download click, including a new-user event, and parses the text typed into url_edit,
 * tagged SOURCE_INPUT. kind 1 logs a paste click and parses the presenter's clipboard URL, tagged
 * SOURCE_CLIPBOARD.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.EditText;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;
import app.analytics.AppAnalytics;
import app.download.DownloadPresenter;

import kotlin.jvm.internal.Intrinsics;

/* Paste Link + Download Click*/
public final class HomeClickListener implements View.OnClickListener {
    /**
     * 0 handles the download click and 1 the paste click; any other value throws a
     * NullPointerException.
     */
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // Download click
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "home_download_click", null, 2);
                AppAnalytics.companion.getInstance().logNewUserEvent("home_download_click");
                HomeFragment homeFragment = (HomeFragment) this.target;

                // getCachedView must find url_edit; if it returns null, the check below throws
                // rather than passing null text along.
                EditText urlEdit = (EditText) homeFragment.getCachedView(R.id.url_edit);
                Intrinsics.checkNotNullExpressionValue(urlEdit, "url_edit");
                homeFragment.parseUrl(urlEdit.getText().toString(), HomeFragment.SOURCE_INPUT);
                break;
            }
            case 1: {
                // Paste Link Click
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "home_pastelink_click", null, 2);
                HomeFragment homeFragment = (HomeFragment) this.target;

                DownloadPresenter presenter = homeFragment.presenter;
                // Without a presenter, parseUrl still runs, but with a null URL and the clipboard
                // source.
                homeFragment.parseUrl(presenter != null ? presenter.readClipboardUrl() : null, HomeFragment.SOURCE_CLIPBOARD);
                break;
            }
            default:
                throw null;
        }

    }
    public HomeClickListener(int kind, Object target) {
        this.kind=kind;this.target=target;
    }
}
