package app.downloads.ui;

import app.analytics.AppAnalytics;

import polaris.downloader.tiktok.ui.model.Post;

import r.Unit;
import r.o.b.Function0;
import r.o.c.Lambda;

/**
 * Builds the delete work as a completable on the database scheduler; the analytics event is logged
 * without waiting for it to finish.
 */
public final class DeletePostAction extends Lambda implements Function0 {

    public final Post post;
    public final DownloadsListFragment fragment;

    @Override
    public Object invoke() {
        p.a.b.a(new ScanAndDeletePost(this)).b(fragment.getDatabaseScheduler()).a();
        AppAnalytics.companion.getInstance().logNewUserEvent(("downloads_downloads_delete "));
        return Unit.INSTANCE;
    }

    public DeletePostAction(DownloadsListFragment fragment, Post post) {
        super(0);
        this.fragment = fragment;
        this.post = post;
    }
}
