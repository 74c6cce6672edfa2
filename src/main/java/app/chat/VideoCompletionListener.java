package app.chat;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.chat.PreviewVideoActivity;
import com.normevex.jiochatapp.R;

/**
 * Playback end restores the nav bar and play button and hides the video view.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewVideoActivity activity;

    public VideoCompletionListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        PreviewVideoActivity activity = this.activity;
        activity.navBarLayout.setVisibility(0);
        activity.videoView.setVisibility(8);
        activity.playContainer.setVisibility(0);
        activity.playIcon.setImageResource(R.drawable.video_play_icon);
    }
}
