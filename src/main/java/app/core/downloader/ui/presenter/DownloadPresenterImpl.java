package app.core.downloader.ui.presenter;

import app.download.DownloadPresenter;

/**
 * The name the Home tab's listeners use for the download presenter; HomeFragment makes this one,
 * so their casts hold. All behaviour is DownloadPresenter's.
 */
public class DownloadPresenterImpl extends DownloadPresenter {
}
