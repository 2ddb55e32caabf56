/*
 * Sets up the shared FirebaseRemoteConfig with developer mode off and defaults from an XML
 * resource, then starts a fetch whose success activates the fetched values.
 */
package app.analytics;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public class RemoteConfigHelper {
    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public static  String tag = "RemoteConfig";
    /** The name App logs under. */
    public static final String TAG = "RemoteConfig";

    public static String getTag() {
        return tag;
    }


    public static void fetchRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // The fetch argument is a cache expiration in seconds, so values fetched less than 7200
        // seconds ago are reused instead of requested again. The request completes asynchronously.
        remoteConfig
                .fetch(7200)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                getTag();
                                remoteConfig.activateFetched();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                String message = "Fetch failed" + exception;
                            }
                        });

        // Runs as soon as the fetch is started, before it completes, so it activates whatever an
        // earlier fetch left rather than this request's result.
        remoteConfig.activateFetched();
    }

}
