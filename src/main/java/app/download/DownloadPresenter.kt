package app.download

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import app.analytics.AppAnalytics
import app.base.DownloadView
import app.base.PostHost
import app.database.PostRepository
import app.database.PostStore
import app.prefs.AppSettings
import app.downloads.ui.HomeFragment
import app.downloads.ui.PlayerUiUpdate
import app.downloads.ui.UpdateProgressRunnable
import app.util.StorageUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import polaris.downloader.tiktok.App
import polaris.downloader.tiktok.ui.model.Post
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class DownloadPresenter: PostHost {

    @JvmField
    var downloadView: DownloadView? = null
    @JvmField
    var post: Post? = null
    var url: String? = null

    @Inject lateinit var clipboardManager: ClipboardManager
    @Inject lateinit var postRepository: PostStore
    @Inject lateinit var mainScheduler: Scheduler
    @Inject lateinit var databaseScheduler: Scheduler
    @Inject lateinit var userPreferences: AppSettings

    /** False while a link check or its download runs; PostCheckTask and the listener set it back. */
    @JvmField @Volatile
    var enabled = true

    /** Set by the recognize dialog's cancel button: the waiting PostCheckTask gives up. */
    @JvmField @Volatile
    var checkCancelled = false

    private val tasks = mutableListOf<DownloadTask>()
    private val taskPositions: MutableMap<DownloadTask, Int> = mutableMapOf()

    init {
        // injection failures are ignored
        try {
            App.appComponent
                    .injectPresenter(this)
        } catch (e: Exception) {
        }
    }

    fun startDownload(post: Post?) {
        if (post == null) return
        // Each call replaces the previous batch, so only this post's task is queued and its
        // position is 0.
        tasks.clear()
        taskPositions.clear()
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        val downloadDir = File(StorageUtil.downloadPath(""))
        // The name carries a timestamp like 20240101_120000, so repeated downloads of the same
        // post, or of posts without a videoId, get distinct file names.
        val fileName = if (post.videoId != null) {
            val timeStamp: String = dateFormat.format(Date())
            "${post.author}_${timeStamp}_${post.videoId}.mp4"
        } else {
            "${dateFormat.format(Date())}.mp4"
        }.let { stripPathSeparators(it) }
        // playUrl must be non-null here; a null value throws before anything is queued.
        tasks.add(DownloadTask(post.playUrl!!, Uri.fromFile(downloadDir), 0, DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS, true, 30, null, fileName, true, false, null, 1, null) )
        taskPositions[tasks[0]] = 0
        // The full target path is stored on the post before it is saved, so the record points at
        // the file being written.
        post.localPath = File(downloadDir, fileName).path
        post.status = 1
        AppAnalytics.instance.logEvent("download_start")
        AppAnalytics.instance.logNewUserEvent("download_start")
        (postRepository as PostRepository).updatePost(post)
                .subscribe()

        val taskArray = tasks.toTypedArray()
        val listener = object : DownloadListener1() {

            override fun connected(task: DownloadTask, index: Int, current: Long, total: Long) {
                val message = "connected $task - $index - $current/$total"
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                val message = "retry $task $cause"
            }

            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                if (totalLength > 0) {
                    runOnHost { UpdateProgressRunnable(it, (currentOffset * 100 / totalLength).toInt()) }
                }
            }

            // Called on the main thread: the row update goes to the database scheduler.
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?,
                                 model: Listener1Assist.Listener1Model) {
                enabled = true
                if (cause == EndCause.COMPLETED) {
                    // status 3: downloaded, the Downloads tab lists it
                    post.status = 3
                    (postRepository as PostRepository).updatePost(post).subscribeOn(databaseScheduler)
                            .subscribe(FinishStatusLogger.instance, FinishErrorLogger.instance)
                    userPreferences.`downloadCount$delegate`.setValue(userPreferences,
                            AppSettings.properties[6], userPreferences.downloadCount + 1)
                    runOnHost { PlayerUiUpdate(it) }
                } else {
                    // status 2: the download failed; the row stays out of the Downloads tab
                    post.status = 2
                    (postRepository as PostRepository).updatePost(post).subscribeOn(databaseScheduler)
                            .subscribe(ErrorStatusLogger.instance, ErrorStatusErrorLogger.instance)
                    downloadView?.showErrorMessage(10)
                }
            }
        }
        // attach the listener to every task, then hand the tasks to the download dispatcher
        for (task in taskArray) {
            task.replaceListener(listener)
        }
        OkDownload.with().downloadDispatcher().enqueue(taskArray)
    }

    /**
     * Checks a link off the main thread (PostCheckTask); that thread waits there for the choice in
     * the recognize dialog, so no choice is made yet when it starts.
     */
    fun checkUrl(url: String) {
        this.url = url
        enabled = false
        checkCancelled = false
        Post.companion.index = -1
        Completable.fromAction(PostCheckTask(this, url))
                .subscribeOn(Schedulers.io())
                .subscribe({}, {
                    enabled = true
                    downloadView?.dismissProgressDialog()
                    downloadView?.showErrorMessage(0)
                })
    }

    /** Runs a UI update on the Home tab, when the view is that fragment and it has an activity. */
    private fun runOnHost(update: (HomeFragment) -> Runnable) {
        val fragment = downloadView as? HomeFragment ?: return
        fragment.activity?.runOnUiThread(update(fragment))
    }

    private fun stripPathSeparators(name: String): String =
        name.replace('/', '_').replace('\\', '_').replace('\u0000', '_')

    fun readClipboardUrl(): String?  {
        // Only the first clip item is read; an empty clipboard or non-text item yields null.
        val item: ClipData.Item? = clipboardManager.primaryClip?.getItemAt(0)
        var url = item?.text?.toString()
        // Drops any text before the first "http:" or "https:", so a shared message with a leading
        // caption still returns the link.
        if (url?.contains("http:") == true) {
            url = url.substring(url.indexOf("http:"))
        } else if (url?.contains("https:") == true) {
            url = url.substring(url.indexOf("https:"))
        }
        return url
    }

}
