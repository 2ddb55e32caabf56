package ads.prophet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stats.events.EventLogger;
import polaris.ads.AdConfig;
import shared.ads.loader.LoadedAd;

/**
 * Ad mediation. The static side holds the app-wide setup (initialize) and one loader per slot
 * (get). A loader reads its slot's configs from the AdConfigProvider, makes an
 * adapter per config and requests them in order until one fills; filled ads wait in the loader's
 * cache (getAd / load()) until a screen makes their view. Nothing loads or is handed out while the
 * provider says the slot is ad-free (the purchase).
 */
public class AdManager {

    /** Supplies the slot configs (App reads them from remote config) and the ad-free state. */
    public interface AdConfigProvider {
        List<AdConfig> getNativeAdConfigs(String slot);

        boolean checkAdFree(String slot);
    }

    /**
     * Milliseconds each adapter gets to fill. BURST_WAIT is the default wait before the next burst
     * is requested.
     */
    public static final int LOAD_TIMEOUT = 15000;
    public static final long BURST_WAIT = 3000L;
    private static final String PREFS = "ad_manager";

    public static Context context;
    /** App-wide settings; prefix starts the names of ad events and store referrers. */
    public static AdManager instance = new AdManager(null);
    private static AdConfigProvider configProvider;
    /**
     * Kept in memory only, so it resets with each process. The show time in preferences outlasts
     * it.
     */
    private static boolean showedAd;
    private static final Map<String, AdManager> loaders = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public String prefix = "ad_";
    public final String slot;
    private final List<AdAdapter> cache = new ArrayList<>();
    private final List<AdLoadListener> listeners = new ArrayList<>();
    private WeakReference<Context> lastContext = new WeakReference<>(null);
    private boolean preload;
    /** The load under way, null when none. */
    private Round current;

    private AdManager(String slot) {
        this.slot = slot;
    }

    /** Sets up the ad layer; the config's key starts the ad SDK, which then grants consent. */
    public static void initialize(AdConfigProvider provider, Context ctx, AdConfig config) {
        context = ctx.getApplicationContext();
        configProvider = provider;
        // The config's id is the ad unit key the SDK is set up with.
        MoPub.initializeSdk(ctx, new SdkConfiguration.Builder(config.id).build(), new MoPubConsentInitializer());
    }

    public static boolean isSDKInit() {
        // True only once initialize has set the provider and the SDK has finished starting.
        return configProvider != null && MoPub.isSdkInitialized();
    }

    /** The loader of a slot, made on first use. */
    public static synchronized AdManager get(String slot, Context ctx) {
        // The first context seen stands in for the app context until initialize sets it.
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        AdManager loader = loaders.get(slot);
        if (loader == null) {
            loader = new AdManager(slot);
            loaders.put(slot, loader);
        }
        if (ctx != null) {
            // Only a weak reference to the latest caller's context is kept, so a loader does not
            // hold a finished screen.
            loader.lastContext = new WeakReference<>(ctx);
        }
        return loader;
    }

    /** An ad's view was made: it leaves the cache, and a preloading loader loads the next one. */
    static void onAdUsed(AdAdapter ad) {
        // Iterates over a copy because loading can notify listeners, which may create loaders. An
        // ad is added only to the cache of the loader that made it.
        for (AdManager loader : new ArrayList<>(loaders.values())) {
            if (loader.cache.remove(ad) && loader.preload) {
                Context ctx = loader.lastContext.get();
                // Falls back to the app context when the screen that last asked is gone.
                loader.load(ctx != null ? ctx : context);
            }
        }
    }

    /** An ad was clicked: it is used up, and the click is logged. */
    public static void onAdClicked(AdAdapter ad) {
        onAdUsed(ad);
        EventLogger.getInstance().logEvent(instance.prefix + ad.name + "_click_" + ad.getNetworkId(), null);
    }

