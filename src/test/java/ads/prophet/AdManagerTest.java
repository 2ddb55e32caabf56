package ads.prophet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.cache.OfferCache;
import app.database.PostEntity;
import app.downloads.ui.DownloadsListFragment;
import app.downloads.ui.HomeFragment;
import app.prefs.AppSettings;
import app.util.StorageUtil;
import com.facebook.ads.NativeAdBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.reactivex.schedulers.Schedulers;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import polaris.downloader.tiktok.ui.activity.VideoPlayerActivity;
import polaris.downloader.tiktok.ui.model.Post;
import shared.ads.loader.LoadedAd;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** The ads where the screens show them, fed by the slots and house offers of the defaults. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdManagerTest extends AppTestBase {

    @After
    public void noFill() {
        NativeAdBase.fillLoadsForTest(null, null, null);
    }

    @Test
    public void downloadsTabShowsTheHouseOfferCardWhoseTapOpensTheOffer() throws Exception {
        MainActivity main = mainWithDownloadsTab();
        View card = main.getDownloadFragment().getView().findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Photo Studio", ((TextView) card.findViewById(R.id.br)).getText().toString());
        screenshot(main, "ads-downloads-card");

        ((android.view.ViewGroup) card).getChildAt(0).performClick();
        // Tapping the card opens the offer's link as a VIEW intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/", opened.getDataString());

        // The exit dialog holds the exit slot's offer: each placement keeps its own copy.
        main.onBackPressed();
        // Gives the exit dialog time to show and fill its ad.
        idle(100);
        View exitAd = ShadowDialog.getLatestDialog().findViewById(R.id.main_exit_ad_container);
        assertEquals(View.VISIBLE, exitAd.getVisibility());
        assertEquals("Photo Studio", ((TextView) exitAd.findViewById(R.id.br)).getText().toString());
    }

    @Test
    public void afterAFirstDownloadTheHomeTabShowsTheHomepageCard() throws Exception {
        MainActivity main = mainAfterAFirstDownload();
        View card = main.getHomeFragment().getView().findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Photo Studio", ((TextView) card.findViewById(R.id.br)).getText().toString());
        screenshot(main, "ads-home-card");
    }

    @Test
    public void choosingDownloadShowsTheInterstitialOncePerStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertEquals(LoadedAd.AdActivity.class.getName(), chooseDownload(main).getComponent().getClassName());
        // A second download in the same start opens nothing.
        assertNull(chooseDownload(main));
    }

    @Test
    public void bannerCallToActionAsksBeforeTheClickReachesTheNetwork() throws Exception {
        MainActivity main = mainWithDownloadsTab();
        NativeAdBase.fillLoadsForTest("Banner title", "Banner text", "GET");
        FacebookNativeBannerAd banner = new FacebookNativeBannerAd(main, "downloadlist_native", "fb_placement");
        banner.provider = "fb";
        final int[] heard = new int[3]; // loads, clicks, expiries
        // heard counts loads, clicks and expiries through LoadFlag.
        banner.load(main, AdManager.LOAD_TIMEOUT, new LoadFlag(heard));
        idle(0);
        assertEquals(1, heard[0]);

        DownloadsListFragment fragment = main.getDownloadFragment();
        fragment.showNativeAd(banner);
        View card = fragment.getView().findViewById(R.id.ad_container);
        assertEquals("Banner title", ((TextView) card.findViewById(R.id.br)).getText().toString());
        // R.id.bi is the call-to-action id of layoutFor; the click stops at a confirm dialog, so
        // the banner counts none yet.
        card.findViewById(R.id.bi).performClick();
        idle(0);
        assertEquals(0, banner.clickCount);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, banner.clickCount);
        assertEquals("the listener hears of the click once", 1, heard[1]);
        assertEquals("a click is no expiry", 0, heard[2]);
    }

    @Test
    public void adFreeFlagStopsLoadingAndShowsNoCard() throws Exception {
        // Set before any load, so the exit slot refuses with "ad_free" and fetches no offers.
        App.getInstance().getUserPrefs().setAlreadyPurchase(true);
        AdManager exit = AdManager.get("slot_appexit_native", App.getInstance());
        final String[] error = new String[1];
        exit.loadAd(App.getInstance(), 1, 0, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                error[0] = "loaded";
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        assertEquals("ad_free", error[0]);
        // 0 means the exit placement never took offers.
        assertEquals(0, OfferCache.getInstance().getLastUpdate("appexit_native"));
        // The ad App loaded on start is not handed out either.
        assertNull(AdManager.get("slot_downloadlist_native", App.getInstance()).getAd());

        MainActivity main = mainWithDownloadsTab();
        assertEquals(View.GONE, main.getDownloadFragment().getView().findViewById(R.id.ad_container).getVisibility());

        main = mainAfterAFirstDownload();
        assertEquals(View.GONE, main.getHomeFragment().getView().findViewById(R.id.ad_container).getVisibility());
        assertNull(chooseDownload(main));
    }

    @Test
    public void leavingThePlayerShowsTheInterstitialOncePerStart() throws Exception {
        VideoPlayerActivity player = player();
        // Leaving first shows the loading overlay and keeps the player open.
        player.findViewById(R.id.tool_back).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.load_ad).getVisibility());
        assertFalse(player.isFinishing());
        // After 600 ms the player has finished and started the interstitial.
        idle(600);
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(LoadedAd.AdActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started Intent; the ad itself comes from the static field show() set.
        Activity interstitial = Robolectric.buildActivity(LoadedAd.AdActivity.class, next).setup().get();
        assertFalse(interstitial.isFinishing());
        assertEquals("Photo Studio", ((TextView) interstitial.findViewById(R.id.br)).getText().toString());
        screenshot(interstitial, "ads-video-exit");

        // The second leave in the same start finishes at once with no ad.
        VideoPlayerActivity again = player();
        again.findViewById(R.id.tool_back).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The next start after a first download: App loads the homepage slot, then the main screen opens. */
    private static MainActivity mainAfterAFirstDownload() {
        AppSettings prefs = App.getInstance().getUserPrefs();
        // Sets the download count to 1 through its property delegate, so this start counts as one
        // after a first download.
        prefs.downloadCount$delegate.setValue(prefs, AppSettings.properties[6], 1);
        App.getInstance().loadNativeAds();
        idle(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Download in the recognize dialog; the screen it opened, if any. */
    private static Intent chooseDownload(MainActivity main) {
        HomeFragment home = main.getHomeFragment();
        home.showAutoRecognizePost();
        idle(0);
        home.dialog.findViewById(R.id.recognize_download).performClick();
        idle(100);
        return shadowOf(main).getNextStartedActivity();
    }

    private static MainActivity mainWithDownloadsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        DownloadsListFragment fragment = main.getDownloadFragment();
        // Room refuses the main thread, so the insert runs on the io scheduler.
        fragment.postRepository.database.postDao().insert(new PostEntity(post("111")))
                .subscribeOn(Schedulers.io()).blockingGet();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.gw);
        // At most 100 rounds of 20 ms looper time plus 20 ms real sleep, about 4 s, for the row to
        // reach the list from the database thread.
        for (int i = 0; i < 100 && fragment.postAdapter.getItemCount() == 0; i++) {
            idle(20);
            Thread.sleep(20);
        }
        idle(100);
        return main;
    }

    private static VideoPlayerActivity player() throws Exception {
        Post post = post("222");
        // Registers a 60000 ms media with no preparation delay, so the player prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post.getLocalPath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent().putExtra("FILE_URL", post.getLocalPath()).putExtra("POST", post);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        idle(100);
        return player;
    }

    private static Post post(String id) throws Exception {
        String path = StorageUtil.downloadPath("alice_" + id + ".mp4");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Only a file on disk is needed; ShadowMediaPlayer plays from the info registered for
            // its path.
            out.write(new byte[] {0, 0, 0, 24});
        }
        Post post = new Post();
        post.setPostUrl("https://www.tiktok.com/@alice/video/" + id);
        post.setTimestamp(1000L);
        post.setStatus(3);
        post.setAuthor("alice");
        post.setContent("a caption");
        post.setVideoId(id);
        post.setLocalPath(path);
        return post;
    }

    private static void idle(long ms) {
        // Advances the Robolectric clock and runs every main-looper task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    private static final class LoadFlag implements ProphetAdListener {
        private final int[] heard;

        LoadFlag(int[] heard) {
            this.heard = heard;
        }

        @Override
        public void onAdLoaded(ProphetAd ad) {
            heard[0]++;
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onAdExpired(ProphetAd ad) {
            heard[2]++;
        }

        @Override
        public void onAdClicked(ProphetAd ad) {
            heard[1]++;
        }

        @Override
        public void onAdImpression(ProphetAd ad) {
        }
    }
}
