/*
 * Delete callback for a downloaded post, run as a Kotlin Function0. invoke wraps ScanAndDeletePost
 * in a Completable on the fragment's database scheduler, so file removal, media scan and database
 * delete all run off the calling thread.
 */
package app.downloads.ui;

import app.analytics.AppAnalytics;

import polaris.downloader.tiktok.ui.model.Post;

import io.reactivex.Completable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeletePostAction extends Lambda implements Function0 {

    public final Post post;
    public final DownloadsListFragment fragment;

    @Override
    public Object invoke() {
        Completable.fromAction(new ScanAndDeletePost(this)).subscribeOn(fragment.getDatabaseScheduler()).subscribe();
        // Logged at once, without waiting for the delete to finish or succeed.
        AppAnalytics.companion.getInstance().logNewUserEvent(("downloads_downloads_delete "));
        return Unit.INSTANCE;
    }

    public DeletePostAction(DownloadsListFragment fragment, Post post) {
        super(0);
        this.fragment = fragment;
        this.post = post;
    }
}
