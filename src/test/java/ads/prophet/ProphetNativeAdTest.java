package ads.prophet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.ads.AdItem;
import app.cache.OfferCache;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import polaris.downloader.tiktok.AppTestBase;
import shared.ads.loader.LoadedAd;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** The house offers of the defaults, served per placement from OfferCache by ProphetNativeAd. */
public class ProphetNativeAdTest extends AppTestBase {

    @Test
    public void shownOfferLeavesTheCacheAndTheNextOneIsServedUntilNoneIsLeft() {
        Context context = RuntimeEnvironment.getApplication();
        // App loaded this slot on start; the preloading loader refills it when its ad is shown.
        AdManager loader = AdManager.get("slot_downloadlist_native", context);
        // The defaults give this placement two offers.
        assertEquals(2, OfferCache.getInstance().getOffers("downloadlist_native").size());

        ProphetAd first = loader.getAd();
        View card = render(first, context);
        assertEquals("Photo Studio", text(card, R.id.br));
        assertEquals("Edit your photos in seconds.", text(card, R.id.bq));
        assertEquals("OPEN", text(card, R.id.bi));
        // Rendering the card counts one impression.
        assertEquals(1, ((AdAdapter) first).impressionCount);
        // The shown offer leaves the cache; only "Notes" remains.
        assertEquals(Arrays.asList("Notes"), titles(OfferCache.getInstance().getOffers("downloadlist_native")));

        assertEquals("Notes", text(render(loader.getAd(), context), R.id.br));
        assertTrue(OfferCache.getInstance().getOffers("downloadlist_native").isEmpty());
        // An empty cache means no ad to hand out.
        assertFalse(loader.hasAd());
        assertNull(loader.getAd());

        // A day on, the placement takes the offers from remote config again.
        OfferCache.getInstance().setLastUpdate("downloadlist_native", System.currentTimeMillis() - 86400000L - 1000);
        loader.load(context);
        assertEquals("Photo Studio", text(render(loader.getAd(), context), R.id.br));
    }

    /** A web offer without a package name, then an installed app without any activity to open. */
    @Test
    public void offerWithoutPackageLeavesTheCacheAndAnAppWithoutActivityOpensNothing() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.bare";
        shadowOf(context.getPackageManager()).installPackage(installed);
        OfferCache.getInstance().saveOffers("house", Arrays.asList(
                new Gson().fromJson("{\"title\":\"Site\",\"link\":\"https://example.com/\",\"type\":\"web\"}", AdItem.class),
                new Gson().fromJson("{\"title\":\"Bare\",\"pkg\":\"com.example.bare\",\"type\":\"app\"}", AdItem.class)));
        // A fresh update time makes load use the saved offers instead of remote config.
        OfferCache.getInstance().setLastUpdate("house", System.currentTimeMillis());

        ProphetNativeAd web = new ProphetNativeAd(context, "house", "house");
        // A null listener is accepted.
        web.load(context, 1000, null);
        assertEquals("Site", text(render(web, context), R.id.br));
        // The web offer leaves the cache once shown even without a package name.
        assertEquals(Arrays.asList("Bare"), titles(OfferCache.getInstance().getOffers("house")));

        ProphetNativeAd app = new ProphetNativeAd(context, "house", "house");
        app.load(context, 1000, null);
        render(app, context).performClick();
        // An installed app with no activity to launch starts nothing on click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static View render(ProphetAd ad, Context context) {
        View view = ad.getAdView(context, LoadedAd.layoutFor(ad));
        // Runs what rendering posted, such as the impression count.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(List<AdItem> offers) {
        List<String> out = new ArrayList<>();
        for (AdItem offer : offers) {
            out.add(offer.title);
        }
        return out;
    }
}
