/*
 * Handles taps on a video item in the photo/video preview. The first tap swaps the thumbnail for
 * the video view and loads the item's URI, leaving playback to a prepared listener. Later taps
 * pause or resume playback and switch the play button's icon. A completion listener puts the play
 * icon back when the video ends.
 */
package app.photo.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;

import java.util.ArrayList;

import app.session.PreparedListener;
import com.normevex.jiochatapp.R;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final PhotoVideoPreviewActivity activity;
    public final int index;
    public final VideoView video;
    public final ImageView thumbnail;
    /**
     * Read by CompletionListener kind 0 to restore the play icon when playback ends.
     */
    public final ImageView playButton;

    public VideoPlayClickListener(final PhotoVideoPreviewActivity activity, final int index, final VideoView video,
                                  final ImageView thumbnail, final ImageView playButton) {
        this.activity = activity;
        this.index = index;
        this.video = video;
        this.thumbnail = thumbnail;
        this.playButton = playButton;
    }


    @Override
    public void onClick(final View v) {
        @NonNull ArrayList<Image> paramVideoView = this.activity.selectedImages;
        int index = this.index;
        // The first click loads the video; later clicks toggle playback.
        if (((Image) paramVideoView.get(index)).pendingLoad) {
            ((Image) activity.selectedImages.get(index)).pendingLoad = false;
            video.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.GONE);
            // If setting the URI throws, the catch restores the load flag and shows the thumbnail
            // again, so the next tap retries the load; the early return also skips the completion
            // listener.
            try {
                video.setMediaController(null);
                video.setVideoURI(((Image) this.activity.selectedImages.get(index)).getUri(this.activity.getBaseContext(), this.activity.isVideo));
            } catch (Exception preparedListener) {
                ((Image) activity.selectedImages.get(index)).pendingLoad = true;
                video.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                return;

            }
            video.requestFocus();
            // Playback after the first load is left to the prepared listener, which receives this
            // object and mode 3.
            video.setOnPreparedListener(new PreparedListener(this, 3));
        } else {
            if (video.isPlaying()) {
                playButton.setImageResource(R.drawable.video_play_icon);
                video.pause();
            } else {

                playButton.setImageResource(R.drawable.video_pause_icon);
                video.start();
            }
        }
        // Registered again on every tap that reaches here, replacing the earlier listener.
        video.setOnCompletionListener(new CompletionListener(this, 0));
    }
}
