/*
 * Plays a VAST video ad inline in a 300x250 dp layout that it puts inside the ad view, and lets
 * the user expand it into a full-screen popup. The constructor looks up the VastAd, inflates the
 * layout and calls loadView. That sets the URL and starts a load timeout; onPrepared cancels the
 * timeout and calls startVideo, which plays only when at least half the view is visible. Boolean
 * flags shared across the MediaPlayer and click callbacks decide which tracking URLs fire, while
 * pauseState carries the playback position from handlePauseVideo to handleResumeVideo.
 */
package com.dorvero.android.ads.vast;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.NativeAd;
import com.dorvero.android.ads.api.VastAd;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.vast.VastTrackingTask;
import com.dorvero.android.ads.common.vast.store.VastAdStore;
import com.dorvero.android.ads.tasks.TrackerTasks;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own prepared, completion, error and click listener; loadVideo registers it on the
 * video view and on the replay and screen-size buttons.
 */
public class InlineVastVideo extends RelativeLayout implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener,
		Constants.VideoAdParameters {

	/**
	 * Set only in startVideo once playback has begun; handleResumeVideo uses it to tell a first
	 * start from a real resume.
	 */
	private boolean started = false;
	private boolean loading = false;
	/**
	 * Set together with completed on completion and handed to the VastAd, but unlike completed it
	 * is never reset by replay.
	 */
	private boolean completedFlag = false;
	private boolean skipped = false;
	private boolean paused = false;
	/**
	 * Becomes true when the user expands into the popup; onClick then treats taps on the video as
	 * click-through rather than expand.
	 */
	boolean fullScreen = false;
	private boolean autoStart = true;
	/**
	 * Set in onPrepared so a resume can start a video that was prepared while less than half
	 * visible.
	 */
	boolean prepared = false;
	/**
	 * Reset by the replay button and by a later onPrepared; it suppresses pause, resume and seek
	 * handling after the video ends.
	 */
	private boolean completed = false;
	private boolean replayed = false;
	// views
	FrameLayout fullscreenLayout, smallscreenLayout;
	private ProgressBar loadingProgressBar, mediaProgressBar;
	private TextView errorText;
	RelativeLayout inlineLayout;
	// video view
	VmaxNativeVastView videoView;
	private MediaPlayer mediaPlayer;
	// play state
	private boolean playing;
	private boolean wasSkippedOnPause;
	private Context context;
	private Bundle adBundle;
	VmaxAdView adView;
	private String videoUrl;
	/**
	 * Holds two keys, "video_paused_position" (milliseconds) and "do_video_paused", written on
	 * pause and consumed on resume.
	 */
	private HashMap pauseState;
	// player controls
	private TextView progressCountText;
	boolean muted;
	private CountDownTimer progressTimer;
	PopupWindow popupWindow;

	/**
	 * Skip offset in seconds, as getAdSkipTime compares it with the duration divided by 1000.
	 */
	private int skipOffset;
	private FrameLayout progressLayout;
	private FrameLayout replayLayout;
	
	private ProgressHandler progressHandler;
	VastAd vastAd;
	private VastTrackingTask videoTask;

	/**
	 * Any exception during setup is logged and reported through vastAd.onAdFailed.
	 */
	public InlineVastVideo(Context context, VmaxAdView inlineAdView, Bundle b,
			String arrayListId, boolean isMute, int skipOffset) {
		super(context);
		try {
			this.context = context;
			adView = inlineAdView;
			adBundle = b;
			pauseState = new HashMap();

			videoUrl = adBundle.getString("video_url");
			this.skipOffset = skipOffset;
			this.muted = isMute;
			// The ad is stored under the list id followed by the ad view's hash, so both must
			// match the values used when it was stored.
			vastAd = (VastAd) VastAdStore.getInstance().getAdMap().get(arrayListId + inlineAdView.getHash());

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Resources are found by name at runtime; getIdentifier returns 0 when no resource of
			// that name exists in the app package.
			int layoutId = context.getResources().getIdentifier(
					"vmax_inline_vast_ad_layout", "layout",
					context.getPackageName());
			inlineLayout = (RelativeLayout) inflater.inflate(layoutId, null);
			// Fixes the inline size at 300x250 dp, converted to pixels for the current screen
			// density.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utility
					.convertDpToPixel(300.0F), Utility.convertDpToPixel(250.0F));
			inlineLayout.setLayoutParams(lp);

			videoView = (VmaxNativeVastView) inlineLayout
					.findViewById(getResources().getIdentifier("vv_vast_video",
							"id", context.getPackageName()));

			mediaProgressBar = (ProgressBar) inlineLayout
					.findViewById(getResources().getIdentifier(
							"mediacontroller_progress", "id",
							context.getPackageName()));

			progressCountText = inlineLayout.findViewById(getResources()
					.getIdentifier("progressCount", "id",
							context.getPackageName()));

			progressLayout = inlineLayout.findViewById(getResources()
					.getIdentifier("progressLayout", "id",
							context.getPackageName()));
			replayLayout = inlineLayout.findViewById(getResources()
					.getIdentifier("replayLayout", "id",
							context.getPackageName()));

			fullscreenLayout = inlineLayout.findViewById(getResources()
					.getIdentifier("fullscreenLayout", "id",
							context.getPackageName()));

			smallscreenLayout = (FrameLayout) inlineLayout.findViewById(getResources()
					.getIdentifier("smallscreenLayout", "id",
							context.getPackageName()));

			progressHandler = new ProgressHandler(videoView, mediaProgressBar,
					progressCountText);

			loadingProgressBar = inlineLayout.findViewById(getResources()
					.getIdentifier("pb_video_loading", "id",
							context.getPackageName()));

			errorText = inlineLayout.findViewById(getResources()
					.getIdentifier("video_errortext", "id",
							context.getPackageName()));

			// Clears any earlier children of both this view and the ad view so each holds exactly
			// one copy of the player.
			removeAllViews();
			addView(inlineLayout);

			adView.removeAllViews();
			adView.addView(this);
			loadView();

		} catch (Exception e) {
			e.printStackTrace();
			vastAd.onAdFailed();
		}
	}

	/**
	 * Loads the video, or fires error tracking when no video URL is set.
	 */
	public void loadView() {
		if (!TextUtils.isEmpty(videoUrl)) {
			loadVideo(videoUrl);
		} else {
			fireErrorTracking();
		}
	}

	/**
	 * Cancels the tracking task, releases the ad's media and stops the video view, so a new video
	 * can take over.
	 */
	public void cleanIfMediaAlreadyPlaying() {
		if (videoTask != null) {
			videoTask.cancel(true);
		}
		videoTask = null;
		vastAd.releaseMedia();
		if (videoView != null) {
			videoView.stopPlayback();
			videoView.suspend();
		}
	}

	private void loadVideo(String urlPath) {
		try {
			String path = urlPath;
			if (videoView != null) {
				videoView.setOnPreparedListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);
				replayLayout.setOnClickListener(this);
				fullscreenLayout.setOnClickListener(this);
				smallscreenLayout.setOnClickListener(this);
				Utility.showInfoLog("vmax",
						"InlineVastVideo launchVastVideo: " + path);
				// The URL is trimmed first because surrounding whitespace would make Uri.parse
				// produce an unusable path.
				videoView.setVideoURI(Uri.parse(path.trim()));

				// The ad timeout is in seconds, so 20 becomes a 20000 ms timer; onPrepared or
				// onError cancel it.
				progressTimer = new LoadTimeoutTimer(this, adView.getAdTimeOut() * 1000);
				progressTimer.start();
			}
		} catch (Exception e) {
			Utility.showDebugLog("vmax", "Error while launching Video");

		}
	}

	/**
	 * Sends message 2 now and keeps at most one pending message 1, delayed 36,000,000 ms (10
	 * hours). Obtaining m before removeMessages is fine because m is not queued yet.
	 */
	private void scheduleProgressUpdate() {
		progressHandler.sendEmptyMessage(2);
		Message m = progressHandler.obtainMessage(1);
		progressHandler.removeMessages(1);
		progressHandler.sendMessageDelayed(m, 1000 * 60 * 60 * 10);
	}

	/**
	 * Updates the progress bar and the remaining seconds text; returns the
	 * current playback position.
	 */
	static int updateProgress(VmaxNativeVastView videoView,
			ProgressBar progressBar, TextView countText) {
		if (videoView != null) {
			int currentPosition = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			// A zero or negative duration, as before preparation, leaves the bar and text
			// unchanged but still returns the position.
			if (progressBar != null && duration > 0) {
				progressBar.setProgress((int) (currentPosition * 1000L / duration));
				countText.setText("" + (duration / 1000 - currentPosition / 1000));
			}
			return currentPosition;
		}
		return 0;
	}

	/**
	 * Stops playback and hides the layout and the ad view.
	 */
	static void stopAndHide(InlineVastVideo video) {
		try {
			if (video.videoView != null) {
				video.videoView.stopPlayback();
			}
			if (video.inlineLayout != null) {
				video.inlineLayout.setVisibility(View.GONE);
			}
			if (video.adView != null) {
				video.adView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Looks up this event's URLs on the VastAd, logs each, then fires them all; any exception,
	 * including one from a null list, means no event is sent.
	 */
	private void fireTrackingEvent(String event) {

		TrackerTasks tasks = new TrackerTasks();

		try {
			List vastEvent = vastAd.getTrackingUrls(event);
			int nosOfVast = vastEvent.size();
			for (int i = 0; i < nosOfVast; i++) {
				Utility.showDebugLog("vmax", "Firing VAST Event: " + event
						+ " VAST url=" + (String) vastEvent.get(i));
			}
			
			tasks.fireEventUrls(vastEvent);
		} catch (Exception e) {

		}

	}

	/**
	 * Error URLs are fired only when the ad has a parsed VAST response.
	 */
	private void fireErrorTracking() {

		try {
			TrackerTasks tasks = new TrackerTasks();

			if (vastAd.getVastResponse() != null) {
				tasks.fireErrorUrls(vastAd.getErrorUrls());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the smaller of skipOffset and the duration in whole seconds: with a 5 s offset and a
	 * 3500 ms video it returns 3; -1 without a video view.
	 */
	public int getAdSkipTime() {
		if (videoView != null) {
			int skipTime = (skipOffset <= videoView.getDuration() / 1000) ? skipOffset
					: (videoView.getDuration() / 1000);
			return skipTime;
		}

		return -1;
	}

	public int getCurrentPosition() {
		if (videoView != null) {
			return videoView.getCurrentPosition();

		}
		return -1;
	}

	public int getDuration() {
		if (videoView != null) {
			return videoView.getDuration();

		}
		return -1;
	}

	/**
	 * Stores the player position for resume, pauses, and fires "pause" only if the video was
	 * playing and had not finished. It then hides the view and releases its surface; if any step
	 * throws, the error text replaces the controls.
	 */
	public void handlePauseVideo() {
		try {
			Utility.showDebugLog("vmax",
					"InlineVastVideo: handlePauseVideo()");

			if (!completed) {
				fullscreenLayout.setVisibility(View.GONE);
				replayLayout.setVisibility(View.GONE);
			}
			int currentposition = 0;
			// mediaPlayer is set only in onPrepared, so a pause before preparation records
			// position 0.
			if (mediaPlayer != null) {
				currentposition = mediaPlayer.getCurrentPosition();
			}
			Utility.showDebugLog("vmax", "video paused at: " + currentposition);
			pauseState.put("video_paused_position", currentposition);
			pauseState.put("do_video_paused", true);

			if (videoView.isPlaying()) {
				videoView.pause();

				try {
					if (!wasSkippedOnPause && !completed) {
						fireTrackingEvent("pause");
					}

				} catch (Exception e) {

				}

			}
			if (videoView != null) {
				videoView.setVisibility(View.INVISIBLE);
				// Passes the view's own surface texture to its destroyed callback so the surface
				// is let go while hidden.
				videoView.onSurfaceTextureDestroyed(videoView.surfaceTexture);
			}
			if (!paused) {
				paused = true;
				playing = false;
			}
		} catch (Exception e) {

			e.printStackTrace();
			fullscreenLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			replayLayout.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);

		}
	}

	public void handleResumeVideo() {
		try {
			// Resume acts once the video has played past position 0, or when it is prepared but
			// never started. A video that never started goes through startVideo, which checks visibility.
			if (videoView != null && ((prepared && !started) || videoView.getCurrentPosition() > 0)) {
				if (!started) {
					startVideo();
					return;
				}
				Utility.showDebugLog("vmax",
						"InlineVastVideo: handleResumeVideo");
				if (videoView != null) {
					videoView.setVisibility(View.VISIBLE);

				}
				// Restores position only when a pause was recorded, then clears the record so a
				// second resume does not seek again.
				if (pauseState.containsKey("do_video_paused")
						&& ((Boolean) pauseState.get("do_video_paused"))
								.booleanValue()) {
					int pos = ((Integer) pauseState
							.get("video_paused_position"));
					pauseState.put("do_video_paused", false);
					pauseState.put("video_paused_position", 0);
					if (!completed) {
						mediaPlayer.seekTo(pos);
						mediaPlayer.start();
					}
					if (!fullScreen) {
						fullscreenLayout.setVisibility(View.VISIBLE);
					}
					progressLayout.setVisibility(View.VISIBLE);
					scheduleProgressUpdate();

					// "resume" fires only when the recorded position is nonzero and the video has
					// not ended, so a pause at position 0 sends no resume.
					if (!completed && pos != 0) {
						fireTrackingEvent("resume");
					}
				}

				paused = false;
				playing = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isInlinevastFullScreen() {

		return fullScreen;
	}

	public boolean isVideoCompleted() {

		return completed;
	}

	/**
	 * "complete" fires once per ad: the VastAd's complete-fired flag persists across replays, and
	 * a skip also suppresses it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		try {
			if (!completed && !skipped && !vastAd.isCompleteFired()) {
				fireTrackingEvent("complete");
				vastAd.setCompleteFired(true);
			}

			completed = true;
			completedFlag = true;
			vastAd.setVideoCompleted(completedFlag);
			loading = false;
			// Swaps the progress overlay for the replay button, which onClick uses to restart from
			// 0.
			replayLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {

		}
	}

	/**
	 * Runs the timeout timer's onFinish directly, then cancels it so it cannot fire again later.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			if (progressTimer != null) {
				progressTimer.onFinish();
				progressTimer.cancel();
				progressTimer = null;
			}
		} catch (Exception ex) {

		}
		videoView.setVisibility(View.INVISIBLE);
		replayLayout.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		fullscreenLayout.setVisibility(View.GONE);
		Utility.showInfoLog("vmax", "onError what: " + what
				+ " onError extra: " + extra);
		loading = false;
		fireErrorTracking();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	/**
	 * Stores the MediaPlayer for pause and resume, applies the mute setting and calls startVideo;
	 * if the view is under half visible, playback waits for handleResumeVideo.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaPlayerInstance) {
		try {
			Utility.showInfoLog("vmax", "onPrepared vast view");
			prepared = true;
			mediaPlayer = mediaPlayerInstance;
			try {
				if (progressTimer != null) {
					progressTimer.onFinish();
					progressTimer.cancel();
					progressTimer = null;
				}

			} catch (Exception e) {
			}

			if (muted) {
				videoView.setVolume(0.0F);

			} else {
				videoView.setVolume(1.0F);
			}

			fullscreenLayout.setVisibility(View.VISIBLE);
			videoView.setOnClickListener(this);
			// A prepare after completion clears completed; otherwise any running tracking task is
			// cancelled before startVideo creates a new one.
			if (!completed) {
				if (videoTask != null) {
					videoTask.cancel(true);
				}
			} else {
				completed = false;
			}
			loadingProgressBar.setVisibility(View.GONE);
			adView.setVisibility(View.VISIBLE);
			startVideo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the creativeView tracking URLs to the impression URLs, fires them all, then notifies
	 * the VastAd.
	 */
	public void performImpressionTask() {

		TrackerTasks tasks = new TrackerTasks();

		List<String> creativeViewTracker = vastAd.getTrackingUrls("creativeView");
		if (creativeViewTracker != null && creativeViewTracker.size() > 0) {
			vastAd.getImpressionUrls().addAll(creativeViewTracker);
		}

		int nosOfImpressions = vastAd.getImpressionUrls().size();
		for (int i = 0; i < nosOfImpressions; i++) {
			Utility.showDebugLog("vmax", "Firing VAST Event: Impression"
					+ " VAST url=" + (String) vastAd.getImpressionUrls().get(i));
		}
		tasks.fireImpressionUrls(vastAd.getImpressionUrls());
		if (vastAd != null) {
			vastAd.onImpressionFired();
		}

	}

	/**
	 * Dispatches by view id: replay restarts from 0 and smallscreen closes the popup. Any other
	 * click opens the click-through if full screen (video taps only), else expands.
	 */
	@Override
	public void onClick(View v) {
		boolean isTargetActivityFinished = false;
		Utility.showInfoLog("vmax", "MediaView onclick");
		if (v.getId() == getResources().getIdentifier("replayLayout", "id",
				context.getPackageName())) {
			replayLayout.setVisibility(View.GONE);
			completed = false;
			progressLayout.setVisibility(View.VISIBLE);
			scheduleProgressUpdate();
			videoView.seekTo(0);
			videoView.start();
		} else if (v.getId() == getResources().getIdentifier("smallscreenLayout",
				"id", context.getPackageName())) {
			popupWindow.dismiss();
		} else {
			if (fullScreen) {
				if (v.getId() == getResources().getIdentifier("vv_vast_video",
						"id", context.getPackageName())) {
					if (vastAd != null
							&& !TextUtils.isEmpty(vastAd.getClickThroughUrl())) {
						vastAd.openClickThrough(context);
					}

				}

			} else {
				// Expanding reports the click and fires the "expand" tracking event before the
				// popup is built.
				vastAd.onExpandClicked();
				vastAd.fireEvent("expand");
				Utility.showInfoLog("vmax", "MediaView onclick expand");
				fullScreen = true;
				try {
					popupWindow = new PopupWindow(adView,
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
							true);

					popupWindow.setBackgroundDrawable(new ColorDrawable(
							Color.BLACK));
					popupWindow
							.setOnDismissListener(new PopupDismissListener(this));

					// A view can have only one parent, so the layout is detached before it becomes
					// the popup's content.
					if (inlineLayout.getParent() != null) {
						((ViewGroup) inlineLayout.getParent())
								.removeView(inlineLayout);
					}
					smallscreenLayout.setVisibility(View.VISIBLE);
					fullscreenLayout.setVisibility(View.GONE);
					popupWindow.setContentView(inlineLayout);
					videoView.setFullScreen(true);
					// Full screen always plays with sound, whatever the inline mute setting was.
					videoView.setVolume(1.0F);
					try {
						Context baseContext;
						// The ad view may sit in a MutableContextWrapper, so the base context is
						// unwrapped to find the hosting Activity.
						if (adView.getContext() instanceof MutableContextWrapper) {
							MutableContextWrapper contextWrapper = (MutableContextWrapper) adView
									.getContext();
							baseContext = contextWrapper.getBaseContext();
						} else {
							baseContext = adView.getContext();
						}
						if (baseContext instanceof Activity) {
							WeakReference<Activity> targetActivity = new WeakReference<Activity>(
									(Activity) baseContext);
							// Activity.isDestroyed exists only from API 17; on older versions only
							// isFinishing is checked.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
								isTargetActivityFinished = targetActivity.get()
										.isDestroyed();

							}
							Utility.showInfoLog("vmax",
									"WeakReference Activity isTargetActivityFinished: "
											+ isTargetActivityFinished);
							if (targetActivity.get() != null
									&& !targetActivity.get().isFinishing()
									&& !isTargetActivityFinished) {
								Utility.showInfoLog("vmax",
										"WeakReference Activity.");
								// The task is posted 100 ms later and only while the Activity is
								// alive and not finishing.
								new Handler().postDelayed(
										new ImageHandler(this), 100);

							} else {
								Utility.showInfoLog("vmax",
										"Cannot show icon PopUp on finish of Activity.");

							}
						} else {
							new Handler().postDelayed(new ImageQueueThread(
									this), 100);

						}

					} catch (Exception e) {
						Utility.showInfoLog("vmax", "WeakReference icon: "
								+ e.getMessage());

					}
				} catch (Exception e) {

				}
			
			}

		}

	}

	/**
	 * Starts only when at least 50% of the view is on screen and autoStart is set; otherwise
	 * started stays false and nothing else changes.
	 */
	public void startVideo() {
		Utility.showDebugLog("vmax", "InlineVastVideo: startVideo()");

		int visiblePercent = NativeAd.getVisiblePercent(InlineVastVideo.this);
		if (visiblePercent >= 50 && autoStart) // start only when at least
												// 50% visible
		{
			videoView.start();
			progressLayout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);
			scheduleProgressUpdate();
			// The task receives the ad and the skip offset and runs alongside playback; onPrepared
			// and cleanIfMediaAlreadyPlaying cancel it.
			videoTask = new VastTrackingTask(
					videoView);
			videoTask.execute(vastAd, skipOffset);

			started = true;
			vastAd.onVideoStarted();
		}
	}

}
