/*
 * Plays one video page of a channel story. onCreateView reads the channel profile and page info
 * from the arguments, builds the local video path and checks whether that file is already cached.
 * While it is not cached, a channel-coloured background with a pulsing thumbnail is shown. A
 * download broadcast carrying this page's video id marks it cached, and refreshView then shows a
 * snapshot frame and sets the video path. Focus drives playback: gaining focus starts the video,
 * and losing it pauses the video or shows a snapshot. The prepared and completion callbacks start
 * the video only while the focused flag is set, which makes a focused video loop.
 */
package app.player.listener;

import logging.ViewHelper;
import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;
import com.normevex.jiochatapp.utils.BitmapUtils;

import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;
import app.rmc.RmcChannelManager;


public class VideoFragment extends Fragment implements View.OnFocusChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, DataBroadcast.DataBroadcasterListener {
    public static final int DEFAULT_LAYOUT = 0;
    public long pageid;
    public long channelID;
    /**
     * Mirrors the video view's focus, as set in onFocusChange; onPrepared and onCompletion start
     * playback only while it is true.
     */
    public boolean focused = false;
    public ChannelProfileInfo channelProfile;
    public View backgroundView;
    public String videoURL;
    public ImageView thumbnailView;
    public VideoView videoView;
    public View progressBar;
    public View iconBtn;
    public AlphaAnimation animation1;
    /**
     * Registered in onCreateView and unregistered in onDestroy; an existing receiver is
     * unregistered before a new one is made, so recreating the view does not leave two registered.
     */
    public BroadcastReceiver receiver;
    /**
     * True once the file exists locally, either at creation or after a matching download
     * broadcast; it decides whether refreshView and onFocusChange may set the video path.
     */
    public boolean videoCached = false;

    public ImageView snapshotView;

