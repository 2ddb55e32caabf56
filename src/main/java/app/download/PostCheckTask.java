/*
 * Checks one URL for DownloadPresenter as an Rx Action. run parses the URL into a Post. Unless the
 * status is 10, 11 or 14, it shows the recognition UI and blocks its thread until the user picks
 * an index or cancels. A post with a play URL is then saved to the database, shown and handed to
 * startDownload; otherwise analytics and an error message report the status. State is shared
 * through presenter fields (post, enabled, checkCancelled, downloadView) and through the selection
 * index and autoPlay flag on Post.companion.
 */
package app.download;

import android.app.Activity;

import app.analytics.AppAnalytics;
import app.database.PostRepository;
import app.database.PostEntity;
import app.downloads.ui.HomeFragment;
import app.downloads.ui.PlayerUiUpdate;
import app.parse.PostParser;

import io.reactivex.functions.Action;

import polaris.downloader.tiktok.ui.model.Post;

public final class PostCheckTask implements Action {
    public final DownloadPresenter presenter;
    public final String url;

    @Override
    public final void run() {
        presenter.post = null;
        Post localPost = presenter.post;
        // Status 3 (downloaded) shows the stored post and player without parsing again.
        if (localPost != null && localPost.getStatus() == 3) {

            if (presenter.downloadView != null)
                presenter.downloadView.dismissProgressDialog();
            if (presenter.downloadView != null)
                presenter.downloadView.showPost(presenter.post);
            if (presenter.downloadView != null) {
                // Requires downloadView to be a HomeFragment; any other view type throws
                // ClassCastException here.
                HomeFragment fragment = (HomeFragment) presenter.downloadView;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // Posts the player update to the activity's UI thread; it is skipped when the
                    // fragment is detached and getActivity returns null.
                    activity.runOnUiThread(new PlayerUiUpdate(fragment));
                }
            }
            presenter.enabled = true;
            return;
        }

        // Kept so that a failed check can put this value back into presenter.post at the end.
        Post previousPost = presenter.post;
        if (previousPost == null) {
            // fetchPost parses the URL; the Post's status field carries the outcome codes tested
            // below.
            presenter.post = PostParser.fetchPost(url);
        } else {
            previousPost.setStatus(0);
        }

        if (presenter.downloadView != null)
            presenter.downloadView.dismissProgressDialog();
        // For status 10, 11 or 14 the dialog and the wait are skipped, and the post goes straight
        // to the play URL check, where it takes the failure branch unless it has a play URL.
        if (presenter.post != null && presenter.post.getStatus() == 10) {
            // 网络错误，不等待选择
        } else if (presenter.post != null && presenter.post.getStatus() == 14) {
            // 无资源，不等待选择
        } else if (presenter.post != null && presenter.post.getStatus() == 11) {
            // 服务器错误，不等待选择
        } else {
            if (presenter.downloadView != null) {
                presenter.downloadView.showAutoRecognizePost();
            }
            // Blocks this thread until an index is chosen and selection has ended.
            // The selection state lives on Post.companion: the index stays -1 until the dialog's
            // download button sets 0, and the autoPlay flag is true while selecting.
            while (!presenter.checkCancelled && (Post.companion.getIndex() == -1 || Post.companion.isAutoPlay())) {
            }
            // The dialog's cancel button ends the wait: nothing is downloaded.
            if (presenter.checkCancelled) {
                // Returning here skips the autoPlay reset below and leaves presenter.post as
                // fetched.
                presenter.enabled = true;
                return;
            }
            // selectPost's result replaces the fetched post once selection has ended.
            presenter.post = PostParser.selectPost();
        }
        // Reached by every path except the two early returns, so a later check starts with
        // autoPlay off.
        Post.companion.setAutoPlay(false);

        // A post counts as found only when it has a play URL.
        if (presenter.post != null && presenter.post.getPlayUrl() != null) {
            if (presenter.downloadView != null) {
                presenter.downloadView.requestSwitchToForegroundIfNeed();
            }
            // Logs success, then inserts the row asynchronously on the database scheduler. The
            // result goes only to the two logger consumers, so showPost and startDownload run
            // without waiting for the insert.
            AppAnalytics.companion.getInstance().logParamEvent("check_url", "result", "success");
            ((PostRepository) presenter.getPostRepository()).database.postDao()
                .insert(new PostEntity(presenter.post))
                .subscribeOn(presenter.getDatabaseScheduler())
                .observeOn(presenter.getDatabaseScheduler())
                .subscribe(InsertSuccessLogger.instance, InsertErrorLogger.instance);
            if (presenter.downloadView != null)
                presenter.downloadView.showPost(presenter.post);

            // The success path leaves presenter.enabled unchanged here, unlike the cancel and
            // failure paths.
            presenter.startDownload(presenter.post);
        } else {
            AppAnalytics.companion
                .getInstance()
                .logParamEvent("extractor_fail", "url", url);
            // A null post is treated as a network error: status stays 10, so network_error is
            // logged and showErrorMessage(10) is shown.
            int status = 10;
            if (presenter.post != null) status = presenter.post.getStatus();
            // Statuses other than 0, 10, 11, 13 and 14 log only extractor_fail, with no check_url
            // event; 0 and 13 both map to unknown_resource.
            switch (status) {
            case 0: // Unknown resource
                AppAnalytics.companion
                    .getInstance()
                    .logParamEvent("check_url", "result", "unknown_resource");
                break;
            case 10: // Network Error
                AppAnalytics.companion.getInstance().logParamEvent("check_url", "result", "network_error");
                break;
            case 11: // Server Error
                AppAnalytics.companion.getInstance().logParamEvent("check_url", "result", "server_error");
                break;
            case 13: // Unknown resource
                AppAnalytics.companion
                    .getInstance()
                    .logParamEvent("check_url", "result", "unknown_resource");
                break;
            case 14: // No resource
                AppAnalytics.companion.getInstance().logParamEvent("check_url", "result", "no_resource");
                break;
            }
            if (presenter.downloadView != null) {
                presenter.downloadView.showErrorMessage(status);
            }
            presenter.enabled = true;
            // Restores the post held before this check, so a failed result does not stay in
            // presenter.post.
            presenter.post = previousPost;
        }
    }

    /**
     * Stores the presenter whose fields run reads and writes, and the URL to check; no work starts
     * until run is called.
     */
    public PostCheckTask(DownloadPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }
}
