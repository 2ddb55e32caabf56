package app.downloads.ui;

import android.view.View;
import android.widget.EditText;

import app.resources.ViewIds;
import app.analytics.AppAnalytics;
import app.download.DownloadPresenter;
import app.core.downloader.ui.presenter.DownloadPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

/* Paste Link + Download Click*/
public final class HomeClickListener implements View.OnClickListener {
    /**
     * kind 0 parses the typed URL and kind 1 the clipboard URL. target must be a HomeFragment.
     */
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // Download click
                AppAnalytics instance = AppAnalytics.Companion.getInstance();
                AppAnalytics.logEventWithDefaults$default(instance, "home_download_click", null, 2);
                AppAnalytics.Companion.getInstance().logNewUserEvent("home_download_click");
                // The cast fails with ClassCastException if target is not a HomeFragment.
                HomeFragment homeFragment = (HomeFragment) this.target;

                EditText urlEdit = (EditText) homeFragment.getCachedView(ViewIds.url_edit);
                Intrinsics.checkNotNullExpressionValue(urlEdit, "url_edit");
                homeFragment.parseUrl(urlEdit.getText().toString(), 3);
                break;
            }
            case 1: {
                // Paste Link Click
                AppAnalytics instance2 = AppAnalytics.Companion.getInstance();
                AppAnalytics.logEventWithDefaults$default(instance2, "home_pastelink_click", null, 2);
                HomeFragment homeFragment2 = (HomeFragment) this.target;

                DownloadPresenter mPresenter = homeFragment2.presenter;
                // Without a presenter, parseUrl receives null instead of a clipboard value.
                homeFragment2.parseUrl(mPresenter != null ? ((DownloadPresenterImpl) mPresenter).readClipboardUrl() : null, 2);
                break;
            }
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }

    }
    public HomeClickListener(int kind, Object target) {
        this.kind=kind;this.target=target;
    }
}
