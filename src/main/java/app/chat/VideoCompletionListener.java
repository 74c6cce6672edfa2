/*
 * When playback ends, hides the video view and shows the nav bar and play container again with the
 * play icon, returning the preview to its idle layout.
 */
package app.chat;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.chat.PreviewVideoActivity;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewVideoActivity activity;

    public VideoCompletionListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        PreviewVideoActivity activity = this.activity;
        activity.navBarLayout.setVisibility(View.VISIBLE);
        activity.videoView.setVisibility(View.GONE);
        activity.playContainer.setVisibility(View.VISIBLE);
        activity.playIcon.setImageResource(R.drawable.video_play_icon);
    }
}
