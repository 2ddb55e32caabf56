package polaris.player.videoplayer.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The app's video view: a SurfaceView that plays one file through android.media.MediaPlayer and
 * hands its prepared, completion, error and info events on to the player's listeners. start/pause/seekTo asked before the media is prepared are kept and applied once it
 * is; the picture is attached whenever the surface exists, so the sound can start before it.
 */
public class PolarisVideoView extends SurfaceView {

    private static final String TAG = "PolarisVideoView";

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * currentState is what the media player is in; targetState is what callers last asked for,
     * applied once preparing ends.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * 0 means no pending seek, so a seek to 0 asked before prepare is not kept; playback starts
     * there anyway.
     */
    private int seekWhenPrepared;
    /** Where a seek the media player has not finished goes; -1 when none is under way. */
    private int seekingTo = -1;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public PolarisVideoView(Context context) {
        super(context);
        init();
    }

    public PolarisVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PolarisVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Opens a file path or URL (file://, content and http sources are handled by MediaPlayer). */
    public void setVideoPath(String path) {
        // Only one media player per view: the old one is freed and both states return to idle
        // before the new one is made.
        release();
        seekWhenPrepared = 0;
        seekingTo = -1;
        bufferPercentage = 0;
        videoWidth = 0;
        videoHeight = 0;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnVideoSizeChangedListener(sizeListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        try {
            player.setDataSource(path);
            // When the surface does not exist yet, surfaceCreated attaches it later, and the sound
            // can start first.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Returns at once; onPrepared moves the state on, and start/seekTo asked meanwhile are
            // kept until then.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content: " + path, e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Reported later, as MediaPlayer reports its own errors, so that listeners set right
            // after this call still hear of it.
            final MediaPlayer failed = player;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reported only if this player is still the current one; a later setVideoPath
                    // or release has replaced it.
                    if (mediaPlayer == failed) {
                        errorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
        requestLayout();
        invalidate();
    }

    public void start() {
        // Before prepare only the wish is recorded; onPrepared calls start again when targetState
        // is still PLAYING.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // Until onSeekComplete, getCurrentPosition returns this target instead of the player's
            // position.
            seekingTo = msec;
            seekWhenPrepared = 0;
        } else {
            // Applied by onPrepared; a later call overwrites an earlier one.
            seekWhenPrepared = msec;
        }
    }

    /** The duration in ms, or 0 while it is not known yet. */
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    /** The position in ms; while a seek is under way, its target, as the player's callers read it right after seekTo. */
    public int getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        return seekingTo >= 0 ? seekingTo : mediaPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        // True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, so start() still works after
        // completion.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /** Frees the media player; the view can be given a new path afterwards. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view put back in a window needs setVideoPath again, as its player is gone.
        release();
        super.onDetachedFromWindow();
    }

    /** Keeps the video's aspect ratio inside the space the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1920x1080 video in a 1080x1920 space gives 1920*1920 > 1080*1080, so height =
        // 1080*1080/1920 = 607 and width stays 1080.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Set before the caller's listener runs, so getDuration and seekTo inside it act on
            // the prepared player.
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Called after the state is PREPARED, so seekTo goes to the player and clears
            // seekWhenPrepared.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
            requestLayout();
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState follows so a finished video is not restarted by itself.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Unhandled errors end as a completion, as the platform's MediaPlayer does.
            if (onErrorListener != null && onErrorListener.onError(mp, what, extra)) {
                return true;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            // Always true: false would make MediaPlayer call the completion listener a second
            // time.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // With no listener the info is reported as not handled.
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            seekingTo = -1;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // Sizes of 0 leave onMeasure at its default size, so no new layout is asked for.
            if (videoWidth != 0 && videoHeight != 0) {
                requestLayout();
            }
        }
    };
}
