/*
 * Builds the app's shared objects from an AppModule and assigns them into the App, a
 * DownloadPresenter or a DownloadsListFragment. The settings, the post repository and the three
 * schedulers are wrapped in DoubleCheck, so each is created once per component and every injection
 * target gets the same instance. A component is made by calling builder(), then setModule, then
 * build; build throws if no module was set.
 */
package app.inject

import android.content.ClipboardManager
import android.content.Context
import app.database.PostRepositoryFactory
import app.download.DownloadPresenter
import app.downloads.ui.DownloadsListFragment
import app.prefs.AppSettingsFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import polaris.downloader.tiktok.App

class DownloadComponent private constructor(builder: Builder) : AppComponent {

    /**
     * The !! cannot fail for a component created by Builder.build, because build checks that
     * module is set before calling this constructor.
     */
    val module: AppModule = builder.module!!
    val preferencesFactory = SettingsFactory(this.module)
    /**
     * The settings are built from preferencesFactory and cached, so the app, the presenter and the
     * list fragment all share one settings object.
     */
    @JvmField
    val repositoryProvider = DoubleCheck.provider(AppSettingsFactory(this.preferencesFactory))
    val applicationFactory = AppFactory(this.module)
    val postRepositoryProvider = DoubleCheck.provider(PostRepositoryFactory(this.applicationFactory))
    val mainSchedulerProvider = DoubleCheck.provider(MainSchedulerFactory(this.module))
    val ioSchedulerProvider = DoubleCheck.provider(IoSchedulerFactory(this.module))
    val threadPoolSchedulerProvider = DoubleCheck.provider(ThreadPoolSchedulerFactory(this.module))

    override fun injectApp(app: App) {
        app.userPrefs = this.repositoryProvider.get()
    }

    override fun injectPresenter(presenter: DownloadPresenter) {
        // The clipboard manager is looked up again on each call instead of being cached like the
        // DoubleCheck providers.
        val manager =
            module.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Preconditions.checkNotNull(
            manager,
            "Cannot return null from a non-@Nullable @Provides method"
        )
        presenter.clipboardManager = manager
        presenter.postRepository = postRepositoryProvider.get()
        presenter.mainScheduler = mainSchedulerProvider.get()
        // The IO scheduler fills the databaseScheduler slot here and in injectDownloadsList.
        presenter.databaseScheduler = ioSchedulerProvider.get()
        presenter.userPreferences = repositoryProvider.get()
    }

    override fun injectDownloadsList(fragment: DownloadsListFragment) {
        fragment.postRepository = postRepositoryProvider.get()
        fragment.mainScheduler = mainSchedulerProvider.get()
        fragment.databaseScheduler = ioSchedulerProvider.get()
        fragment.userPrefs = repositoryProvider.get()
    }

    class Builder
    internal constructor() {
        var module: AppModule? = null

        fun build(): AppComponent {
            if (this.module != null) {
                return DownloadComponent(
                    this
                )
            }
            throw IllegalStateException(AppModule::class.java.canonicalName + " must be set")
        }

        fun setModule(module: AppModule?): Builder {
            // Null is rejected as soon as it is passed in, so a bad module fails here rather than
            // later in build.
            if (module == null) {
                throw NullPointerException()
            }
            this.module = module
            return this
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }
}
