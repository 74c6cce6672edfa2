/*
 * Plays one channel video page in a VideoView, covered by an image until rendering starts.
 * onCreateView reads the channel profile and page from the arguments, builds the video path with
 * RmcChannelManager and wires this fragment as the completion, info and focus listener. Focus
 * drives playback: gaining it starts the video and losing it pauses. On completion, content type 1
 * moves the hosting RMCMediaActivity pager to its next item and shows a one-time navigation hint;
 * other types replay the video.
 */
package app.player.listener;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.ui.viewpager.CustomDirectionalViewPager;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;
import app.rmc.RmcChannelManager;
import android.graphics.Color;

public class RmcVideoFragment extends Fragment implements MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, View.OnFocusChangeListener {
    /**
     * Replaced in onCreateView by the content_type argument, which selects the onCompletion
     * behaviour.
     */
    public int contentType = 1;
    public long pageId;
    public VideoView videoView;
    public ImageView coverView;
    public String contentUrl;
    public long channelId;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        this.videoView = inflate.findViewById(R.id.videoView);
        this.coverView = inflate.findViewById(R.id.cover_image);
        // The arguments must hold a ChannelProfileInfo under chnannel_profile and a PageInfo under
        // page_info, or these casts and calls throw.
        this.channelId = ((ChannelProfileInfo) getArguments().getSerializable("chnannel_profile")).getChannelId();
        this.pageId = ((PageInfo) getArguments().getSerializable("page_info")).getVideoID();
        this.contentUrl = RmcChannelManager.buildVideoPath(getContext(), this.channelId, this.pageId, true);
        this.contentType = getArguments().getInt("content_type");
        // These focus changes happen before the focus listener is set at the next steps, so they
        // do not start or pause playback.
        this.videoView.requestFocus();
        this.videoView.requestFocusFromTouch();
        this.videoView.clearFocus();
        this.videoView.onCompletionListener = this;
        this.videoView.setOnFocusChangeListener(this);
        this.videoView.onInfoListener = this;
        this.videoView.setVideoPath(this.contentUrl);
        MediaController mediaController = new MediaController(getActivity());
        VideoView player = this.videoView;
        // The old controller is hidden before it is replaced so it does not stay on screen.
        if (player.mediaController != null) {
            player.mediaController.hide();
        }
        player.mediaController = mediaController;
        player.attachMediaController();
        // Sizes the controller to 1 by 0 pixels with no margins.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(1, 0);
        layoutParams.setMargins(0, 0, 0, 0);
        mediaController.setLayoutParams(layoutParams);
        return inflate;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // On gaining focus, a finished video is rewound to 0 before start so it replays; losing
        // focus pauses it.
        if (z) {
            if (this.videoView.isCompleted()) {
                this.videoView.seekTo(0);
            }
            this.videoView.start();
            return;
        }
        this.videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // What 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, so the cover image is removed
        // once the first frame is shown; returning true marks every info event as handled.
        if (i == 3) {
            if (this.videoView != null) {
                this.videoView.setBackgroundColor(Color.TRANSPARENT);
            }
            this.coverView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // For type 1 the activity's pager becomes swipeable and moves to item 1 with animation;
        // other types restart the video, so it loops.
        if (this.contentType == 1) {
            RMCMediaActivity activity = (RMCMediaActivity) getActivity();
            if (activity != null) {
                CustomDirectionalViewPager customDirectionalViewPager = activity.viewPager;
                customDirectionalViewPager.setSwipeable(true);
                customDirectionalViewPager.setCurrentItem(1, true);
                // The setting reads true until set false here, so the hint is shown only on the
                // first completion; swiping stays off while the hint is up.
                if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("FIRST_IN_CHANNEL_TAP_TO_NAVIGATE", true)) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("FIRST_IN_CHANNEL_TAP_TO_NAVIGATE", false);
                    activity.viewPager.setSwipeable(false);
                    if (activity.contents != null) {
                        activity.contents.size();
                    }
                    View view = activity.navigationHintView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        View hintButton = activity.navigationHintButton;
                        if (hintButton != null) {
                            // The hint button gets an ActionClickListener built with the activity
                            // and mode 8.
                            hintButton.setOnClickListener(new ActionClickListener(activity, 8));
                        }
                    }
                }
            }
            return;
        }
        this.videoView.start();
    }
}
