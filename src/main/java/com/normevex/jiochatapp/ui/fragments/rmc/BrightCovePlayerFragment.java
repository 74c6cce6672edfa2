/*
 * Shows one story page of a channel as a full-screen video, played either from a locally
 * downloaded file through a plain ExoPlayer or from a DASH stream whose URL gets an access token
 * spliced in. onCreateView reads the page and channel from the arguments, creates exactly one of
 * the two players, and registers for app broadcasts. Focus changes, broadcasts and a polling
 * call-monitor thread then start and pause playback. A page plays only when it is the pager's
 * current item, its vertical container shows its cover, and read-more was not opened. The flags
 * pause, isBackground, mIsInCall and mHasFocus are shared between the UI thread and the monitor
 * thread and decide whether a resume is allowed, and onDestroyView undoes registration, stops the
 * monitor and releases the players.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.dalnetix.https.ThreadPoolWrap;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.adapters.rmc.CustomVerticalFragmentPagerAdapter;
import com.normevex.jiochatapp.utils.BitmapRGBHandler;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

/**
 * Fragment for a single video page inside the story pagers; the player view's focus is its
 * play/pause trigger, and app events arrive through DataBroadcast's onReceive.
 */
@SuppressLint("NewApi")
public class BrightCovePlayerFragment extends Fragment implements View.OnFocusChangeListener,
        DataBroadcast.DataBroadcasterListener {
    public static final String TAG = "BrightCovePlayerFragmen";
    /**
     * Pulsing fade on the channel logo while the video is still downloading; built once in
     * onCreateView and reused by showAnimation.
     */
    private AlphaAnimation alphaAnimation;
    protected Button mBtnRetry;
    protected long mChannelId;
    ChannelProfileInfo info;
    /**
     * Player for a downloaded local file; created only when the page has no DASH URL, so at most
     * one of player and streamingExoPlayer is non-null. Code below tries player first and falls
     * back to streamingExoPlayer.
     */
    SimpleExoPlayer player;
    /**
     * One listener object, attached to whichever of the two players gets created.
     */
    Player.EventListener eventListener = new PlayerEventListener(this);
    protected ImageView mArrowImageView;
    private BroadcastReceiver receiver;
    protected View mLayoutRmcErrorView;
    private ImageView mLogoImageView;
    protected boolean mIsReady = false;
    /**
     * Last focus state reported to onFocusChange; later events (download finished, call ended,
     * activity resumed) only start playback while this is true.
     */
    boolean mHasFocus = false;
    protected PageInfo mPageInfo;
    protected long mVideoId;
    /**
     * True once the video file for this page exists locally; read from the download manager in
     * onCreateView and set to true by the download broadcast or startTask.
     */
    protected boolean isAlready = false;
    protected String mVideoPath;
    protected View view;
    private RelativeLayout mLoadingWrapperView;
    private Bitmap mBackgrundThumb = null;
    Drawable mDrawable;
    ProgressBar mStoryProgressBar;
    SimpleExoPlayer streamingExoPlayer;
    /**
     * True when the page carries a non-empty DASH URL; assigned only in onCreateView, where it
     * decides which player is built.
     */
    boolean isVideoStreamingAvailable = false;
    private PlayerView simpleExoPlayerView;
    /**
     * Set when playback is suspended by a call or by the activity pausing. PHONE_IDLE and the
     * monitor thread resume only when it is true, whereas the download and startTask paths play
     * only when it is false.
     */
    boolean pause = false;
    PlayVideoActivity mParentActivity;
    CountDownTimer mStoryProgressTimer;
    /**
     * Set when this page loses focus or its horizontal position is reported by a pager change;
     * blocks automatic resumes after a call ends or the activity resumes.
     */
    boolean isBackground = false;
    protected boolean hasNextWebPage = false;
    /**
     * When true, onFocusChange returns early after recording focus, and call-end handling never
     * resumes playback.
     */
    boolean isLocked = false;
    /**
     * Current call-monitor thread; replaced by _startCallTask and signalled by stopTask.
     */
    private CallMonitorThread mTask = null;
    private Handler handler = new Handler();
    boolean mIsInCall = false;
    private boolean isShowFullScreen = false;
    /**
     * Static, so it is shared by every instance of this fragment: while true no page starts
     * playback on focus or resume. The next onResume clears it and closes the activity, and
     * onDestroyView also clears it.
     */
    public static boolean isReadMoreClicked;

    /**
     * Polls the app's in-call state once a second and pauses whichever player exists while a call
     * is active. When the call ends it resumes only if the page is not locked, not in the
     * background and was paused. It runs until stopByHand is called or any exception, including an
     * interrupt during sleep, ends the loop, and it reads and writes the fragment's flags directly
     * from this background thread.
     */
    static class CallMonitorThread extends Thread {

        private boolean mRunning = false;
        private BrightCovePlayerFragment mPlayerFragment;

        CallMonitorThread(BrightCovePlayerFragment fragment) {
            super();
            mPlayerFragment = fragment;
        }

        /**
         * Only clears the flag; the loop notices it after its current one-second sleep, so the
         * thread may run one more check.
         */
        public void stopByHand() {
            mRunning = false;
        }

        @Override
        public void run() {
            mRunning = true;
            while (mRunning) {
                try {
                    if (RcsAppContext.instance.isInCall()) {
                        if (mPlayerFragment.player != null) {
                            mPlayerFragment.player.setPlayWhenReady(false);
                        } else {
                            if (mPlayerFragment.streamingExoPlayer != null)
                                mPlayerFragment.streamingExoPlayer.setPlayWhenReady(false);
                        }
                        mPlayerFragment.pause = true;
                        mPlayerFragment.mIsInCall = true;
                    } else {
                        // The resume happens once per call: mIsInCall is cleared before the
                        // checks, so later polls without a call do nothing.
                        if (mPlayerFragment.mIsInCall) {
                            mPlayerFragment.mIsInCall = false;
                            if (!mPlayerFragment.isLocked && !mPlayerFragment.isBackground && mPlayerFragment.pause) {
                                if (mPlayerFragment.player != null) {
                                    mPlayerFragment.player.setPlayWhenReady(true);
                                } else {
                                    if (mPlayerFragment.streamingExoPlayer != null)
                                        mPlayerFragment.streamingExoPlayer.setPlayWhenReady(true);
                                }
                            }
                        }
                    }
                    sleep(1000);
                } catch (Exception e) {
                    mRunning = false;
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a PlayVideoActivity; the cast fails otherwise, and its channelId is
        // read below.
        mParentActivity = (PlayVideoActivity) getActivity();
        view = inflater.inflate(R.layout.rmc_brightcoveplayer, container, false);
        mStoryProgressBar = view.findViewById(R.id.story_progress_bar);
        mLogoImageView = view.findViewById(R.id.rmc_loadingImg);
        mArrowImageView = view.findViewById(R.id.rmc_arrow_img);
        mLoadingWrapperView = view.findViewById(R.id.layout_loading_wrapper);
        mLayoutRmcErrorView = view.findViewById(R.id.layout_rmc_error_view);
        simpleExoPlayerView = new PlayerView(getContext());
        simpleExoPlayerView = view.findViewById(R.id.player_view);
        mBtnRetry = view.findViewById(R.id.btn_retry);
        // The arguments must contain the page and channel info; a missing page info throws at
        // getVideoID below.
        Bundle bundle = getArguments();
        mPageInfo = (PageInfo) bundle.getSerializable("RMC_PAGE_INFO");
        info = (ChannelProfileInfo) bundle.getSerializable("RMC_CHANNEL_INFO");
        hasNextWebPage = bundle.getBoolean("RMC_PAGE_ONLY_VIDEO");
        mVideoId = mPageInfo.getVideoID();
        mChannelId = ((PlayVideoActivity) getActivity()).channelId;
        // Path and download state are resolved now; if the file is missing, a later download
        // broadcast or startTask fills them in.
        mVideoPath =
                RcsAppContext.instance.getRmcDownloadManager().getVideoPath(mChannelId, mVideoId, false);
        isAlready = RcsAppContext.instance.getRmcDownloadManager().checkVideoDownload(mVideoId, mChannelId,
                false);
        isVideoStreamingAvailable =
                mPageInfo.getCephDashUrl() != null && !mPageInfo.getCephDashUrl().isEmpty() ? true : false;
        final long channelId = ((PlayVideoActivity) getActivity()).channelId;
        RcsAppContext.instance.getChannelImageCache().loadChannelSvbForch(channelId, info.getTileLogoImageUrl(),
                mLogoImageView
                , 0, false, false);
        // The loading screen takes the channel's RGB colour, each code cast to int for Color.rgb.
        mLoadingWrapperView.setBackgroundColor(
                Color.rgb((int) info.getRedCode(), (int) info.getGreenCode(), (int) info.getBlueCode()));
        // The logo fades from 20% to full opacity over 1000 ms after a 1000 ms offset, then
        // reverses and repeats indefinitely until stopAnimation clears it.
        alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
        // The initial call state is captured so a video that becomes ready during a call does not
        // start.
        mIsInCall = RcsAppContext.instance.isInCall();
        // Paging to the next page is enabled only once something is playable; the arrow then shows
        // only when the page has a following web page.
        if (isAlready || isVideoStreamingAvailable) {
            enableNextPage();
            if (hasNextWebPage)
                mArrowImageView.setVisibility(View.VISIBLE);
            else
                mArrowImageView.setVisibility(View.GONE);
        } else {
            mArrowImageView.setVisibility(View.GONE);
            showAnimation();
        }
        // Exactly one player is built: streaming wins whenever a DASH URL exists, even if a local
        // file is also present.
        if (isVideoStreamingAvailable) {
            initStreamingVideoPlayer();
        } else {
            initVideoPlayer();
        }
        // Requesting focus here, together with the focus listener set on the player view in the
        // init methods, is what lets onFocusChange start playback.
        view.requestFocus();
        mBtnRetry.setOnClickListener(new RetryClickListener(this));
        ImageView mDetailsImageView = view.findViewById(R.id.rmc_share_img);
        // The share icon is hidden for channels without the share flag.
        if (info.isShareFlag()) {
            mDetailsImageView.setOnClickListener(new ShareClickListener2(this));
        } else {
            mDetailsImageView.setVisibility(View.GONE);
        }
        Button btnReadMore = view.findViewById(R.id.btn_read_more);
        if (mPageInfo.getReadMoreUrl() != null && !mPageInfo.getReadMoreUrl().isEmpty()) {
            btnReadMore.setVisibility(View.VISIBLE);
            btnReadMore.setOnClickListener(new ReadMoreClickListener2(this, channelId));
        } else
            btnReadMore.setVisibility(View.GONE);
        // Registered last, after both the views and the player exist, because the handlers touch
        // them; onDestroyView unregisters it.
        registerReceiver();
        return view;
    }

    /**
     * Subscribes to download, network, phone-state, horizontal-pager and activity pause/resume
     * events. The receiver comes from DataBroadcast with this fragment as listener, and onReceive
     * dispatches on these action names.
     */
    protected void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        filter.addAction("NOTIFY_PHONE_NEW_OUTGOING_CALL");
        filter.addAction("NOTIFY_PHONE_INCOMING_RINGING");
        filter.addAction("NOTIFY_PHONE_OFFHOOK");
        filter.addAction("NOTIFY_PHONE_IDLE");
        filter.addAction("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE");
        filter.addAction("NOTIFY_VIDEO_ACTIVITY_PAUSED");
        filter.addAction("NOTIFY_VIDEO_ACTIVITY_RESUMED");
        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);
    }

    /**
     * Builds the local-file player with adaptive track selection and hides the playback controls.
     * The file is prepared now only if it is already downloaded; otherwise the download broadcast
     * prepares it later.
     */
    protected void initVideoPlayer() {
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setOnFocusChangeListener(this);
        simpleExoPlayerView.setPlayer(player);
        player.addListener(eventListener);
        if(isAlready)
        prepareVideo(mVideoPath);
    }

    /**
     * Builds the streaming player but does not prepare it; preparation with the tokenised DASH URL
     * happens only when the page gets focus or the activity resumes.
     */
    protected void initStreamingVideoPlayer() {
        TrackSelector trackSelector = new DefaultTrackSelector();
        streamingExoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultRenderersFactory(getContext()),
                trackSelector);
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setOnFocusChangeListener(this);
        simpleExoPlayerView.setPlayer(streamingExoPlayer);
        streamingExoPlayer.addListener(eventListener);
    }

    /**
     * Posts to the UI thread, where ExoPlayer expects its calls, and rechecks the activity there
     * because the fragment may have detached in between. When getUrlForStreaming returns null the
     * player stays unprepared.
     */
    private void prepareVideoStreaming() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()!=null&&getActivity() instanceof PlayVideoActivity) {
                        DataSource.Factory mediaDataSourceFactory =
                                ((PlayVideoActivity) getActivity()).getDataSourceFactory();
                        String streamingUrl = getUrlForStreaming();
                        if (streamingUrl == null)
                            return;
                        Uri uri = Uri.parse(streamingUrl);
                        MediaSource mediaSource = new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
                        streamingExoPlayer.prepare(mediaSource);
                    }

                }
            });
        }
    }

    /**
     * Applies the same start/pause decision as the local-player branch of onFocusChange, but takes
     * focus from the stored mHasFocus, so it can run without a focus event. It does nothing when
     * only the streaming player exists.
     */
    final void fallbackToNormalPlayer() {
        if (player != null) {
            if (mHasFocus && getCurrentPage() == getPosition() && isCurrentCoverVideo() && !isReadMoreClicked) {
                if (isLocked)
                    return;
                // During a call, pause is set so the call-end paths resume playback later.
                mIsInCall = RcsAppContext.instance.isInCall();
                if (mIsInCall) {
                    pause = mIsInCall;
                }
                isBackground = false;
                if (isAlready) {
                    // A call or an ad shown by HorizontalFragment holds playback, but the loader
                    // is still hidden and the next page's download still queued.
                    if (!mIsInCall && !HorizontalFragment.isAdshown) {
                        player.seekToDefaultPosition();
                        player.setPlayWhenReady(true);
                    }
                    stopAnimation();
                    // The next page's video is requested, passing 5000, only when the story
                    // pager's current fragment is not a HorizontalFragment; the thread-pool task
                    // only posts back to the UI thread.
                    ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            if (mParentActivity != null && !mParentActivity.isFinishing()) {
                                mParentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Fragment currentFragment =
                                                mParentActivity.storyFragment.getCurrentFragment();
                                        if (currentFragment == null || !(currentFragment instanceof HorizontalFragment)) {
                                            RcsAppContext.instance.getChannelManager().cancellableNextPageVideoDownload(mChannelId, mPageInfo, 5000);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Not yet downloaded: show the loader and, unless the file appeared in the
                    // meantime, cancel the previous page's request and download this video.
                    showAnimation();
                    PlayVideoActivity mParentActivity = (PlayVideoActivity) getActivity();
                    if (mParentActivity != null && !mParentActivity.isFinishing()) {
                        boolean isAlreadyDowloaded = RcsAppContext.instance.getRmcDownloadManager()
                                .checkVideoDownload(mVideoId, mChannelId, false);
                        if (!isAlreadyDowloaded) {
                            RcsAppContext.instance.getChannelManager().cancelPreviousPageDownloadRequest(mChannelId, mPageInfo);
                            RcsAppContext.instance.getChannelManager().downloadSingleVideo(mChannelId, mPageInfo);
                        }
                    }
                }
            } else {
                // Any failed condition (no focus, another page current, cover not showing,
                // read-more opened) pauses and marks this page as background.
                isBackground = true;
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Builds the streaming URL by inserting the CEPH access token from the common settings as a
     * path segment. The DASH URL is non-null here because the streaming player exists only when it
     * is non-empty.
     */
    final String getUrlForStreaming() {
        String url = mPageInfo.getCephDashUrl();
        String token = RcsAppContext.instance.getSettingsManager().getCommonSetting()
                .getCEPHAccessTokenForDashStories();
        // Only a URL that splits on "/" into exactly 8 parts is rewritten; any other shape returns
        // null, and prepareVideoStreaming then skips preparation. The segments are scheme, an
        // empty part, host, then 3 path parts, 2 more.
        String tokens[] = url.split("/");
        if (tokens != null && tokens.length == 8) {
            return tokens[0] + "//" + tokens[2] + "/" + tokens[3] + "/" + tokens[4] + "/" + tokens[5] + "/" + token + "/" + tokens[6] + "/" + tokens[7];
        }


        return null;
    }

    /**
     * Hides only the video surface; the player and the view itself stay in place.
     */
    public void destroySufaceView() {
        if (simpleExoPlayerView != null)
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
    }

    /**
     * Central play/pause decision, driven by the player view's focus. A page plays only when it
     * has focus, the story pager's current item equals this fragment's position, its vertical
     * container is showing the cover, and read-more was not opened. The local-player branch
     * matches fallbackToNormalPlayer; the streaming branch prepares the DASH source on each
     * qualifying focus unless an ad is showing outside a call.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is recorded before any early return, so later events see the latest state even for
        // a locked page.
        this.mHasFocus = hasFocus;
        if (player != null) {
            if (hasFocus && getCurrentPage() == getPosition() && isCurrentCoverVideo() && !isReadMoreClicked) {
                if (isLocked)
                    return;
                mIsInCall = RcsAppContext.instance.isInCall();
                if (mIsInCall) {
                    pause = mIsInCall;
                }
                isBackground = false;
                if (isAlready) {
                    if (!mIsInCall && !HorizontalFragment.isAdshown) {
                        player.seekToDefaultPosition();
                        player.setPlayWhenReady(true);
                    }
                    stopAnimation();
                    try {
                        // A rejected submission is only logged; playback already started above is
                        // unaffected.
                        ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
                            @Override
                            public void run() {
                                if (mParentActivity != null && !mParentActivity.isFinishing()) {
                                    mParentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Fragment currentFragment =
                                                    mParentActivity.storyFragment.getCurrentFragment();
                                            if (currentFragment == null || !(currentFragment instanceof HorizontalFragment)) {
                                                RcsAppContext.instance.getChannelManager().cancellableNextPageVideoDownload(mChannelId, mPageInfo, 5000);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (RejectedExecutionException e) {
                        FinLog.logException(e);
                    }

                } else {
                    showAnimation();
                    PlayVideoActivity mParentActivity = (PlayVideoActivity) getActivity();
                    if (mParentActivity != null && !mParentActivity.isFinishing()) {
                        boolean isAlreadyDowloaded = RcsAppContext.instance.getRmcDownloadManager()
                                .checkVideoDownload(mVideoId, mChannelId, false);
                        if (!isAlreadyDowloaded) {
                            RcsAppContext.instance.getChannelManager().cancelPreviousPageDownloadRequest(mChannelId, mPageInfo);
                            RcsAppContext.instance.getChannelManager().downloadSingleVideo(mChannelId, mPageInfo);
                        }
                    }
                }
            } else {
                isBackground = true;
                player.setPlayWhenReady(false);
            }
        } else {
            if (streamingExoPlayer != null) {
                if (hasFocus && getCurrentPage() == getPosition() && isCurrentCoverVideo() && !isReadMoreClicked) {
                    if (isLocked)
                        return;
                    mIsInCall = RcsAppContext.instance.isInCall();
                    if (mIsInCall) {
                        pause = mIsInCall;
                    }
                    isBackground = false;
                    // playWhenReady and the seek are set before prepare, so the stream starts as
                    // soon as it is buffered. During a call the source is prepared without this
                    // code turning playWhenReady on, so it loads but waits for the call to end.
                    if (!mIsInCall && !HorizontalFragment.isAdshown) {
                        streamingExoPlayer.setPlayWhenReady(true);
                        streamingExoPlayer.seekToDefaultPosition();
                        prepareVideoStreaming();
                    } else if (mIsInCall) {
                        prepareVideoStreaming();
                    }
                    stopAnimation();
                } else {
                    // Losing focus pauses the stream and cancels any story progress timer.
                    isBackground = true;
                    streamingExoPlayer.setPlayWhenReady(false);
                    if (mStoryProgressTimer != null) {
                        mStoryProgressTimer.cancel();
                        mStoryProgressTimer = null;
                    }
                }
            }
        }
    }

    //Finish the activity when coming back from the read more page
    @Override
    public void onResume() {
        super.onResume();
        if(isReadMoreClicked){
            // Cleared before finishing, so the static flag does not block playback in a later
            // instance.
            isReadMoreClicked = false;
            getActivity().finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any story progress timer is cancelled and dropped whenever the fragment pauses.
        if (mStoryProgressTimer != null) {
            mStoryProgressTimer.cancel();
            mStoryProgressTimer = null;
        }
    }

    /**
     * Caches the first frame of the downloaded file as a thumbnail, decoding again only when there
     * is none or it was recycled, and wraps it in a drawable once. Does nothing until the file is
     * downloaded, or once the fragment is no longer added.
     */
    private void setBackground() {
        if (isAlready && isAdded()) {
            if (mBackgrundThumb == null
                    || (mBackgrundThumb != null && mBackgrundThumb.isRecycled())) {
                mBackgrundThumb =
                        BitmapRGBHandler.getFirstVideoFrameFromVideo(mVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            if (isAdded() && mDrawable == null && mBackgrundThumb != null && !mBackgrundThumb.isRecycled()) {
                mDrawable = new BitmapDrawable(getResources(), mBackgrundThumb);
            }
        }
    }

    /**
     * Turns on vertical paging in the parent; the parent must be a
     * VerticalScrollContainerFragment, otherwise the cast throws, and a null parent throws as
     * well.
     */
    private void enableNextPage() {
        VerticalScrollContainerFragment mVerticalScrollContainerFragment =
                (VerticalScrollContainerFragment) getParentFragment();
        mVerticalScrollContainerFragment.setPaging(true);
    }

    private void makeVideoFullscreen(boolean isFullScreen, int videoWidth, int videoHeight) {

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(1, 0);

        lp.setMargins(0, 0, 0, 0);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if (isFullScreen) {

            simpleExoPlayerView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

    }

    /**
     * Shows the loading screen with the pulsing logo and hides the next-page arrow. With no
     * network the loader is hidden at once and the error view shown instead, so the loader is not
     * left running offline.
     */
    final void showAnimation() {
        mLoadingWrapperView.setVisibility(View.VISIBLE);
        mArrowImageView.setVisibility(View.GONE);
        mLogoImageView.startAnimation(alphaAnimation);
        if (!NetworkUtils
                .isNetworkAvailable(RCSApplication.getInstance().getBaseContext())) {
            stopAnimation();
            setBadNetworkVisiable(true);
        }
    }

    /**
     * Acts only while the loader is visible, so repeated calls have no further effect.
     */
    private void stopAnimation() {
        if (mLoadingWrapperView.getVisibility() == View.VISIBLE) {
            mLogoImageView.clearAnimation();
            mLoadingWrapperView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores a missing error view; isShown checks the view and its ancestors, so visibility is
     * changed only when the on-screen state differs from the request.
     */
    protected void setBadNetworkVisiable(boolean visiable) {
        if (mLayoutRmcErrorView == null) return;
        if (visiable) {
            if (!mLayoutRmcErrorView.isShown())
                mLayoutRmcErrorView.setVisibility(View.VISIBLE);
        } else {
            if (mLayoutRmcErrorView.isShown()) {
                mLayoutRmcErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches app broadcasts by event name. Download events act only when the bundle's video id
     * matches this page: arg1 1048579 makes the file playable, and 1048580 hides the loader and
     * shows the error view. Phone events pause and record the call, PHONE_IDLE resumes only a
     * focused, paused, foreground, unlocked page, and pager and activity events pause or restart
     * playback.
     */
    @Override
    public void onReceive(String event, int arg1, Bundle bundle) {
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(event)) {
            if (1048579 == arg1) {
                if (bundle != null && bundle.getLong("RMC_DOWNLOAD_VIDE_ID")
                        == mVideoId) {
                    String videoName = bundle.getString("rmc_download_vide_name");
                    // Marked downloaded before anything else, so later focus changes take the
                    // local-file path.
                    isAlready = true;
                    File videoFile = new File(videoName);
                    // Preparation needs both the file and the local player; on a streaming page
                    // only the state below is updated.
                    if (videoFile.exists() && player != null) {
                        prepareVideo(videoName);
                    } else {
                        FinLog.d("File not Exist :" + videoFile.getAbsolutePath());
                    }

                    mVideoPath = videoName;
                    stopAnimation();
                    setBadNetworkVisiable(false);
                    // Playback starts only when focused and not held by a call or an activity
                    // pause.
                    if (mHasFocus
                            && !mIsInCall && !pause) {
                        if (player != null) {
                            player.setPlayWhenReady(true);
                        }
                    }
                    enableNextPage();
                    setBackground();
                    mArrowImageView.setVisibility(View.VISIBLE);
                    // Download status 2 is recorded for this video off the UI thread.
                    ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            RcsAppContext.instance.getChannelManager().updateDownloadStatus(2, mVideoId);
                        }
                    });
                }
            } else if (1048580 == arg1) {
                if (bundle != null && bundle.getLong("RMC_DOWNLOAD_VIDE_ID")
                        == mVideoId) {
                    stopAnimation();
                    setBadNetworkVisiable(true);
                }
            }
        } else if (event.equals("NOTIFY_NETWORK_CHANGED")) {
            // A state of -1 shows the error view only while the file is still missing; a
            // downloaded page is left as is.
            byte status = bundle.getByte("network_state");
            if (status == -1) {
                if (!isAlready) {
                    setBadNetworkVisiable(true);
                }
            }
        } else if ("NOTIFY_PHONE_NEW_OUTGOING_CALL".equals(event)
                || "NOTIFY_PHONE_INCOMING_RINGING".equals(event)
                || "NOTIFY_PHONE_OFFHOOK".equals(event)) {
            if (player != null) {
                player.setPlayWhenReady(false);
            } else {
                if (streamingExoPlayer != null)
                    streamingExoPlayer.setPlayWhenReady(false);
            }
            // pause is set so the call-end handlers know playback was interrupted.
            pause = true;
            mIsInCall = true;
        } else if ("NOTIFY_PHONE_IDLE".equals(event)) {
            mIsInCall = false;
            // Resuming needs all four: not locked, not background, paused earlier, and focused.
            if (!isLocked && (!isBackground) && (pause && mHasFocus)) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                } else {
                    if (streamingExoPlayer != null)
                        streamingExoPlayer.setPlayWhenReady(true);
                }
            }
        } else if (event.equals("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE")) {
            // arg1 carries the horizontal position from the event; only the page at that position
            // pauses.
            stopVideo(arg1);
        } else if (event.equals("NOTIFY_VIDEO_ACTIVITY_PAUSED")) {
            pause = true;
            if (player != null) {
                player.setPlayWhenReady(false);
            } else {
                if (streamingExoPlayer != null)
                    streamingExoPlayer.setPlayWhenReady(false);
            }
        } else if (event.equals("NOTIFY_VIDEO_ACTIVITY_RESUMED")) {
            pause = false;
            // Resuming also requires this page to be current and showing its cover; playVideo
            // prepares the source again, so playback restarts from the default position.
            // setBackground runs either way.
            if (!isLocked && (!isBackground)
                    && (!mIsInCall) && getCurrentPage() == getPosition() && isCurrentCoverVideo() && mHasFocus
                    && !isReadMoreClicked) {
                playVideo();
            }
            setBackground();
        }
    }

    /**
     * Pauses both players and marks background only while the activity is alive and this
     * fragment's position equals arg1.
     */
    private void stopVideo(int arg1) {
        PlayVideoActivity currentActivity = (PlayVideoActivity) getActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (arg1 == getPosition()) {
                isBackground = true;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                if (streamingExoPlayer != null)
                    streamingExoPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Clears the static read-more flag, unregisters the receiver so later broadcasts no longer
     * reach this fragment, stops the call monitor, recycles the thumbnail and releases whichever
     * players exist.
     */
    @Override
    public void onDestroyView() {
        isReadMoreClicked= false;
        RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        stopTask();
        if (mBackgrundThumb != null) {
            if (!mBackgrundThumb.isRecycled()) {
                mBackgrundThumb.recycle();
            }
            mBackgrundThumb = null;
        }
        mDrawable = null;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }
        if (streamingExoPlayer != null) {
            streamingExoPlayer.setPlayWhenReady(false);
            streamingExoPlayer.release();
        }
        super.onDestroyView();
    }

    /**
     * Position of this page in the horizontal story pager, from the arguments; compared with
     * getCurrentPage to tell whether this page is on screen.
     */
    public int getPosition() {
        return getArguments().getInt("channele_story_position");
    }

    /**
     * Restarts from the default position; the local player prepares mVideoPath again, so that path
     * must already point at the downloaded file.
     */
    private void playVideo() {
        if (player != null) {
            prepareVideo(mVideoPath);
            player.seekToDefaultPosition();
            player.setPlayWhenReady(true);
        } else if (streamingExoPlayer != null) {
            streamingExoPlayer.setPlayWhenReady(true);
            streamingExoPlayer.seekToDefaultPosition();
            prepareVideoStreaming();
        }
    }

    /**
     * Each caller here checks player or has just created it, since the Runnable dereferences it on
     * the UI thread. Each call builds a fresh extractor source for the file and prepares the
     * player again.
     */
    public void prepareVideo(final String videoPath) {
        if (getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(RCSApplication.getInstance(), Util.getUserAgent(RCSApplication.getInstance(), "blackJio"));
                     Uri uri = Uri.fromFile(new File(videoPath));

                     MediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                             .createMediaSource(uri);
                     player.prepare(mediaSource);
                 }
             }
            );
        }
    }

    /**
     * Returns the story pager's current item, or -1 when the activity is gone or finishing, which
     * then matches only a stored position of -1.
     */
    public int getCurrentPage() {
        PlayVideoActivity currentActivity = (PlayVideoActivity) getActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            return currentActivity.storyFragment.getCurrentItem();
        }
        return -1;
    }

    /**
     * Synchronized so two concurrent starts cannot both install a thread. An alive monitor is told
     * to stop before a new one replaces it, and the old one exits after its current sleep.
     */
    final synchronized void _startCallTask() {
        if (mTask == null || (mTask != null && !mTask.isAlive())) {
            mTask = new CallMonitorThread(this);
            mTask.start();
        } else {
            mTask.stopByHand();
            mTask = new CallMonitorThread(this);
            mTask.start();
        }

    }

    /**
     * Only signals the monitor; mTask is kept, and _startCallTask replaces it on the next start.
     */
    final void stopTask() {
        if (mTask != null && mTask.isAlive())
            mTask.stopByHand();
    }

    /**
     * Spawns a thread only to post back to the UI thread, then reconciles the page with the
     * download manager. If the file exists it adopts the path and plays when allowed. Otherwise it
     * starts a download for pages with a related link, hides the swipe-next layout for pages
     * without one, and shows the error view when offline.
     */
    final void startTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mParentActivity == null || mParentActivity.isFinishing())
                    return;
                mParentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isAlreadyDowloaded = RcsAppContext.instance.getRmcDownloadManager()
                                .checkVideoDownload(mVideoId, mChannelId, false);
                        if (isAlreadyDowloaded) {
                            isAlready = true;
                            enableNextPage();
                            mVideoPath = RcsAppContext.instance.getRmcDownloadManager()
                                    .getVideoPath(mChannelId, mVideoId, false);
                            if (mHasFocus && !mIsInCall && !pause) {
                                if (player != null) {
                                    player.seekToDefaultPosition();
                                    player.setPlayWhenReady(true);
                                } else {
                                    if (streamingExoPlayer != null) {
                                        streamingExoPlayer.seekToDefaultPosition();
                                        streamingExoPlayer.setPlayWhenReady(true);
                                    }
                                }
                            }

                            stopAnimation();
                            setBackground();
                            setBadNetworkVisiable(false);
                        } else {
                            // A related link counts as missing when null, empty, the text "null"
                            // or, ignoring case, "undefined".
                            final boolean isStartoFromVerticalFrgmnt = mPageInfo.getRelatedLinkUrl() == null || mPageInfo.getRelatedLinkUrl().isEmpty() || mPageInfo.getRelatedLinkUrl().equals("null") || mPageInfo.getRelatedLinkUrl().equalsIgnoreCase("undefined");

                            if (!isStartoFromVerticalFrgmnt) {
                                // A download is started only when the manager reports status 0 for
                                // this video.
                                boolean isDowloading =
                                        RcsAppContext.instance.getRmcDownloadManager().checkDownloadStatus(mVideoId)
                                                != 0;
                                if (!isDowloading) {

                                    RcsAppContext.instance.getChannelManager().downloadSingleVideo(mChannelId, mPageInfo);
                                }
                            }

                            if (isStartoFromVerticalFrgmnt && null != mParentActivity && !mParentActivity.isFinishing()) {
                                mParentActivity.getSwipeNextLayout().setVisibility(View.GONE);
                            }

                            if (!NetworkUtils.isNetworkAvailable(RCSApplication.getInstance().getBaseContext())) {
                                stopAnimation();
                                setBadNetworkVisiable(true);
                            }
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * True only if the horizontal adapter's item at this fragment's position is a
     * VerticalScrollContainerFragment whose vertical adapter reports its cover as current; any
     * other fragment, a missing adapter or a finishing activity gives false.
     */
    private boolean isCurrentCoverVideo() {
        PlayVideoActivity currentActivity = (PlayVideoActivity) getActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return false;
        }
        Fragment fragment = currentActivity.storyFragment.mHorizontalPagerAdapter.getItem(getPosition());
        if (fragment == null) {
            return false;
        }
        if (fragment instanceof VerticalScrollContainerFragment) {
            CustomVerticalFragmentPagerAdapter adapter = ((VerticalScrollContainerFragment) fragment).mVerticalAdapter;
            if (adapter != null) {
                return adapter.isCurrentCover();
            }
        }
        return false;
    }

}
