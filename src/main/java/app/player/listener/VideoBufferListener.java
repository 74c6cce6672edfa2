/*
 * Copies each buffering percentage the MediaPlayer reports into the VideoView's bufferPercentage
 * field, where the view can read it without asking the player.
 */
package app.player.listener;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoBufferListener implements MediaPlayer.OnBufferingUpdateListener {

    public final VideoView videoView;

    public VideoBufferListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferPercentage = percent;
    }
}
