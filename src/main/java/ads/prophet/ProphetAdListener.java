/*
 * Callbacks an ad uses to report clicks, loading, impressions, expiry and errors as plain strings.
 */
package ads.prophet;

public interface ProphetAdListener {
    void onAdClicked(ProphetAd ad);

    void onAdLoaded(ProphetAd ad);

    void onAdImpression(ProphetAd ad);

    void onAdExpired(ProphetAd ad);

    void onError(String error);
}
