/*
 * Playback control strip for a video player. It inflates its own layout, wires every button and
 * the seek bar to itself, and turns taps and drags into calls on a listener that each callback
 * casts to MediaVideoPlayer.ControlListener. Seeking has two phases: each user drag step sends a
 * provisional seek and remembers the position, and releasing the bar sends that last position
 * again as final. The player pushes state back through setProgressValues, updateTimeLabels,
 * updateDuration and setPlayState. With no listener set, taps and drags change only the bar
 * itself.
 */
package polaris.downloader.tiktok.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public class MediaControllerBar extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public ImageView prevButton, nextButton, playButton;
    public View startButton, stopButton, fullscreenButton;

    public SeekBar progressBar;
    public TextView currentTimeText, durationText;

    /**
     * Last position the user dragged to, or -1 when no drag step is waiting to be committed on
     * release.
     */
    public int pendingProgress = -1;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so callers can check through
     * isTracking whether the user is holding the bar.
     */
    public boolean tracking = false;

    public interface MediaControlInterface {
    }

    /**
     * Must be a MediaVideoPlayer.ControlListener, since every callback casts it to that type;
     * while null, all callbacks are skipped.
     */
    public MediaControlInterface controlListener;

    public MediaControllerBar(Context context) {
        super (context);
        initViews (context);
    }

    public MediaControllerBar(Context context, AttributeSet attrs) {
        super (context, attrs);
        initViews (context);
    }

    public MediaControllerBar(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        initViews (context);
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatTime(long millis) {
        DateFormat formatter = new SimpleDateFormat ("mm:ss");
        // Format as a duration, independent of the device time zone
        formatter.setTimeZone (TimeZone.getTimeZone ("UTC"));
        // Partial seconds round up, so 1,500 ms shows 00:02 and 60,000 ms 01:00; zero or negative shows 00:00.
        return millis > 0 ? formatter.format(new Date (millis + 999)) : "00:00";
    }

    /**
     * Update UI elements when duration of media is updated.
     * @param duration media duration in millis
     */
    public void updateDuration(int duration) {
        // Resets the bar and the current-time label to zero and shows the paused icon, so a newly
        // loaded item starts clean; a duration of 0 shows 00:00.
        setProgressValues (0, 0);
        updateTimeLabels (0, duration);
        setPlayState (false);
    }

    /**
     * Update progress to UI.
     * @param progress current playback position in millis
     * @param duration media duration in millis
     */
    public void updateTimeLabels(int progress, int duration) {
        currentTimeText.setText (formatTime (progress));
        durationText.setText (formatTime (duration));
    }

    public final void initViews(Context context) {
        // Inflates into this layout itself, so the lookups below search the children just added. A
        // missing id would leave a null field and throw at the setOnClickListener calls.
        inflate (context, R.layout.bo, this);

        prevButton = findViewById (R.id.c2);
        nextButton = findViewById (R.id.ea);
        stopButton = findViewById (R.id.e_);
        startButton = findViewById (R.id.c1);
        playButton = findViewById (R.id.gn);
        progressBar = findViewById (R.id.gq);
        currentTimeText = findViewById (R.id.gp);
        durationText = findViewById (R.id.gt);
        fullscreenButton = findViewById (R.id.go);

        prevButton.setOnClickListener (this);
        nextButton.setOnClickListener (this);
        stopButton.setOnClickListener (this);
        startButton.setOnClickListener (this);
        playButton.setOnClickListener (this);
        fullscreenButton.setOnClickListener (this);
        progressBar.setOnSeekBarChangeListener (this);

        // Default state
        setProgressValues (0, 0);
        updateTimeLabels (0, 0);
        setPlayState (false);
    }

    /**
     * Check if user is seeking progress.
     * @return true if user is seeking progress.
     */
    public boolean isTracking() {
        return tracking;
    }

    /**
     * Progress sets the played part and buffer the secondary part, both clamped to 0 to 100 first;
     * for example, 130 becomes 100 and -5 becomes 0.
     */
    public void setProgressValues(int progress, int buffer) {
        // Clamp to SeekBar Max/Min
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (buffer < 0) {
            buffer = 0;
        } else if (buffer > 100) {
            buffer = 100;
        }

        progressBar.setProgress (progress);
        progressBar.setSecondaryProgress (buffer);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates made through setProgressValues arrive with fromUser false and are ignored, so
        // pushing progress from the player does not loop back as a seek.
        if (fromUser && controlListener != null) {
            pendingProgress = progress;
            ((MediaVideoPlayer.ControlListener) controlListener).onSeek (progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a drag that changed the bar commits. A touch and release with no change leaves
        // pendingProgress at -1 and sends nothing, and the reset restores that state for the next
        // drag.
        if (pendingProgress != -1 && controlListener != null) {
            ((MediaVideoPlayer.ControlListener) controlListener).onSeek (pendingProgress, true);
            pendingProgress = -1;
        }
        // Cleared even when no listener is set, so isTracking never stays stuck at true.
        tracking = false;
    }

    @Override
    public void onClick(View v) {
        if (controlListener == null) {
            return;
        }

        // The start and previous buttons both rewind, the stop and next buttons both go forward,
        // and the play and fullscreen buttons both toggle playback.
        switch (v.getId ()) {
            case R.id.c1:
            case R.id.c2:
                ((MediaVideoPlayer.ControlListener) controlListener).onRewind ();
                break;
            case R.id.e_:
            case R.id.ea:
                ((MediaVideoPlayer.ControlListener) controlListener).onForward ();
                break;
            case R.id.gn:
            case R.id.go:
                MediaVideoPlayer player = ((MediaVideoPlayer.ControlListener) controlListener).player;
                // Toggles on the player's actual state rather than the icon. Either direction acts
                // only when the player has a video path; otherwise the tap does nothing.
                if (player.isPlaying ()) {
                    if (MediaVideoPlayer.hasVideoPath (player)) {
                        player.pausePlayback (true);
                    }
                } else {
                    if (MediaVideoPlayer.hasVideoPath (player)) {
                        player.startPlayback (-1);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setMediaControlInterface(MediaControlInterface listener) {
        this.controlListener = listener;
    }

    public void setPlayState(boolean playing) {
        // Chooses one of two icons by state; initViews and updateDuration both call it with false.
        playButton.setImageResource (playing ? R.drawable.dt : R.drawable.dq);
    }
}
