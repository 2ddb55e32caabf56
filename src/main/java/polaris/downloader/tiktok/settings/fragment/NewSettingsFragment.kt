/*
 * Builds the app's settings screen. onCreate gets AppSettings from the DownloadComponent held by
 * App and binds each preference key to a handler; most click handlers go through companion
 * functions that call back into instance methods. Choosing a download location starts a
 * storage-permission request handled by StoragePermissionListener. The folder picker's result
 * comes back in onActivityResult and is saved to downloadDirectory, and onResume then refreshes
 * the preference summary. A language choice is stored under "language_select", applied as a locale
 * and followed by a restart of MainActivity. Analytics events are logged at most entry points.
 */
package polaris.downloader.tiktok.settings.fragment

import lib.permission.request.PermissionHelper
import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.Preference
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import app.model.ButtonConfig
import app.rating.RateDialog
import polaris.downloader.tiktok.App
import app.analytics.AppAnalytics
import app.dialog.DialogHelper
import app.inject.DownloadComponent
import app.prefs.AppSettings
import app.storage.StorageConfig
import polaris.downloader.tiktok.ui.activity.MainActivity
import app.player.listeners.Utils
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R
import app.dialog.DialogListeners
import app.dialog.DialogButtons
import app.downloads.ui.FeedbackToastAction
import app.settings.prefs.BasePreferenceFragment
import app.settings.prefs.PreferenceHolder
import androidx.fragment.app.FragmentActivity

