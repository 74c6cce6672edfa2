/*
 * Plays one story video in a custom video view, with a play/pause checkbox, a loading spinner and
 * a network error panel. The video is looked up in the Brightcove catalog by ID. Focus and the
 * fragment lifecycle drive playback: gaining focus or resuming calls playVideo, and losing focus
 * or pausing calls pause. processEvent keeps the button and spinner in step with player events,
 * and it pauses any playback that begins while the view is unfocused or backgrounded. The network
 * state is checked on create and on resume, and a broadcast receiver held from onCreateView to
 * onDestroyView shows the error panel when a network-change notification arrives.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.broadcast.DataBroadcast$DataBroadcasterListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.model.Video;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.NetworkUtil;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;

public class PlayStoryStreamFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnFocusChangeListener,
        EventListener, DataBroadcast$DataBroadcasterListener {

    /**
     * Return codes of loadVideo. INIT means the video is still being fetched; PLAY means it was
     * added to the view and can start now.
     */
    private static final int VIDEO_LOAD_STATUS_INIT = 0;
    private static final int VIDEO_LOAD_STATUS_PLAY = 1;
    CustomStreamVideoView mBrightcoveVideoView;
    CheckBox mBtnPlayView;
    ProgressBar mProgressBar;
    Video mVideo;
    /**
     * True from onPause until onResume; while it is set, processEvent pauses any playback that
     * starts.
     */
    private boolean isInBackbround = false;
    /**
     * Last focus state reported for the video view; play() refuses to start without focus.
     */
    boolean hasFocus = false;
    private static final int STATUS_IDLE = 0, STATUS_PLAY = 1, STATUS_PAUSE = 2;
    /**
     * Whether playback should come back when focus or the foreground returns. STATUS_PAUSE stops
     * onFocusChange from restarting it, and the starting value STATUS_PLAY lets the first focus
     * gain play.
     */
    int mFocusStatus = STATUS_PLAY;
    private PageInfo mPageInfo;
    private String mVideoId;
    /**
     * Set when a video completes. It sends playVideo through play() to reload, and it makes the
     * next progress event seek back to the start.
     */
    boolean isStoped = false;
    private View mWrongNetView;
    private View mBtnRetryView;
    private View mLoadingWraperView;
    private View view;
    private BroadcastReceiver receiver;
    private MediaController mMediaController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.rmc_play_story_stream_layout, container, false);
        // Arguments must carry a PageInfo under this key; without them this line throws.
        mPageInfo = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
        mVideoId = String.valueOf(mPageInfo.getVideoID());
        mBrightcoveVideoView = view.findViewById(R.id.brightcove_video_view);
        mWrongNetView = view.findViewById(R.id.rl_error_item);
        mBtnRetryView = view.findViewById(R.id.bt_retry);
        mBtnPlayView = view.findViewById(R.id.btn_play);
        mLoadingWraperView = view.findViewById(R.id.streaming_loading);
        mProgressBar = view.findViewById(R.id.pb_progess);
        mLoadingWraperView.setBackgroundColor(this.getResources().getColor(R.color.story_play_background_color));
        initVideoPlayer();
        view.requestFocus();
        checkNetworkState();
        mBtnPlayView.setOnClickListener(new PlayClickListener(this));
        // The button first shows the pause image, which matches the default STATUS_PLAY intent.
        mBtnPlayView.setBackgroundResource(R.drawable.rmc_video_pause_btn_selector);

        mBtnRetryView.setOnClickListener(new RetryClickListener(this));

        Button mBtnShareView = view.findViewById(R.id.btn_share);
        mBtnShareView.setVisibility(View.GONE);
        registerReceiver();
        return view;
    }

    /**
     * Resumes a loaded video in place; if nothing is loaded yet or the last video finished, it
     * goes through play(), which loads or fetches the video first.
     */
    final void playVideo() {
        if (mBrightcoveVideoView.getCurrentVideo() != null && !isStoped) {
            mBrightcoveVideoView.start();
        } else {
            play();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        final PlayStoryActivity activity = (PlayStoryActivity) getActivity();
        if (hasFocus && activity != null) {
            // Gaining focus restarts playback only if the user had not paused it.
            if (mFocusStatus != STATUS_PAUSE) {
                this.playVideo();
            }
        } else {
            this.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isStoped = true;
        mBtnPlayView.setChecked(false);
        mBtnPlayView.setBackgroundResource(R.drawable.rmc_video_play_btn_selector);
    }

    @Override
    public void processEvent(Event event) {
        if (event.getType().equals("didPause")) {
            mBtnPlayView.setChecked(false);
        }
        if (event.getType().equals("didPlay")) {
            mProgressBar.setVisibility(View.GONE);
            mBtnPlayView.setChecked(true);
            mBtnPlayView.setBackgroundResource(R.drawable.rmc_video_pause_btn_selector);
            // Playback can start from didSetVideo or a resume while the view is unfocused or
            // backgrounded. It is paused at once, but mFocusStatus stays PLAY so playback starts
            // again when focus or the foreground returns.
            if (!hasFocus || isInBackbround) {
                mFocusStatus = STATUS_PLAY;
                pause();
            }
        } else if (event.getType().equals("didStop")) {
            mBtnPlayView.setChecked(false);
        } else if (event.getType().equals("didSetVideo")) {
            // Every video set into the view starts as soon as the player reports it, whether it
            // came from the cache or from a catalog lookup.
            mBrightcoveVideoView.start();
        } else if (event.getType().equals("progress")) {
            // After a completion, the first progress event of the next playback seeks to the start
            // and clears the flag, so the video replays from the beginning.
            if (isStoped) {
                mBrightcoveVideoView.seekTo(1);
                isStoped = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasFocus) {
            pause();
        }
        // The background flag is set only after pausing, and onResume clears it only after it may
        // have restarted playback.
        isInBackbround = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the view is focused and the user had not paused.
        if (hasFocus && mFocusStatus == STATUS_PLAY) {
            playVideo();
        }
        checkNetworkState();
        isInBackbround = false;
    }

    @SuppressLint("NewApi")
    private void initVideoPlayer() {
        mBrightcoveVideoView.setOnFocusChangeListener(this);
        mBrightcoveVideoView.setOnCompletionListener(this);
        mBrightcoveVideoView.addListener("didPause", this);
        mBrightcoveVideoView.addListener("didPlay", this);
        mBrightcoveVideoView.addListener("didSetVideo", this);
        mBrightcoveVideoView.addListener("didStop", this);
        mBrightcoveVideoView.addListener("progress", this);
        mBrightcoveVideoView.setOnPreparedListener(this);
        mMediaController = new StreamMediaController(this, getActivity());
        mBrightcoveVideoView.setMediaController(mMediaController);
        // The controller is given 1x0 layout params with no margins, so it is attached to the view
        // but takes no height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 0);
        params.setMargins(0, 0, 0, 0);
        mMediaController.setLayoutParams(params);
        mProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * With a cached Video, this replaces the view's playlist with it and returns PLAY. Otherwise
     * it starts a catalog lookup by mVideoId, handled by VideoFindCallback, and returns INIT so
     * the caller does not start playback yet.
     */
    private int loadVideo() {
        int videoLoadResult = VIDEO_LOAD_STATUS_INIT;
        if (mVideo != null) {
            mBrightcoveVideoView.clear();
            mBrightcoveVideoView.add(mVideo);
            videoLoadResult = VIDEO_LOAD_STATUS_PLAY;
        } else {
            Catalog catalog = new Catalog("YOUR_BRIGHTCOVE_READ_TOKEN");
            catalog.findVideoByID(mVideoId, new VideoFindCallback(this));
        }
        return videoLoadResult;
    }

    private void play() {
        // Does nothing unless the activity is alive and not finishing, the view exists and it has
        // focus. The button switches to pause only when loadVideo reports the video is ready.
        if (getActivity() != null && !getActivity().isFinishing() && mBrightcoveVideoView != null && hasFocus) {
            int videoLoadResult = loadVideo();
            if (videoLoadResult == VIDEO_LOAD_STATUS_PLAY) {
                mBtnPlayView.setChecked(true);
                mBtnPlayView.setBackgroundResource(R.drawable.rmc_video_pause_btn_selector);
                mBrightcoveVideoView.start();
            }
        }
    }

    private void pause() {
        if (mBrightcoveVideoView != null) {
            mBtnPlayView.setBackgroundResource(R.drawable.rmc_video_play_btn_selector);
            mBtnPlayView.setChecked(false);
            mBrightcoveVideoView.pause();
        }
    }

    private void stop() {
        if (mBrightcoveVideoView != null) {
            mBtnPlayView.setChecked(false);
            mBrightcoveVideoView.stopPlayback();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver goes away with the view and is set to null, so a second call does nothing.
        if (receiver != null) {
            RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed first, so events raised while stopping no longer reach
        // processEvent.
        mBrightcoveVideoView.removeListeners();
        stop();
        super.onDestroy();
    }

    private void checkNetworkState() {
        if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
            this.setErrorViewVisiable(true);
        } else {
            this.setErrorViewVisiable(false);
        }
    }

    /**
     * Changes visibility only when isShown differs from the requested state, and does nothing
     * before the panel has been found.
     */
    final void setErrorViewVisiable(final boolean isError) {
        if (mWrongNetView != null) {
            if (isError) {
                if (!mWrongNetView.isShown()) {
                    mWrongNetView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mWrongNetView.isShown()) {
                    mWrongNetView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        // The app broadcaster builds the receiver with this fragment as its listener, so
        // notifications arrive through onReceive.
        this.receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
        RcsAppContext.instance.getBroadcast().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(String action, int notificationStatusCode, Bundle dataBundle) {
        if (action.equals("NOTIFY_NETWORK_CHANGED")) {
            byte state = dataBundle.getByte("network_state");
            // Only state -1 is handled, and it shows the error panel. Other states leave the panel
            // as it is until checkNetworkState runs again on resume.
            switch (state) {
                case -1:
                    setErrorViewVisiable(true);
                    break;
            }
        }
    }

}
