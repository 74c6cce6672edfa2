/*
 * Plays a video from a URI onto this SurfaceView and exposes it to a MediaController. setVideoPath
 * stores the URI and calls openVideo, which builds a fresh MediaPlayer, attaches the listener
 * objects held in the final fields, and starts asynchronous preparation once both a URI and a
 * surface holder exist. Two states are tracked: currentState follows what the player has reached,
 * while targetState keeps what the caller asked for, so start and pause called too early are still
 * recorded. Key, touch and trackball input drive the controller only while isInPlaybackState
 * holds, and onMeasure fits the view to the video's aspect ratio.
 */
package com.normevex.jiochatapp.ui.activitys.rmc.viewsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import app.player.listener.VideoBufferListener;
import app.player.listener.VideoErrorListener;
import app.player.listener.VideoInfoListener;
import app.player.listener.VideoSizeListener;
import app.player.listener.VideoSurfaceCallback;

import java.util.Objects;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import app.photo.preview.CompletionListener;

import app.session.PreparedListener;

@SuppressLint("NewApi")
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    public final String TAG = "VideoView";

    // -1 error, 0 idle, 1 preparing, 3 playing, 4 paused
    public int currentState = 0;
    /**
     * Requested state, using the same codes as currentState; start and pause set it even when the
     * player is not ready, and release keeps it unless told to clear it.
     */
    public int targetState = 0;

    // All the stuff we need for playing and showing a video
    public SurfaceHolder surfaceHolder = null;
    /**
     * Null whenever no video is open; isInPlaybackState checks it before playback calls reach the
     * player.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Zero means no session yet; openVideo or getAudioSessionId fills it, and later players reuse
     * it.
     */
    public int audioSessionId;
    /**
     * Video size in pixels, zero until known; onMeasure fits to the aspect ratio only while both
     * values are positive.
     */
    public int videoWidth;
    public int videoHeight;
    public MediaController mediaController;
    public Uri uri;
    /**
     * Extra request headers for setDataSource; setVideoPath resets them to null.
     */
    public Map headers;
    /**
     * Seek target in milliseconds saved by seekTo while the player is not playable, zero when none
     * is pending.
     */
    public int seekPosition;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public int reserved1;
    public int reserved2;
    /**
     * Last buffering percentage, reset to zero by each openVideo and reported only while a player
     * exists.
     */
    public int bufferPercentage;
    /**
     * Cleared whenever a player is opened or released; this class never adds to it.
     */
    public Vector pendingOperations;
    /**
     * Each listener is created once with a reference back to this view, and openVideo attaches
     * them to every new MediaPlayer.
     */
    public final VideoSizeListener videoSizeListener = new VideoSizeListener(this);
    public final PreparedListener preparedListener = new PreparedListener(this, 4);
    public final CompletionListener completionListener = new CompletionListener(this, 1);
    public final VideoInfoListener infoListener = new VideoInfoListener(this);
    public final VideoErrorListener errorListener = new VideoErrorListener(this);
    public final VideoBufferListener bufferingListener = new VideoBufferListener(this);
    public final VideoSurfaceCallback surfaceCallback = new VideoSurfaceCallback(this);

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the default size for the video dimensions, which is used unchanged while the
        // video size is unknown.
        int gravity = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int defaultSize = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. With
            // both sides exact, the side too large for the ratio shrinks: a 1920x1080 video in an
            // exact 1080x1080 box gives 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 =
            // 607 and the view measures 1080x607.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                gravity = widthSpecSize;
                defaultSize = heightSpecSize;
                if (this.videoWidth * heightSpecSize < this.videoHeight * widthSpecSize) {
                    gravity = (this.videoWidth * heightSpecSize) / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > this.videoHeight * widthSpecSize) {
                    defaultSize = (this.videoHeight * widthSpecSize) / this.videoWidth;
                }
            } else if (widthSpecMode == 1073741824) {
                gravity = widthSpecSize;
                defaultSize = (this.videoHeight * widthSpecSize) / this.videoWidth;
                if (heightSpecMode == Integer.MIN_VALUE && defaultSize > heightSpecSize) {
                    defaultSize = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {
                defaultSize = heightSpecSize;
                gravity = (this.videoWidth * heightSpecSize) / this.videoHeight;
                if (widthSpecMode == Integer.MIN_VALUE && gravity > widthSpecSize) {
                    gravity = widthSpecSize;
                }
            } else {
                gravity = this.videoWidth;
                defaultSize = this.videoHeight;
                if (heightSpecMode == Integer.MIN_VALUE && defaultSize > heightSpecSize) {
                    defaultSize = heightSpecSize;
                    gravity = (this.videoWidth * heightSpecSize) / this.videoHeight;
                }
                if (widthSpecMode == Integer.MIN_VALUE && gravity > widthSpecSize) {
                    defaultSize = (this.videoHeight * widthSpecSize) / this.videoWidth;
                    gravity = widthSpecSize;
                }
            }
        }
        setMeasuredDimension(gravity, defaultSize);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;

        // Registers the surface callback so surface events reach this view; the push-buffers type
        // is what older platforms need for video output and is ignored on newer ones.
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Taking focus lets onKeyDown receive media keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        pendingOperations = new Vector();

        currentState = 0;
        targetState = 0;
    }

    public final void setVideoPath(String path) {
        this.uri = Uri.parse(path);
        this.headers = null;
        // A new path drops any pending seek and headers before opening.
        this.seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public final void openVideo() {
        final MediaPlayer.OnCompletionListener localCompletionListener = completionListener;
        VideoErrorListener localErrorListener = errorListener;

        // Both the URI and the surface holder are required; otherwise it returns without changing
        // any state, so it must be called again once the missing one is available.
        if (uri != null && surfaceHolder != null) {
            // Broadcasts a pause command to the music service action so other audio stops before
            // this video plays.
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            getContext().sendBroadcast(i);
            // release(false) drops any previous player but keeps targetState, so a start requested
            // before opening still applies.
            release(false);
            try {
                mediaPlayer = new MediaPlayer();
                Context context = getContext();
                // Reuses an audio session from an earlier player or from getAudioSessionId;
                // otherwise it records the new player's session for later reuse.
                if (audioSessionId != 0) {
                    mediaPlayer.setAudioSessionId(audioSessionId);
                } else {
                    audioSessionId = mediaPlayer.getAudioSessionId();
                }

                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                mediaPlayer.setOnCompletionListener(localCompletionListener);
                mediaPlayer.setOnErrorListener(localErrorListener);
                mediaPlayer.setOnInfoListener(infoListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                bufferPercentage = 0;
                mediaPlayer.setDataSource(context, uri, headers);
                mediaPlayer.setDisplay(surfaceHolder);
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                mediaPlayer.setAudioAttributes(
                        builder.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                );
                mediaPlayer.setScreenOnWhilePlaying(true);
                // Preparation runs asynchronously; state 1 marks it as preparing, and
                // isInPlaybackState is false during that state.
                mediaPlayer.prepareAsync();
                currentState = 1;
                attachMediaController();
            } catch (IOException ex) {
                Objects.toString(uri);
                // Any failure during setup marks both states as error and reports what 1
                // (MEDIA_ERROR_UNKNOWN) with extra 0 through the same error listener the player
                // uses.
                currentState = -1;
                targetState = -1;
                localErrorListener.onError(
                        mediaPlayer, 1, 0);
            } catch (Exception ex) {
                Objects.toString(uri);
                currentState = -1;
                targetState = -1;
                localErrorListener.onError(
                        mediaPlayer, 1, 0);
            } finally {
                // Runs on success and on failure alike.
                pendingOperations.clear();
            }
        }
    }

    public final void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller anchors to the parent view when there is one, else to this view, and
            // is enabled only when playback is possible.
            View anchorView = getParent() instanceof View ? (View) getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    @Override
    public void start() {
        // If the player is not ready, only targetState changes, which records the request.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        // The pause reaches the player only while it is actually playing, but targetState 4 is
        // recorded either way.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public final void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            // reset and release each swallow exceptions, so a player in a bad state is still
            // dropped and the fields are still reset.
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = null;
            pendingOperations.clear();
            currentState = 0;
            // openVideo passes false to keep the caller's requested state across reopening.
            if (cleartargetstate) {
                targetState = 0;
            }
        }
    }

    public final void toggleMediaControls() {
        // Assumes mediaController is non-null; every caller in this class checks that first.
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // flag is false for the back, volume, menu and call keys, which are left to default
        // handling.
        boolean flag = !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_ENDCALL);

        if (isInPlaybackState() && flag && mediaController != null) {
            // Headset hook and play/pause toggle playback, showing the controller when pausing and
            // hiding it when starting.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                    mediaController.hide();
                }
                return true;
            }

            // Stop is handled like pause; the player is only paused, not stopped.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                }
                return true;
            }

            // Any other accepted key only toggles the controller and still falls through to the
            // superclass.
            toggleMediaControls();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInPlaybackState() && mediaController != null) {
            toggleMediaControls();
        }
        // Returns false, so the touch event is not consumed.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (isInPlaybackState() && mediaController != null) {
            toggleMediaControls();
        }
        return false;
    }

    @Override
    public int getDuration() {
        // -1 signals an unknown duration while the player is not playable.
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }

        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        // A seek made while not playable is kept in seekPosition; a seek made while playable
        // clears it.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /** Playback reached the end (CompletionListener case 1 sets state 5). */
    public final boolean isCompleted() {
        return currentState == 5;
    }

    public final boolean isInPlaybackState() {
        // Excludes error, idle and preparing; any other state with a player, such as 3, 4 or 5,
        // counts as playable.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public boolean canPause() {
        // MediaController reads these to decide which buttons to enable; all three report false.
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        // With no session yet, a temporary MediaPlayer is created only to obtain a session id and
        // is released at once; openVideo later attaches that id to the real player.
        if (audioSessionId == 0) {
            MediaPlayer mp = new MediaPlayer();
            audioSessionId = mp.getAudioSessionId();
            try {
                mp.release();
            } catch (Exception e) {
            }
        }
        return audioSessionId;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoView.class.getName());
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