    /**
     * Restarting on completion loops the video while it has focus; an unfocused video stays
     * stopped at its end.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.focused) {
            this.videoView.start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_story_detail_video_item_new, container, false);
        this.backgroundView = view.findViewById(R.id.backgroundView);
        this.thumbnailView = view.findViewById(R.id.thumbnailView);
        this.videoView = view.findViewById(R.id.videoView);
        progressBar = view.findViewById(R.id.progressBar);
        iconBtn = view.findViewById(R.id.trackerIconBtn);
        snapshotView = view.findViewById(R.id.snapshotView);
        // Both objects arrive serialized in the fragment arguments; pageid holds the page's video
        // id, which download broadcasts are later matched against.
        channelProfile = (ChannelProfileInfo) this.getArguments().getSerializable("chnannel_profile");
        channelID = channelProfile.getChannelId();
        pageid = ((PageInfo) this.getArguments().getSerializable("page_info")).getVideoID();
        videoURL = RmcChannelManager.buildVideoPath(getContext(), channelID, pageid, false);

        videoCached = ViewHelper.isVideoCached(pageid, channelID, false);

        // Called before the animation is created. On the not-downloaded branch, the animation is
        // therefore skipped on this first call; the second call further down starts the real one.
        refreshView();

        if (channelProfile != null) {
            // The channel's colour components are cast to int for Color.rgb, which takes each
            // channel in the range 0 to 255.
            this.backgroundView.setBackgroundColor(Color.rgb((int) this.channelProfile.getColorRed(), (int) this.channelProfile.getColorGreen(), (int) this.channelProfile.getColorBlue()));
            RcsAppContext.instance.imageCacheConfig.loadAvatar(getContext(), this.channelID, channelProfile.getLogoUrl(), thumbnailView, false);
        }

        // Pulses the thumbnail while the video is not cached: after a one-second delay it fades
        // from 20% to full opacity over one second, then reverses, forever; fillAfter keeps the
        // last alpha when the animation stops.
        animation1 = new AlphaAnimation(0.2f, 1.0f);
        animation1.setDuration(1000);
        animation1.setStartOffset(1000);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setFillAfter(true);
        iconBtn.setOnClickListener(new ActionClickListener(this, 10));

        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        if (receiver != null) {
            broadcast.unregisterReceiver(receiver);
        }
        receiver = broadcast.getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);

        // The focus listener is attached only after this request-and-clear sequence, so these
        // calls do not reach this fragment's onFocusChange.
        videoView.requestFocus();
        videoView.requestFocusFromTouch();
        videoView.clearFocus();
        videoView.setOnFocusChangeListener(this);
        videoView.onCompletionListener = this;

        VideoController mc = new VideoController(this, getActivity(), 0);
        // swap in the custom controller, hiding any previous one
        MediaController previous = videoView.mediaController;
        if (previous != null) {
            previous.hide();
        }
        videoView.mediaController = mc;
        videoView.attachMediaController();
        videoView.onInfoListener = this;

        refreshView();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                1, 0 );
        param.setMargins(0, 0, 0, 0);
        mc.setLayoutParams(param);

        return view;
    }

    @Override
    public final void onDestroy() {
        // The download receiver is removed first, so no later broadcast calls refreshView on a
        // destroyed fragment.
        RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);

        //release video
        if (this.videoView != null) {
            MediaPlayer player = this.videoView.mediaPlayer;
            if (player != null) {
                // Failures from release are swallowed, and afterwards the player reference is
                // cleared and both states reset to 0 regardless, so the view does not keep a
                // released player.
                player.stop();
                try {
                    this.videoView.mediaPlayer.release();
                } catch (Exception e) {
                }
                this.videoView.mediaPlayer = null;
                this.videoView.currentState = 0;
                this.videoView.targetState = 0;
            }
        }
        //release thumbnail
        if (this.thumbnailView != null) {
            this.thumbnailView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The flag is set before anything else so that onPrepared, which can fire after
        // setVideoPath, already sees the new focus.
        this.focused = hasFocus;
        if (hasFocus) {
            if (this.videoView != null && this.videoCached) {
                // The path is set only when the player is not in a playback state, so regaining
                // focus resumes a paused video instead of reloading it.
                if (!this.videoView.isInPlaybackState())
                    this.videoView.setVideoPath(videoURL);

                // A transparent background and a hidden snapshot let the video surface show
                // through.
                this.videoView.setBackgroundColor(0x00000000);
                snapshotView.setVisibility(View.GONE);
                this.videoView.start();
            }
        } else {
            // Losing focus pauses a video that is playing; otherwise a frame taken from the file
            // is shown in snapshotView as a still.
            if (this.videoView.isInPlaybackState()) {
                this.videoView.pause();
            } else {
                Bitmap map = BitmapUtils.createVideoThumbnail(videoURL);
                new BitmapDrawable(getResources(), map);

                if (snapshotView != null) {
                    snapshotView.setImageBitmap(map);
                    snapshotView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // When the first video frame renders, the background is cleared and the snapshot hidden to
        // reveal the video; returning true marks every info event as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (videoView != null) {
                videoView.setBackgroundColor(0x00000000);
            }
            snapshotView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Preparation can finish after focus has moved away; starting only while focused keeps an
        // off-screen page from playing.
        if (this.focused) {
            this.videoView.start();
        }
    }

    @Override
    public final void onReceive(String conversation, int action, Bundle b) {
        // Only the download broadcast is handled, and both action codes act only when the bundle's
        // id equals this page's video id. The first code marks the video cached and refreshes the
        // view. The second only stops the thumbnail pulse and hides the background, without
        // setting a video path.
        if("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(conversation)) {
            if (1048579 == action) {
                if (b != null && b.getLong("RMC_DOWNLOAD_VIDE_ID") == pageid ) {
                    videoCached = true;
                    this.refreshView();
                }
            } else if (1048580 == action) {
                if (b != null && b.getLong("RMC_DOWNLOAD_VIDE_ID") == pageid ) {

                    if (this.thumbnailView != null)
                        this.thumbnailView.clearAnimation();
                    if (this.backgroundView != null)
                        this.backgroundView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * If cached, it stops the pulse, hides the background, shows a frame taken from the file and
     * sets the video path. If not cached, it shows the background and pulses the thumbnail, but
     * only once animation1 has been built.
     */
    public final void refreshView() {
        if (this.videoCached) {
            if (this.thumbnailView != null)
                this.thumbnailView.clearAnimation();
            if (this.backgroundView != null)
                this.backgroundView.setVisibility(View.GONE);

            Bitmap map = BitmapUtils.createVideoThumbnail(videoURL);
            new BitmapDrawable(getResources(), map);

            if (snapshotView != null) {
                snapshotView.setImageBitmap(map);
                snapshotView.setVisibility(View.VISIBLE);
            }

            videoView.setVideoPath(videoURL);
        } else {
            if (this.backgroundView != null)
                this.backgroundView.setVisibility(View.VISIBLE);
            if (this.thumbnailView != null && animation1 != null)
                this.thumbnailView.startAnimation(animation1);
        }
    }
}
