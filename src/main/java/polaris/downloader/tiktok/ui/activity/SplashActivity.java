package polaris.downloader.tiktok.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import polaris.downloader.tiktok.ui.main.listeners.SplashToMainRunnable;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * The launcher screen: shows the app's name for a moment, then hands over to the main screen.
 */
public final class SplashActivity extends BaseActivity {
    /** How long the splash stays before the main screen opens. */
    public static final long SPLASH_DELAY_MS = 1000L;

    /**
     * A main-looper handler runs the hand-over on the UI thread. The runnable is kept so onDestroy
     * removes exactly that post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashToMainRunnable toMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for the views to pick it
        // up.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        toMain = new SplashToMainRunnable(this);
        handler.postDelayed(toMain, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (back key) must not open the main screen afterwards.
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
