package polaris.downloader.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.prefs.AppSettings;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import polaris.downloader.tiktok.keepalive.KeepJobService;
import polaris.downloader.tiktok.service.ClipboardService;

public class AppStartTest extends AppTestBase {
    private static final long HOUR = 3600_000L;

    private final App app = (App) RuntimeEnvironment.getApplication();

    /** A later launch: a new process runs App.onCreate again over the same stored settings. */
    private AppSettings relaunch() throws Exception {
        // Clears what a new process starts without. Stored preferences survive, as they would on a
        // phone.
        clearProcessSingletons();
        app.onCreate();
        return app.getUserPrefs();
    }

    @Test
    public void startInjectsSettingsStartsServicesAndRecordsFirstOpenOnce() throws Exception {
        AppSettings settings = app.getUserPrefs();
        assertTrue(settings.getFirstOpen());
        long firstTime = settings.getFirstTime();
        assertTrue(firstTime > 0 && firstTime <= System.currentTimeMillis());
        assertTrue(settings.getNewUser());
        ShadowApplication shadow = shadowOf(app);
        // App starts ClipboardService before KeepJobService; the two reads below depend on that
        // order.
        Intent clipboard = shadow.getNextStartedService();
        assertEquals(ClipboardService.class.getName(), clipboard.getComponent().getClassName());
        assertEquals(KeepJobService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        // The pause means a first time rewritten on relaunch would differ, so the equality below
        // proves it was kept.
        Thread.sleep(5);
        AppSettings again = relaunch();
        assertEquals(firstTime, again.getFirstTime());
        assertTrue(again.getNewUser());
    }

    @Test
    public void newUserIsClearedOnlyOnceADayHasPassedSinceFirstOpen() throws Exception {
        // 23 hours is under a day, so newUser stays true. At 25 hours it is cleared, while
        // firstOpen stays true.
        app.getUserPrefs().setFirstTime(System.currentTimeMillis() - 23 * HOUR);
        assertTrue(relaunch().getNewUser());

        app.getUserPrefs().setFirstTime(System.currentTimeMillis() - 25 * HOUR);
        AppSettings settings = relaunch();
        assertFalse(settings.getNewUser());
        assertTrue(settings.getFirstOpen());
    }
}
