/*
 * Plays a channel's intro video on one page of a PlayVideoActivity, using an ExoPlayer on a
 * locally downloaded file; when the file is absent, it queues a channel download and pulses a logo
 * over a layer tinted with the channel's colors. Focus changes on the player view drive playback:
 * only the page whose position matches the activity's current story item starts playing, and other
 * pages stop. A receiver registered during view creation waits for intro download results for the
 * same channel id, then prepares and plays the file or shows the error view. The player is built
 * in initVideoPlayer, after every view is found, and released in onDestroyView.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.BitmapRGBHandler;
import com.normevex.jiochatapp.utils.rmc.ChannelDownloadThreadPool;

@SuppressLint("NewApi")
public class IntroVideoFragment extends Fragment implements View.OnFocusChangeListener,
        DataBroadcast.DataBroadcasterListener {
    /**
     * Obtained from the app broadcast helper with this fragment as its listener, so results arrive
     * in onReceive.
     */
    private BroadcastReceiver receiver;

    private View view;
    private AlphaAnimation alphaAnimation;
    private long mVideoId;
    String mVideoLocalPath;
    ChannelProfileInfo info;
    private String mVideoType;
    private RelativeLayout mLoadingWrapperView;
    private ImageView mLogoImageView;
    private PlayerView simpleExoPlayerView;
    private View mLayoutRmcErrorView;
    private Button mBtnRetry;
    /**
     * Last focus state reported for the player view; it gates download handling in onReceive and
     * restarting in onResume.
     */
    private boolean mHasFocus = false;
    /**
     * Set in onPause, so onResume restarts playback only after a real pause and not on the first
     * resume.
     */
    private boolean pause = false;
    private View mContainerView;
    private ContentInfo mChannelInfo;
    SimpleExoPlayer player; // player的初始化
    private MediaController mMediaController;
    private Handler handler = new Handler();

    Player.EventListener eventListener = new PlayerEventListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rmc_intro, container, false);

        simpleExoPlayerView = new PlayerView(getContext());

        simpleExoPlayerView = view.findViewById(R.id.videoView);

        mContainerView = view.findViewById(R.id.scrollView_Preview);
        mLoadingWrapperView = (RelativeLayout) view
                .findViewById(R.id.loadingWrapperView);
        // The arguments bundle must be present, and so must the channel info read further down.
        mVideoType = getArguments().getString("video_type");
        mChannelInfo = (ContentInfo) getArguments().getSerializable(
                "channele_list_model");
        if (mChannelInfo != null) {
            // The video id comes from the first page only; with no content info, mVideoId stays 0
            // and the path lookup below uses 0.
            mVideoId = ((PageInfo) mChannelInfo.getPageInfo().get(0)).getVideoID();
        }
        // The host must be a PlayVideoActivity, because its channelId is read directly through a
        // cast.
        mVideoLocalPath = RcsAppContext.instance.getRmcDownloadManager()
                .getVideoPath(
                        ((PlayVideoActivity) this.getActivity())
                                .channelId, mVideoId, true);

        info = (ChannelProfileInfo) getArguments().getSerializable("RMC_CHANNEL_INFO");

        // Each channel color code is cast to int before Color.rgb, which expects values from 0 to
        // 255.
        mLoadingWrapperView.setBackgroundColor(Color.rgb(
                (int) info.getRedCode(), (int) info.getGreenCode(),
                (int) info.getBlueCode()));
        mLogoImageView = (ImageView) view
                .findViewById(R.id.dialog_download_indicator);
        mLayoutRmcErrorView = view.findViewById(R.id.layout_rmc_error);
        mBtnRetry = view.findViewById(R.id.btn_retry);
        mBtnRetry.setOnClickListener(new IntroRetryClickListener(this));

        // The receiver is registered before the player exists, and initVideoPlayer needs the
        // player view found above.
        registerReceiver();
        initVideoPlayer();
        view.requestFocus();
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FinLog.i("players", "videoType:" + mVideoType + "  focus:" + hasFocus
                + " frag:" + this);
        // The previous focus state is kept so the else branch can tell a loss of focus from a page
        // that was never focused.
        boolean hadFocus = mHasFocus;
        mHasFocus = hasFocus;
        // This page's index in the activity's story pager; only the current item may play.
        int position = this.getArguments().getInt(
                "channele_story_position");
        PlayVideoActivity activity = (PlayVideoActivity) this.getActivity();
        if (hasFocus && activity.storyFragment.getCurrentItem() == position) {
            if (RcsAppContext
                    .instance
                    .getRmcDownloadManager()
                    .checkVideoDownload(
                            mVideoId,
                            ((PlayVideoActivity) this
                                    .getActivity()).channelId,
                            true)) {// 如果视频已经下载选择播放视频
                // The file is already on disk and was prepared in initVideoPlayer, so clearing the
                // loading and error views and setting play-when-ready starts it.
                stopAnimation();
                player.setPlayWhenReady(true);
                setBadNetworkVisiable(false);
            } else {// 若没有下载 开始下载动画
                // The whole channel profile is queued for download, and completion or failure
                // comes back through onReceive.
                ChannelDownloadThreadPool.getInstance()
                        .addTask(info, getActivity());
                showAnimation();
                setBadNetworkVisiable(false);
            }
            FinLog.i("players", "1");
        } else {
            // Playback stops if the view had focus before this change, or has just gained it on
            // a page that is not current.
            if (hadFocus || mHasFocus) {
                player.setPlayWhenReady(false);
            }
            FinLog.i("players", "2");
        }
    }

    @Override
    public void onResume() {
        Bitmap bm = BitmapRGBHandler
                .getFirstVideoFrameFromVideo(mVideoLocalPath, 1);
        if (isAdded()) {
            new BitmapDrawable(getResources(), bm);
        }
        PlayVideoActivity activity = (PlayVideoActivity) this.getActivity();
        int position = this.getArguments().getInt(
                "channele_story_position");
        // Only the page the story pager currently shows, in an activity that is not finishing, may
        // resume playback.
        if ((activity != null && !activity.isFinishing())
                && activity.storyFragment.getCurrentItem() == position) {
            // Both flags are needed, so a page that was paused while unfocused stays silent.
            if (pause && mHasFocus) {
                player.setPlayWhenReady(true);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Playback stops on every pause, whatever the focus state.
        player.setPlayWhenReady(false);
        pause = true;
        super.onPause();
    }

    private void initVideoPlayer() {
        mMediaController = new VideoMediaController(this, getActivity());
        // 创建一个默认的 TrackSelector
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // Adaptive selection lets the track selector choose among tracks that the source offers.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(
                videoTrackSelectionFactory);
        // 创建ExoPlayer
        player = ExoPlayerFactory.newSimpleInstance(getContext(),
                trackSelector);
        // Built-in controls are hidden; this fragment, as focus listener, starts and stops
        // playback instead.
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setOnFocusChangeListener(this);
        simpleExoPlayerView.setPlayer(player);

        player.addListener(eventListener);
        // Called from onCreateView on the main thread, so runOnUiThread runs the prepare task at
        // once rather than posting it.
        prepareVideo(mVideoLocalPath);

        // The logo fades from 0.2 to full alpha over 1000 ms after a 1000 ms delay, then reverses,
        // forever, until stopAnimation clears it.
        alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
    }

    public void destroySurfaceView() {

        if (simpleExoPlayerView != null)
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action must match the string checked in onReceive.
        filter.addAction("RNC_CHANNEL_INTRO_DOWNLOAD");
        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast()
                .registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped only while focused, but the player is released on every view
        // teardown and must not be used afterwards.
        if (simpleExoPlayerView != null && mHasFocus) {
            player.setPlayWhenReady(false);
        }
        player.release();
        super.onDestroyView();
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle bundle) {

        if ("RNC_CHANNEL_INTRO_DOWNLOAD".equals(action)) {
            // Pages without focus ignore results; such a page checks the download again in
            // onFocusChange when it gains focus.
            if (!mHasFocus) {
                return;
            }
            // Results for other channels are dropped by comparing the broadcast's channel id with
            // the host's.
            long ttid = bundle.getLong("CHANNEL_ID");
            long cid = ((PlayVideoActivity) this.getActivity())
                    .channelId;

            if (ttid == cid) {
                // 1048579: download finished, 1048580: download failed
                if (resultCode == 1048579) {
                    // The same path is prepared again now that the file exists on disk.
                    prepareVideo(mVideoLocalPath);
                    player.setPlayWhenReady(true);
                    setBadNetworkVisiable(false);
                    stopAnimation();
                } else if (resultCode == 1048580) {
                    stopAnimation();
                    setBadNetworkVisiable(true);
                }
            }
        }
    }

    /**
     * If the network is down, the loading layer is swapped for the error view at once.
     */
    final void showAnimation() {
        mLoadingWrapperView.setVisibility(View.VISIBLE);
        mLogoImageView.startAnimation(alphaAnimation);
        if (!NetworkUtils.isNetworkAvailable(RCSApplication.getInstance()
                .getApplicationContext())) {
            this.stopAnimation();
            setBadNetworkVisiable(true);
        }
    }

    private void stopAnimation() {
        // The visibility guard makes repeated calls harmless.
        if (mLoadingWrapperView.getVisibility() == View.VISIBLE) {
            mLogoImageView.clearAnimation();
            mLoadingWrapperView.setVisibility(View.GONE);
        }
    }

    /**
     * isShown also needs every ancestor visible and the view attached, so a hide request does
     * nothing while the view is not on screen.
     */
    final void setBadNetworkVisiable(boolean b) {
        if (mLayoutRmcErrorView != null) {
            if (b) {
                if (!mLayoutRmcErrorView.isShown()) {
                    mLayoutRmcErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLayoutRmcErrorView.isShown()) {
                    mLayoutRmcErrorView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; the task receives this fragment and the
     * given path.
     */
    public void prepareVideo(String mVideoLocalPath) {
        getActivity().runOnUiThread(new PrepareVideoTask(this, mVideoLocalPath));
    }

}
