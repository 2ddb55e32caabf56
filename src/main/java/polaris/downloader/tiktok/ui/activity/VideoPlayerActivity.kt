/*
 * Plays one downloaded video full screen and surrounds it with a toolbar of back, copy-link,
 * share, repost and delete actions. onCreate takes the file path and Post from the launching
 * intent or a saved bundle. onPause and onResume work through currentPosition and sourceLoaded, so
 * the player gets its path once and afterwards only seeks. Leaving the screen goes through the
 * overridden finish, which may show an interstitial ad before closing. All toolbar buttons share
 * the ToolbarClickListener class, told apart by an index, and deletion runs through PostStore on
 * the injected I/O scheduler.
 */
package polaris.downloader.tiktok.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import kit.util.VideoFileUtils
import io.reactivex.Completable
import io.reactivex.Scheduler
import app.inject.injector
import polaris.downloader.tiktok.App
import polaris.downloader.tiktok.ui.model.Post
import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer
import ads.prophet.AdManager
import shared.ads.loader.LoadedAd
import app.analytics.AppAnalytics
import app.database.PostStore
import app.dialog.DialogHelper
import app.inject.DownloadComponent
import app.model.ButtonConfig
import shared.tracking.ads.AdShowTracker
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R
import java.io.File

/**
 * The activity must be started with the "FILE_URL" string and "POST" parcelable extras; the same
 * keys are reused for the saved-instance bundle.
 */
class VideoPlayerActivity : BaseActivity() {

    /**
     * Local file path that is handed to the player and shared by the share button.
     */
    private var fileUrl: String? = null
    private var post: Post? = null
    private var currentPosition: Int = 0
    /**
     * When true, the next onResume must give the player its path; onPause clears it so that a
     * plain resume only seeks.
     */
    private var sourceLoaded: Boolean = false
    private var controlsView: View? = null
    private lateinit var mediaPlayer: MediaVideoPlayer
    /**
     * Public lateinit fields filled from the DownloadComponent in onCreate; showDeleteDialog reads
     * them, so it must not run before onCreate.
     */
    lateinit var postRepository: PostStore
    lateinit var databaseScheduler: Scheduler

