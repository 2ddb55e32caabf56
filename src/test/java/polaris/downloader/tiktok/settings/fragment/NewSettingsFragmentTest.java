package polaris.downloader.tiktok.settings.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.inject.DownloadComponent;
import app.prefs.AppSettings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** The settings page as the user reaches it: the main screen's menu, then a tap on a preference. */
public class NewSettingsFragmentTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NewSettingsFragment settings;

    private static void idle() {
        // 300 ms of main-looper time lets posted and briefly delayed work run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static AppSettings prefs() {
        return ((DownloadComponent) App.requireAppComponent()).repositoryProvider.get();
    }

    private void openSettings() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clickMenuItem(R.id.main_settings);
        idle();
        // The fragment lives in the framework fragment manager under the tag "settings", not in a
        // support manager.
        settings = (NewSettingsFragment) main.getFragmentManager().findFragmentByTag("settings");
    }

    /** Taps the preference's row in the settings list. */
    private void tap(String key) {
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Preferences are matched by identity against the adapter's items, so i is the adapter
            // position.
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                // getChildAt counts visible rows only, hence the subtraction. A row scrolled out
                // of view would give a null child.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                idle();
                return;
            }
        }
        // An unknown key fails the test instead of silently tapping nothing.
        throw new AssertionError("no preference " + key);
    }

    /** Opens rate us, gives the stars and taps the rate button; returns the rating dialog. */
    private Dialog rate(int stars, String mood) {
        tap("rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) dialog.findViewById(R.id.rate)).setRating(stars);
        // The mood text follows the stars set just before; the tests pair 3 with "It's OK" and 5
        // with "Love it!".
        assertEquals(mood, ((TextView) dialog.findViewById(R.id.mode)).getText().toString());
        dialog.findViewById(R.id.ratenow).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void quickDownloadModeIsSavedBothWays() {
        openSettings();
        assertTrue(prefs().getQuickDownloadMode());
        tap("quick_download_mode");
        // Read straight from the "settings" file with true as the default, so a missing key also
        // fails this check.
        assertFalse(main.getSharedPreferences("settings", 0).getBoolean("quickDownloadMode", true));
        tap("quick_download_mode");
        assertTrue(prefs().getQuickDownloadMode());
    }

    @Test
    public void rateUsAsksForFeedbackBelowFiveStarsAndOpensTheStoreAtFive() {
        openSettings();
        rate(3, "It's OK");
        androidx.appcompat.app.AlertDialog feedback = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.ky)).setText("more languages");
        feedback.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.d2), ShadowToast.getTextOfLatestToast());
        // Below five stars only the feedback dialog and the toast follow, and no activity is
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());

        Dialog fiveStars = rate(5, "Love it!");
        // The rating dialog still being the latest shows that five stars opened no feedback
        // dialog.
        assertSame("no feedback asked", fiveStars, ShadowDialog.getLatestDialog());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void languageIsSavedAndTheMainScreenComesBackInIt() {
        openSettings();
        tap("language");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        // Position 1 is the entry the test expects to be stored as 1 and shown as "de".
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Deutsch
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();

        assertEquals(1, main.getSharedPreferences("settings", 0).getInt("language_select", 0));
        // A new language finishes the main screen and starts it again. The test builds that
        // restart from its intent to check the locale.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        BottomNavigationView tabs = again.findViewById(R.id.main_bottom_navigation);
        // "Start" is the first tab's title once the German resources apply.
        assertEquals("Start", tabs.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void downloadLocationAsksForStorageThenSavesThePickedFolder() {
        openSettings();
        tap("download");
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // The picker's result is delivered between pause and resume, the order an activity sees
        // when returning from another one.
        controller.pause();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(DocumentsContract
                .buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Movies/Clips")));
        controller.resume();
        idle();
        // The tree id "primary:Movies/Clips" must come back as a path ending in "/Movies/Clips/"
        // with a trailing slash, and the summary shows that same path.
        assertTrue(prefs().getDownloadDirectory().endsWith("/Movies/Clips/"));
        assertEquals(prefs().getDownloadDirectory(), settings.findPreference("download").getSummary().toString());
    }
}