    /** An ad was shown on its own (LoadedAd.show, the interstitials). */
    public static void onAdShown() {
        showedAd = true;
        if (context != null) {
            // prefs() needs the static context, so nothing is saved before that context is set.
            prefs().edit().putLong("last_show", System.currentTimeMillis()).apply();
        }
    }

    /** Whether an interstitial was shown since the app started (one per start is enough). */
    public static boolean isShowedAd() {
        return showedAd;
    }

    public static AdSettings getAdSettings() {
        return new AdSettings();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The ad-show history kept across starts. */
    public static final class AdSettings {
        /**
         * Milliseconds since an interstitial was last shown, Long.MAX_VALUE if never; negative
         * when the clock has been set back since.
         */
        public final long timeSinceShowAd;

        AdSettings() {
            long last = context == null ? 0 : prefs().getLong("last_show", 0);
            // Example: shown at 10:00:00 and now 10:05:00 gives 300000. A stored 0 means never
            // shown.
            timeSinceShowAd = last == 0 ? Long.MAX_VALUE : System.currentTimeMillis() - last;
        }
    }

    /** Whether ads are off for this slot (the purchase) or the ad layer is not set up. */
    public boolean isAdFree() {
        return configProvider == null || configProvider.checkAdFree(slot);
    }

    /** When set, using up the waiting ad starts loading the next one. */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void load(Context ctx) {
        // One config at a time: the next is requested when the previous fails, or after 3 s
        // without a fill.
        loadAd(ctx, 1, BURST_WAIT, null);
    }

    /** Loads only when no fresh ad is waiting. */
    public void preLoad(Context ctx) {
        if (!hasAd()) {
            load(ctx);
        }
    }

    public boolean hasAd() {
        dropExpired();
        return !cache.isEmpty();
    }

    /**
     * Requests the slot's configs in order, burst at a time: when none of a burst has filled after
     * waitMillis, the next burst is requested too. The listener hears of the first fill (at once
     * when an ad is already waiting), or an error once all have failed.
     */
    public void loadAd(Context ctx, int burst, long waitMillis, AdLoadListener listener) {
        // Ad-free is checked before the cache, so no ad is reported while ads are off. The
        // listener is not kept in that case.
        if (isAdFree()) {
            if (listener != null) {
                listener.onError("ad_free");
            }
            return;
        }
        if (hasAd()) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        // A listener is kept until the next fill or total failure, and it is kept at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A load already running is joined. The listener waits for its result rather than starting
        // another load.
        if (current != null) {
            return;
        }
        List<AdConfig> configs = configProvider.getNativeAdConfigs(slot);
        List<AdAdapter> adapters = new ArrayList<>();
        for (AdConfig config : configs) {
            AdAdapter adapter = createAdapter(ctx, config);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        // Also reached when no config names a known provider, since unknown providers are skipped.
        if (adapters.isEmpty()) {
            notifyError("no_config");
            return;
        }
        // A burst below 1 becomes 1. The round holds the application context, not the caller's.
        current = new Round(ctx.getApplicationContext(), adapters, Math.max(burst, 1), waitMillis);
        current.run();
    }

    /** One load of the slot: its adapters, requested a burst at a time. */
    private final class Round implements Runnable {
        final Context ctx;
        final List<AdAdapter> adapters;
        final int burst;
        final long waitMillis;
        int next;
        int failed;

        Round(Context ctx, List<AdAdapter> adapters, int burst, long waitMillis) {
            this.ctx = ctx;
            this.adapters = adapters;
            this.burst = burst;
            this.waitMillis = waitMillis;
        }

        /** Requests the next burst, and times the one after it. */
        @Override
        public void run() {
            handler.removeCallbacks(this);
            // Example: with 5 adapters and burst 2, the runs request 0-1, then 2-3, then 4.
            int end = Math.min(next + burst, adapters.size());
            // A fill reported during request ends the round, so the rest of the burst is not
            // requested.
            while (next < end && current == this) {
                request(adapters.get(next++));
            }
            if (current == this && next < adapters.size()) {
                // When all requested so far have already failed, the next burst goes at once.
                handler.postDelayed(this, failed == next ? 0 : waitMillis);
            }
        }

        private void request(final AdAdapter adapter) {
            adapter.load(ctx, LOAD_TIMEOUT, new ProphetAdListener() {
                // A listener counts one failure at most, so an adapter that reports twice, such as
                // after a timeout, does not inflate the count.
                private boolean failedOnce;

                @Override
                public void onAdLoaded(ProphetAd ad) {
                    // A fill that comes after the round has ended still makes a ready ad.
                    if (!cache.contains(adapter)) {
                        cache.add(adapter);
                    }
                    if (current == Round.this) {
                        current = null;
                        handler.removeCallbacks(Round.this);
                    }
                    notifyLoaded();
                }

                @Override
                public void onError(String error) {
                    // Errors after the round has ended, by a fill or by total failure, change
                    // nothing.
                    if (failedOnce || current != Round.this) {
                        return;
                    }
                    failedOnce = true;
                    failed++;
                    // The round fails only when every adapter has failed. Listeners get the last
                    // error.
                    if (failed == adapters.size()) {
                        current = null;
                        handler.removeCallbacks(Round.this);
                        notifyError(error);
                    } else if (failed == next) {
                        // Everything requested so far has failed: go on without waiting.
                        handler.removeCallbacks(Round.this);
                        handler.post(Round.this);
                    }
                }

                @Override
                public void onAdExpired(ProphetAd ad) {
                    cache.remove(adapter);
                }

                @Override
                public void onAdClicked(ProphetAd ad) {
                }

                @Override
                public void onAdImpression(ProphetAd ad) {
                }
            });
        }
    }

    private AdAdapter createAdapter(Context ctx, AdConfig config) {
        // "slot_home" gives the name "home". A slot without the prefix is used as is.
        String name = slot.startsWith("slot_") ? slot.substring(5) : slot;
        // Matching is case-insensitive. A null provider becomes "" and, like any unknown one,
        // yields no adapter.
        String provider = config.provider == null ? "" : config.provider.toLowerCase();
        AdAdapter adapter;
        switch (provider) {
            case "fb":
            case "facebook":
            case "fb_native_banner":
                adapter = new FacebookNativeBannerAd(ctx, name, config.id);
                break;
            case "pp":
            case "prophet":
                adapter = new ProphetNativeAd(ctx, name, config.id);
                break;
            default:
                return null;
        }
        adapter.provider = provider;
        if (config.interval > 0) {
            // interval is in seconds, so 600 gives 600000 ms. A value of 0 or less keeps the
            // one-hour default.
            adapter.expireMillis = config.interval * 1000L;
        }
        return adapter;
    }

    private void notifyLoaded() {
        // The list is copied and cleared before calling out, so a listener that calls loadAd again
        // registers for the next load.
        List<AdLoadListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (AdLoadListener listener : waiting) {
            listener.onAdLoaded();
        }
    }

    private void notifyError(String error) {
        List<AdLoadListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (AdLoadListener listener : waiting) {
            listener.onError(error);
        }
    }

    private void dropExpired() {
        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = cache.size() - 1; i >= 0; i--) {
            if (cache.get(i).isExpired()) {
                cache.remove(i);
            }
        }
    }

    /**
     * The oldest fresh ad waiting in the cache; null when none is waiting or ads are off. It stays
     * in the cache until its view is made (getAdView).
     */
    public ProphetAd getAd() {
        if (isAdFree() || !hasAd()) {
            return null;
        }
        // Fills are appended, so index 0 is the oldest.
        return cache.get(0);
    }

    /** The waiting ad, to be shown on its own over the context given to get(); null when none. */
    public LoadedAd load() {
        Context ctx = lastContext.get();
        ProphetAd ad = getAd();
        // Also null when the context given to get() is gone.
        return ad == null || ctx == null ? null : new LoadedAd(ad, ctx);
    }
}