class NewSettingsFragment : BasePreferenceFragment()  {
    /**
     * Assigned in onCreate. refreshDownloadPreference and onActivityResult read it, so they must
     * not run before onCreate has finished.
     */
    lateinit var userPreferences: AppSettings

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // activity!! throws if the fragment is not attached, and the cast requires the application
        // object to be App.
        val applicationContext = activity!!.applicationContext as App
        val component = applicationContext.applicationComponent as DownloadComponent
        userPreferences = component.repositoryProvider.get()
        val ioScheduler = component.ioSchedulerProvider.get()
        val poolScheduler = component.threadPoolSchedulerProvider.get()
        val version: Preference = findPreference("version")
        version.title = getString(R.string.hk) + "1.01.61.0831"
        AppAnalytics.instance.logEvent("setting_show")
        // The summary starts as the stored downloadDirectory. A click only starts the permission
        // flow through showDownloadLocationDialog.
        bindActionPreference(
            "download",
            true,
            userPreferences.downloadDirectory,

            { summaryUpdater: PreferenceHolder ->
                showDownloadLocationDialog(this, summaryUpdater)
            }
        )
        // The box starts from the stored quickDownloadMode. The listener writes the new value back
        // before logging, so the analytics calls do not affect what is saved.
        bindCheckBoxPreference("quick_download_mode", userPreferences.quickDownloadMode, true, null) { enabled: Boolean ->
            userPreferences.quickDownloadMode = enabled
            if(enabled){
                AppAnalytics.instance.logEvent("setting_auto_download_on_click")
            }else{
                AppAnalytics.instance.logEvent("setting_auto_download_off_click")
            }
        }
        bindClickPreference(
            "feedback"
        ) { onFeedback(this) }
        bindClickPreference("privacy") { onPrivacyPolicy(this) }
        bindClickPreference(
            "disclaimer"
        ) { showDisclaimer(this) }
        bindClickPreference(
            "rate"
        ) { onRateUs(this) }
        bindClickPreference(
            "language"
        ) { onSetLanguage(this) }
    }

    override val preferenceResId: Int get() {
        return R.xml.c
    }
    /**
     * The current index is read before the dialog opens, so the callback can tell whether the
     * choice changed. Nothing is shown when the fragment has no activity.
     */
    fun setLanguage() {
        val utils = Utils.getInstance(App.instance)
        val currentIndex = utils.languageIndex
        activity?.run {
            MaterialDialog(this).show {
                title(R.string.h3)
                // The chosen index is saved with commit, which writes synchronously, so it is
                // stored before any restart below runs. Picking the already selected entry saves
                // it again and does nothing else.
                listItemsSingleChoice(R.array.a, initialSelection = currentIndex) { _, index, _ ->
                    val editor = Utils.getInstance(App.instance).preferences.edit()
                        editor.putInt("language_select", index)
                        editor.commit()
                        if (currentIndex != index) {
                            // Index 0 goes back to App.appLocale rather than an entry from
                            // getSupportedLocales.
                            if (index == 0) {
                                Utils.setLocale(App.instance, App.appLocale)
                                Utils.applyLocale(
                                    App.instance,
                                    App.appLocale
                                )
                                MainActivity.getInstance().restart(App.instance)
                            } else {
                                // Any index other than 0 selects the entry at that position in
                                // getSupportedLocales, so index 3 uses element 3. If that entry is
                                // null, the index is still saved, but no locale is applied and the
                                // app does not restart.
                                val locale = StorageConfig.getSupportedLocales()[index]
                                if (locale != null) {
                                    Utils.setLocale(App.instance, locale)
                                    Utils.applyLocale(
                                        App.instance,
                                        locale
                                    )
                                    // The restart runs only after both setLocale and applyLocale
                                    // have been called with the new locale.
                                    MainActivity.getInstance().restart(App.instance)
                                }
                            }
                        }
                }
                positiveButton(R.string.h2)
            }
        }

    }
    /**
     * Opens the feedback form in whatever app handles the link. If no app can handle it, the
     * exception is swallowed and the user sees nothing.
     */
    fun feedback() {
        AppAnalytics.instance.logEvent("setting_feedback_click")
        try { startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://feedback.example/form")
            )
        ) } catch (e: ActivityNotFoundException) { }
    }

    fun rateUs() {
        AppAnalytics.instance.logEvent("setting_rate_us_click")
        val dialog = RateDialog(activity)
        dialog.showDialog(R.string.b7, object: RateDialog.RateListener {
            override fun onShow() {
                AppAnalytics.instance.logEvent("setting_rateus_show")
            }

            override fun onRate(rate: Int) {
                // Ratings 1 to 4 only log here and then fall through to the input dialog below.
                // Every path in the rating-5 branch returns, so a rating of 5 never reaches that
                // dialog.
                when (rate) {
                    1 -> AppAnalytics.instance.logEvent("setting_rateus_rate_click_1")
                    2 -> AppAnalytics.instance.logEvent("setting_rateus_rate_click_2")
                    3 -> AppAnalytics.instance.logEvent("setting_rateus_rate_click_3")
                    4 -> AppAnalytics.instance.logEvent("setting_rateus_rate_click_4")
                    5 -> {
                        AppAnalytics.instance.logEvent("setting_rateus_rate_click_5")
                        val activity = this@NewSettingsFragment.activity
                        try {
                            // Tries the Play Store app first by pinning its package. If that app
                            // is missing, it falls back to the web store page, and if that also
                            // fails it returns silently.
                            val uri = Uri.parse("market://details?id=" + activity.packageName)
                            val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                                setPackage("com.android.vending")
                            }
                            activity.startActivity(goToMarket)
                            return
                        } catch (e: ActivityNotFoundException) {
                            try {
                                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                return
                            } catch (ignored: Exception) {
                                return
                            }
                        }
                    }
                }
                // Any rating other than five asks for written feedback
                showInputDialog(this@NewSettingsFragment)
            }

            override fun onLater() {
                AppAnalytics.instance.logEvent("setting_rateus_later_click")

            }

        })
    }

    /**
     * The listener is given this fragment, so the folder chooser it opens reports back through
     * onActivityResult.
     */
    fun pickDownloadLocation() {
        AppAnalytics.instance.logEvent("setting_download_location_click")

        PermissionHelper.getInstance().request(activity,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            StoragePermissionListener(this))
    }

    fun showPrivacyPolicy() {

        AppAnalytics.instance.logEvent("setting_privacy_click")

        // Opening the privacy page is wrapped because startActivity throws when no app can handle
        // the link.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshDownloadPreference() {
        val downloadPreference = findPreference("download")
        downloadPreference.isEnabled = downloadPreference.isEnabled

        val summary = downloadPreference.summary
        // The summary is replaced only when one is already set, so a preference with a null
        // summary keeps none.
        if (summary != null) {
            downloadPreference.summary = userPreferences.downloadDirectory
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, group, bundle)
        // Colours whatever view the base class created. If super returns null, nothing is coloured
        // and null is returned.
        view?.setBackgroundColor(resources.getColor(R.color.eq))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The folder picked after the download location's permission (StoragePermissionListener). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tree = data?.data
        // All three conditions must hold: the request code matches, the result is RESULT_OK, and a
        // tree URI is present. Cancelling the picker leaves the directory unchanged.
        if (requestCode == StoragePermissionListener.REQUEST_CHOOSE_FOLDER && resultCode == android.app.Activity.RESULT_OK && tree != null) {
            // folderPath can return null, and in that case the stored directory is not
            // overwritten.
            StoragePermissionListener.folderPath(tree)?.let { userPreferences.downloadDirectory = it }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the folder picker, so the summary shows
        // a newly chosen folder.
        refreshDownloadPreference()
    }

    companion object {
        fun showInputDialog(fragment: NewSettingsFragment){
            // Skips the dialog when the fragment is detached or its activity is finishing, so no
            // dialog is built on a dying window.
            if(fragment.activity != null && !fragment.activity.isFinishing){
                val customView =
                    LayoutInflater.from(fragment.activity)
                        .inflate(R.layout.`as`, null, false)
                val edInput = customView.findViewById<EditText>(R.id.ky)!!
                // The EditText's Editable is passed itself rather than a String copied now.
                // FeedbackToastAction therefore gets the input buffer, not text read before the
                // user has typed.
                val feedbackText = edInput.text
                DialogHelper.showCustomViewDialog(
                    fragment.activity, R.string.d1,
                    customView,
                    ButtonConfig(
                        null, 0, R.string.hb, false, FeedbackToastAction(feedbackText, fragment.activity as FragmentActivity), 11
                    ),
                    ButtonConfig(
                        null, 0, R.string.ba, false, DialogListeners.CANCEL, 11
                    ),
                    DialogListeners.DISMISS
                )
            }
        }

        /**
         * Same guard as showInputDialog. The dialog is not cancelable, so it closes only through
         * its single button.
         */
        fun showDisclaimer(fragment: NewSettingsFragment) {
            if (fragment.activity != null && !fragment.activity.isFinishing) {
                val disclaimerView =
                    LayoutInflater.from(fragment.activity!!).inflate(R.layout.ao, null, false)
                val builder = AlertDialog.Builder(fragment.activity!!)
                builder.setTitle(R.string.c0)
                    .setView(disclaimerView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.d_, DialogButtons.DISMISS)
                    .show()
            }
        }
        /**
         * These companion functions only forward to the matching instance methods on the given
         * fragment.
         */
        fun onFeedback(fragment: NewSettingsFragment){
            fragment.feedback()
        }
        fun onRateUs(fragment: NewSettingsFragment){
            fragment.rateUs()
        }
        fun onSetLanguage(fragment: NewSettingsFragment){
            fragment.setLanguage()
        }
        fun onPrivacyPolicy(fragment: NewSettingsFragment){
            fragment.showPrivacyPolicy()
        }
        /**
         * The PreferenceHolder argument is not used. The new summary is shown later by
         * refreshDownloadPreference in onResume.
         */
        fun showDownloadLocationDialog(
            fragment: NewSettingsFragment,
            preference: PreferenceHolder
        ) {
            fragment.pickDownloadLocation()
        }
    }
}
