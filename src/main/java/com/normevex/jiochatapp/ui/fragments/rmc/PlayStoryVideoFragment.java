/*
 * Plays one downloaded story video with ExoPlayer and shows a rotating loading indicator until the
 * file is on disk. onCreateView reads page and content info from the arguments, asks the download
 * manager whether the video is already stored, builds the player and registers a broadcast
 * receiver. Download, network, screen-lock and phone-call broadcasts, focus changes on the player
 * view and the pause/resume lifecycle all update shared flags (isAlready, pause, isLocked,
 * isBackground, mHasFocus), and most of the paths that start playback check them first. The player
 * is released in onPause and rebuilt in onResume, so every playback path runs against whichever
 * instance is current.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;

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
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;
import com.normevex.jiochatapp.utils.BitmapRGBHandler;

import java.util.Random;

@SuppressLint("NewApi")
public class PlayStoryVideoFragment extends Fragment implements
        View.OnFocusChangeListener, DataBroadcast.DataBroadcasterListener {

    protected ContentInfo mContentInfo;
    protected PageInfo mPageInfo;
    protected long mChannelId;
    protected String mVideoPath;
    protected long mVideoId;
    protected boolean mIsReady = false;
    boolean mHasFocus = false;
    /**
     * True once the video file is known to be on disk, either at view creation or after a matching
     * download broadcast; preparing and playing the file depend on it.
     */
    protected boolean isAlready = false;
    // status
    boolean pause = false;
    /**
     * Set when the player view loses focus and cleared when it regains focus while unlocked.
     */
    boolean isBackground = false;
    protected boolean hasNextWebPage = false;

    protected Button mBtnRetry;
    protected View mLayoutRmcErrorView;
    protected ImageView mArrowImageView;

    private BroadcastReceiver receiver;
    Drawable mDrawable;
    private Bitmap mBackgrundThumb = null;
    boolean isLocked = false;
    private StoryTaskThread mTask = null;

    private View searchStoryAnchorContainer;
    ImageView pointView;
    private float lastRotateDegree;
    private PlayerView simpleExoPlayerView;
    private MediaController mediaController;
    SimpleExoPlayer player;
    private Handler handler = new Handler();
    private boolean isFocusChangedDeal = true;
    Player.EventListener eventListener = new PlayerEventListener2(this);
    private Animation.AnimationListener animationListener = new LoadingAnimationListener(this);
    private ImageView mLogoImageView;
    /**
     * Marks that onPause released the player, so onResume builds a new one before touching it.
     */
    private boolean mPlayerReleased = false;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rmc_video_item_player2, container, false);
        mLogoImageView = v.findViewById(R.id.jiovideo_logo);
        mArrowImageView = v.findViewById(R.id.iv_next_rmc_page_arrow);
        mLayoutRmcErrorView = v.findViewById(R.id.rmc_error_view);
        searchStoryAnchorContainer = v.findViewById(R.id.search_story_animation_container);
        simpleExoPlayerView = new PlayerView(this.getContext());
        simpleExoPlayerView = v.findViewById(R.id.brightcove_video_view);
        mBtnRetry = v.findViewById(R.id.rmc_error_view_retry);
        // The arguments must hold a PageInfo under RMC_PAGE_INFO; if it is missing, getVideoID on
        // the next lines throws a NullPointerException.
        mPageInfo = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
        mContentInfo = (ContentInfo) getArguments().getSerializable("RMC_CONTENT_INFO");
        hasNextWebPage = getArguments().getBoolean("RMC_PAGE_ONLY_VIDEO");
        mVideoId = mPageInfo.getVideoID();
        // The host activity must be a PlayStoryActivity, or this cast throws.
        mChannelId = ((PlayStoryActivity) getActivity()).getChannelId();
        mVideoPath = RcsAppContext.instance
                .getRmcDownloadManager().getVideoPath(mChannelId, mVideoId, false);
        isAlready = RcsAppContext.instance.getRmcDownloadManager()
                .checkVideoDownload(mVideoId, mChannelId, false);

        // The arrow shows only when the video is already stored and RMC_PAGE_ONLY_VIDEO was true;
        // otherwise the spinner runs until a download broadcast arrives.
        if (isAlready) {


            if (hasNextWebPage) {
                mArrowImageView.setVisibility(View.VISIBLE);
            } else {
                mArrowImageView.setVisibility(View.GONE);
            }

        } else {
            mArrowImageView.setVisibility(View.GONE);
            showLoadingView();
        }


        // initVideoPlayer prepares the file only when isAlready is true, so it must run after the
        // download check above.
        initVideoPlayer();
        v.requestFocus();
        mBtnRetry.setOnClickListener(new RetryClickListener2(this));
        ImageView nextPageArrowTop = (ImageView) v
                .findViewById(R.id.iv_next_rmc_page_arrow_top);
        nextPageArrowTop.setVisibility(View.GONE);

        // The receiver registered here is unregistered in onDestroyView.
        registerReceiver();

        return v;
    }

    protected void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        filter.addAction("NOTIFY_LOCK_NOTIFY");
        filter.addAction("NOTIFY_PHONE_NEW_OUTGOING_CALL");
        filter.addAction("NOTIFY_PHONE_INCOMING_RINGING");
        filter.addAction("NOTIFY_PHONE_OFFHOOK");
        filter.addAction("NOTIFY_PHONE_IDLE");
        filter.addAction("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE");

        // The receiver delivers the filtered actions to this fragment's onReceive.
        receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);
    }


    protected void initVideoPlayer() {


        mediaController = new VideoMediaController2(this, getActivity());

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


       // Creates a fresh player on each call; onResume calls this method again after onPause has
       // released the previous instance.
       player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);

        // With the controller hidden, playback is driven only by focus changes, lifecycle
        // callbacks and broadcasts.
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setOnFocusChangeListener(this);
        simpleExoPlayerView.setPlayer(player);
        player.addListener(eventListener);
        if (isAlready)
            prepareVideo(mVideoPath);

    }


    public void destroySufaceView() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        mHasFocus = hasFocus;
        if (hasFocus) {
            // While locked, gaining focus records mHasFocus but leaves isBackground and playback
            // unchanged; the unlock broadcast starts playback later.
            if(isLocked)
                return;

            isBackground = false;

            if (isAlready) {

                player.setPlayWhenReady(true);
                dismissLoadingView();
            } else {
                showLoadingView();
                PlayStoryActivity activity = (PlayStoryActivity) getActivity();
                // A download is queued only while the activity is alive and the channel manager
                // does not already report this video as finished.
                if (activity != null && !activity.isFinishing()
                        && (!RcsAppContext.instance.getChannelManager()
                        .isDownloadOK(mChannelId, mVideoId)))
                    RcsAppContext.instance.getChannelManager()
                            .addTask(mContentInfo, mChannelId);

            }

        } else {
            // Losing focus pauses the player without releasing it, so focus can come back and
            // resume it.
            isBackground = true;
            player.setPlayWhenReady(false);

        }
    }

    @Override
    public void onResume() {
        // The player released in onPause is built again before any playback resumes.
        if (mPlayerReleased) {
            initVideoPlayer();
            mPlayerReleased = false;
        }
        // Because onPause always sets pause, returning to a focused, unlocked, foreground page
        // replays the video from the start through playVideo.
        if (!isLocked && !isBackground && pause && mHasFocus) {
            playVideo();
        }
        setBackground();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {


        // Recording the pause here is what lets onResume decide to restart playback.
        pause = true;
        player.setPlayWhenReady(false);
        // The player is released on pause and built again in onResume before playing.
        player.release();
        mPlayerReleased = true;
        super.onPause();


    }

    private void setBackground() {
        if (isAlready && isAdded()) {
            // A null or recycled thumbnail is extracted again from the stored file; an existing
            // drawable is kept as it is.
            if (mBackgrundThumb == null || (mBackgrundThumb != null && mBackgrundThumb.isRecycled())) {
                mBackgrundThumb = BitmapRGBHandler
                        .getFirstVideoFrameFromVideo(mVideoPath, 1);
            }

            if (isAdded() && mDrawable == null && mBackgrundThumb != null && !mBackgrundThumb.isRecycled()) {
                mDrawable = new BitmapDrawable(getResources(),
                        mBackgrundThumb);
            }
        }
    }

    protected void setBadNetworkVisiable(boolean visiable) {
        if (mLayoutRmcErrorView == null) {
            return;
        }
        if (visiable) {

            // isShown is false when any ancestor is hidden, so the error view can be set VISIBLE
            // even when it already is.
            if (!mLayoutRmcErrorView.isShown()) {
                mLayoutRmcErrorView.setVisibility(View.VISIBLE);

            }
        } else {

            if (mLayoutRmcErrorView.isShown()) {
                mLayoutRmcErrorView.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onReceive(String action, int operateId, Bundle bundle) {
        if ("NOTIFY_RMC_DOWNLOAD_VIDEO".equals(action)) {
            if (1048579 == operateId) {
                if (bundle == null)
                    return;
                long id = bundle.getLong("RMC_DOWNLOAD_VIDE_ID");
                // Broadcasts for other videos are ignored by comparing the id in the bundle with
                // mVideoPath's video id.
                if (id == mVideoId) {
                    String VideoName = bundle.getString("rmc_download_vide_name");
                    FinLog.i("PlayStoryVideoFragment ##",
                            "NOTIFY_RMC_DOWNLOAD_VIDEO:TYPE_OPERATION_SUCCEED  localPath:"
                                    + VideoName);
                    // isAlready and preparation come before setPlayWhenReady, so a page that
                    // already has focus starts playing the new file; updating mVideoPath makes
                    // later playVideo calls use the downloaded path.
                    isAlready = true;
                    prepareVideo(VideoName);
                    mVideoPath = VideoName;
                    dismissLoadingView();
                    setBadNetworkVisiable(false);
                    if (mHasFocus) {
                        player.setPlayWhenReady(true);
                    }
                    setBackground();

                    if (hasNextWebPage) {
                        mArrowImageView.setVisibility(View.VISIBLE);
                    } else {
                        mArrowImageView.setVisibility(View.GONE);
                    }


                }

            } else if (1048580 == operateId) {
                if (bundle == null)
                    return;
                long id = bundle.getLong("RMC_DOWNLOAD_VIDE_ID");
                // For a matching video this branch replaces the spinner with the error view.
                if (id == mVideoId) {
                    dismissLoadingView();
                    setBadNetworkVisiable(true);

                }
            }

        } else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            // This branch reads the bundle without a null check. A network_state of -1 shows the
            // error view only for a video not yet on disk, so stored videos keep playing.
            if (bundle.getByte("network_state") == -1) {
                if (!isAlready) {
                    dismissLoadingView();
                    setBadNetworkVisiable(true);

                }
            }
        } else if ("NOTIFY_LOCK_NOTIFY".equals(action)) {
            // A lock sets isLocked and pause, so that unlock and focus changes know playback was
            // stopped.
            if (1048579 == operateId) { // lock
                isLocked = true;
                pause = true;

                player.setPlayWhenReady(false);

            } else { // unlock
                // Any operateId other than the lock value counts as an unlock, which replays from
                // the start when the page is focused and in the foreground.
                isLocked = false;
                if (!isLocked && !isBackground && pause && mHasFocus) {
                    playVideo();
                }
            }
        } else if ("NOTIFY_PHONE_NEW_OUTGOING_CALL".equals(action)
                || "NOTIFY_PHONE_INCOMING_RINGING".equals(action)
                || "NOTIFY_PHONE_OFFHOOK".equals(action)) {
            // Every call state pauses playback; the task thread starts only for the focused page.
            player.setPlayWhenReady(false);
            pause = true;
            if (mHasFocus) {
                startTask();
            }

        } else if ("NOTIFY_PHONE_IDLE".equals(action)) {
            if (!isLocked && !isBackground && pause && mHasFocus) {

                // Unlike playVideo, this resumes from the current position without preparing again
                // or seeking.
                player.setPlayWhenReady(true);
                stopTask();
            }
        } else if (action
                .equals("NOTIFY_RMC_HORIZONTAL_VIEWPAGER_CHANGE")) {

        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed first, so broadcasts that arrive later no longer touch this
        // fragment's views or player.
        RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        stopTask();
        // The thumbnail is recycled and the drawable dropped, so setBackground extracts them again
        // if the view is recreated.
        if (mBackgrundThumb != null) {
            if (!mBackgrundThumb.isRecycled()) {
                mBackgrundThumb.recycle();
            }
            mBackgrundThumb = null;
        }
        mDrawable = null;

        player.setPlayWhenReady(false);
        super.onDestroyView();
    }

    public int getPosition() {
        // Bundle.getInt returns 0 when the key is missing.
        return getArguments().getInt("channele_story_position");
    }

    /**
     * Prepares the file at mVideoPath again and seeks to 0, so playback restarts from the
     * beginning.
     */
    private void playVideo() {

        prepareVideo(mVideoPath);
        player.seekTo(0L);
        player.setPlayWhenReady(true);

    }

    /**
     * Asks any live StoryTaskThread to stop before it replaces mTask with a new one; synchronized
     * keeps two callers from interleaving that swap.
     */
    synchronized final void _startCallTask() {

        if (mTask != null && mTask.isAlive()) {
            mTask.stopByHand();
        }
        mTask = new StoryTaskThread();
        mTask.start();
    }

    final void stopTask() {
        if (mTask != null && mTask.isAlive()) {
            mTask.stopByHand();
        }
    }

    final void startTask() {
        // Starts a plain thread that runs StartTaskRunnable, so startTask returns at once.
        new Thread(new StartTaskRunnable(this)).start();
    }

    final void showLoadingView() {
        if (searchStoryAnchorContainer != null) {
            searchStoryAnchorContainer.setVisibility(View.VISIBLE);
            pointView = (ImageView) searchStoryAnchorContainer
                    .findViewById(R.id.search_story_anchor_point);
            startAnimation();
            Context context = RCSApplication.getInstance().getBaseContext();
            // With no network the spinner is hidden straight away and the error view is shown.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                dismissLoadingView();
                setBadNetworkVisiable(true);
            }

        }
    }

    final void startAnimation() {
        if (pointView != null) {
            Random r = new Random();
            float newDegree;
            // Turns by 60 to 119 degrees in a random direction over 500 to 1499 ms; for example,
            // from 0 with nextInt(2)=1 and nextInt(60)=15, newDegree is 0+15+60=75, or -75 on the
            // other branch.
            if (r.nextInt(2) == 1) {
                newDegree = lastRotateDegree + r.nextInt(60) + 60.0f;
            } else {
                newDegree = lastRotateDegree - r.nextInt(60) - 60.0f;
            }
            RotateAnimation anim = new RotateAnimation(lastRotateDegree,
                    newDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(500 + r.nextInt(1000));
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setFillAfter(true);
            anim.setRepeatCount(0);
            anim.setAnimationListener(animationListener);
            pointView.startAnimation(anim);
            // Storing the end angle makes the next rotation start where this one stopped, and
            // setFillAfter keeps the view at that angle in the meantime.
            lastRotateDegree = newDegree;
        }
    }

    private void clearAnimation() {
        if (pointView != null) {
            pointView.clearAnimation();
        }
    }

    private void dismissLoadingView() {
        // Resetting the angle makes the next loading animation start from 0 degrees.
        lastRotateDegree = 0f;
        if (searchStoryAnchorContainer != null) {
            clearAnimation();
            searchStoryAnchorContainer.setVisibility(View.GONE);
        }
    }

    public void prepareVideo(String videoPath) {

        PrepareVideoRunnable2 pv = new PrepareVideoRunnable2(this, videoPath);
        // The fragment must be attached, because getActivity() is dereferenced here.
        getActivity().runOnUiThread(pv);


    }

}
