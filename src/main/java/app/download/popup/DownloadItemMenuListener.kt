/*
 * Handles clicks on the popup menu of one downloaded post, sending each menu id to its own action:
 * delete after confirmation, share, repost to a named app, open in the player, or copy the post
 * link. Every branch first logs an analytics event, then works only with the view holder and post
 * given at construction. The share and repost branches turn the post's local file into a content
 * URI through the same FileProvider authority and grant read access to whichever app receives it.
 */
package app.download.popup

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import app.analytics.AppAnalytics
import app.dialog.DialogHelper
import app.downloads.ui.DeletePostAction
import app.downloads.ui.DownloadsListFragment
import app.model.ButtonConfig
import java.io.File
import kit.util.VideoFileUtils
import polaris.downloader.tiktok.App
import polaris.downloader.tiktok.ui.activity.VideoPlayerActivity
import polaris.downloader.tiktok.ui.model.Post
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R

/**
 * The post may be null; every branch except delete checks for that and then does nothing, with no
 * message to the user.
 */
class DownloadItemMenuListener(val holder: PostViewHolder, val post: Post?) :
    PopupMenu.OnMenuItemClickListener {
  /**
   * Always returns true, so the click counts as handled even for an id no branch matches, or when
   * a branch ends up doing nothing.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.ap -> {
        // Every branch logs the same event name and sets only the "action" value, which is what
        // tells the five actions apart.
        AppAnalytics.getInstance().logParamEvent(
            "downloaded_action",
            "action",
            "delete"
        )
        // The cast assumes the holder's deleteListener is a DownloadsListFragment.DeleteListener;
        // any other type throws ClassCastException before the dialog opens.
        val deleteListener = holder.deleteListener as DownloadsListFragment.DeleteListener
        // Ask for confirmation before the post is deleted
        deleteListener.fragment.activity?.let {
          // The first button runs DeletePostAction on the fragment and the post, while the second
          // carries an empty lambda, so choosing it deletes nothing. If the fragment has no
          // activity, no dialog appears.
          DialogHelper.showMessageDialog(it, R.string.bz, null,
              ButtonConfig(null, 0, R.string.eq, false,
                  DeletePostAction(deleteListener.fragment, post!!), 11),
              ButtonConfig(null, 0, R.string.ba, false, {}, 11)) {}
        }
      }

      R.id.b8 -> {
        AppAnalytics.getInstance().logParamEvent(
            "downloaded_action",
            "action",
            "downloads_share"
        )
        val context = holder.itemView.context
        if (post != null) {
          val path = post.localPath
          try {
            // localPath is used as the file path here, so a post whose localPath is not a file
            // path inside the provider's configured roots makes getUriForFile throw, and the catch
            // below tells the user that the share failed.
            val uriFromFile = FileProvider.getUriForFile(
                App.instance,
                "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider",
                File(path)
            )
            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/*"
            if (!VideoFileUtils.isVideo(path)) {
              share.type = "image/*"
            }
            // Without this flag the receiving app could not open the content URI, because the file
            // stays private to this app.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.putExtra(Intent.EXTRA_STREAM, uriFromFile)
            context.startActivity(
                Intent.createChooser(
                    share,
                    context.getString(R.string.h6)
                )
            )
          } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.home_error_unknown, Toast.LENGTH_SHORT).show()
          }
        }
      }

      R.id.b6 -> {
        AppAnalytics.getInstance().logParamEvent(
            "downloaded_action",
            "action",
            "downloads_repost"
        )
        val context = holder.itemView.context
        if (post != null) {
          val path = post.localPath
          try {
            // This branch builds the URI with the holder's context, while the share branch uses
            // App.instance; both use the same authority string.
            val uri = FileProvider.getUriForFile(
                context,
                "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider",
                File(path)
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/*"
            if (!VideoFileUtils.isVideo(path)) {
              intent.type = "image/*"
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Target the TikTok editor directly
            intent.setClassName(
                "com.zhiliaoapp.musically",
                "com.ss.android.ugc.aweme.shortvideo.cut.VECutVideoActivity"
            )
            // The chooser opens even when that app is missing, so a missing app is caught here (the
            // package manager knows no such activity) and reported by the toast below.
            if (intent.resolveActivityInfo(context.packageManager, 0) == null) throw ActivityNotFoundException()
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.gl)))
          } catch (e: Exception) {
            // Any failure in this block, including the thrown ActivityNotFoundException, ends in
            // this one toast, and the exception is not printed.
            Toast.makeText(context, R.string.ek, Toast.LENGTH_SHORT).show()
          }
        }
      }

      R.id.b2 -> {
        AppAnalytics.getInstance().logParamEvent(
            "downloaded_action",
            "action",
            "downloads_hashtag"
        )
        val context = holder.itemView.context
        val path = post?.localPath
        if (path != null) {
          val videoPlayerIntent = Intent(context, VideoPlayerActivity::class.java)
          // The player receives the file path under "FILE_URL" and the whole post under "POST", so
          // these keys must match what the player reads.
          videoPlayerIntent.putExtra("FILE_URL", path)
          videoPlayerIntent.putExtra("POST", post)
          context.startActivity(videoPlayerIntent)
        }
      }

      R.id.ao -> {
        AppAnalytics.getInstance().logParamEvent(
            "downloaded_action",
            "action",
            "downloads_caption"
        )
        val clipboardManager = holder.itemView.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Nothing is copied when postUrl is null or empty, and no toast is shown, so the user gets
        // no feedback.
        if (!TextUtils.isEmpty(post?.postUrl)) {
          // The clip text is postUrl, which the check above has already shown to be non-empty.
          clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", post?.postUrl))
          Toast.makeText(App.instance, R.string.by, Toast.LENGTH_LONG).show()
        }
      }
    }
    return true
  }
}
