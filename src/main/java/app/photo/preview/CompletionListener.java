/*
 * Reacts to the end of media playback in one of three ways chosen by kind. Kind 0 resets the play
 * button of a VideoPlayClickListener to its play icon. Kind 1 sets a VideoView target's current
 * and target states to 5, hides its media controller and forwards to its own completion listener.
 * Any other kind stops a VideoPlayerFragment's video and pops the parent fragment back stack.
 */
package app.photo.preview;

import android.media.MediaPlayer;
import android.widget.ImageView;

import app.social.friends.VideoPlayerFragment;
import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;
import com.normevex.jiochatapp.R;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The object acted on; its runtime type must match kind, or the cast in onCompletion throws
     * ClassCastException.
     */
    public final Object target;

    public final int kind;


    public CompletionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        switch (this.kind) {
            case 0:
                final ImageView imageView = ((VideoPlayClickListener) target).playButton;
                imageView.setImageResource(R.drawable.video_play_icon);
                break;
            default:
                final VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) target;

                videoPlayerFragment.videoView.stopPlayback();
                videoPlayerFragment.getParentFragmentManager().popBackStack();
                break;
            case 1:

                final VideoView videoView = (VideoView) target;
                videoView.currentState = 5;
                videoView.targetState = 5;
                if (videoView.mediaController != null) {
                    videoView.mediaController.hide();
                }
                // The nested listener receives the view's own mediaPlayer field rather than the
                // player handed to this callback.
                if (videoView.onCompletionListener != null) {
                    videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
                }
                break;
        }
    }
}
