package shared.tracking.ads;

import shared.ads.loader.LoadedAd;
import tracking.AdTracker;

/**
 * Records the show of an ad shown on its own (LoadedAd), like AdTracker does for the cards.
 */
public final class AdShowTracker {
    private static final AdShowTracker instance = new AdShowTracker();

    public static AdShowTracker getInstance() {
        return instance;
    }

    public void trackAdShow(LoadedAd loadedAd, String event) {
        // A null LoadedAd records nothing; AdTracker also skips an ad that is null.
        if (loadedAd != null) {
            AdTracker.companion.getInstance().trackShow(loadedAd.ad, event);
        }
    }
}
