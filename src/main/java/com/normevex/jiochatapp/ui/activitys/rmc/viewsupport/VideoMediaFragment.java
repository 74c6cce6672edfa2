/*
 * Shows one video page of a channel. The channel and video ids from the arguments give a local
 * file path, and the download manager reports whether that file is ready. While it is not, a
 * container in the channel's colour is shown with the channel logo pulsing. When a
 * download-finished broadcast for this video id arrives, the fragment marks the video available,
 * shows its first frame and sets the path on the player. Playback starts on focus gain and
 * restarts after completion while focused, and losing focus pauses it. onDestroy unregisters the
 * receiver and stops playback.
 */
package com.normevex.jiochatapp.ui.activitys.rmc.viewsupport;

import app.core.RcsAppContext;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.rmc.RMCManager;
import com.normevex.jiochatapp.utils.BitmapRGBHandler;

public class VideoMediaFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener
        , MediaPlayer.OnPreparedListener, View.OnFocusChangeListener, DataBroadcast.DataBroadcasterListener {
    VideoView mMediaPlayer;
    /**
     * True once the local file is known to be downloaded; gates whether gaining focus starts
     * playback.
     */
    private boolean mAvaliable = false;
    /**
     * onCompletion and onPrepared start playback only while this holds the last focus value
     * reported by the player view.
     */
    private boolean mHasFocus = false;// 是否焦点
    private String mVideoLocalPath;
    private ImageView mVideoPreview;
    private ImageView mChannelLogoView;
    private long mChannelId;
    private long mVideoId;
    private View mContainerView;
    private View mErrorView;
    private BroadcastReceiver receiver;
    private ChannelProfileInfo profileInfo;
    private AlphaAnimation alphaAnimation;
    private int mVerticalNumber = 0;

    private int mHorizontalNumber = 0;
    private View mBtnTapretryView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmc_media_fragment, container, false);
        mContainerView = view.findViewById(R.id.container);
        mChannelLogoView = view.findViewById(R.id.channel_logo);
        mMediaPlayer = view.findViewById(R.id.media_video_view);
        mErrorView = view.findViewById(R.id.error_layout);
        mBtnTapretryView = view.findViewById(R.id.btn_tapretry);
        mVideoPreview = view.findViewById(R.id.playview);
        profileInfo = (ChannelProfileInfo) getArguments().getSerializable("chnannel_profile");
        mChannelId = profileInfo.getChannelID();
        mVideoId = ((PageInfo) getArguments().getSerializable("page_info")).getVideoID();
        mVideoLocalPath = RMCManager.pathFromVideoId(mChannelId, mVideoId, false);
        // Order matters: init reads availability and builds the animation, registerReceiver starts
        // listening for downloads, and initVideoPlayer attaches listeners and applies the
        // availability state again now that the animation exists.
        init();
        registerReceiver();
        initVideoPlayer();
        return view;
    }

    private void init() {
        // 视频是否可用
        mAvaliable = RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(mVideoId, mChannelId, false);
        // This runs before the animation is created, so a not-yet-downloaded video skips the
        // animation here; initVideoPlayer calls this again afterwards.
        setAvaliableStatus();
        if (null != profileInfo) {
            // The profile's colour codes are cast to int for Color.rgb, which takes components
            // from 0 to 255.
            mContainerView.setBackgroundColor(Color.rgb((int) profileInfo.getRedCode(), (int) profileInfo.getGreenCode(), (int) profileInfo.getBlueCode()));
            RcsAppContext.instance.getChannelImageCache().loadChannelLogo(mChannelId, profileInfo.getTileLogoImageUrl(), mChannelLogoView, false);
        }
        alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // A repeat count of -1 equals Animation.INFINITE, and reverse mode makes the logo fade
        // back and forth between 20% and full opacity in one-second passes until the animation is
        // cleared.
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setFillAfter(true);
        mBtnTapretryView.setOnClickListener(new TapRetryClickListener(this));
    }

    private void setAvaliableStatus() {
        // Can run several times for one fragment: from init, from initVideoPlayer and again on a
        // matching download broadcast.
        if (mAvaliable) {
            endLoading();
            showVideoPreview();
            mMediaPlayer.setVideoPath(mVideoLocalPath);
        } else {
            startLoading();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        if (mHasFocus) {
            if (null != mMediaPlayer && mAvaliable) {
                // A player already in playback state keeps its position; otherwise the path is set
                // again before starting.
                if (!mMediaPlayer.isInPlaybackState()) {
                    mMediaPlayer.setVideoPath(mVideoLocalPath);
                }
                mMediaPlayer.setBackgroundColor(Color.TRANSPARENT);
                mVideoPreview.setVisibility(View.GONE);
                mMediaPlayer.start();
            }
        } else {
            // Losing focus pauses a prepared player; an unprepared one shows the preview frame
            // instead.
            if (mMediaPlayer.isInPlaybackState()) {
                mMediaPlayer.pause();
            } else {
                showVideoPreview();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting here loops the video for as long as the page has focus.
        if (mHasFocus) {
            mMediaPlayer.start();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (null != mMediaPlayer) {
                mMediaPlayer.setBackgroundColor(Color.TRANSPARENT);
            }
            mVideoPreview.setVisibility(View.GONE);
        }

        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mHasFocus) {
            mMediaPlayer.start();
        }
    }

    public void destorySurface() {
        if (null != mMediaPlayer) {
            // Only hides the view; the player is stopped in onDestroy.
            mMediaPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceive(String action, int type, Bundle bundle) {
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
            // Only type 1048579 for this video id marks the video available; type 1048580 for the
            // same id just hides the loading container and leaves mAvaliable false.
            if (1048579 == type) {
                FinLog.i("VideoMediaFragment ##", "333 NOTIFY_RMC_DOWNLOAD_VIDEO TYPE_OPERATION_SUCCEED");
                // Each VideoMediaFragment listens on this same action, so broadcasts for other
                // video ids are ignored.
                if (null != bundle && bundle.getLong("RMC_DOWNLOAD_VIDE_ID") == mVideoId) {
                    mAvaliable = true;
                    setAvaliableStatus();
                }
            } else if (1048580 == type) {
                if (null != bundle && bundle.getLong("RMC_DOWNLOAD_VIDE_ID") == mVideoId) {
                    endLoading();
                }
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        // An earlier receiver is unregistered first, so repeated calls leave a single
        // registration.
        if (receiver != null) {
            RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        }
        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made from onCreateView, so download broadcasts no longer
        // reach a destroyed fragment.
        RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        if (null != mMediaPlayer) {
            mMediaPlayer.stopPlayback();
        }

        if (mChannelLogoView != null) {
            mChannelLogoView.clearAnimation();
        }

        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void initVideoPlayer() {

        // Focus is requested and cleared before the focus listener is attached, so these calls
        // start no playback.
        mMediaPlayer.requestFocus();
        mMediaPlayer.requestFocusFromTouch();
        mMediaPlayer.clearFocus();
        mMediaPlayer.setOnFocusChangeListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        MediaController mc = new VideoMediaController(this, getActivity());
        mMediaPlayer.setMediaController(mc);
        mMediaPlayer.setOnInfoListener(this);
        setAvaliableStatus();
        // Sizes the controller to one pixel wide and zero high with no margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 0);

        layoutParams.setMargins(0, 0, 0, 0);
        mc.setLayoutParams(layoutParams);
    }

    final void startLoading() {
        if (null != mContainerView) {
            mContainerView.setVisibility(View.VISIBLE);
        }
        if (null != mChannelLogoView && null != alphaAnimation) {
            mChannelLogoView.startAnimation(alphaAnimation);
        }
    }

    private void endLoading() {
        if (null != mChannelLogoView) {
            mChannelLogoView.clearAnimation();
        }
        if (null != mContainerView) {
            mContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error layout when avalible is false and hides it otherwise; does nothing before
     * the view exists.
     */
    final void setNetworkState(boolean avalible) {
        if (null != mErrorView) {
            if (avalible) {
                mErrorView.setVisibility(View.GONE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("NewApi")
    private void showVideoPreview() {
        // The first frame is decoded from the local file on the calling thread each time the
        // preview is shown.
        Bitmap bitmap = BitmapRGBHandler.getFirstVideoFrameFromVideo(mVideoLocalPath, 1);
        new BitmapDrawable(getResources(), bitmap);
        if (null != mVideoPreview) {
            mVideoPreview.setImageBitmap(bitmap);
            mVideoPreview.setVisibility(View.VISIBLE);
        }
    }

}
