package ads.prophet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import ads.LayoutConfig;

/**
 * Base of the network adapters: one ad of one placement. Keeps the load bookkeeping (start and
 * load times, the load timeout, the last error) and counts impressions and clicks; the subclass
 * requests the ad from its network and binds it into a layout.
 */
public abstract class AdAdapter implements ProphetAd {
    private static final String TAG = "AdAdapter";

    /** The slot name the ad serves (without the "slot_" prefix), used in event names. */
    public final String name;
    public final String placementId;
    /** The key the adapter's cached data is stored under. */
    public final String placementKey;
    /** The provider of the slot config this adapter was made from. */
    public String provider;
    /** How long a loaded ad stays fresh, in ms. */
    public long expireMillis = 3600 * 1000L;

    public ProphetAdListener listener;
    /** Nonzero while a load is running: when it started. */
    public long loadStartTime;
    /** When the ad was loaded. */
    public long loadedTime;
    public int interactionCount;
    public int impressionCount;
    public int clickCount;
    public int errorCode;
    public String errorMessage;

    private int maxTimeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper maxTimeout ms after startTimeout unless cancelled. loadStartTime is
     * cleared first, so the ad no longer counts as loading when onTimeout reports.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            loadStartTime = 0;
            setErrorMessage("TIME_OUT");
            onTimeout();
        }
    };

    public AdAdapter(String name, String placementId) {
        this.name = name;
        this.placementId = placementId;
        // The key is the placement id itself, so two adapters with the same placement id share
        // cached data.
        this.placementKey = placementId;
    }

    /** Starts a load that gives up after timeoutMillis (the subclass calls startTimeout). */
    public final void load(Context context, int timeoutMillis, ProphetAdListener listener) {
        // Set before loadAd because the subclass's startTimeout reads it. A value of 0 or less
        // posts no timeout.
        maxTimeout = timeoutMillis;
        loadAd(context, timeoutMillis, listener);
    }

    public abstract void loadAd(Context context, int maxTimeout, ProphetAdListener listener);

    public abstract View createAdView(Context context, LayoutConfig layoutConfig);

    /** Called when the load timed out; the subclass reports it to its listener. */
    public void onTimeout() {
    }

    @Override
    public View getAdView(Context context, LayoutConfig layoutConfig) {
        try {
            return createAdView(context, layoutConfig);
        } finally {
            // A shown ad is used up, even when making its view fails; the next one is loaded
            // only now, after the view has dropped its house offer from the cache.
            AdManager.onAdUsed(this);
        }
    }

    @Override
    public String getNetworkId() {
        return provider;
    }

    @Override
    public String getAdType() {
        // For provider "fb" the type is "fb_native".
        return getNetworkId() + "_native";
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getAppId() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void onViewClicked(View view) {
    }

    public boolean isExpired() {
        // An ad never loaded (loadedTime 0) counts as expired. With the default hour, an ad loaded
        // 61 minutes ago is expired.
        return loadedTime == 0 || System.currentTimeMillis() - loadedTime > expireMillis;
    }

    protected void startTimeout() {
        // Removing first makes a repeated call restart the clock instead of posting a second
        // timer.
        handler.removeCallbacks(timeoutTask);
        if (maxTimeout > 0) {
            handler.postDelayed(timeoutTask, maxTimeout);
        }
    }

    protected void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /** A load request begins. */
    protected void onLoadAd() {
        // The last load's error is cleared, so errorCode and errorMessage describe only this load.
        errorMessage = null;
        errorCode = 0;
        Log.d(TAG, name + " load " + getNetworkId() + " " + placementId);
    }

    /** The load request has ended, filled or not. */
    protected void onLoadAdComplete() {
        cancelTimeout();
    }

    /** The network filled the request. */
    protected void notifyLoaded() {
        Log.d(TAG, name + " loaded " + getNetworkId() + " " + placementId);
    }

    protected void setErrorMessage(String message) {
        errorMessage = message;
        Log.d(TAG, name + " error " + getNetworkId() + " " + placementId + ": " + message);
    }

    protected static void setErrorCode(AdAdapter ad, int code) {
        ad.errorCode = code;
    }

    protected void onAdImpression() {
        impressionCount++;
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    /** Counts a click; the adapter tells its listener itself. */
    protected void recordClick() {
        clickCount++;
    }
}
