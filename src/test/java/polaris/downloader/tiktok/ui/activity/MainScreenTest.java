package polaris.downloader.tiktok.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import polaris.downloader.tiktok.AppTestBase;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * Each test starts from a fresh activity and moves time only through idle(), so every wait below
 * is on Robolectric's fake clock.
 */
public class MainScreenTest extends AppTestBase {

    /**
     * Runs the main-looper tasks that fall due within ms of fake time. Delayed posts such as the
     * splash timer only fire this way.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashOpensMainScreenWhoseTabsSwitchBothWays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This goes 100 ms past the splash delay, so the delayed hand-over to MainActivity has
        // surely run.
        idle(SplashActivity.SPLASH_DELAY_MS + 100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash hands over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the splash's own intent, so it gets whatever extras the
        // splash put in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        BottomNavigationView tabs = main.findViewById(R.id.main_bottom_navigation);
        assertEquals(2, tabs.getMenu().size());
        assertTrue(main.getHomeFragment().isVisible());
        assertFalse(main.getDownloadFragment().isVisible());

        tabs.setSelectedItemId(R.id.gw);
        idle(100);
        assertTrue(main.getDownloadFragment().isVisible());
        assertFalse(main.getHomeFragment().isVisible());

        tabs.setSelectedItemId(R.id.gx);
        idle(100);
        assertTrue(main.getHomeFragment().isVisible());
        assertFalse(main.getDownloadFragment().isVisible());
    }

    @Test
    public void backKeyAsksBeforeLeavingAndExitFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.onBackPressed();
        idle(100);
        assertTrue(main.exitDialogShown);
        assertFalse(main.isFinishing());

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.main_exit_cancel).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(main.exitDialogShown);

        main.onBackPressed();
        idle(100);
        // The dialog is looked up again because the second back press may show a new dialog, and
        // the earlier reference could then be stale.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.main_exit_confirm).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }
}
