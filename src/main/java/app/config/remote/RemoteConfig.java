package app.config.remote;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdItem;
import app.ads.VersionBean;
import app.analytics.RemoteConfigHelper;
import app.config.ProphetConfigBean;

/**
 * The house offers from remote config: the JSON under KEY_OFFERS, a ProphetConfigBean (version
 * and src_list). The list is parsed again whenever the version changes.
 */
public final class RemoteConfig {
    public static final String KEY_OFFERS = "prophet_offers";
    private static RemoteConfig instance;
    private final Gson gson = new Gson();
    private int version = -1;

    /** The offers of the current config; empty when it holds none or cannot be read. */
    public List<AdItem> offers = new ArrayList<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        // Refreshed on every call, so the offers follow the latest fetched config.
        instance.refresh();
        return instance;
    }

    private void refresh() {
        String json = RemoteConfigHelper.remoteConfig.getString(KEY_OFFERS);
        if (TextUtils.isEmpty(json)) {
            offers = new ArrayList<>();
            // With version -1, the next config is parsed in full unless its version is also -1.
            version = -1;
            return;
        }
        try {
            // Only the version is read first, so an unchanged config is not parsed again.
            VersionBean versionBean = gson.fromJson(json, VersionBean.class);
            if (versionBean != null && versionBean.version == version) {
                return;
            }
            ProphetConfigBean bean = gson.fromJson(json, ProphetConfigBean.class);
            offers = bean == null || bean.srcList == null ? new ArrayList<AdItem>() : bean.srcList;
            version = bean == null ? -1 : bean.version;
        } catch (RuntimeException e) {
            Log.e(RemoteConfigHelper.tag, "Wrong offers config: " + json, e);
            offers = new ArrayList<>();
            version = -1;
        }
    }
}
