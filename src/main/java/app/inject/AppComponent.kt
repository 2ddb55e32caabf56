package app.inject

import app.download.DownloadPresenter
import app.downloads.ui.DownloadsListFragment
import polaris.downloader.tiktok.App

/** The app's injector: DownloadComponent builds it, App holds it (see Injector.kt for the lookup). */
interface AppComponent {

    /**
     * One inject method per class that takes its dependencies from this component.
     */
    fun injectApp(app: App)

    fun injectPresenter(presenter: DownloadPresenter)

    fun injectDownloadsList(fragment: DownloadsListFragment)
}
