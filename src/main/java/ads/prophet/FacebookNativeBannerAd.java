/*
 * Wraps a Facebook Audience Network native banner ad behind the AdAdapter contract. loadAd creates
 * the ad, attaches a listener and starts a timeout. The listener callbacks pass load, error and
 * click events to the ProphetAdListener and to the base class's bookkeeping. createAdView then
 * inflates the configured layout inside a NativeAdLayout, fills it with the ad's text and
 * registers views for interaction. Both nativeBannerAd and listener are set by loadAd, so
 * createAdView relies on a prior load.
 */
package ads.prophet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import ads.LayoutConfig;
import polaris.ad.view.StarLevelLayoutView;

public class FacebookNativeBannerAd extends AdAdapter {

    /**
     * Null until loadAd runs; each loadAd call replaces it with a new ad object.
     */
    public NativeBannerAd nativeBannerAd;

    /**
     * ctx is not kept here; the ad object is only created in loadAd.
     */
    public FacebookNativeBannerAd(Context ctx, String name, String placementId) {
        super(name, placementId);
    }

    @Override
    public String getAdType() {
        return "fb_native_banner";
    }

    @Override
    public void loadAd(final Context ctx, int maxTimeout, ProphetAdListener listener) {
        // Both onError and onAdLoaded reset this to 0, so a nonzero value marks a load still
        // waiting for a result.
        loadStartTime = System.currentTimeMillis();
        nativeBannerAd = new NativeBannerAd(ctx, placementId);
        this.listener = listener;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The listener is null-checked because loadAd stores whatever it is given,
                // including null.
                if(FacebookNativeBannerAd.this.listener != null)
                    FacebookNativeBannerAd.this.listener.onError(adError.getErrorMessage());
                // Both outcomes call cancelTimeout, which pairs with the startTimeout issued at
                // the end of loadAd.
                cancelTimeout();
                loadStartTime = 0;
                setErrorMessage(adError.toString());
                setErrorCode(FacebookNativeBannerAd.this, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadedTime = System.currentTimeMillis();
                if(FacebookNativeBannerAd.this.listener != null) {
                    FacebookNativeBannerAd.this.listener.onAdLoaded(FacebookNativeBannerAd.this);
                }
                cancelTimeout();
                loadStartTime = 0;
                notifyLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if(FacebookNativeBannerAd.this.listener != null)
                    FacebookNativeBannerAd.this.listener.onAdClicked(FacebookNativeBannerAd.this);
                recordClick();
                AdManager.onAdClicked(FacebookNativeBannerAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onAdImpression();
            }
        });
        // The request is made before startTimeout, and MediaCacheFlag.ALL asks the SDK to cache
        // all of the ad's media.
        nativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        startTimeout();
    }

    @Override
    public void onTimeout() {
        if(listener != null){
            listener.onError("TIME_OUT");
        }
    }

    @Override
    public String getTitle(){
        return nativeBannerAd == null ? null : nativeBannerAd.getAdHeadline();
    }


    @Override
    public View createAdView(Context ctx, LayoutConfig layoutConfig) {
        // If constructing NativeAdLayout throws, the failure is swallowed and the method returns
        // null without building any view.
        NativeAdLayout nativeAdLayout = null;
        try {
            nativeAdLayout = new NativeAdLayout(ctx);
        }
        catch (Exception ignore){}
        if(nativeAdLayout != null){
            View layout = LayoutInflater.from(ctx).inflate(layoutConfig.layoutId, null);
            nativeAdLayout.addView(layout);
            // The icon is looked up by iconId, then by imageId; if both fail it stays null and is
            // passed as null to registerViewForInteraction.
            AdIconView iconView = null;
            try {
                iconView = nativeAdLayout.findViewById(layoutConfig.iconId);
            } catch (Exception ignore){}
            // Fall back to the secondary image id when the icon view is missing
            if(iconView == null){
                try {
                    iconView = nativeAdLayout.findViewById(layoutConfig.imageId);
                }catch (Exception ignore){}
            }
            // The title, body and call-to-action views are used without null checks, so the layout
            // must contain those ids; the sponsored tag and ad-choices container are optional.
            TextView title = nativeAdLayout.findViewById(layoutConfig.titleId);
            TextView sponsoredText = nativeAdLayout.findViewById(layoutConfig.adTagId);
            title.setText(getTitle());
            TextView callToActionButton = nativeAdLayout.findViewById(layoutConfig.callToActionId);
            TextView bodyText = nativeAdLayout.findViewById(layoutConfig.bodyId);
            bodyText.setText(nativeBannerAd == null ? null : nativeBannerAd.getAdBodyText());
            callToActionButton.setText(nativeBannerAd == null ? null :nativeBannerAd.getAdCallToAction());
            // A value of -1 means the layout has no star view. The rating is truncated to an int,
            // so 4.7 shows as 4, and a rating of 0 (also returned when none exists) leaves the
            // stars untouched.
            if(layoutConfig.starLevelLayoutId != -1){
                StarLevelLayoutView starsView = nativeAdLayout.findViewById(layoutConfig.starLevelLayoutId);
                if(starsView != null && getStarRating() != 0){
                    starsView.setRating((int)getStarRating());
                }
            }
            // Only the call-to-action and, when present, the sponsored tag go into clickableViews;
            // the title, body and icon are just marked clickable.
            List<View> clickableViews = new ArrayList<>();

            title.setClickable(true);
            bodyText.setClickable(true);
            if(iconView != null){
                iconView.setClickable(true);
            }
            clickableViews.add(callToActionButton);
            if(sponsoredText != null){
                clickableViews.add(sponsoredText);
            }
            LinearLayout adChoicesContainer = nativeAdLayout.findViewById(layoutConfig.adChoicesContainerId);
            if(adChoicesContainer != null){
                AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeBannerAd, nativeAdLayout);
                adChoicesContainer.addView(adOptionsView);
            }
            // nativeBannerAd is dereferenced directly here, so this needs loadAd to have run
            // first.
            nativeBannerAd.registerViewForInteraction(layout, iconView, clickableViews);
            // The count rises once for each view built here and once for each onViewClicked call.
            interactionCount++;
            nativeAdLayout.requestLayout();
        }
        return nativeAdLayout;
    }

    @Override
    public void onViewClicked(View view) {
        interactionCount ++;
    }

    @Override
    public String getAppId(){
        return null;
    }

    @Override
    public String getPlacementId(){
        return null;
    }

    /**
     * Returns 0 when there is no ad or no rating; createAdView treats 0 as showing no stars.
     */
    public double getStarRating() {
        return nativeBannerAd == null || nativeBannerAd.getAdStarRating() == null ? 0 : nativeBannerAd.getAdStarRating().getValue();
    }
}
