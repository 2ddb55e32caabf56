package polaris.downloader.tiktok.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.activity.VideoPlayerActivityTest;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public class MediaVideoPlayerTest extends AppTestBase {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The drag goes from fromX to toX in two moves 20 ms apart, then lifts at toX. The idle lets
     * whatever the gesture posts run.
     */
    static void swipe(View area, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = area.getHeight() / 2f;
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        idle(10);
    }

    /**
     * JUnit makes a new instance per test, so this holds the zone in force before each test, and
     * restoreZone puts it back.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void rewindForwardAndSwipesStayWithinTheVideo() throws Exception {
        // Five and a half hours from UTC: the times shown are durations all the same.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MediaVideoPlayer player = VideoPlayerActivityTest.open(VideoPlayerActivityTest.saved("clamp.mp4"))
                .findViewById(R.id.gu);
        idle(3100);
        // Pausing first keeps the position fixed between each seek and its assertion.
        player.controllerBar.playButton.performClick();
        player.seekTo(3000);
        idle(10);

        player.controllerBar.prevButton.performClick();
        idle(10);
        assertEquals("-5 s from 3 s stops at the start", 0, player.getCurrentPosition());

        player.controllerBar.nextButton.performClick();
        player.controllerBar.nextButton.performClick();
        idle(10);
        // Both taps land before any idle, so the second must count from the first one's target: 0
        // + 5000 + 5000.
        assertEquals("two quick taps go 10 s on", 10000, player.getCurrentPosition());

        player.seekTo(57000);
        idle(10);
        player.controllerBar.nextButton.performClick();
        idle(10);
        assertEquals("+5 s near the end stops at the end", 60000, player.getCurrentPosition());
        assertEquals(0, player.seekPosition);

        player.seekTo(10000);
        idle(10);
        View area = player.containerLayout;
        // Starting 10 px from one edge, the drag covers nearly the full width, far enough past the
        // end from 10000 ms to test the clamp.
        swipe(area, 10, area.getWidth() - 10);
        assertEquals("a swipe past the end stops at the end", 60000, player.getCurrentPosition());
        // If this were formatted as a clock time in Kolkata, 60000 ms would read 31:00 rather than
        // 01:00.
        assertEquals("01:00", player.infoDialog.infoText.getText().toString());
        swipe(area, area.getWidth() - 10, 10);
        assertEquals("a swipe past the start stops at the start", 0, player.getCurrentPosition());
        assertEquals("00:00", player.infoDialog.infoText.getText().toString());
    }
}
