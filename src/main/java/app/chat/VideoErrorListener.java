/*
 * On a playback error, shows a "file not exist!" toast only when videoFile is set but missing,
 * then restores the same idle layout used on completion. Returning true marks the error as
 * handled, so MediaPlayer does not go on to call the completion listener.
 */
package app.chat;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.ui.activitys.chat.PreviewVideoActivity;

import java.io.File;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PreviewVideoActivity activity;

    public VideoErrorListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        File file = PreviewVideoActivity.videoFile;
        PreviewVideoActivity activity = this.activity;
        if (file != null && !file.exists()) {
            ToastUtils.showToastMessage(activity, "file not exist!");
        }
        activity.navBarLayout.setVisibility(View.VISIBLE);
        activity.videoView.setVisibility(View.GONE);
        activity.playContainer.setVisibility(View.VISIBLE);
        activity.playIcon.setImageResource(R.drawable.video_play_icon);
        return true;
    }
}
