/*
 * Handles MediaPlayer errors by setting both of the VideoView's state fields to -1 and hiding its
 * media controller when one is attached.
 */
package app.player.listener;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoView videoView;

    public VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        videoView.currentState = -1;
        videoView.targetState = -1;

        MediaController controller = videoView.mediaController;
        if (controller != null) {
            controller.hide();
        }

        videoView.getWindowToken();
        // Returning true reports the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
