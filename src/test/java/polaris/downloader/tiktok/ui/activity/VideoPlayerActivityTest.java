package polaris.downloader.tiktok.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import app.database.PostRepository;
import app.database.PostEntity;
import app.util.StorageUtil;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.model.Post;
import polaris.downloader.tiktok.videoplayer.MediaVideoPlayer;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * open() and saved() are public because MediaVideoPlayerTest builds its player through them too.
 */
public class VideoPlayerActivityTest extends AppTestBase {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the player as a Downloads row does, on a downloaded post whose file lasts 60 s. */
    public static VideoPlayerActivity open(String path) {
        // The shadow player only prepares a data source registered beforehand. This one lasts
        // 60000 ms and is prepared with no delay, and the seek numbers below depend on that.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Post post = new Post();
        post.setPostUrl("https://www.tiktok.com/@alice/video/111");
        post.setStatus(3);
        post.setLocalPath(path);
        Intent intent = new Intent().putExtra("FILE_URL", path).putExtra("POST", post);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    public static String saved(String name) throws Exception {
        String path = StorageUtil.downloadPath(name);
        // These bytes only make the file exist. Duration and playback come from the registered
        // media info, not from the file's content.
        try (FileOutputStream out = new FileOutputStream(path)) { out.write(new byte[] {0, 0, 0, 24}); }
        return path;
    }

    static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at the view's vertical middle, and its down time and event time are
        // the same instant.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void playsPausesSeeksAndDeletesTheFile() throws Exception {
        String path = saved("alice_111.mp4");
        VideoPlayerActivity activity = open(path);
        Post post = activity.getIntent().getParcelableExtra("POST");
        PostRepository repository = (PostRepository) activity.postRepository;
        // The row is inserted first so the delete at the end has something to remove. blockingGet
        // waits until the insert is done.
        repository.database.postDao().insert(new PostEntity(post)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        MediaVideoPlayer player = activity.findViewById(R.id.gu);
        // The wait is past 3 s because by then the gesture hint must be gone. A shorter wait could
        // fail the GONE check.
        idle(3100);
        assertTrue(player.videoView.isPlaying());
        assertEquals(View.VISIBLE, player.controllerBar.getVisibility());
        assertEquals(View.GONE, player.gestureHint.getVisibility());

        player.controllerBar.playButton.performClick();
        // The position is read right after pausing, and two seconds of idle must leave it
        // unchanged.
        int at = player.getCurrentPosition();
        idle(2000);
        assertFalse(player.videoView.isPlaying());
        assertEquals(at, player.getCurrentPosition());

        player.controllerBar.nextButton.performClick();
        idle(10);
        // The next button moves 5000 ms from the paused position, e.g. 3100 becomes 8100.
        assertEquals(at + 5000, player.getCurrentPosition());

        SeekBar bar = player.controllerBar.progressBar;
        // This is the midpoint of the track inside the padding: 30000 of 60000 ms, and progress
        // 50.
        float half = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, half);
        touch(bar, MotionEvent.ACTION_UP, half);
        idle(10);
        assertEquals(30000, player.getCurrentPosition());
        assertEquals("00:30", player.infoDialog.infoText.getText().toString());
        assertEquals("the thumb stays where it was let go", 50, bar.getProgress());

        player.controllerBar.playButton.performClick();
        idle(1000);
        // After resuming at 30000, one idle second must reach at least 31000. Only a lower bound
        // is checked.
        assertTrue(player.getCurrentPosition() >= 31000);

        activity.findViewById(R.id.tool_delete).performClick();
        idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // Real sleeps, not idle(), are used because the deletion is awaited in real time. The loop
        // polls up to 2 s (100 × 20 ms), and the extra 100 ms gives the database delete time to
        // land.
        for (int i = 0; i < 100 && new File(path).exists(); i++) Thread.sleep(20);
        Thread.sleep(100);
        assertFalse(new File(path).exists());
        // The first emission of the query must already show the deleted row gone.
        assertTrue(repository.database.postDao().observeDownloaded().blockingFirst().isEmpty());
    }

    @Test
    public void missingFileShowsErrorDialogWhoseButtonSharesTheFile() {
        String path = StorageUtil.downloadPath("gone.mp4");
        // The registered exception makes the shadow player fail on this source, as a missing file
        // would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
        VideoPlayerActivity activity = open(path);
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is compared through the resource, so the check holds whatever the text of hm
        // is.
        assertEquals(activity.getString(R.string.hm), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((MediaVideoPlayer) activity.findViewById(R.id.gu)).isPlaying());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority must match the app's FileProvider, or the content URI would differ.
        assertEquals(FileProvider.getUriForFile(activity,
                "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider", new File(path)), view.getData());
        assertEquals("video/mp4", view.getType());
    }
}
