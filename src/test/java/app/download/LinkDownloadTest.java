package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import app.database.PostRepository;
import app.downloads.ui.HomeFragment;
import app.parse.PostParser;
import app.util.StorageUtil;
import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.service.ClipboardService;
import polaris.downloader.tiktok.ui.model.Post;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * The Home tab's link download against a page and a video served over HTTPS on loopback. The JDK's
 * own TLS stack serves HttpsURLConnection here, and it fails to start under Robolectric's Conscrypt
 * provider, so that provider stays off.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LinkDownloadTest extends AppTestBase {
    /**
     * Shared by every test in the class. Each test clears the request log in openHome, so counts
     * never carry over from an earlier test.
     */
    static LocalSite site;
    MainActivity main;
    HomeFragment home;

    @BeforeClass
    public static void startSite() throws Exception {
        site = LocalSite.start();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @Before
    public void openHome() {
        // Trust is set before the activity is built, so any HTTPS client made during setup already
        // sees the local certificate.
        site.trust();
        site.paths.clear(); // each test reads only its own requests
        ShadowStatFs.registerStats("/", 1000, 1000, 1000); // the phone has room for the video
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getHomeFragment();
        idle();
    }

    @After
    public void endCheck() {
        home.presenter.checkCancelled = true; // a check a failed test left waiting gives up
        // Restores the earlier default socket factory and clears the trust properties, so later
        // tests in this JVM get the default trust back.
        site.untrust();
    }

    static void idle() {
        // idleFor also moves the paused looper's clock forward 50 ms, so posts delayed by up to
        // that much run too. Plain idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds (the check and download run on other threads). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms give roughly 10 s of waiting plus idling before the assert fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // pass still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    void submit(String link) {
        ((EditText) main.findViewById(R.id.url_edit)).setText(link);
        main.findViewById(R.id.home_download_button).performClick();
        idle();
    }

    void choose(int button) throws InterruptedException {
        // The dialog only appears after the link check finishes on another thread, so this waits
        // rather than asserting at once.
        await("the recognize dialog shows", () -> home.dialog != null && home.dialog.isShowing());
        home.dialog.findViewById(button).performClick();
        idle();
    }

    AlertDialog awaitRetryDialog(int message) throws InterruptedException {
        String text = main.getString(message);
        // The message text must match, so an earlier retry dialog with another message does not
        // satisfy the wait.
        await("the retry dialog says: " + text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static File savedVideo(String id) {
        // Matches only the end of the name, so any prefix before the id is allowed. A missing
        // folder or more than one match both count as no file.
        File[] files = new File(StorageUtil.downloadDirectory()).listFiles((d, n) -> n.endsWith(id + ".mp4"));
        return files != null && files.length == 1 ? files[0] : null;
    }

    /** The status of the link's row, or -1 without a row (read off the main thread, as Room asks). */
    int rowStatus(String link) {
        // This must encode the link the same way the rows store url. Flag 0 is Base64.DEFAULT,
        // which also appends a newline.
        String url = Base64.encodeToString(link.getBytes(StandardCharsets.UTF_8), 0);
        return Single.fromCallable(() -> {
            try (Cursor c = ((PostRepository) home.presenter.getPostRepository()).database
                    .query("SELECT status FROM post WHERE url = ?", new Object[]{url})) {
                // A missing row reads as -1, so cancel tests can assert that no row was written.
                return c.moveToFirst() ? c.getInt(0) : -1;
            }
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void pastedLinkIsSavedAndListedInDownloads() throws Exception {
        String link = site.url("/v/7001");
        // The clip has text before the link; the field must end up holding only the link.
        main.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "Look at this " + link));
        main.findViewById(R.id.home_paste_button).performClick();
        choose(R.id.recognize_download);
        assertEquals(link, ((EditText) main.findViewById(R.id.url_edit)).getText().toString());

        // The length is compared as well, so a file that is still being written does not pass.
        await("the video lands in the download folder", () -> savedVideo("7001") != null
                && savedVideo("7001").length() == LocalSite.VIDEO.length);
        await("the download count rises", () -> App.Companion.getInstance().getUserPrefs().getDownloadCount() == 1);
        BottomNavigationView tabs = main.findViewById(R.id.main_bottom_navigation);
        // The badge appears after the download and must be hidden again once its tab is selected.
        assertTrue("the Downloads tab has a badge", tabs.getBadge(R.id.gw) != null && tabs.getBadge(R.id.gw).isVisible());

        tabs.setSelectedItemId(R.id.gw);
        await("the row shows in the Downloads tab", () -> main.getDownloadFragment().postAdapter.getCurrentList().stream()
                .anyMatch(p -> p.getPostUrl().equals(link) && p.getStatus() == 3));
        assertEquals(savedVideo("7001").getPath(), main.getDownloadFragment().postAdapter.getCurrentList().get(0).getLocalPath());
        assertFalse(tabs.getBadge(R.id.gw).isVisible());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        int before = site.paths.size();
        // A link of spaces only counts as empty.
        submit("   ");
        assertEquals(main.getString(R.string.home_link_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        // No request reached the site.
        assertEquals(before, site.paths.size());
    }

    @Test
    public void unreachableHostAndServerErrorOfferRetry() throws Exception {
        // Nothing listens on that port, so the connection is refused and the network error is
        // shown.
        submit(LocalSite.closedPortUrl());
        awaitRetryDialog(R.string.home_error_network).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        submit(site.url("/error"));
        int before = site.paths.size();
        awaitRetryDialog(R.string.home_error_server).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry must reach the site again and then fail the same way.
        await("retry checks the link again", () -> site.paths.size() >= before + 2);
        awaitRetryDialog(R.string.home_error_server);
    }

    @Test
    public void missingPageTellsNoVideoFound() throws Exception {
        // /v2/ is not a page path, so the site answers 404. A toast is shown instead of the
        // recognize dialog.
        submit(site.url("/v2/404"));
        String text = main.getString(R.string.home_error_no_resource);
        await("the toast says: " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(home.dialog);
    }

    /** An http short link is followed to its https page, whose video is saved. */
    @Test
    public void httpShortLinkIsFollowedToItsPage() throws Exception {
        // A plain http link that the redirect server answers with 301 to the same path over https.
        submit(site.shortUrl("/v/7003"));
        choose(R.id.recognize_download);
        await("the video lands in the download folder", () -> savedVideo("7003") != null
                && savedVideo("7003").length() == LocalSite.VIDEO.length);
    }

    /** Neither a page without the props nor one whose props only name the page yields a video. */
    @Test
    public void pagesWithoutVideoDataAreUnknown() throws Exception {
        // A good page is parsed first, so a result left over from an earlier page cannot make the
        // later pages pass.
        PostParser.fetchPost(site.url("/v/7002")); // an earlier link's page
        String text = main.getString(R.string.home_error_unknown);
        submit(site.url("/plain"));
        choose(R.id.recognize_download);
        await("the toast says: " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The second link is submitted only once the presenter accepts links again.
        await("the presenter takes links again", () -> home.presenter.enabled);
        submit(site.url("/pageurl"));
        choose(R.id.recognize_download);
        await("the toast says: " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Neither page led to a request for the video.
        assertFalse("nothing is downloaded", site.paths.contains("/video.mp4"));
    }

    /** A post without a video id still gets a file name of its own, not "null.mp4". */
    @Test
    public void postWithoutVideoIdIsSavedUnderATimestamp() throws Exception {
        Post post = new Post();
        post.setPostUrl(site.url("/v/7008"));
        post.setPlayUrl(site.url("/video.mp4"));
        // Runs off the main thread and blocks until startDownload returns, by which point the
        // local path is set.
        Completable.fromAction(() -> home.presenter.startDownload(post)).subscribeOn(Schedulers.io()).blockingAwait();
        String name = new File(post.getLocalPath()).getName();
        // The expected name is eight digits, an underscore, six digits, then .mp4.
        assertTrue(name, name.matches("\\d{8}_\\d{6}\\.mp4"));
        await("the download ends", () -> post.getStatus() == 3);
    }

    @Test
    public void cancelInRecognizeDialogDownloadsNothing() throws Exception {
        String link = site.url("/v/7004");
        submit(link);
        // A second cancel on the same link proves that a cancel leaves the presenter ready for
        // links and still starts no download.
        choose(R.id.recognize_cancel);
        await("the presenter takes links again", () -> home.presenter.enabled);
        submit(link);
        choose(R.id.recognize_cancel);
        assertFalse(site.paths.contains("/video.mp4"));
        assertEquals(-1, rowStatus(link));
    }

    @Test
    public void failedVideoDownloadIsNotListedAndOffersRetry() throws Exception {
        // A "gone" id makes the page point at /gone.mp4, which answers 404.
        String link = site.url("/v/gone7005");
        submit(link);
        choose(R.id.recognize_download);
        awaitRetryDialog(R.string.home_error_network);
        // The row is kept with status 2, while the download count stays 0.
        await("the row keeps the error status", () -> rowStatus(link) == 2);
        assertEquals(0, App.Companion.getInstance().getUserPrefs().getDownloadCount());
    }

    /** With quick download on, a copied short link is checked at once; with it off, nothing happens. */
    @Test
    public void clipboardWatchOffersCopiedShortLink() throws Exception {
        // Created so its clipboard listener runs; onDestroy at the end stops it.
        ClipboardService service = Robolectric.buildService(ClipboardService.class).create().get();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // contains "https://vm", as the site's short links do
        String link = site.url("/v/7006?from=https://vm");
        int before = site.paths.size();
        // With quick download off, a clip change must open no dialog and make no request.
        App.Companion.getInstance().getUserPrefs().setQuickDownloadMode(false);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(before, site.paths.size());

        App.Companion.getInstance().getUserPrefs().setQuickDownloadMode(true);
        // The "Shared: " prefix must be stripped from the field.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Shared: " + link));
        choose(R.id.recognize_cancel);
        assertEquals(link, ((EditText) main.findViewById(R.id.url_edit)).getText().toString());
        service.onDestroy();
    }
}
