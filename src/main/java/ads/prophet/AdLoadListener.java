package ads.prophet;

/**
 * Told when a slot's loader has an ad ready (AdManager.loadAd); the ad itself is then taken with
 * AdManager.getAd().
 */
public interface AdLoadListener {
    /**
     * Also called at once from inside loadAd when a fresh ad is already cached.
     */
    void onAdLoaded();

    /** Every provider of the slot failed, or the slot has none. */
    default void onError(String error) {
    }
}
