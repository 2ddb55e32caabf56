/*
 * A full-screen video player view that wraps a PolarisVideoView with an animated controller bar,
 * lock and rotate buttons, a short-lived info panel, a loading bar and a gesture hint that is
 * shown a limited number of times. setVideoPath sets the source, decides from stored settings
 * whether the hint is due, and calls startPlayback, which installs the player listeners and starts
 * playback. Touches on the container go through touchListener to a gesture detector. A single tap
 * toggles the controls, a horizontal drag seeks, and a vertical drag on the right or left third
 * changes the music volume or the window brightness, each measured from values that startGesture
 * captures on the down event. One Handler runs the timed work by message code: a progress refresh
 * once a second, hiding the controls after five seconds, the info panel after three, and the hint
 * after three. Rotation and sharing use the activity given to attachActivity.
 */
package polaris.downloader.tiktok.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.GestureDetectorCompat;

import app.analytics.AppAnalytics;
import app.inject.DownloadComponent;
import app.player.listeners.GoneViewAnimationListener;
import app.player.listeners.HideViewAnimationListener;
import app.player.listeners.PlayerClickListener;
import app.player.listeners.ShowViewAnimationListener;
import app.player.listeners.Utils;
import app.prefs.AppSettings;
import app.dialog.DialogHelper;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import polaris.downloader.tiktok.App;
import polaris.player.videoplayer.widget.media.PolarisVideoView;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public class MediaVideoPlayer extends FrameLayout {

    /**
     * Message codes for the handler built in initViews. MSG_PROGRESS posts itself again each
     * second while progressUpdating is true. MSG_HIDE_CONTROLS and MSG_HIDE_INFO_DIALOG are
     * delayed one-shot messages that are removed before being sent again, so each call restarts
     * their timer.
     */
    private static final int MSG_PROGRESS = 10;
    private static final int MSG_CHECK_PROGRESS = 11;
    private static final int MSG_HIDE_CONTROLS = 12;
    private static final int MSG_HIDE_INFO_DIALOG = 13;
    private static final int MSG_HIDE_WIZARD = 14;

    public Handler handler;
    /**
     * Gate for the MSG_PROGRESS loop: the handler posts the next tick only while this is true, and
     * stopProgressUpdates clears it and drops the pending message.
     */
    public boolean progressUpdating = false;

    public FrameLayout containerLayout;

    public PolarisVideoView videoView;

    public ProgressBar loadingBar;

    public boolean autoHideControllers = true;
    /**
     * Set true by hideControls and false by updateControls. A single tap reads it to choose which
     * of the two to call, and the progress tick skips the label refresh while it is true.
     */
    public boolean controllersHidden = false;
    /**
     * While true, updateControls shows only the lock button, and the volume, brightness and seek
     * gestures return without effect.
     */
    public boolean locked = false;
    /**
     * Play state as this class drives it: startPlayback sets it, and pausePlayback and completion
     * clear it. isPlaying returns this flag rather than asking the video view.
     */
    public boolean playing = false;

    public boolean getAutoHideControllers() {
        return autoHideControllers;
    }

    public ImageView rotateButton;
    public ImageView lockButton;
    public ImageView gestureHint;
    public MediaInfoDialog infoDialog;
    public MediaControllerBar controllerBar;

    public Activity activity;
    public String videoPath;
    public View anchorView;
    /**
     * Snapshot taken by startGesture on each down event. The gesture handlers compute the new
     * value from these starting points plus the total drag so far, so a drag that returns to where
     * it began restores the original value.
     */
    public MotionEvent lastDownEvent;
    public int startVolume;
    public float startBrightness;
    public int startPosition;
    /**
     * Set by preparedListener. startPlayback shows the loading bar only while this is false.
     */
    public boolean prepared = false;

    /**
     * Display size read once in initViews. The gesture zones and the scaling of volume, brightness
     * and seek drags are all fractions of these values.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * Picked once per drag in onScroll and reset to None on ACTION_UP, so a drag that started as a
     * seek cannot turn into a volume change partway through.
     */
    public GestureMode gestureMode = GestureMode.None;

    public enum GestureMode {
        None,
        ChangeVolume,
        ChangeBrightness,
        SeekProgress
    }

    /**
     * Runs when the video view is ready and clears the loading bar that startPlayback shows while
     * prepared is false. Only setVideoPath registers it.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            loadingBar.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * At the end of the video, stops the progress loop and the hide timer, then shows the
     * controls. Because playing is now false, updateControls starts no new progress loop.
     * Resetting seekPosition lets the next forward tap start from the reported position.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            playing = false;
            stopProgressUpdates();
            cancelAutoHide();
            updateControls();
            controllerBar.updateDuration(videoView.getDuration());
            seekPosition = 0;
        }
    };

    /**
     * Last target set by the rewind and forward buttons. onForward builds on it when the reported
     * position is behind it. It returns to 0 at completion, or when a forward tap reaches the end.
     */
    public int seekPosition = 0;

    public void initScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    private int getScreenHeight() {
        return screenHeight;
    }

    private int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Static accessors for code outside the class. hasVideoPath is false for a null or empty path.
     */
    public static int screenWidthOf(MediaVideoPlayer player) {
        return player.getScreenWidth();
    }

    public static boolean hasVideoPath(MediaVideoPlayer player) {
        return !TextUtils.isEmpty(player.videoPath);
    }

    /**
     * Formats milliseconds as minutes and seconds, so 75000 gives "01:15".
     */
    @SuppressLint("SimpleDateFormat")
    public final String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // A duration, not a time of day: zones with a half-hour offset would shift the minutes.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /**
     * Writes the current position and duration, in milliseconds, to the bar's time labels.
     * updateProgress sets the bar itself, so callers run both.
     */
    public final void syncProgress() {
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        controllerBar.updateTimeLabels(position, duration);
    }

    public final void updateProgress() {
        // While controllerBar reports tracking, the periodic refresh leaves the bar values as they
        // are.
        if (controllerBar.isTracking()) {
            return;
        }

        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        int bufferPercentage = videoView.getBufferPercentage();

        // Progress is a whole percentage: a position of 30000 in a 120000 ms video gives 25. A
        // zero duration, as before preparation, gives 0 instead of a division by zero.
        int progress = duration > 0 ? position * 100 / duration : 0;
        // Local files report no buffering progress.
        boolean local = videoPath != null && (videoPath.startsWith("/")
                || videoPath.startsWith("file://") && !videoPath.startsWith("file:///android_asset/")
                && !videoPath.startsWith("file:///android_res/"));

        // A plain path or a file: URI outside the asset and resource trees counts as local, so the
        // secondary buffer value is zeroed.
        if (local) {
            bufferPercentage = 0;
        }
        controllerBar.setProgressValues(progress, bufferPercentage);
    }

    public final void stopProgressUpdates() {
        progressUpdating = false;
        handler.removeMessages(MSG_PROGRESS);
    }

    /**
     * Every constructor calls this after the field initializers have run, so the listener fields
     * and prefs it uses are already set. It inflates the layout, wires the listeners, hides every
     * overlay, builds the handler and reads the screen size.
     */
    public final void initViews(Context context) {
        View.inflate(context, R.layout.bp, this);

        containerLayout = findViewById(R.id.hb);
        videoView = findViewById(R.id.hc);
        rotateButton = findViewById(R.id.gv);
        lockButton = findViewById(R.id.h9);
        controllerBar = findViewById(R.id.ha);
        infoDialog = findViewById(R.id.h5);
        loadingBar = findViewById(R.id.h8);
        gestureHint = findViewById(R.id.hd);

        lockButton.setOnClickListener(clickListener);
        rotateButton.setOnClickListener(clickListener);

        controllerBar.setMediaControlInterface(controlListener);

        containerLayout.setOnTouchListener(touchListener);
        // Every touch reaches this detector through touchListener. Its double-tap listener only
        // handles the confirmed single tap, which comes after the double-tap window has passed.
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(
                new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap toggles the controls. While locked, updateControls brings
                        // back only the lock button.
                        if (controllersHidden) {
                            updateControls();
                        } else {
                            hideControls();
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                }
        );

        // All overlays start invisible. updateControls or the gesture hint reveals them once
        // playback starts.
        controllerBar.setVisibility(View.INVISIBLE);
        lockButton.setVisibility(View.INVISIBLE);
        infoDialog.setVisibility(View.INVISIBLE);
        gestureHint.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        // The words under the lock and rotate buttons and the gesture hint show while their image does.
        final View[][] labelled = {{lockButton, findViewById(R.id.h9_label)},
                {rotateButton, findViewById(R.id.gv_label)}, {gestureHint, findViewById(R.id.hd_label)}};
        // A pre-draw listener runs before each frame, so any visibility change on the three images
        // is copied to their labels at the next draw. Returning true lets the frame proceed.
        getViewTreeObserver().addOnPreDrawListener(() -> {
            for (View[] pair : labelled) {
                pair[1].setVisibility(pair[0].getVisibility());
            }
            return true;
        });

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // Labels refresh only while the controls are shown. The loop still runs
                        // once a second until progressUpdating is false, so the refresh resumes
                        // without a new message.
                        if (!controllersHidden) {
                            syncProgress();
                            updateProgress();
                        }
                        if (progressUpdating) {
                            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                        }
                        break;
                    case MSG_HIDE_CONTROLS:
                        hideControls();
                        break;
                    case MSG_HIDE_INFO_DIALOG:
                        hideInfoDialog();
                        break;
                    case MSG_HIDE_WIZARD:
                        // The hint's timer ends the same way a tap on the hint does: hide it, show
                        // the controls, and store that the hint is no longer needed.
                        gestureHint.setVisibility(GONE);
                        updateControls();
                        prefs.setVideoPlayerNeedWizard(false);
                        break;
                }
                return false;
            }
        });

        initScreenSize();
    }

    /**
     * Chooses the locked or unlocked image and always makes the lock button visible. For that
     * reason refreshControls calls it only when the button is already showing.
     */
    public final void updateLockButton() {
        if (locked) {
            lockButton.setImageResource(R.drawable.ic_player_locked);
        } else {
            lockButton.setImageResource(R.drawable.dp);
        }
        lockButton.setVisibility(View.VISIBLE);
    }

    /**
     * Serves the lock and rotate buttons. Any other id returns before the analytics call, so no
     * event is logged without a hint value.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String logHint = null;
            switch (v.getId()) {
                case R.id.h9:
                    // updateLockButton shows the lock button, but hideControls then hides it along
                    // with everything else. After locking, the next single tap shows the lock
                    // button alone, and unlocking restores the full controls.
                    locked = !locked;
                    updateLockButton();
                    if (locked) {
                        hideControls();
                    } else {
                        updateControls();
                    }
                    // The info panel confirms the new state, and scheduleInfoHide clears it after
                    // three seconds.
                    showInfo(locked ? R.drawable.dx : R.drawable.dw, getResources().getString(locked ? R.string.ho : R.string.hp));
                    scheduleInfoHide();
                    logHint = "play_lock";
                    break;
                case R.id.gv:
                    switchOrientation(MediaVideoPlayer.this);
                    logHint = "play_rotate";
                    break;
                default:
                    return;
            }
            AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", logHint);
        }
    };


    /**
     * onDown captures the starting values through startGesture. onScroll picks a mode once per
     * drag and applies it on every move.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                    // Distances are measured from the down event e1, not from the previous move,
                    // so each call applies the total drag so far.
                    float gestureHeightPx = e2.getY() - e1.getY();
                    float gestureWidthPx = e2.getX() - e1.getX();
                    int x = (int) e1.getX();

                    if (gestureMode == GestureMode.None) {
                        // On a 1080 px wide screen, a drag that is mostly horizontal and more than
                        // 50 px long seeks. A vertical drag over 50 px starting past x=720 sets
                        // volume, and one starting before x=360 sets brightness. A vertical drag
                        // in the middle third leaves the mode at None, so later moves are checked
                        // again. Each new mode also stores the current time as the wizard time,
                        // which setVideoPath later compares against.
                        if (Math.abs(gestureWidthPx) > Math.abs(gestureHeightPx)) {
                            if (Math.abs(gestureWidthPx) > 50) {
                                gestureMode = GestureMode.SeekProgress;
                                prefs.setVideoPlayerWizardTime(System.currentTimeMillis());
                            }
                        } else {
                            if (Math.abs(gestureHeightPx) > 50) {
                                if (x > 2 * MediaVideoPlayer.this.getScreenWidth() / 3) {
                                    gestureMode = GestureMode.ChangeVolume;
                                    prefs.setVideoPlayerWizardTime(System.currentTimeMillis());
                                } else if (x < MediaVideoPlayer.this.getScreenWidth() / 3) {
                                    gestureMode = GestureMode.ChangeBrightness;
                                    prefs.setVideoPlayerWizardTime(System.currentTimeMillis());
                                }
                            }
                        }
                    }

                    switch (gestureMode) {
                        case ChangeVolume:
                            // An upward drag gives a negative Y distance, so the sign is flipped
                            // to make upward raise volume and brightness. Seeking here passes
                            // false and only previews the target; the real seek happens on
                            // ACTION_UP in touchListener.
                            changeVolume(MediaVideoPlayer.this, (int) -gestureHeightPx);
                            break;
                        case ChangeBrightness:
                            changeBrightness(MediaVideoPlayer.this, (int) -gestureHeightPx);
                            break;
                        case SeekProgress:
                            seekByGesture((int) gestureWidthPx, false);
                            break;
                        case None:
                            break;
                    }

                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    startGesture(MediaVideoPlayer.this, e);
                    return super.onDown(e);
                }
            };

    public GestureDetectorCompat gestureDetector;

    /**
     * What the controller bar reports to: rewind/forward taps (its primary and secondary buttons)
     * and seeks from its bar, with the player it belongs to. MediaControllerBar's
     * MediaControlInterface names the same listener.
     */
    public abstract class ControlListener implements MediaControllerBar.MediaControlInterface {
        public final MediaVideoPlayer player = MediaVideoPlayer.this;

        public abstract void onRewind();

        public abstract void onForward();

        public abstract void onSeek(int progress, boolean seek);
    }

    /**
     * Given to controllerBar in initViews; the bar calls these methods for its buttons and its
     * seek bar.
     */
    public ControlListener controlListener = new ControlListener() {

        @Override
        public void onRewind() {
            AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", "play_backforward");

            // Goes five seconds back and clamps at 0: at 3000 ms the target of -2000 becomes 0.
            // Both branches store the target in seekPosition.
            int pos = videoView.getCurrentPosition() - 5 * 1000;
            if (pos > 0) {
                seekPosition = pos;
                videoView.seekTo(pos);
                controllerBar.updateTimeLabels(pos, videoView.getDuration());
            } else {
                seekPosition = 0;
                videoView.seekTo(0);
                controllerBar.updateTimeLabels(0, videoView.getDuration());
            }
            updateProgress();
        }

        @Override
        public void onForward() {
            AppAnalytics.getInstance().logParamEvent("downloaded_action", "action", "play_forward");

            // Starting from the larger of the reported position and seekPosition lets quick
            // repeated taps add up: a reported 10000 and a last target of 15000 give 20000. A
            // target at or past the duration seeks to the end and clears seekPosition.
            int pos = videoView.getCurrentPosition();
            if (pos < seekPosition) {
                pos = seekPosition;
            }
            int duration = videoView.getDuration();
            pos += 5 * 1000;
            seekPosition = pos;
            if (pos < duration) {
                videoView.seekTo(pos);
                controllerBar.updateTimeLabels(pos, videoView.getDuration());
            } else {
                seekPosition = 0;
                videoView.seekTo(duration);
                controllerBar.updateTimeLabels(duration, videoView.getDuration());
            }

            updateProgress();
        }

        @Override
        public void onSeek(int progress, boolean seek) {
            int duration = videoView.getDuration();
            // The bar reports 0 to 100, so a duration of 120000 and progress 25 give 30000. With
            // seek false, only the preview runs and the auto-hide timer is cancelled so the
            // controls stay up. With seek true, the video seeks, the bar refreshes and the timer
            // restarts.
            int position = duration * progress / 100;

            final boolean backward = position > videoView.getCurrentPosition();

            if (seek) {
                videoView.seekTo(position);
                updateProgress();
                syncProgress();

                if (autoHideControllers) {
                    scheduleAutoHide();
                }
            } else {
                cancelAutoHide();
            }

            // The info panel shows the target time either way. Its icon is chosen by comparing the
            // target with the current position.
            showInfo(backward ? R.drawable.db : R.drawable.dc, formatTime(position));
        }
    };

    /**
     * Re-applies state only to controls that are already visible, leaving hidden ones hidden.
     */
    public void refreshControls() {
        if (controllerBar.getVisibility() == View.VISIBLE) {
            showControls();
        }
        if (lockButton.getVisibility() == View.VISIBLE) {
            updateLockButton();
        }
    }

    /**
     * Suppressed while the loading bar is visible, so the two never show together.
     */
    public final void showInfo(int imageId, String text) {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        infoDialog.setVisibility(View.VISIBLE);
        infoDialog.setInfoType(imageId);
        infoDialog.setInfoText(text);
    }

    public final void hideInfoDialog() {
        infoDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Static entry points for code outside the class. showLoading hides the info panel first,
     * because showInfo will not draw while the loading bar is up.
     */
    public static void showLoading(MediaVideoPlayer player) {
        player.hideInfoDialog();
        player.loadingBar.setVisibility(View.VISIBLE);
    }

    public static void autoHideControls(MediaVideoPlayer player) {
        player.hideControls();
    }

    public static void autoHideInfo(MediaVideoPlayer player) {
        player.hideInfoDialog();
    }

    /**
     * Play state and bar values are refreshed on every call. The animations run only when the bar
     * is not yet visible, and the bar becomes visible only when its animation ends, so a second
     * call during the animation starts it again.
     */
    public final void showControls() {

        controllerBar.setPlayState(isPlaying());

        updateProgress();
        syncProgress();

        if (controllerBar.getVisibility() != View.VISIBLE) {
            Animation animMask = AnimationUtils.loadAnimation(getContext(), R.anim.w);
            animMask.setAnimationListener(new ShowViewAnimationListener(this));
            // anchorView is set only through attachActivity; when it is null, the mask animation
            // is skipped.
            if (anchorView != null) {
                anchorView.clearAnimation();
                anchorView.startAnimation(animMask);
            }

            Animation animControls = AnimationUtils.loadAnimation(getContext(), R.anim.v);
            animControls.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishShowAnimation(MediaVideoPlayer.this);
                    controllerBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            controllerBar.clearAnimation();
            controllerBar.startAnimation(animControls);
        }
    }

    /**
     * The rotate button, lock button and info panel hide at once; the bar animates out only if it
     * is visible. Stopping the progress loop and the hide timer keeps hidden controls from being
     * refreshed or hidden again.
     */
    public final void hideControls() {
        rotateButton.setVisibility(View.INVISIBLE);

        if (controllerBar.getVisibility() == View.VISIBLE) {
            if (controllerBar.getVisibility() == View.VISIBLE) {
                Animation animMask = AnimationUtils.loadAnimation(getContext(), R.anim.y);
                animMask.setAnimationListener(new GoneViewAnimationListener(this));
                if (anchorView != null) {
                    anchorView.clearAnimation();
                    anchorView.startAnimation(animMask);
                }
            }

            Animation animControls = AnimationUtils.loadAnimation(getContext(), R.anim.x);
            animControls.setAnimationListener(new HideViewAnimationListener(this));
            controllerBar.clearAnimation();
            controllerBar.startAnimation(animControls);
        }

        lockButton.setVisibility(INVISIBLE);
        hideInfoDialog();
        controllersHidden = true;
        stopProgressUpdates();
        handler.removeMessages(MSG_CHECK_PROGRESS);
        cancelAutoHide();
    }

    /**
     * Removing the message first restarts the three-second timer, so during a volume drag the
     * panel stays until three seconds after the last change.
     */
    public final void scheduleInfoHide() {
        handler.removeMessages(MSG_HIDE_INFO_DIALOG);
        handler.sendEmptyMessageDelayed(MSG_HIDE_INFO_DIALOG, 3 * 1000);
    }

    /**
     * Same restart pattern with five seconds, so each interaction that calls this pushes the hide
     * back.
     */
    public void scheduleAutoHide() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5 * 1000);
    }

    public void cancelAutoHide() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Marks the controls as shown. When locked, only the lock button appears. When unlocked, the
     * full controls appear and the progress loop starts if playing. In both cases the hide timer
     * restarts when autoHideControllers is true.
     */
    public final void updateControls() {
        controllersHidden = false;

        if (locked) {
            rotateButton.setVisibility(INVISIBLE);
            lockButton.setVisibility(VISIBLE);
        } else {
            rotateButton.setVisibility(VISIBLE);
            showControls();
            updateLockButton();
            handler.sendEmptyMessage(MSG_CHECK_PROGRESS);
            if (isPlaying()) {
                progressUpdating = true;
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
        }

        if (autoHideControllers) {
            scheduleAutoHide();
        }
    }

    /**
     * Requests the opposite of the current configuration's orientation; any other orientation
     * value leaves it unchanged. It reads player.activity directly, so attachActivity must have
     * been called first.
     */
    public static void switchOrientation(MediaVideoPlayer player) {
        int orientation = player.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    public static void startGesture(MediaVideoPlayer player, MotionEvent e) {
        AudioManager audioManager = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        player.startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        Activity activity = player.activity;
        // Without an attached activity, the view's context is cast to Activity.
        if (activity == null) {
            activity = (Activity) player.getContext();
        }

        WindowManager.LayoutParams param = activity.getWindow().getAttributes();
        player.startBrightness = param.screenBrightness;
        // -1 means the window follows the system setting. The start value is then read from the
        // system setting, on a 0 to 255 scale, and scaled to 0 to 1, so 128 gives about 0.5. If
        // the setting is missing, the start value is 0.
        if (player.startBrightness == -1) {
            try {
                player.startBrightness = Settings.System.getInt(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException notFound) {
                notFound.printStackTrace();

                player.startBrightness = 0;
            }
        }

        player.startPosition = player.videoView.getCurrentPosition();
        // obtain makes a copy, because the framework reuses the event it passes in. touchListener
        // recycles the copy on ACTION_UP.
        player.lastDownEvent = MotionEvent.obtain(e);
    }

    public static void changeVolume(MediaVideoPlayer player, int delta) {
        if (!player.locked) {
            int maxVolume = Utils.getMaxVolume(player.getContext());
            // A drag of half the screen height covers the whole volume range. With a height of
            // 1920, a maximum of 15 and a start of 5, a 480 px upward drag adds 480*15/960 = 7,
            // giving 12, which is then clamped to 0 through the maximum.
            int newVolume = player.startVolume + (delta * maxVolume) / (player.getScreenHeight() / 2);
            if (newVolume < 0) {
                newVolume = 0;
            }
            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            }

            AudioManager audioManager = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            } catch (Exception ex) {
                // don't care
            }

            // The percentage is taken against the maximum: 12 of 15 shows "80%". A volume of 0
            // selects the other icon.
            int percent = newVolume * 100 / Utils.getMaxVolume(player.getContext());
            player.showInfo(newVolume > 0 ? R.drawable.en : R.drawable.em, Integer.toString(percent) + "%");
            player.scheduleInfoHide();
        }
    }

    public static void changeBrightness(MediaVideoPlayer player, int delta) {
        if (!player.locked) {
            // Half the screen height covers the full 0 to 1 range. A start of 0.3 and a 480 px
            // upward drag on a 1920 px screen give 0.8, shown as 80%. Values at or below 0 become
            // 0.004, which shows as 0%.
            float newBrightness = player.startBrightness + delta / (float) (player.getScreenHeight() / 2);
            if (newBrightness <= 0) {
                newBrightness = 0.004f;
            }
            if (newBrightness > 1) {
                newBrightness = 1;
            }

            Activity activity = player.activity;
            if (activity == null) {
                activity = (Activity) player.getContext();
            }

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = newBrightness;
            activity.getWindow().setAttributes(params);

            int percent = (int) (newBrightness * 100);
            player.showInfo(R.drawable.d3, Integer.toString(percent) + "%");
            player.scheduleInfoHide();
        }
    }

    /**
     * Returns at once without a path or while locked. A drag across two thirds of the screen width
     * spans the whole duration. On a 1080 px screen that is 720 px, so a 360 px drag over a 60000
     * ms video moves 30000 ms: from a start of 10000 the target is 40000. With seek false, only
     * the target time is shown.
     */
    public final void seekByGesture(int delta, boolean seek) {
        if (TextUtils.isEmpty(videoPath) || locked) {
            return;
        }

        final int duration = videoView.getDuration();

        float width = getScreenWidth() * 2f / 3;
        float percentage = delta / width;
        int offset = (int) (percentage * duration);
        int position = startPosition + offset;

        if (position < 0) {
            position = 0;
        }
        if (position > duration) {
            position = duration;
        }

        if (seek) {
            videoView.seekTo(position);
            syncProgress();
            updateProgress();
        }

        showInfo(delta > 0 ? R.drawable.db : R.drawable.dc, formatTime(position));
        scheduleInfoHide();
    }

    /**
     * ACTION_UP is handled before the detector sees it. It finishes a seek using the distance from
     * the saved down event and resets the mode, so the next drag is classified again. Returning
     * true keeps the move and up events coming to this listener.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                if (lastDownEvent != null) {
                    float deltaX = event.getX() - lastDownEvent.getX();
                    if (gestureMode == GestureMode.SeekProgress) {
                        seekByGesture((int) deltaX, true);
                    }
                    lastDownEvent.recycle();
                    lastDownEvent = null;
                }
                gestureMode = GestureMode.None;
            }
            gestureDetector.onTouchEvent(event);
            return true;
        }
    };

    /**
     * The Java field initializers, including the listeners and prefs, run after super() and before
     * initViews, so initViews can use all of them in each constructor.
     */
    public MediaVideoPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public MediaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MediaVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setVideoPath(String path) {
        // A null or empty path is ignored, and the previous video stays loaded.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        videoPath = path;

        videoView.setOnPreparedListener(preparedListener);
        videoView.setVideoPath(path);

        // After three showings the hint is switched off. Before that, it becomes due again when
        // more than 259,200,000 ms (three days) have passed since the stored wizard time, which
        // gestures and each showing refresh.
        if (prefs.getVideoPlayerWizardCnt() >= 3) {
            prefs.setVideoPlayerNeedWizard(false);
        } else {
            long time = ((Number) prefs.videoPlayerWizardTime$delegate.getValue(prefs, AppSettings.properties[1])).longValue();
            if ((System.currentTimeMillis() - time) > 3 * 24 * 3600 * 1000L) {
                prefs.setVideoPlayerNeedWizard(true);
            }
        }

        startPlayback(0);
    }

    public void setVideoSource(int any) {
    }

    public void startPlayback(final int position) {
        // The listeners are installed again on every call. On error, the dialog uses the attached
        // activity, or the view's context if there is none. A failure while showing the dialog is
        // only logged, and playback pauses without touching the controls. Returning true reports
        // the error as handled.
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Context dialogContext = activity;
                if (dialogContext == null) {
                    dialogContext = getContext();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext, R.style.g);
                builder.setMessage(R.string.hm);
                builder.setPositiveButton(R.string.hn, new PlayerClickListener(MediaVideoPlayer.this));
                try {
                    DialogHelper.setDialogWidth(dialogContext, builder.show());
                } catch (Exception e) {
                    Log.e("DialogHelp", "bad token");
                }
                pausePlayback(false);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the loading bar, hiding the info panel first; buffering
                // end hides it.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoading(MediaVideoPlayer.this);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        loadingBar.setVisibility(INVISIBLE);
                        break;
                }
                return false;
            }
        });

        // A negative position skips the seek, so playback continues from the view's current
        // position.
        if (position >= 0) {
            videoView.seekTo(position);
        }
        playing = true;
        videoView.start();

        // Before preparation the info panel gives way to the loading bar, which preparedListener
        // later clears.
        if (!prepared) {
            hideInfoDialog();
            loadingBar.setVisibility(View.VISIBLE);
        }
        // Gesture hint overlay, dismissed by tap or after three seconds.
        if ((Boolean) prefs.videoPlayerNeedWizard$delegate.getValue(prefs, AppSettings.properties[0])) {
            // Each showing stores the time and raises the count that setVideoPath compares with 3.
            // In this branch the controls appear only once the hint is dismissed by its timer or
            // by a tap.
            gestureHint.setVisibility(View.VISIBLE);
            prefs.setVideoPlayerWizardTime(System.currentTimeMillis());
            int count = ((Number) prefs.videoPlayerWizardCnt$delegate.getValue(prefs, AppSettings.properties[2])).intValue() + 1;
            prefs.videoPlayerWizardCnt$delegate.setValue(prefs, AppSettings.properties[2], count);
            handler.sendEmptyMessageDelayed(MSG_HIDE_WIZARD, 3 * 1000);
            gestureHint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeMessages(MSG_HIDE_WIZARD);
                    gestureHint.setVisibility(GONE);
                    updateControls();
                    prefs.setVideoPlayerNeedWizard(false);
                }
            });
        } else {
            // Without the hint, the controls show right away.
            updateControls();
        }
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void pausePlayback(boolean updateControls) {
        // The flag is cleared before setPlayState so the bar shows the paused state. The error
        // listener passes false, which leaves the controls as they are.
        playing = false;

        videoView.pause();

        controllerBar.setPlayState(isPlaying());

        cancelAutoHide();
        stopProgressUpdates();

        if (updateControls) {
            updateControls();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Stores the activity used for rotation, sharing, brightness and dialogs, and the optional
     * view that is animated with the controller bar.
     */
    public void attachActivity(final Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * Opens a chooser of apps that can view the file. The path becomes a content URI through
     * FileProvider with the authority shown, the MIME type is guessed from the file name, and read
     * permission is granted to the app that receives it. NEW_TASK lets the view's context start
     * the chooser. If any step throws, nothing is started and nothing is reported.
     */
    public void shareVideo(String path) {
        try {
            File file = new File(path);
            String chooserTitle = getContext().getString(R.string.hq);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(Intent.EXTRA_SUBJECT, chooserTitle);

            Uri fileUri = FileProvider.getUriForFile(activity,
                    "tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider", file);

            intent.setDataAndType(fileUri,
                    URLConnection.guessContentTypeFromName(file.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (Exception exception) {
        }
    }

    /**
     * Affects only later scheduling; a hide message that is already pending still fires.
     */
    public void setAutoHideControllers(boolean autoHide) {
        autoHideControllers = autoHide;
    }

    /**
     * Sets the info panel's top margin from a dimension resource.
     */
    public void adjustInfoMargin() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) infoDialog.getLayoutParams();
        marginLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.ie);
        infoDialog.setLayoutParams(marginLayoutParams);
    }

    // Let animation listeners run View's own onAnimationEnd on this player.
    public static void finishShowAnimation(MediaVideoPlayer player) {
        player.superOnAnimationEnd();
    }

    public static void dispatchAnimationEnd(MediaVideoPlayer player) {
        player.superOnAnimationEnd();
    }

    public static void notifyAnimationEnd(MediaVideoPlayer player) {
        player.superOnAnimationEnd();
    }

    public static void forwardAnimationEnd(MediaVideoPlayer player) {
        player.superOnAnimationEnd();
    }

    /**
     * View.onAnimationEnd is protected, and the animation listeners are in another package. The
     * static wrappers above reach it through this private method.
     */
    private void superOnAnimationEnd() {
        super.onAnimationEnd();
    }

    /**
     * Set during field initialization, before any constructor body runs, so the handler built in
     * initViews and setVideoPath can read and write the wizard settings.
     */
    public AppSettings prefs = ((DownloadComponent) App.getAppComponent()).repositoryProvider.get();

    public void setMediaPlayerInterface(MediaPlayerCallback callback) {
    }

    public interface MediaPlayerCallback {
    }

}
