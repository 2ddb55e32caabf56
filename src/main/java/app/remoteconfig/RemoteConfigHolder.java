package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the shared {@code FirebaseRemoteConfig} instance.
 */
public class RemoteConfigHolder {
    
    /**
     * Shared static instance; it stays null until something assigns it, so readers must check
     * first.
     */
    public static FirebaseRemoteConfig remoteConfig;
}
