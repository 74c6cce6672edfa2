/*
 * Plays one Brightcove video for a single page of a story pager inside PlayVideoActivity.
 * onCreateView reads the channel and page info from the arguments, attaches this fragment as the
 * player's focus, completion and event listener, checks the network and registers for network and
 * phone-call broadcasts. Playback starts only when the view has focus, this page's position equals
 * the pager's current item, the page is the current stream and no call is active. Focus changes,
 * lifecycle callbacks, player events and call broadcasts move the player between playing and
 * paused through the shared flags hasFocus, mFocusStatus, mIsInCall, isInBackbround and isStoped.
 * On first play the video is looked up by id from a Catalog.
 */
package com.normevex.jiochatapp.ui.fragments.rmc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.model.Video;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.NetworkUtil;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

public class BrightcoveStreamFragment extends Fragment implements OnCompletionListener, OnPreparedListener, OnFocusChangeListener, DataBroadcasterListener,
    EventListener {
  /**
   * mFocusStatus holds one of these values. Focus gain resumes unless it is STATUS_PAUSE, and
   * onResume and the call-idle broadcast resume only when it is STATUS_PLAY.
   */
  private static final int STATUS_IDLE = 0;
  private static final int STATUS_PLAY = 1;
  private static final int STATUS_PAUSE = 2;
  /** video status */
  private static final int VIDEO_LOAD_STATUS_INIT = 0; // /< status initial value
  /**
   * loadVideo returns PLAY when a video was already in hand and queued on the view, and INIT when
   * an asynchronous catalog lookup was started instead.
   */
  private static final int VIDEO_LOAD_STATUS_PLAY = 1; // /< play status
  /**
   * True from onPause until onResume. A DID_PLAY event that arrives while it is set is paused at
   * once.
   */
  private boolean isInBackbround = false;

  private MediaController mMediaController;

  CheckBox mBtnPlayView;
  CustomStreamVideoView mBrightcoveVideoView;
  ProgressBar mProgressBar;
  Video mVideo;
  ChannelProfileInfo info;
  private String mVideoId;
  private BroadcastReceiver receiver;
  private PageInfo mPageInfo;
  boolean hasFocus = false;
  int mFocusStatus = STATUS_PLAY;
  private View mLoadingWraperView;
  private View mWrongNetView;
  private View mBtnRetryView;
  private View view;
  private ImageView mLogoView;
  private long lastPosition = 0L;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    view = inflater.inflate(R.layout.activity_play_stream_video, container, false);
    // The arguments must carry both serializables and the position int. Without RMC_PAGE_INFO the
    // next line throws a NullPointerException.
    info = (ChannelProfileInfo) getArguments().getSerializable("RMC_CHANNEL_INFO");
    mPageInfo = (PageInfo) getArguments().getSerializable("RMC_PAGE_INFO");
    mVideoId = String.valueOf(mPageInfo.getVideoID());
    mBrightcoveVideoView = view.findViewById(R.id.BrightcoveVideoView);
    mWrongNetView = view.findViewById(R.id.id_wrong_net_image);
    mBtnRetryView = view.findViewById(R.id.bt_retry);
    mBtnPlayView = view.findViewById(R.id.CheckBox_VideoPlayButton);
    mLoadingWraperView = view.findViewById(R.id.FL_Video_Loading_Wrapper);
    mProgressBar = view.findViewById(R.id.video_loading_progress);
    mLoadingWraperView.setBackgroundColor(getResources().getColor(R.color.fragment_video_loading_bg));
    initVideoPlayer();
    view.requestFocus();
    checkNetworkState();
    mBtnPlayView.setOnClickListener(new PlayButtonClickListener(this));
    mBtnPlayView.setBackgroundResource(R.drawable.play_pause);
    mBtnRetryView.setOnClickListener(new RetryClickListener2(this));
    Button button = view.findViewById(R.id.bt_share);
    // The share button is wired only when the channel allows sharing; otherwise it is removed from
    // the layout.
    if(info.isShareFlag()){
    	button.setOnClickListener(new ShareClickListener(this));
    }else{
    	button.setVisibility(View.GONE);
    }
    // Paired with the unregister in onDestroyView, so the receiver lives as long as the view.
    registerReceiver();
    return view;
  }

  /**
   * Resumes the loaded video in place unless playback has completed. After completion isStoped is
   * true, so play() reloads the video (clear plus add) and starts it again.
   */
  final void playVideo() {
    if (mBrightcoveVideoView.getCurrentVideo() != null&&!isStoped) {
      mBrightcoveVideoView.start();
    } else {
      play();
    }
  }
  /**
   * Set by onCompletion and cleared by the next PROGRESS event, which seeks to 1 ms so a replay
   * begins near the start.
   */
  private boolean isStoped=false;
  private boolean mIsInCall = false;

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Example: focus is gained, no call is active, this is the current stream and mFocusStatus is
    // PLAY, so the video plays. During a call mFocusStatus is forced to PLAY and the video pauses,
    // which lets the later NOTIFY_PHONE_IDLE resume it.
    this.hasFocus = hasFocus;
    PlayVideoActivity activity = (PlayVideoActivity) getActivity();
    mIsInCall = RcsAppContext.instance.isInCall();
    if (mIsInCall) {
      mFocusStatus = STATUS_PLAY;
    }
    if (hasFocus && activity != null && isCurrentStreamVideo() && !mIsInCall) {
      if (mFocusStatus != STATUS_PAUSE) {
        playVideo();
      }
    } else {
      pause();
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
   
  }
  @Override
  public void onCompletion(MediaPlayer mp) {
    // Marks completion so that playVideo goes through play() and the PROGRESS handler rewinds on
    // replay.
    isStoped=true;
    mBtnPlayView.setChecked(false);
    mBtnPlayView.setBackgroundResource(R.drawable.play_start);
  }

  @Override
  public void processEvent(Event event) {
    // A separate if, not part of the chain below; a pause only unchecks the button.
    if(event.getType().equals(EventType.DID_PAUSE)){
      mBtnPlayView.setChecked(false);
    }
    if (event.getType().equals(EventType.DID_PLAY)) {
      mProgressBar.setVisibility(View.GONE);
      mBtnPlayView.setChecked(true);
      mBtnPlayView.setBackgroundResource(R.drawable.play_pause);
      // Playback can start while this page is unfocused or in the background, for example from the
      // DID_SET_VIDEO start. It is paused immediately, but mFocusStatus stays PLAY so that focus
      // or onResume can resume it.
      if (!hasFocus || isInBackbround) {
        mFocusStatus = STATUS_PLAY;
        pause();
      }
    } else if (event.getType().equals(EventType.DID_STOP)) {
      mBtnPlayView.setChecked(false);
    } else if (event.getType().equals(EventType.DID_SET_VIDEO)) {
      // Starts as soon as a video is set on the view, whatever the focus; the DID_PLAY branch
      // above pauses it again when it should not be playing.
      mBrightcoveVideoView.start();
    }else if(event.getType().equals(EventType.PROGRESS)){
      if(isStoped){
        mBrightcoveVideoView.seekTo(1);
        isStoped=false;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses only when focused, because losing focus has already paused the player through
    // onFocusChange.
    if (hasFocus) {
      pause();
    }
    isInBackbround = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (hasFocus && mFocusStatus == STATUS_PLAY && isCurrentStreamVideo() &&!mIsInCall) {
      playVideo();
    }
    // The network error is refreshed only for the page the pager is showing, so pages off screen
    // do not flag it.
    if (getPosition() == getCurrentPage()) {
      checkNetworkState();
    }
    isInBackbround = false;
  }

  @SuppressLint("NewApi") private void initVideoPlayer() {
    mBrightcoveVideoView.setOnFocusChangeListener(this);
    mBrightcoveVideoView.setOnCompletionListener(this);
    mBrightcoveVideoView.addListener(EventType.DID_PAUSE, this);
    mBrightcoveVideoView.addListener(EventType.DID_PLAY, this);
    mBrightcoveVideoView.addListener(EventType.DID_SET_VIDEO, this);
    mBrightcoveVideoView.addListener(EventType.DID_STOP, this);
    mBrightcoveVideoView.addListener(EventType.PROGRESS, this);
    mBrightcoveVideoView.setOnPreparedListener(this);
    mMediaController = new CustomMediaController(this, getActivity());
    mBrightcoveVideoView.setMediaController(mMediaController);
    // A 1×0 pixel size with no margins keeps the media controller from taking any visible space.
    android.widget.FrameLayout.LayoutParams param = 
        new android.widget.FrameLayout.LayoutParams(1,0);
    param.setMargins(0, 0, 0, 0);
    mMediaController.setLayoutParams(param);
    // The spinner stays visible until the first DID_PLAY event hides it.
    mProgressBar.setVisibility(View.VISIBLE);

  }

  private int loadVideo() {
    if (mVideo != null) {
      // Clearing first leaves exactly one video queued on the view.
      mBrightcoveVideoView.clear();
      mBrightcoveVideoView.add(mVideo);
      return VIDEO_LOAD_STATUS_PLAY;
    } else {
      Catalog catalog = new Catalog("YOUR_BRIGHTCOVE_READ_TOKEN");
      // The lookup is asynchronous, so INIT is returned and play() neither starts the view nor
      // changes the button now.
      catalog.findVideoByID(mVideoId, new VideoFindCallback2(this));
    }
    return VIDEO_LOAD_STATUS_INIT;
  }

  private void play() {
    // Each condition must hold: a live activity, a view, focus, and this page being the pager's
    // current item (getCurrentPage returns -1 otherwise).
    if (getActivity() != null && getActivity().isFinishing() == false && mBrightcoveVideoView != null && hasFocus && getPosition() == getCurrentPage()) {
      if (loadVideo() == VIDEO_LOAD_STATUS_PLAY) {
        mBtnPlayView.setChecked(true);
        mBtnPlayView.setBackgroundResource(R.drawable.play_pause);
        mBrightcoveVideoView.start();
      }
    }
  }

  /**
   * Leaves mFocusStatus unchanged, so a later focus gain, resume or call-idle broadcast can still
   * restart playback.
   */
  private void pause() {

    if (mBrightcoveVideoView != null) {
      mBtnPlayView.setBackgroundResource(R.drawable.play_start);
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
    if (receiver != null) {
      RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
      receiver = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // The event listeners are detached before stopping, so processEvent no longer runs for
    // anything the player emits from this point on.
    if(mBrightcoveVideoView!=null){
      mBrightcoveVideoView.removeListeners();
    }
    stop();
    super.onDestroy();
  }
  
  private void checkNetworkState() {
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      setErrorViewVisiable(true);
    } else {
      setErrorViewVisiable(false);
    }
  }

  final void setErrorViewVisiable(boolean visiable) {
    if (mWrongNetView == null) {
      return;
    }
    if (visiable) {
      // The isShown checks skip calls that would not change anything. isShown is also false while
      // a parent is hidden, in which case VISIBLE is set anyway.
      if (mWrongNetView.isShown() == false) {
        mWrongNetView.setVisibility(View.VISIBLE);
      }
    } else {
      if (mWrongNetView.isShown()) {
        mWrongNetView.setVisibility(View.GONE);
      }
    }
  }

  public int getPosition() {
    return getArguments().getInt("channele_story_position");
  }

  public int getCurrentPage() {
    // Returns -1 when the activity is gone or finishing, which never matches a non-negative page
    // position.
    PlayVideoActivity activity = (PlayVideoActivity) getActivity();
    if (activity != null && activity.isFinishing() == false) {
      return activity.storyFragment.getCurrentItem();
    }
    return -1;
  }

  private void registerReceiver() {
    IntentFilter intentfilter = new IntentFilter();
    intentfilter.addAction("NOTIFY_NETWORK_CHANGED");
    intentfilter.addAction("NOTIFY_PHONE_NEW_OUTGOING_CALL");
    intentfilter.addAction("NOTIFY_PHONE_INCOMING_RINGING");
    intentfilter.addAction("NOTIFY_PHONE_OFFHOOK");
    intentfilter.addAction("NOTIFY_PHONE_IDLE");
    receiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
    RcsAppContext.instance.getBroadcast().registerReceiver(receiver, intentfilter);
  }

  @Override
  public void onReceive(String action, int requestId, Bundle params) {
    if (action.equals("NOTIFY_NETWORK_CHANGED")) {
      // Only the no-network value (-1) is handled here; the error view is hidden again only by
      // checkNetworkState, for example in onResume.
      byte state = params.getByte("network_state");
      switch (state) {
      case -1: // no network
        if (getCurrentPage() == getPosition()) {
          setErrorViewVisiable(true);
        }
        break;

      default:
        break;
      }
    }else if("NOTIFY_PHONE_NEW_OUTGOING_CALL".equals(action)||"NOTIFY_PHONE_INCOMING_RINGING".equals(action)||"NOTIFY_PHONE_OFFHOOK".equals(action)){
      // Any active call state pauses playback but keeps STATUS_PLAY, so NOTIFY_PHONE_IDLE can
      // resume it.
      mIsInCall = true;
      mFocusStatus = STATUS_PLAY;
      pause();
    }else if("NOTIFY_PHONE_IDLE".equals(action)){
      mIsInCall = false;
      // Resumes after a call only if this page is focused, playback was intended and this page is
      // the current stream.
      if(hasFocus && mFocusStatus == STATUS_PLAY && isCurrentStreamVideo()){
        playVideo();
      }
    }
  }

  private boolean isCurrentStreamVideo() {
    PlayVideoActivity activity = (PlayVideoActivity) getActivity();
    if (activity != null && activity.isFinishing() == false) {
      // Looks up the adapter's fragment at this page's position. The result is true only for a
      // VideoPageFragment whose streamPageItem exists and reports itself as the current stream.
      Fragment fragment = activity.storyFragment.adapter.getItem(getPosition());
      if(fragment != null && fragment instanceof VideoPageFragment) {
        VideoPageFragment fg = (VideoPageFragment) fragment;
        if (fg.streamPageItem != null) {
          return fg.streamPageItem.isCurrentStream();
        }
      }
    }
    return false;
  }

}
