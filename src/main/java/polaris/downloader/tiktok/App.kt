/*
 * Sets up process-wide state. attachBaseContext applies the chosen UI locale, and onCreate builds
 * the dependency component, injects settings, starts Firebase, remote config, the ad manager and
 * two services, configures the download client, registers for process lifecycle events and
 * triggers native ad loading. Ad slot configs are parsed from remote config strings on each
 * request by the provider given to AdManager. The companion keeps the instance and component for
 * static access, and both are assigned only in onCreate, so earlier reads fail. Stored settings
 * such as the purchase flag, the download count and the first-open time decide which ads load and
 * when the new-user flag is cleared.
 */
package polaris.downloader.tiktok

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.VectorEnabledTintResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import polaris.ads.AdConfig
import polaris.ads.config.AdConfigBuilder
import ads.prophet.AdManager
import app.analytics.AppAnalytics
import app.analytics.RemoteConfigHelper
import app.inject.AppComponent
import app.inject.AppModule
import app.inject.DownloadComponent
import app.inject.injector
import app.player.listeners.Utils
import app.prefs.AppSettings
import polaris.downloader.tiktok.service.ClipboardService
import polaris.downloader.tiktok.keepalive.KeepJobService
import app.storage.StorageConfig
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class App : MultiDexApplication(), LifecycleObserver {

    /**
     * Set true on each process ON_STOP event.
     */
    var backgrounded = true

    /**
     * Reads the companion's appComponent on first access and caches it, so it must not be touched
     * before onCreate assigns that field.
     */
    private val applicationComponentLazy: Lazy<AppComponent> = lazy {
        appComponent
    }

    val applicationComponent: AppComponent
        get() = applicationComponentLazy.value

    val userPrefsChecked: AppSettings
        get() {
            return userPrefs
        }


    /**
     * Runs before onCreate, so it reads the language choice through Utils from the raw base
     * context. Index 0 means the device default, which is also stored in appLocale. Any other
     * index picks that entry of StorageConfig's supported locales, so it must be within that list.
     */
    override fun attachBaseContext(base: Context) {
        appLocale = Utils.getDefaultLocale()
        val locale: Locale? = when {
            Utils.getInstance(base).languageIndex == 0 -> {
                appLocale
            }
            else -> {
                StorageConfig.getSupportedLocales()[Utils.getInstance(base).languageIndex]
            }
        }

        super.attachBaseContext(Utils.setLocale(base, locale))
    }

    @Inject
    lateinit var userPrefs: AppSettings

    /**
     * Hands AdManager this context, the built key and app id config, and a provider that builds
     * slot configs from remote config each time a slot is asked for.
     */
    fun initAds() {
        val config = AdConfigBuilder()
            .setKey("YOUR_AD_KEY")
            .setAppId("YOUR_ADMOB_APP_ID")
        AdManager.initialize(object : AdManager.AdConfigProvider {
            override fun getNativeAdConfigs(slot: String): List<AdConfig> {
                // A slot value holds entries separated by ';', each split on ':' into two to four
                // fields. For example, "a:b:0;a:b:30:5" gives an entry with interval 3600 and no
                // refresh value, then one with interval 30 and refresh 5.
                val configValue = RemoteConfigHelper.remoteConfig.getString(slot)
                if (TextUtils.isEmpty(configValue)) {
                    return ArrayList()
                }

                // trailing empty parts are dropped, as String.split(regex) does in Java
                val ads = configValue.split(";").dropLastWhile { it.isEmpty() }

                val adConfigs = ArrayList<AdConfig>()
                for (ad in ads) {
                    val provideAndId = ad.split(":").dropLastWhile { it.isEmpty() }
                    // An entry with fewer than two fields, such as "a" alone, is logged and
                    // skipped.
                    if (provideAndId.size < 2) {
                        Log.e(RemoteConfigHelper.TAG, "Wrong config: " + ad)
                        continue
                    }
                    var intervalInt = 0
                    if (provideAndId.size >= 3) {
                        try {
                            intervalInt = Integer.valueOf(provideAndId[2])
                        } catch (e: Exception) {
                            Log.e(RemoteConfigHelper.TAG, "Wrong config: " + configValue)
                        }

                    }
                    // A missing, unparseable, zero or negative interval becomes 3600 (60 × 60).
                    if (intervalInt <= 0) {
                        intervalInt = 60 * 60
                    }
                    // Refresh is read only when there are exactly four fields, so with five or
                    // more it is ignored. A parse failure or a literal -1 gives -1, which selects
                    // the three-argument AdConfig just like a missing value.
                    val refreshInt = if (provideAndId.size == 4) {
                        try {
                            Integer.valueOf(provideAndId[3])
                        } catch (e: Exception) {
                            Log.e(RemoteConfigHelper.TAG, "Wrong config: " + configValue)
                            -1
                        }

                    } else {
                        -1
                    }
                    if (refreshInt == -1) {
                        adConfigs.add(AdConfig(provideAndId[0], provideAndId[1], intervalInt))
                    } else {
                        adConfigs.add(
                            AdConfig(
                                provideAndId[0],
                                provideAndId[1],
                                intervalInt,
                                refreshInt
                            )
                        )
                    }
                }
                return adConfigs
            }

            // Returns isAdsEnabled for every slot, whatever slot is passed.
            override fun checkAdFree(slot: String): Boolean {
                return isAdsEnabled
            }
        }, this, config.build())
    }

    /**
     * Called at the end of onCreate, after firstTime has been stored on the first launch.
     */
    fun resetDailyFlagIfStale() {
        // Only users still flagged as new are checked; the day is counted from firstTime.
        if (!userPrefs.newUser) return
        val now = System.currentTimeMillis()
        // 86400000 ms; the Int product fits before the conversion to Long.
        val oneDayMillis = (24 * 60 * 60 * 1000).toLong()

        // With firstTime at 0 and now at 90000000, the gap exceeds 86400000 and newUser is
        // cleared.
        if (now - userPrefs.firstTime >= oneDayMillis) {
            userPrefs.newUser = false
        }
    }

    /**
     * Both connect and read timeouts are 10000 ms, and the built client replaces the OkDownload
     * singleton.
     */
    fun initImagePipeline() {
        val connectionConfig = DownloadUrlConnection.Configuration()
        connectionConfig.connectTimeout(10000)
        connectionConfig.readTimeout(10000)
        val connectionFactory = DownloadUrlConnection.Factory(connectionConfig)

        // set up the download client with a connection factory using these timeouts
        val builder = OkDownload.Builder(this)
        builder.connectionFactory(connectionFactory)
        OkDownload.setSingletonInstance(builder.build())

        // limit the number of downloads running in parallel
        DownloadDispatcher.setMaxParallelRunningCount(3)
    }

    /**
     * True when the stored alreadyPurchase2 flag is set; loadNativeAds loads slots only while this
     * is false.
     */
    val isAdsEnabled: Boolean
        get() = userPrefs.alreadyPurchase2


    // The ad state the screens read, kept by AdManager.
    val isShowedAd: Boolean
        get() = AdManager.isShowedAd()

    val isSDKInit: Boolean
        get() = AdManager.isSDKInit()

    val adSettings: AdManager.AdSettings
        get() = AdManager.getAdSettings()

    /**
     * Compares the telephony service's network country ISO with "in" exactly, so an empty or
     * different code yields false.
     */
    val isInIndia: Boolean
        get() {
            val networkCountryIso = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            return INDIA_COUNTRY_CODE == networkCountryIso
        }

    /**
     * Slots load only when isAdsEnabled is false. The homepage slot needs at least one recorded
     * download. The download list slot needs one too when isInIndia is true, and loads regardless
     * otherwise. Both slots are marked for preload in every case.
     */
    fun loadNativeAds() {
        if (!isAdsEnabled) {
            if (userPrefs.downloadCount > 0) {
                AdManager.get("slot_homepage_native", this).load(this)
            }
            if (isInIndia) {
                if (userPrefs.downloadCount > 0) {
                    AdManager.get("slot_downloadlist_native", this).load(this)
                }
            } else {
                AdManager.get("slot_downloadlist_native", this).load(this)
            }
        }
        AdManager.get("slot_homepage_native", this).setPreload(true)
        AdManager.get("slot_downloadlist_native", this).setPreload(true)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // App in foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        backgrounded = true
    }


    /**
     * Reapplies the stored language with the same index rule as attachBaseContext, but reads the
     * default locale afresh instead of using appLocale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val locale: Locale? = when {
            Utils.getInstance(this).languageIndex == 0 -> {
                Utils.getDefaultLocale()
            }
            else -> {
                StorageConfig.getSupportedLocales()[Utils.getInstance(this).languageIndex]
            }
        }
        if (locale != null) {
            Utils.setLocale(this, locale)
        }
    }

    // Global RxJava error handler that ignores every error it receives.
    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    /**
     * Order matters: instance and appComponent must be set before injectApp, and userPrefs must be
     * injected before any later step reads it.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DownloadComponent.builder()
            .setModule(AppModule(this))
            .build()

        injector.injectApp(this)
        RxJavaPlugins.setErrorHandler(ErrorIgnoringConsumer)

        // An exception in any step here skips the rest of this block, but the download client
        // setup and the steps after it still run.
        try {
            FirebaseApp.initializeApp(instance)
            RemoteConfigHelper.fetchRemoteConfig()
            initAds()
            startService(Intent(this, ClipboardService::class.java))
            // The keep-alive job schedules itself when started; later runs reschedule it.
            startService(Intent(this, KeepJobService::class.java))
        } catch (ignored: Exception) {
        }

        initImagePipeline()

        // Registers this object so the annotated ON_START and ON_STOP methods receive process-wide
        // foreground and background events.
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(this)
        AppAnalytics.getInstance().logEvent("app_active")

        // On the first launch the current time becomes firstTime and firstOpen is set, giving
        // resetDailyFlagIfStale its starting point.
        if (!userPrefs.firstOpen) {
            userPrefs.firstTime = System.currentTimeMillis()
            userPrefs.setFirstOpen(true)
        }

        loadNativeAds()
        resetDailyFlagIfStale()
    }

    companion object {
        const val INDIA_COUNTRY_CODE = "in"

        /**
         * Set from the device default in attachBaseContext; only this class can assign it.
         */
        var appLocale: Locale? = null
            private set

        @JvmStatic
        lateinit var appComponent: AppComponent

        /**
         * Java callers reach this through requireInstance(); it is assigned at the start of
         * onCreate.
         */
        @JvmStatic
        @get:JvmName("requireInstance")
        lateinit var instance: App

        // The forms other files reach the application and its component under.

        @JvmField
        val companion = this

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun requireAppComponent(): AppComponent = appComponent

        /**
         * Returns the application instance as a Context, so it is usable only after onCreate.
         */
        val context: Context
            get() = instance

        /**
         * Runs once when the companion is first initialised, and enables compat vectors from
         * resources only on API 19 (KITKAT).
         */
        init {
            VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        }
    }
}
