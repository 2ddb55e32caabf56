package ads.prophet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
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

/**
 * Serves offers from the remote config list, cached per placement key, instead of requesting from
 * a network.
 */
public class ProphetNativeAd extends AdAdapter {

    public AdItem offer;

    public ProphetNativeAd(Context context, String name, String id) {
        super(name, id);
        // The request parameters built here are kept in a local only and never passed on.
        EnumSet<RequestParameters.NativeAdAsset> enumSet = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters.Builder builder = new RequestParameters.Builder().desiredAssets(enumSet);
        RequestParameters parameters = builder.build();
    }

    @Override
    public String getNetworkId() {
        return "pp";
    }

    @Override
    public View createAdView(final Context context, LayoutConfig b1) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(b1.layoutId, null);

        TextView button = (TextView) view.findViewById(b1.callToActionId);
        if (button != null) {
            // Falls back to "GO" when the offer has no call-to-action text.
            button.setText(!TextUtils.isEmpty(this.offer.callToAction) ? this.offer.callToAction : "GO");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app counts as installed only if the package manager resolves its name; an
                // empty or null package name is treated as not installed.
                boolean installed = false;
                String pkg = ProphetNativeAd.this.offer.packageName;
                if (pkg != null && !pkg.isEmpty()) {
                    try {
                        if (context.getPackageManager().getPackageInfo(pkg, 0) != null) installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                if (ProphetNativeAd.this.offer.type.equals("app")) {
                    if (installed) {
                        String packageName = ProphetNativeAd.this.offer.packageName;
                        PackageManager packageManager = context.getPackageManager();
                        // Prefers the app's INFO activity and retries with LAUNCHER when none
                        // matches; the first resolved activity is launched.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.INFO");
                        intent.setPackage(packageName);
                        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                        if (activities == null || activities.size() <= 0) {
                            // no info activity, fall back to the launcher entry
                            intent.removeCategory("android.intent.category.INFO");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setPackage(packageName);
                            activities = packageManager.queryIntentActivities(intent, 0);
                        }
                        Intent launchIntent;
                        if (activities != null && activities.size() > 0) {
                            launchIntent = new Intent(intent);
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting from a
                            // non-activity context.
                            launchIntent.setFlags(268435456);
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
                            // The referrer is URL-encoded once inside the query, so "%3D" and
                            // "%26" reach the store as "=" and "&". With prefix "x_" and name
                            // "home" it reads utm_source=x_home&utm_campaign=x_home.
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D"
                                    + AdManager.instance.prefix + name
                                    + "%26utm_campaign%3D" + AdManager.instance.prefix + name));
                            intent.setPackage("com.android.vending");
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Without the store app, the web store page is opened instead; any
                            // failure there is ignored.
                            try {
                                context.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                        + packageName)));
                            } catch (Exception e1) {
                            }
                        }
                    }
                } else if (ProphetNativeAd.this.offer.type.equals("web")) {
                    Uri uri = Uri.parse(ProphetNativeAd.this.offer.url);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                // Logged for every click, including types other than "app" or "web".
                EventLogger.getInstance().logEvent(
                        AdManager.instance.prefix + ProphetNativeAd.this.name + "_click_prophet", null);
            }
        });

        TextView text = (TextView) view.findViewById(b1.titleId);
        text.setText(this.offer.title);
        text = (TextView) view.findViewById(b1.bodyId);
        text.setText(this.offer.description);

        View iconView = view.findViewById(b1.iconId);
        View imageView = view.findViewById(b1.imageId);

        // When icon and image share one positive view id, only the icon is shown so the image
        // doesn't overwrite it.
        if (b1.iconId > 0 && b1.iconId == b1.imageId) {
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

        // The impression is reported on view creation, before the view is attached or visible.
        onAdImpression();

        // drop the shown offer from the cached list
        OfferCache cm = OfferCache.getInstance();
        String key = this.placementKey;
        AdItem offerItem = this.offer;
        // Offers are matched by package name (a web offer may have none), and only the first match
        // is removed. The loop breaks right after removal, which avoids a concurrent modification
        // error from continuing to iterate.
        List<AdItem> offers = cm.getOffers(key);
        for (AdItem item : offers) {
            if (TextUtils.equals(offerItem.packageName, item.packageName)) {
                offers.remove(item);
                cm.saveOffers(key, offers);
                break;
            }
        }

        return view;
    }

    @Override
    public void loadAd(Context context, int timeout, ProphetAdListener listener) {
        // loadStartTime holds the load start while loading and is reset to 0 when done.
        loadStartTime = System.currentTimeMillis();
        this.listener = listener;
        String message = "prophet loadAd " + listener;
        onLoadAd();

        List<AdItem> offers;
        // refresh the cached offers once a day
        long l = System.currentTimeMillis() - OfferCache.getInstance().getLastUpdate(this.placementKey);
        // 86400000 ms is 24 hours; older caches are replaced from the remote config and stamped
        // with now.
        if (l > 86400000L) {
            offers = RemoteConfig.getInstance().offers;

            OfferCache.getInstance().saveOffers(this.placementKey, offers);
            OfferCache.getInstance().setLastUpdate(this.placementKey, System.currentTimeMillis());
        } else {
            offers = OfferCache.getInstance().getOffers(this.placementKey);
        }
        if (offers != null && offers.size() > 0) {
            // Always takes the head of the list; since shown offers are removed, repeated loads
            // rotate through the list.
            this.offer = offers.get(0);
            this.offer.preloadAd(this.offer.iconUrl);
            this.offer.preloadAd(this.offer.imageUrl);
            loadedTime = System.currentTimeMillis();
            if (this.listener != null) {
                this.listener.onAdLoaded(this);
            }
        } else {
            if (this.listener != null) {
                // An empty or null list is reported as "none".
                this.listener.onError("none");
            }
        }
        onLoadAdComplete();
        loadStartTime = 0;
    }

    @Override
    public void onTimeout() {
        if (listener != null) {
            listener.onError("TIME_OUT");
        }
    }
}