    /**
     * Every exit passes through here, including the toolbar back button, so the exit ad logic runs
     * on each close.
     */
    override fun finish() {
        AppAnalytics.getInstance().logEvent("ad_videoexit_come")
        // An ad already shown elsewhere in the app skips the exit ad and falls through to the
        // plain super.finish at the end.
        if (App.instance.isShowedAd) {
            AppAnalytics.getInstance().logEvent("ad_videoexit_ad_close")
        } else {
            try {
                // Any exception thrown while reading the SDK or ad settings is swallowed, and the
                // code goes on as if the check had failed, trying the ad.
                if (App.instance.isSDKInit && App.instance.adSettings.timeSinceShowAd < 0) {
                    super.finish()
                    return
                }
            } catch (e: Exception) {
            }

            AppAnalytics.getInstance().logEvent("ad_videoexit_ad_open")

            val connectivityManager =
                App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.getActiveNetworkInfo()
            // Without an active network no ad is attempted; only the no-network event is logged
            // before the plain finish.
            val isConnected = networkInfo != null && networkInfo.isConnected()
            if (isConnected) {
                AppAnalytics.getInstance().logEvent("ad_videoexit_with_network")
                try {
                    var mInterstitialAd: LoadedAd? = null
                    // Uses the same slot name that onCreate preloads, so load() can return an ad
                    // that is already fetched; a null result closes at once.
                    mInterstitialAd =
                        AdManager.get("slot_videoexit_insterstitial", this).load()
                    if (mInterstitialAd != null) {
                        // Hide the player and show the loading overlay, then show the ad shortly after
                        if (::mediaPlayer.isInitialized) {
                            mediaPlayer.visibility = View.GONE
                        }
                        findViewById<RelativeLayout>(R.id.load_ad)?.visibility = View.VISIBLE
                        // The 500 ms delay lets the loading overlay appear before the ad is shown;
                        // the activity stays open until the delayed block runs.
                        findViewById<RelativeLayout>(R.id.load_ad)?.postDelayed({
                            mInterstitialAd?.run {
                                show()
                            }

                            AppAnalytics.getInstance().logEvent("videoexit")
                            // Inside this lambda, super.finish calls BaseActivity.finish directly,
                            // so it does not re-enter this ad logic and cannot loop.
                            super.finish()
                        }, 500)

                        AppAnalytics.getInstance().logEvent("ad_videoexit_adshow")
                        AdShowTracker.getInstance().trackAdShow(mInterstitialAd, "ad_videoexit_adshow")
                    } else {
                        super.finish()
                    }
                } catch (e: Exception) {
                    super.finish()
                }


                // Returns so that the trailing super.finish is not called a second time while the
                // delayed ad block is still pending.
                return
            } else {
                AppAnalytics.getInstance().logEvent("ad_videoexit_with_no_network")
            }
        }

        super.finish()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The guard avoids touching the lateinit player if a configuration change arrives before
        // onCreate has assigned it.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.initScreenSize()
            mediaPlayer.adjustInfoMargin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The exit ad is preloaded on open, so it has time to be ready by the time finish asks for
        // it.
        AdManager.get("slot_videoexit_insterstitial", this).preLoad(this)
        super.onCreate(savedInstanceState)
        val component = injector as DownloadComponent
        postRepository = component.postRepositoryProvider.get()
        databaseScheduler = component.ioSchedulerProvider.get()
        // Window features have to be requested before setContentView, which is why this comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val decorView = window.decorView
        // With immersive sticky mode, the bars can reappear; this listener hides them again
        // whenever the fullscreen flag is cleared.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            // Re-enter fullscreen once the system bars become visible again
            val visible = (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
            if (visible) {
                hideSystemUi()
            }
        }
        hideSystemUi()
        setContentView(R.layout.bq)
        // Restores values from a recreated instance first; the intent extras read below then
        // overwrite fileUrl and post, while a restored currentPosition survives.
        restoreState(savedInstanceState)
        controlsView = findViewById(R.id.l_)
        mediaPlayer = findViewById(R.id.gu)!!
        mediaPlayer.setMediaPlayerInterface(object : MediaVideoPlayer.MediaPlayerCallback {
        })

        mediaPlayer.attachActivity(this, controlsView)
        val intent = intent
        if (intent != null) {
            fileUrl = intent.getStringExtra("FILE_URL")
            post = intent.getParcelableExtra("POST")
        }
        if (fileUrl == null || post == null) {
            finish()
        }
        // Marks the source as not yet handed to the player, so the first onResume calls
        // setVideoPath.
        sourceLoaded = true
        val backButton = findViewById<ImageView>(R.id.tool_back)
        if (backButton != null) {
            // Index 0 is back, 1 is copy link, 2 is share, 3 is repost and 4 is delete; each
            // button is set only if the layout contains it.
            backButton.setOnClickListener(ToolbarClickListener(0, this))
        }
        val copyLink = findViewById<ImageView>(R.id.tool_copy_link)
        if (copyLink != null) {
            copyLink.setOnClickListener(ToolbarClickListener(1, this))
        }
        val share = findViewById<ImageView>(R.id.tool_share)
        if (share != null) {
            share.setOnClickListener(ToolbarClickListener(2, this))
        }
        val repost = findViewById<ImageView>(R.id.tool_repost)
        if (repost != null) {
            repost.setOnClickListener(ToolbarClickListener(3, this))
        }
        val delete = findViewById<ImageView>(R.id.tool_delete)
        if (delete != null) {
            delete.setOnClickListener(ToolbarClickListener(4, this))
        }

        AppAnalytics.getInstance().logEvent("downloaded_play_show")
        AppAnalytics.getInstance().logNewUserEvent("downloaded_play_show")
    }

    /**
     * Saves the position and clears sourceLoaded, so that returning to the screen seeks to where
     * playback stopped instead of reloading the file.
     */
    public override fun onPause() {
        super.onPause()
        mediaPlayer.pausePlayback(false)
        currentPosition = mediaPlayer.currentPosition
        sourceLoaded = false
    }

