package tracking;

import android.os.Bundle;

import ads.prophet.ProphetAd;
import app.stats.events.EventLogger;

/**
 * Records that a screen showed an ad: the show event per network (e.g. ad_downloadstab_adshow_pp)
 * with the ad's type.
 */
public final class AdTracker {
    public static final Companion companion = new Companion();
    private static AdTracker instance;

    public static final class Companion {
        public AdTracker getInstance() {
            if (instance == null) {
                instance = new AdTracker();
            }
            return instance;
        }
    }

    public void trackShow(ProphetAd ad, String event) {
        // No ad, no event.
        if (ad == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("type", ad.getAdType());
        // Example: event "ad_downloadstab_adshow" with network id "pp" logs
        // "ad_downloadstab_adshow_pp".
        EventLogger.getInstance().logEvent(event + "_" + ad.getNetworkId(), params);
    }
}
