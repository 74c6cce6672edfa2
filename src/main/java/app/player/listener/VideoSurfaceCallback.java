/*
 * Ties the VideoView's MediaPlayer to the life of its drawing surface. Creation stores the holder
 * and opens the video, and a size change may resume playback. Destruction clears the holder, hides
 * the controller and releases the player.
 */
package app.player.listener;

import android.view.SurfaceHolder;
import android.widget.MediaController;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final VideoView videoView;

    public VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format,
                               int w, int h) {
        // The surface width and height are kept on the view in reserved1 and reserved2.
        videoView.reserved1 = w;
        videoView.reserved2 = h;

        boolean isValidState = (videoView.targetState == 3);
        boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
        // Playback resumes only when a player exists, targetState is 3 and the surface matches the
        // video size, for example a 640x360 video on a 640x360 surface; a nonzero pending seek
        // position is applied before starting.
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekPosition != 0) {
                videoView.seekTo(videoView.seekPosition);
            }
            videoView.start();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        videoView.surfaceHolder = null;
        MediaController controller = videoView.mediaController;
        if (controller != null)
            controller.hide();
        // The controller is hidden before release so that it is not left showing for a player that
        // no longer exists.
        videoView.release(true);
    }
}
