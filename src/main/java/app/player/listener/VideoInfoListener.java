/*
 * Forwards every MediaPlayer info event to the listener stored in the VideoView's onInfoListener
 * field, such as VideoFragment, and does nothing when none is set.
 */
package app.player.listener;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final VideoView videoView;

    public VideoInfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (videoView.onInfoListener != null) {
            videoView.onInfoListener.onInfo(mp, arg1, arg2);
        }
        // True is returned whatever the forwarded listener returns.
        return true;
    }
}