    /**
     * This runs after onCreate, so values from the bundle replace the ones just taken from the
     * intent.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        restoreState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * An empty or null fileUrl leaves the player untouched.
     */
    public override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(fileUrl)) {
            // For example, after a rotation with a saved position of 12000, the path is set and
            // then seekTo(12000) runs; a fresh start with position 0 skips the seek.
            if (sourceLoaded) {
                mediaPlayer.setVideoPath(fileUrl!!)
                // After a recreation, playback goes on from the saved position.
                if (currentPosition > 0) mediaPlayer.seekTo(currentPosition)
            } else {
                // On a plain pause and resume the player keeps its source, so only the position
                // and the controls are refreshed.
                mediaPlayer.seekTo(currentPosition)
                mediaPlayer.refreshControls()
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("FILE_URL", fileUrl)
        // Reads the player directly rather than the currentPosition field, so the saved value is
        // current even if onPause has not updated it yet.
        outState.putInt("CURRENT_POSITION", mediaPlayer.currentPosition)
        outState.putParcelable("POST", post)
        super.onSaveInstanceState(outState)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            fileUrl = savedInstanceState.getString("FILE_URL")
            currentPosition = savedInstanceState.getInt("CURRENT_POSITION")
            post = savedInstanceState.getParcelable("POST")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Combines fullscreen, hidden navigation and stable layout flags with sticky immersion, so the
     * video uses the whole screen and the bars return only briefly on a swipe.
     */
    private fun hideSystemUi() {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * The target is cast to VideoPlayerActivity in every branch, and because this is a nested
     * class it can read the activity's private fields through that reference.
     */
    class ToolbarClickListener(
        private val index: Int,
        private val target: Any
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Indexes other than 0 to 4 fall through, and the click does nothing.
            when (index) {
                0 -> {
                    (target as VideoPlayerActivity).finish()
                }
                1 -> {
                    AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", "play_hashtag")
                    val clipboard =
                        (target as VideoPlayerActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val post = target.post
                    // Nothing is copied and no toast appears when the post or its url is missing or
                    // empty.
                    if (!TextUtils.isEmpty(post?.postUrl)) {
                        // The clip is plain text holding only the post URL.
                        val clip = ClipData.newPlainText("Label", post?.postUrl)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            App.instance,
                            R.string.by,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                2 -> {
                    AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", "play_share")
                    // A null fileUrl or a file outside the FileProvider's configured paths throws
                    // here, and the catch below only prints the stack trace.
                    val fileUrl = (target as VideoPlayerActivity).fileUrl
                    val shareIntent: Intent
                    try {
                        val uri = FileProvider.getUriForFile(
                            App.instance,
                            "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider", File(fileUrl!!)
                        )
                        shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type =
                            if (VideoFileUtils.isVideo(fileUrl)) "video/*" else "image/*"
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        target.startActivity(Intent.createChooser(
                            shareIntent,
                            target.getString(R.string.h6)
                        ))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {
                    AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", "play_repost")
                    val post = (target as VideoPlayerActivity).post
                    // A null post skips the repost entirely, though the analytics event above has
                    // already been logged.
                    if (post != null) {
                        // The post's localPath is used here as the file path for the repost.
                        val path = post.localPath
                        try {
                            val uri = FileProvider.getUriForFile(
                                target,
                                "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider", File(path)
                            )
                            val shareIntent =
                                Intent(Intent.ACTION_SEND)
                            shareIntent.type =
                                if (VideoFileUtils.isVideo(path)) "video/*" else "image/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Fixes the receiving component, so the chooser can only resolve to
                            // that activity; the chooser itself opens even when that app is missing,
                            // so a missing app is caught here and the error toast is shown.
                            shareIntent.setClassName(
                                "com.zhiliaoapp.musically",
                                "com.ss.android.ugc.aweme.shortvideo.cut.VECutVideoActivity"
                            )
                            // Checks up front that the fixed class resolves, so the chooser is
                            // never opened for a missing target and the toast below appears
                            // instead.
                            if (shareIntent.resolveActivityInfo(target.packageManager, 0) == null) throw ActivityNotFoundException()
                            target.startActivity(Intent.createChooser(
                                shareIntent,
                                target.getString(R.string.gl)
                            ))
                        } catch (e: Exception) {
                            Toast.makeText(
                                target,
                                R.string.ek,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }
                // Opens the confirmation dialog; the activity stays open whether or not the post
                // is deleted.
                4 -> {
                    (target as VideoPlayerActivity).showDeleteDialog(target.post!!)
                }
            }
        }
    }

    /**
     * Builds the delete action as a lambda, so nothing touches the database unless the dialog
     * invokes the first button's action.
     */
    fun showDeleteDialog(post: Post) {
        // Deletes the post on the database scheduler once confirmed
        val task: () -> Unit = { Completable.fromAction { postRepository.deletePost(post) }.subscribeOn(databaseScheduler).subscribe() }

        // The second ButtonConfig carries an empty action, and the final empty lambda is passed as
        // the dialog's remaining callback.
        DialogHelper.showMessageDialog(
            this,
            R.string.bz,
            null,
            ButtonConfig(null, 0, R.string.eq, false, task, 11),
            ButtonConfig(null, 0, R.string.ba, false, {}, 11),
            {}
        )
    }
}
