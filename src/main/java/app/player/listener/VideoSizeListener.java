/*
 * Keeps the VideoView's stored video size in step with the player and resizes its surface to match
 * when the size changes.
 */
package app.player.listener;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoView videoView;

    public VideoSizeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        // MediaPlayer reports 0 while the size is unknown, so the surface is sized and a layout
        // requested only once both dimensions are known.
        if (videoView.videoWidth != 0 &&
                videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
            videoView.requestLayout();
        }
    }
}
