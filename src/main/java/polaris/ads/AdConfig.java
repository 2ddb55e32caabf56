package polaris.ads;

/**
 * One entry of a slot's remote config "provider:id[:interval[:refresh]]": the ad network, its
 * placement id, how long (seconds) a loaded ad stays fresh, and the refresh period (seconds, -1 =
 * none). AdConfigBuilder also builds one as the app-wide config (the key and the app id).
 */
public class AdConfig {
    public final String provider;
    public final String id;
    public final int interval;
    public final int refresh;
    /**
     * Not final: only the app-wide config gets it, set after construction.
     */
    public String appId;

    public AdConfig(String provider, String id, int interval) {
        // Without a refresh period the entry gets -1, meaning no refresh.
        this(provider, id, interval, -1);
    }

    public AdConfig(String provider, String id, int interval, int refresh) {
        this.provider = provider;
        this.id = id;
        this.interval = interval;
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        // Gives the entry back in its config form, e.g. "net:id1:30:-1".
        return provider + ":" + id + ":" + interval + ":" + refresh;
    }
}
