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
import app.inject.DownloadComponent
import app.util.StorageUtil
import p.a.n_2
import polaris.downloader.tiktok.App
import polaris.downloader.tiktok.ui.model.Post
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class DownloadPresenter: PostHost {

    var downloadView: DownloadView? = null
    var post: Post? = null
    var url: String? = null

    @Inject lateinit var clipboardManager: ClipboardManager
    @Inject lateinit var postRepository: PostStore
    @Inject lateinit var mainScheduler: n_2
    @Inject lateinit var databaseScheduler: n_2
    @Inject lateinit var userPreferences: AppSettings

    var enabled = true

    private val tasks = mutableListOf<a.h.a.b>()
    private val taskPositions: MutableMap<a.h.a.b, Int> = mutableMapOf()

    init {
        // injection failures are ignored
        try {
            (polaris.downloader.tiktok.App.component as DownloadComponent)
                    .injectClipboard(this)
        } catch (e: Exception) {
        }
    }

    fun startDownload(post: Post?) {
        if (post == null) return
        // Each call replaces the previous batch, so only this post's task is queued and its
        // position is 0.
        tasks.clear()
        taskPositions.clear()
        val dfSaved = SimpleDateFormat("yyyyMMdd_HHmmss")
        val dirSave = File(StorageUtil.downloadPath(""))
        // When videoUrl is set the name gains a timestamp like 20240101_120000, so repeated
        // downloads of the same post get distinct file names.
        val fileName = if (post.videoUrl != null) {
            val timeStamp: String = dfSaved.format(Date())
            "${post.downloadUrl}_${timeStamp}_${post.videoUrl}.mp4"
        } else {
            "${post.videoUrl}.mp4"
        }.let { stripPathSeparators(it) }
        // coverUrl must be non-null here; a null value throws before anything is queued.
        tasks.add(a.h.a.b(post.coverUrl!!, Uri.fromFile(dirSave), 0, 4096, 16384, 65536, 2000, true, 30, null, fileName, true, false, null, 1, null) )
        taskPositions[tasks[0]] = 0
        // The full target path is stored on the post before it is saved, so the record points at
        // the file being written.
        post.description = File(dirSave, fileName).path
        post.mediaType = 1
        AppAnalytics.instance.logEvent("download_start")
        AppAnalytics.instance.logNewUserEvent("download_start")
        (postRepository as PostRepository).updatePost(post)
                .a()

        val taskArray = tasks.toTypedArray()
        val listener = object : a.h.a.f.l.b() {

            override fun a(task: a.h.a.b, index: Int, current: Long, total: Long) {
                val message = "connected $task - $index - $current/$total"
            }

            override fun a(task: a.h.a.b, cause: a.h.a.f.e.b) {
                val message = "retry $task $cause"
            }
        }
        // attach the listener to every task, then hand the tasks to the download dispatcher
        for (task in taskArray) {
            task.t = listener
        }
        val dispatcher = a.h.a.d.b().a_5
        // The counter is raised around the enqueue call and lowered after it, so the dispatcher
        // sees the batch as in progress while tasks are added.
        dispatcher.h.incrementAndGet()
        dispatcher.a(taskArray)
        dispatcher.h.decrementAndGet()
    }

    private fun stripPathSeparators(name: String): String =
        name.replace('/', '_').replace('\\', '_').replace('\u0000', '_')

    override fun readClipboardUrl(): String?  {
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
