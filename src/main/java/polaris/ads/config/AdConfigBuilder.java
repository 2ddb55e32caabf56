package polaris.ads.config;

import polaris.ads.AdConfig;

/**
 * Builds the app-wide ad config handed to AdManager.initialize: the mediation key and the app id.
 */
public class AdConfigBuilder {
    private String key;
    private String appId;

    public AdConfigBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public AdConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdConfig build() {
        // The key goes into id; provider is null and interval 0, as no network or freshness
        // applies.
        AdConfig config = new AdConfig(null, key, 0);
        config.appId = appId;
        return config;
    }
}
