/*
 * Plays one leading video for a channel page. The channel profile and page info in the arguments
 * give channel and video ids, from which RMCManager builds the file path handed to a VideoView.
 * Playback follows the view's focus, rewinding to the start when focus returns, and the preview
 * image is hidden once the first frame renders. When playback ends with content type 1, the
 * hosting RMCMediaActivity is made swipeable and moved to page 1; any other type loops the video.
 * setVideo can later switch to a different video.
 */
package com.normevex.jiochatapp.ui.activitys.rmc.viewsupport;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.rmc.RMCManager;
import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;
import com.normevex.jiochatapp.utils.BitmapRGBHandler;

public class LeadingMediaFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnFocusChangeListener {
    private VideoView videoView;
    private ImageView videoPreview;
    private String videoPath;
    private long videoId;
    private long channelId;
    /**
     * Overwritten from the content_type argument in onCreateView, where a missing key reads as 0;
     * onCompletion uses it to choose between moving on and looping.
     */
    private int contentType = 1;
    private boolean hasFocus = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rmc_media_leading_fragment, container, false);
        videoView = view.findViewById(R.id.leading_page_video);
        videoPreview = view.findViewById(R.id.playview);
        channelId = ((ChannelProfileInfo) getArguments().getSerializable("chnannel_profile")).getChannelID();
        videoId = ((PageInfo) getArguments().getSerializable("page_info")).getVideoID();
        videoPath = RMCManager.pathFromVideoId(channelId, videoId, true);
        contentType = getArguments().getInt("content_type");
        // Focus is requested and cleared before the focus listener is attached below, so these
        // calls start no playback.
        videoView.requestFocus();
        videoView.requestFocusFromTouch();
        videoView.clearFocus();
        videoView.setOnCompletionListener(this);
        videoView.setOnFocusChangeListener(this);
        videoView.setOnInfoListener(this);
        videoView.setVideoPath(videoPath);
        MediaController controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        // Sizes the controller to one pixel wide and zero high with no margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 0);
        layoutParams.setMargins(0, 0, 0, 0);
        controller.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (this.hasFocus) {
            // A player that is already prepared is rewound before playing; otherwise start alone
            // begins playback.
            if (videoView.isInPlaybackState()) {
                videoView.seekTo(0);
            }
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    @SuppressLint("NewApi")
    public void setVideo(long channelId, long videoId) {
        this.videoId = videoId;
        this.channelId = channelId;
        // A negative videoId still stores both ids but leaves the path and preview unchanged.
        if (videoId >= 0) {
            videoPath = RMCManager.pathFromVideoId(this.channelId, this.videoId, true);
            // Both views are null until onCreateView runs, so an earlier call only updates the
            // fields, and onCreateView then rebuilds the path from the arguments.
            if (videoView != null) {
                videoView.setVideoPath(videoPath);
            }
            // The first frame is decoded from the file on the calling thread.
            Bitmap bitmap = BitmapRGBHandler.getFirstVideoFrameFromVideo(videoPath, 1);
            if (videoPreview != null) {
                videoPreview.setImageBitmap(bitmap);
                videoPreview.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (null != videoView) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
            videoPreview.setVisibility(View.GONE);
        }
        // Returning true reports every info event as handled.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (contentType == 1) {
            RMCMediaActivity mediaActivity = (RMCMediaActivity) getActivity();
            if (mediaActivity != null) {
                mediaActivity.setSwipeable(true);
                mediaActivity.setCurrentPage(1, true);
            }
        } else {
            videoView.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
