/*
 * Handles MediaPlayer preparation for several players and chooses the action by type. Types 0 and
 * 1 start playback, and 3 toggles a VideoPlayClickListener's video between playing and paused. Any
 * other value finishes preparation for a custom VideoView. target must be of the class that the
 * chosen branch casts to.
 */
package app.session;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import app.photo.preview.VideoPlayClickListener;
import com.normevex.jiochatapp.R;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final Object target;

    public PreparedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                try {
                    // The isPlaying check avoids calling start twice; errors from a player in a
                    // bad state are ignored.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } catch (Exception unused) {
                }
                return;
            case 1:
                try {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } catch (Exception unused) {
                }
                return;
            case 3: {
                VideoPlayClickListener clickListener = (VideoPlayClickListener) target;
                // Only the pause path clears activity.isPlaying; the start path leaves it as it
                // was.
                boolean isPlaying = clickListener.activity.isPlaying;
                VideoView video = clickListener.video;
                ImageView playButton = clickListener.playButton;
                if (isPlaying) {
                    playButton.setImageResource(R.drawable.video_play_icon);
                    video.pause();
                    clickListener.activity.isPlaying = false;
                    return;
                }
                playButton.setImageResource(R.drawable.video_pause_icon);
                video.start();
                return;
            }
            default: {
                com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView videoView =
                        (com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView) target;
                videoView.currentState = 2;

                MediaController mediaController = videoView.mediaController;
                if (mediaController != null) {
                    // The controller is enabled only once the player is ready.
                    mediaController.setEnabled(true);
                }
                videoView.videoWidth = mediaPlayer.getVideoWidth();
                videoView.videoHeight = mediaPlayer.getVideoHeight();

                int seekToPosition = videoView.seekPosition;
                // A seek position stored before preparation is applied now; 0 means none.
                if (seekToPosition != 0) {
                    videoView.seekTo(seekToPosition);
                }
                if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
                    // Start or show runs only when reserved1 and reserved2 equal the reported
                    // video size, for example 640 and 360 for a 640x360 video. Otherwise nothing
                    // more happens here.
                    if (videoView.reserved1 == videoView.videoWidth && videoView.reserved2 == videoView.videoHeight) {
                        // Target state 3 means playback was requested.
                        if (videoView.targetState == 3) {
                            videoView.start();
                            if (videoView.mediaController != null) {
                                videoView.mediaController.show();
                            }
                        } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                            if (videoView.mediaController != null) {
                                videoView.mediaController.show(0);
                            }
                        }
                    }
                } else if (videoView.targetState == 3) {
                    videoView.start();
                }
                return;
            }
        }
    }
}
