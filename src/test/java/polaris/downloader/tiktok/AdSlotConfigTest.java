package polaris.downloader.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.prophet.AdManager;
import app.analytics.RemoteConfigHelper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import polaris.ads.AdConfig;

/** The slot configs App.initAds hands AdManager: "provider:id[:interval[:refresh]]" joined by ";". */
public class AdSlotConfigTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void slotConfigsFollowTheRemoteValueAndAdFreeFollowsThePurchase() throws Exception {
        // The provider App registered on start, asked as the loaders ask it.
        Field field = AdManager.class.getDeclaredField("configProvider");
        field.setAccessible(true);
        // get(null) reads the static field. App set it in onCreate, which Robolectric runs before
        // each test.
        AdManager.AdConfigProvider provider = (AdManager.AdConfigProvider) field.get(null);

        // The shipped default, then a remote value with every form and fault.
        assertEquals(Arrays.asList("pp:downloadlist_native:3600:-1"),
                strings(provider.getNativeAdConfigs("slot_downloadlist_native")));
        Field defaults = RemoteConfigHelper.remoteConfig.getClass().getDeclaredField("defaults");
        defaults.setAccessible(true);
        ((Map<String, String>) defaults.get(RemoteConfigHelper.remoteConfig)).put("slot_test",
                "pp:a;fb:b:60;bad;pp:c:0;pp:d:xx;fb:e:120:30;pp:f:90:yy;;");
        // Rules shown here: a missing, zero or non-numeric interval becomes 3600, and a missing or
        // non-numeric refresh becomes -1. Entries without an id, such as "bad" or an empty one,
        // are dropped.
        assertEquals(Arrays.asList("pp:a:3600:-1", "fb:b:60:-1", "pp:c:3600:-1", "pp:d:3600:-1",
                "fb:e:120:30", "pp:f:90:-1"), strings(provider.getNativeAdConfigs("slot_test")));
        // An unknown key gives an empty list, not null.
        assertTrue(provider.getNativeAdConfigs("slot_unknown").isEmpty());

        assertFalse(provider.checkAdFree("slot_test"));
        // checkAdFree reads the purchase flag at call time, so setting it after the provider was
        // made still counts.
        App.getInstance().getUserPrefs().setAlreadyPurchase(true);
        assertTrue(provider.checkAdFree("slot_test"));
    }

    private static List<String> strings(List<AdConfig> configs) {
        List<String> out = new ArrayList<>();
        for (AdConfig config : configs) {
            out.add(config.toString());
        }
        return out;
    }
}
