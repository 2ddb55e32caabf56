package app.base;

import polaris.downloader.tiktok.ui.model.Post;

/**
 * What the download presenter and its PostCheckTask tell the Home screen. Called from the checking
 * thread, so implementations move to the main thread themselves.
 */
public interface DownloadView {
    void dismissProgressDialog();

    /** The post found for the link, about to be downloaded. */
    void showPost(Post post);

    /** A post was recognized: ask whether to download it (the waiting check reads the answer). */
    void showAutoRecognizePost();

    /** Brings the app to the front when the check was started from the background. */
    void requestSwitchToForegroundIfNeed();

    /** code: 10 no network, 11 server error, 13 and 0 unknown, 14 no resource (HTTP 404). */
    void showErrorMessage(int code);
}
