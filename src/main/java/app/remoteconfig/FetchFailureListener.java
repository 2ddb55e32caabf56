/*
 * Receives the failure callback of a Remote Config fetch task, given the exception it raised.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for Remote Config fetches.
 */
public final class FetchFailureListener implements OnFailureListener {
    
    @Override
    public void onFailure(Exception exception) {
        String msg = "engine Fetch failed" + exception;
    }
}
