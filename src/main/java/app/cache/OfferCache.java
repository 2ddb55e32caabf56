package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ads.prophet.AdManager;
import app.ads.AdItem;

/**
 * The house offers still to be shown, kept per placement key with the time they were last taken
 * from remote config. Stored in preferences, so a shown offer stays gone across starts.
 */
public final class OfferCache {
    private static OfferCache instance;
    private final Gson gson = new Gson();

    public static synchronized OfferCache getInstance() {
        if (instance == null) {
            instance = new OfferCache();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Needs AdManager.context, set by AdManager.initialize or get, before first use.
        return AdManager.context.getSharedPreferences("offer_cache", Context.MODE_PRIVATE);
    }

    /** A copy of the placement's offers; empty when none are cached. */
    public List<AdItem> getOffers(String key) {
        // The "offers_" and "updated_" prefixes keep a key's two entries apart in one file.
        String json = prefs().getString("offers_" + key, null);
        List<AdItem> offers = json == null ? null
                : gson.<List<AdItem>>fromJson(json, new TypeToken<List<AdItem>>() {}.getType());
        // Never null: missing or "null" JSON yields an empty list. Each call parses the stored
        // JSON anew.
        return offers == null ? new ArrayList<AdItem>() : offers;
    }

    public void saveOffers(String key, List<AdItem> offers) {
        List<AdItem> list = offers == null ? new ArrayList<AdItem>() : offers;
        prefs().edit().putString("offers_" + key, gson.toJson(list)).apply();
    }

    public long getLastUpdate(String key) {
        // 0 means the placement's offers were never updated.
        return prefs().getLong("updated_" + key, 0);
    }

    public void setLastUpdate(String key, long time) {
        prefs().edit().putLong("updated_" + key, time).apply();
    }
}
