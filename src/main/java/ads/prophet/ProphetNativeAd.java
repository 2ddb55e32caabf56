/*
 * Serves an offer from a cached list as a native ad. loadAd takes the first cached offer,
 * replacing the cache from remote config when it is over a day old. It preloads that offer's
 * images and tells the listener it loaded, or reports "none". createAdView needs a prior
 * successful load because it reads the offer field. It fills the layout, wires a click handler
 * that opens the app, its store page or a web URL, reports an impression, and drops the first
 * cached offer with the same package name, so later loads pick the next one.
 */
package ads.prophet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdItem;
import app.cache.OfferCache;
import ads.LayoutConfig;
import app.config.remote.RemoteConfig;
import app.stats.events.EventLogger;

import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;
import java.util.List;

public class ProphetNativeAd extends AdAdapter {

    /**
     * Set by loadAd to the first cached offer; createAdView and its click handler dereference it
     * without a null check.
     */
    public AdItem offer;

    public ProphetNativeAd(Context context, String name, String placementId) {
        super(name, placementId);
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters.Builder builder = new RequestParameters.Builder().desiredAssets(desiredAssets);
        RequestParameters parameters = builder.build();
    }

    @Override
    public String getNetworkId() {
        return "pp";
    }

    @Override
    public View createAdView(final Context context, LayoutConfig layoutConfig) {
        View view = LayoutInflater.from(context).inflate(layoutConfig.layoutId, null);

        TextView button = view.findViewById(layoutConfig.callToActionId);
        if (button != null) {
            // A null or empty call to action falls back to "GO"; a layout without a button is
            // allowed.
            button.setText(!TextUtils.isEmpty(this.offer.callToAction) ? this.offer.callToAction : "GO");
        }

        // The handler sits on the whole inflated view, so a tap anywhere on the ad counts as a
        // click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed = false;
                String pkg = ProphetNativeAd.this.offer.packageName;
                // A null or empty package name, or one that getPackageInfo cannot find, leaves
                // installed false.
                if (pkg != null && !pkg.isEmpty()) {
                    try {
                        if (context.getPackageManager().getPackageInfo(pkg, 0) != null) installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                // Only "app" and "web" offers open anything; any other type opens nothing, but the
                // click is still logged below.
                if (ProphetNativeAd.this.offer.type.equals("app")) {
                    if (installed) {
                        String packageName = ProphetNativeAd.this.offer.packageName;
                        PackageManager packageManager = context.getPackageManager();
                        // The first query looks for an activity in CATEGORY_INFO inside the
                        // offer's package, before the launcher fallback.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_INFO);
                        intent.setPackage(packageName);
                        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                        if (activities == null || activities.size() <= 0) {
                            // no info activity, fall back to the launcher entry
                            intent.removeCategory(Intent.CATEGORY_INFO);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setPackage(packageName);
                            activities = packageManager.queryIntentActivities(intent, 0);
                        }
                        Intent launchIntent;
                        if (activities != null && activities.size() > 0) {
                            launchIntent = new Intent(intent);
                            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity
                            // context.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Targets the first resolved activity by explicit class name, so no
                            // chooser appears.
                            launchIntent.setClassName(activities.get(0).activityInfo.packageName,
                                    activities.get(0).activityInfo.name);
                        } else {
                            launchIntent = null;
                        }
                        // launchIntent is null when neither query resolves an activity: the
                        // click then opens nothing.
                        if (launchIntent != null) {
                            context.startActivity(launchIntent);
                        }
                    } else
                    {
                        String packageName = ProphetNativeAd.this.offer.packageName;
                        String name = ProphetNativeAd.this.name;
                        try {
                            // The referrer is URL-encoded so it stays one query value: with prefix
                            // p and name n it reads utm_source%3Dpn%26utm_campaign%3Dpn, which
                            // decodes to utm_source=pn&utm_campaign=pn.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D"
                                    + AdManager.instance.prefix + name
                                    + "%26utm_campaign%3D" + AdManager.instance.prefix + name));
                            // Pinning the Play Store package makes startActivity throw
                            // ActivityNotFoundException when the store is absent, which selects
                            // the https fallback; a failure there is swallowed.
                            intent.setPackage("com.android.vending");
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                        + packageName)));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else if (ProphetNativeAd.this.offer.type.equals("web")) {
                    // Opens the offer URL in whatever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(ProphetNativeAd.this.offer.url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // The event name joins the manager prefix and this ad's name.
                EventLogger.getInstance().logEvent(
                        AdManager.instance.prefix + ProphetNativeAd.this.name + "_click_prophet", null);
            }
        });

        // Unlike the button, the title and body views are not null-checked, so the layout must
        // contain both ids.
        TextView text = view.findViewById(layoutConfig.titleId);
        text.setText(this.offer.title);
        text = view.findViewById(layoutConfig.bodyId);
        text.setText(this.offer.description);

        View iconView = view.findViewById(layoutConfig.iconId);
        View imageView = view.findViewById(layoutConfig.imageId);

        // When icon and image share one positive id, that single view gets the icon; e.g. iconId =
        // imageId = 7 shows only iconUrl. Otherwise each view that exists gets its own URL.
        if (layoutConfig.iconId > 0 && layoutConfig.iconId == layoutConfig.imageId) {
            if (iconView != null) {
                offer.display((ImageView) iconView, offer.iconUrl);
            }
        } else {
            if (imageView != null) {
                offer.display((ImageView) imageView, offer.imageUrl);
            }
            if (iconView != null) {
                offer.display((ImageView) iconView, offer.iconUrl);
            }
        }

        // An impression is reported each time a view is created, not when it becomes visible.
        onAdImpression();

        // drop the shown offer from the cached list
        OfferCache offerCache = OfferCache.getInstance();
        // Offers are matched by package name (a web offer may have none), and only the first match
        // is removed. The loop breaks right after removal, which avoids a concurrent modification
        // error from continuing to iterate.
        List<AdItem> offers = offerCache.getOffers(placementKey);
        for (AdItem item : offers) {
            if (TextUtils.equals(offer.packageName, item.packageName)) {
                offers.remove(item);
                offerCache.saveOffers(placementKey, offers);
                break;
            }
        }

        return view;
    }

    @Override
    public void loadAd(Context context, int timeout, ProphetAdListener listener) {
        // loadStartTime holds the load start while loading and is reset to 0 when done.
        loadStartTime = System.currentTimeMillis();
        // Kept so onTimeout can report to the same listener.
        this.listener = listener;
        String message = "prophet loadAd " + listener;
        onLoadAd();

        List<AdItem> offers;
        // refresh the cached offers once a day
        long cacheAge = System.currentTimeMillis() - OfferCache.getInstance().getLastUpdate(this.placementKey);
        // Caches older than a day are replaced from the remote config and stamped with now.
        if (cacheAge > DateUtils.DAY_IN_MILLIS) {
            offers = RemoteConfig.getInstance().offers;

            OfferCache.getInstance().saveOffers(this.placementKey, offers);
            OfferCache.getInstance().setLastUpdate(this.placementKey, System.currentTimeMillis());
        } else {
            offers = OfferCache.getInstance().getOffers(this.placementKey);
        }
        // A null or empty list reports onError("none") and leaves offer at its previous value.
        if (offers != null && offers.size() > 0) {
            // The first entry is always used; createAdView removes the shown offer, so the next
            // load moves down the list.
            this.offer = offers.get(0);
            this.offer.preloadAd(this.offer.iconUrl);
            this.offer.preloadAd(this.offer.imageUrl);
            // Stamped only on success, after the images are queued for preloading.
            loadedTime = System.currentTimeMillis();
            if (this.listener != null) {
                this.listener.onAdLoaded(this);
            }
        } else {
            if (this.listener != null) {
                this.listener.onError("none");
            }
        }
        // Runs on both the success and error paths, and loadStartTime is cleared afterward.
        onLoadAdComplete();
        loadStartTime = 0;
    }

    @Override
    public void onTimeout() {
        // The timeout is reported only when a listener has been stored by loadAd.
        if (listener != null) {
            listener.onError("TIME_OUT");
        }
    }
}
