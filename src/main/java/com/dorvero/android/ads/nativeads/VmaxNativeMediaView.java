/*
 * Hosts a VAST video inside a native ad as a RelativeLayout: it builds the player controls from an
 * inflated layout, drives playback, sends tracking events and routes taps. The constructor looks
 * up the VastAd controller in AdRegistry and creates the VastPlayer. inflateLayout then finds the
 * controls by tag and wires their listeners. startPlayback registers this view as the player's
 * listener, starts a load timeout and sets the media URI. checkVisibilityAndPlay starts playback
 * once at least half the view is on screen. Pause and resume share the paused, resumed and
 * playbackState fields. onPrepared installs the tap handler, which either expands into a
 * full-screen popup or opens the click URL.
 */
package com.dorvero.android.ads.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.util.LinkSupport;
import com.dorvero.android.ads.api.NativeAd;
import com.dorvero.android.ads.api.VastAd;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.network.AdRequestBuilder;
import com.dorvero.android.ads.network.ClickConfig;
import com.dorvero.android.ads.network.NetworkRequester;
import com.dorvero.android.ads.common.u.VideoTimeTracker;
import com.dorvero.android.ads.common.u.b.AdRegistry;
import com.dorvero.android.ads.common.u.d.VastTracking;
import com.dorvero.android.ads.util.AdUtils;
import com.dorvero.android.ads.util.DeviceInfo;
import com.dorvero.android.ads.vast.VastPlayer;
import com.dorvero.android.ads.webview.WebViewFullscreenActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VmaxNativeMediaView extends RelativeLayout implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Centre point for the expanded popup when setExternalContext has been called; otherwise the
	 * popup is shown over adView.
	 */
	private View anchorView;
	/**
	 * Tracker URLs already sent in the current click pass. setClickJson creates a new map and each
	 * pass empties it afterwards, so a tracker listed twice in clickTrackers is sent once per tap.
	 */
	private HashMap<String, Boolean> firedClickTrackers;
	/**
	 * Records who paused last. resumeBySdk acts only on STATE_SDK_PAUSED and resumeByDeveloper
	 * only on STATE_DEV_PAUSED, so a pause made by one side is not undone by the other.
	 */
	public enum AdPlayBackState {
		STATE_DEFAULT, STATE_DEV_PAUSED, STATE_SDK_PAUSED
	}

	/**
	 * Starts as the constructor's context and is replaced by setExternalContext. It is used for
	 * inflation, device checks and starting click intents.
	 */
	private Context context;
	private VmaxAdView adView;
	/**
	 * Receives onError when playback fails and onPrepared(null) once the media is ready.
	 */
	NativeAdListener errorListener;

	/**
	 * The inflated layout. inflateLayout adds it as this view's only child, and expandView moves
	 * it into the popup.
	 */
	RelativeLayout rootLayout;
	VastPlayer videoPlayer;
	private ImageView volumeIcon, playbackIcon;
	ImageView resizeIcon;
	private Drawable volumeOnDrawable, volumeOffDrawable, playDrawable, pauseDrawable,
			resizeBackground;
	Drawable resizeDrawable;
	/**
	 * Created only when the layout has a countdown text. Every call to scheduleProgressUpdate is
	 * guarded by countdownText != null for that reason.
	 */
	private ProgressHandler progressHandler;
	private ProgressBar progressBar, loadingSpinner;
	private TextView countdownText;
	private ClickConfig clickConfig;
	VastAd adController;
	private VideoTimeTracker videoTimeTracker;
	/**
	 * Flipped by the playback icon to choose between pauseBySdk and resumeBySdk on the next tap.
	 */
	private boolean playing = true;
	private boolean muted = true;
	/**
	 * Static, so it is shared by every instance. Only inflateLayout assigns it, and it only ever
	 * sets it to true.
	 */
	private static boolean countsUp;
	boolean prepared = false;
	/**
	 * completed is cleared again when the video loops after finishing; ended stays true and is
	 * what isRefreshAllowed reads.
	 */
	private boolean completed = false;
	private boolean ended = false;
	private boolean started = false;
	public boolean expanded = false;
	private boolean expandPending = false;
	private boolean paused = false;
	/**
	 * True until markStarted reports controller state 2. pauseVideo sets it back, so the next
	 * markStarted reports again.
	 */
	private boolean needsStart = true;
	/**
	 * Gates whether checkVisibilityAndPlay actually starts the player. restartAd turns it back on.
	 */
	private boolean startEnabled = true;
	private PopupWindow popupWindow;
	/**
	 * Set by setExternalContext. It changes how the popup is built and where it is shown, stops
	 * looping on completion, and makes taps on the video do nothing unless the device type is 4.
	 */
	private boolean usingExternalContext = false;
	private AdPlayBackState playbackState = AdPlayBackState.STATE_DEFAULT;
	/**
	 * When true, a tap on the video goes straight to click-through instead of expanding.
	 */
	private boolean clickLocked = false;
	// Global click URL
	private String clickUrl;
	private NativeAd mNativeAd;
	private boolean expandDisabled = false;

	private JSONObject clickJson;

	private CountDownTimer countDownTimer;

	private CompletionListener completionListener;
	private VmaxNativeVideoViewListener videoViewListener;

	/**
	 * Pauses the player only if it is actually playing, and fires "pause" only before completion.
	 * The paused flags and controller state 1 are set either way. If anything throws, the resize
	 * icon, countdown and spinner are hidden.
	 */
	private void pauseVideo() {
		try {
			Log.e("vmax", "handlePauseVideo");
			// Re-arms markStarted so the next start is reported to the controller again.
			needsStart = true;
			if (playbackIcon != null) {
				playbackIcon.setImageDrawable(pauseDrawable);
			}
			if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
				playing = false;
				videoPlayer.pause();
				try {
					if (!completed) {
						fireVastEvent("pause");
					}
				} catch (Exception e) {

				}
			}
			// Set even when the player was not playing, so the resume guards treat the view as
			// paused.
			paused = true;
			resumed = false;
			adController.setState(1);
		} catch (Exception e) {
			e.printStackTrace();
			if (resizeIcon != null) {
				resizeIcon.setVisibility(View.GONE);
			}
			if (countdownText != null) {
				countdownText.setVisibility(View.GONE);
			}
			if (loadingSpinner != null) {
				loadingSpinner.setVisibility(View.GONE);
			}
		}
	}

	private boolean resumed;

	/**
	 * The controller is looked up under the key uid + adView.getHash(). If adView is null, that
	 * lookup throws, the exception is printed and videoPlayer is never created, although the
	 * earlier fields are already set.
	 */
	public VmaxNativeMediaView(Context context, final VmaxAdView adView,
			String uid, boolean isMuted, int skipOffset, String backgroundColor, boolean landscape) {
		super(context);
		try {
			this.context = context;
			this.adView = adView;
			this.skipOffset = skipOffset;
			this.backgroundColor = backgroundColor;
			this.landscape = landscape;
			adController = (VastAd) AdRegistry.getInstance().getAds()
					.get(uid + adView.getHash());
			// startMuted keeps the initial choice, which checkVisibilityAndPlay applies on each
			// fresh start. muted tracks the current state, which the volume icon toggles.
			startMuted = isMuted;
			muted = isMuted;
			videoPlayer = new VastPlayer(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 0 mutes (volume 0, off image) and 1 unmutes (volume 1, on image); any other value does
	 * nothing. The muted flag is updated even when there is no player.
	 */
	final void setVolumeState(int newState) {
		switch (newState) {
		case 0:
			if (videoPlayer != null) {
				videoPlayer.setVolume(0f);
				if (volumeIcon != null) {
					volumeIcon.setVisibility(View.VISIBLE);
					volumeIcon.setImageDrawable(volumeOffDrawable);
				}
			}
			muted = true;
			break;

		case 1:
			if (videoPlayer != null) {
				videoPlayer.setVolume(1f);
				if (volumeIcon != null) {
					volumeIcon.setVisibility(View.VISIBLE);
					volumeIcon.setImageDrawable(volumeOnDrawable);
				}
			}
			muted = false;
			break;
		}
	}

	/**
	 * Refreshes the countdown text and progress bar about once per second while the player is
	 * playing. It holds weak references so queued messages do not keep the player and views alive.
	 * It runs on the looper of the thread that called inflateLayout.
	 */
	private static class ProgressHandler extends Handler {
		private static final int HIDE_PROGRESS = 1;
		private static final int SHOW_PROGRESS = 2;
		private WeakReference<VastPlayer> vastPlayerWeakReference;
		private WeakReference<TextView> textViewWeakReference;
		private WeakReference<ProgressBar> progressBarWeakReference;

		ProgressHandler(VastPlayer vp, TextView tv, ProgressBar pb) {
			vastPlayerWeakReference = new WeakReference<VastPlayer>(vp);
			textViewWeakReference = new WeakReference<TextView>(tv);
			progressBarWeakReference = new WeakReference<ProgressBar>(pb);
		}

		@Override
		public void handleMessage(final Message msg) {
			try {
				int pos = 0;
				switch (msg.what) {
				// Hides only the progress bar; the countdown text is left as it is.
				case HIDE_PROGRESS:
					if (progressBarWeakReference != null
							&& progressBarWeakReference.get() != null) {
						progressBarWeakReference.get().setVisibility(
								View.INVISIBLE);
					}
					break;
				case SHOW_PROGRESS:
					if (vastPlayerWeakReference != null
							&& vastPlayerWeakReference.get() != null) {
						if (textViewWeakReference != null) {
							if (progressBarWeakReference == null) {
								pos = updateProgress(
										vastPlayerWeakReference.get(),
										textViewWeakReference.get(), null);
							} else {
								pos = updateProgress(
										vastPlayerWeakReference.get(),
										textViewWeakReference.get(),
										progressBarWeakReference.get());
							}
						} else {
							if (progressBarWeakReference == null) {
								pos = updateProgress(
										vastPlayerWeakReference.get(), null,
										null);
							} else {
								pos = updateProgress(
										vastPlayerWeakReference.get(), null,
										progressBarWeakReference.get());
							}
						}
					}

					if (vastPlayerWeakReference != null
							&& vastPlayerWeakReference.get() != null
							&& vastPlayerWeakReference.get().isPlaying()) {
						// Aligns the next tick to the next whole second of playback: at pos 2350
						// ms the delay is 1000 - 350 = 650 ms. Ticks stop once the player is not
						// playing, so a resume must post SHOW_PROGRESS again, as handleResumeVideo
						// does.
						sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (pos % 1000));
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales progress to 0..1000 of the duration and writes the countdown either up as
	 * "elapsed/total" seconds or down as seconds left. If the duration is zero or negative,
	 * nothing is written, which avoids dividing by zero. Returns the position in milliseconds.
	 */
	static int updateProgress(VastPlayer vastPlayer, TextView countDown,
			ProgressBar progress) {
		int position = 0;
		if (vastPlayer != null) {
			position = vastPlayer.getCurrentPosition();
			int duration = vastPlayer.getDuration();
			if (duration > 0) {
				// The 1000L keeps the product in long. For example, 3,000,000 ms × 1000 would
				// overflow an int. Position 15000 of 30000 gives 500.
				long pos = 1000L * position / duration;
				if (progress != null) {
					progress.setProgress((int) pos);
				}
				if (countDown != null) {
					if (countsUp) {
						countDown
								.setText((position / 1000) + "/" + (duration / 1000));
					} else {
						// With duration 30000 and position 12500, this shows 30 - 12 = 18.
						countDown.setText((duration / 1000 - position / 1000) + "");
					}
				}
			}
		}
		return position;
	}

	boolean startMuted;
	private int skipOffset;

	private String backgroundColor;

	boolean landscape;

	/**
	 * Starts the tick loop now and schedules a single HIDE_PROGRESS after pos ms, removing any
	 * earlier one. Callers pass 3600 × 10000 = 36,000,000 ms, which is ten hours. A pos of 0
	 * schedules no hide.
	 */
	private void scheduleProgressUpdate(int pos) {
		progressHandler.sendEmptyMessage(ProgressHandler.SHOW_PROGRESS);

		Message msg = progressHandler
				.obtainMessage(ProgressHandler.HIDE_PROGRESS);
		if (pos != 0) {
			progressHandler.removeMessages(ProgressHandler.HIDE_PROGRESS);
			progressHandler.sendMessageDelayed(msg, pos);
		}
	}

	/**
	 * Sends every tracking URL that the controller holds for eventName. Any exception, such as a
	 * null list, is printed and the event is dropped.
	 */
	private void fireVastEvent(String eventName) {
		AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
		try {
			List<String> vastEvents = adController.getTrackingUrls(eventName);
			for (int i = 0; i < vastEvents.size(); i++) {
				AdUtils.log("vmax", "Firing VAST Event: " + eventName
						+ " VAST url=" + vastEvents.get(i));
			}
			adRequestBuilder.sendVastEvents(vastEvents);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClickLocked(boolean locked) {
		clickLocked = locked;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isResumed() {
		return resumed;
	}

	/**
	 * After this runs, the expand and mute toggles are no longer reachable. Every other use of
	 * these icons checks for null.
	 */
	public void releaseIcons() {
		if (resizeIcon != null) {
			resizeIcon.setVisibility(View.GONE);
			resizeIcon = null;
		}
		if (volumeIcon != null) {
			volumeIcon.setVisibility(View.GONE);
			volumeIcon = null;
		}
	}

	public void setCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}

	/** The native ad helpers' listener: told when the video completes or fails. */
	public void setVmaxNativeVideoViewListener(VmaxNativeVideoViewListener listener) {
		videoViewListener = listener;
	}

	/** Called by NativeAd each time at least half of this view is on screen. */
	public void onBecameVisible() {
		AdUtils.logDebug("vmax", "Native media view visible");
	}

	public interface CompletionListener {
		public void onAdCompleted();
	};

	/**
	 * Adds the creativeView URLs to the impression list, logs and sends the whole list, then
	 * clears both that list and the controller's stored impressions. adController must be
	 * non-null, because it is used before the null checks.
	 */
	public void fireImpressionEvents() {
		AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
		List<String> viewUrls = adController.getTrackingUrls("creativeView");
		if(viewUrls != null && viewUrls.size() > 0){
			adController.getImpressions().addAll(viewUrls);
		}
		for (int i = 0; i < adController.getImpressions().size(); i++) {
			AdUtils.log("vmax", "Firing VAST Event: " + "Impression"
					+ " VAST url=" + adController.getImpressions().get(i));
		}
		adRequestBuilder.sendImpressions(adController.getImpressions());
		if(adController != null && adController.getImpressions() != null) {
			adController.getImpressions().clear();
		}
		if(adController != null) {
			adController.clearImpressions();
		}
	}

	public void restartAd() {
		startEnabled = true;
		checkVisibilityAndPlay();
	}

	/**
	 * Skipped if the view is already paused or has not started. The SDK is recorded as the pauser
	 * only when the pause happens.
	 */
	public void pauseBySdk() {
		if (!paused && started) {
			playbackState = AdPlayBackState.STATE_SDK_PAUSED;
			AdUtils.log("vmax", "sdkPauseAd");
			pauseVideo();
		}
	}

	/**
	 * paused and resumed are set at once, so repeat calls during the 150 ms delay are ignored. The
	 * actual resume is posted to a Handler on the calling thread's looper.
	 */
	public void resumeBySdk() {
		if (!resumed && started && playbackState == AdPlayBackState.STATE_SDK_PAUSED) {
			paused = false;
			resumed = true;
			AdUtils.log("vmax", "sdkResumeAd");
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AdUtils.log("vmax", "sdkResumeAdddddd");
					handleResumeVideo();
				}
			}, 150);
		}
	}

	/**
	 * Shows and starts the player and restores the resize icon unless expanded. It switches the
	 * icon to the playing image, restarts the progress ticks and fires "resume" only before
	 * completion.
	 */
	public void handleResumeVideo() {
		try {
			Log.e("vmax", "handleResumeVideo");
			if (videoPlayer != null) {
				videoPlayer.setVisibility(View.VISIBLE);
				videoPlayer.start();
			}
			if (resizeIcon != null && !expanded) {
				resizeIcon.setVisibility(View.VISIBLE);
			}
			if (playbackIcon != null) {
				playbackIcon.setImageDrawable(playDrawable);
			}
			if (countdownText != null) {
				countdownText.setVisibility(View.VISIBLE);
				scheduleProgressUpdate(3600 * 10000);
			}
			if (!completed) {
				fireVastEvent("resume");
			}
			paused = false;
			resumed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports controller state 2 only once between pauses.
	 */
	public void markStarted() {
		if (needsStart) {
			adController.setState(2);
			needsStart = false;
		}
	}

	public void setStartEnabled(boolean startEnabled) {
		this.startEnabled = startEnabled;
	}
	
	public void setClickConfig(ClickConfig cg) {
		clickConfig = cg;
	}

	/**
	 * Builds the view from one of three layouts. A caller-given id must contain a
	 * "VideoAdPlayerContainer" tag, and the player is added to it at once. Otherwise a named
	 * layout resource is used, a different one for device type 4, and its fl_video_container
	 * receives the player later. Every control is found by tag and is optional.
	 */
	public void inflateLayout(int vastLayoutId) {
		try {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			AdUtils.log("vmax", "vastLayoutId : " + vastLayoutId);

			// container that receives the player view after inflation
			RelativeLayout videoContainer = null;

			if (vastLayoutId != -1) {
				rootLayout = (RelativeLayout) inflater.inflate(vastLayoutId,
						null);
				RelativeLayout playerContainer = (RelativeLayout) rootLayout
						.findViewWithTag("VideoAdPlayerContainer");
				LayoutParams playerLayoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				playerLayoutParams.addRule(CENTER_IN_PARENT);
				// If the custom layout lacks the tag, playerContainer is null and the exception is
				// caught, so rootLayout is never attached to this view.
				playerContainer.addView(videoPlayer, playerLayoutParams);
			} else if (AdUtils.getDeviceType(this.context) != 4) {
				// device type 4 is a set-top box
				rootLayout = (RelativeLayout) inflater.inflate(
						this.context.getResources().getIdentifier(
								"vmax_native_mediaview_layout", "layout",
								this.context.getPackageName()), null);
				videoContainer = (RelativeLayout) rootLayout
						.findViewById(getResources().getIdentifier(
								"fl_video_container", "id",
								this.context.getPackageName()));

			} else {
				rootLayout = (RelativeLayout) inflater.inflate(
						this.context.getResources().getIdentifier(
								"vmax_native_mediaview_stb_layout", "layout",
								this.context.getPackageName()), null);
				videoContainer = (RelativeLayout) rootLayout
						.findViewById(getResources().getIdentifier(
								"fl_video_container", "id",
								this.context.getPackageName()));

			}

			// Loading Spinner Initialization
			loadingSpinner = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyle);
			LayoutParams pbLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pbLayoutParams.addRule(CENTER_IN_PARENT);
			rootLayout.addView(loadingSpinner, pbLayoutParams);

			// COUNTDOWN TEXT
			countdownText = (TextView) rootLayout
					.findViewWithTag("VideoAdProgressCount");

			// A content description of "VideoAdProgressCountUp", compared ignoring case, switches
			// every countdown to elapsed/total.
			if (countdownText != null
					&& countdownText.getContentDescription() != null
					&& countdownText.getContentDescription().toString()
							.equalsIgnoreCase("VideoAdProgressCountUp")) {
				countsUp = true;
			}

			// RESIZE ICON
			resizeIcon = (ImageView) rootLayout
					.findViewWithTag("VideoAdResizeIcon");
			if (resizeIcon != null) {
				// The icon's image is the collapsed-state picture and its background is the
				// expanded-state picture. The background is cleared so only one shows, and
				// expandView swaps in resizeBackground.
				resizeDrawable = resizeIcon.getDrawable();
				resizeBackground = resizeIcon.getBackground();
				resizeIcon.setBackgroundDrawable(null);
			}

			if (resizeIcon != null) {
				resizeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When expanded, a tap dismisses the popup and has the controller put the
						// view back into adView; otherwise it expands.
						if (expanded) {
							popupWindow.dismiss();
							adController.restoreView(adView);
						} else {
							adController.onExpand();
							Log.i("vmax", "MediaView onclick expand");
							expanded = true;
							expandView(VmaxNativeMediaView.this);
						}
					}
				});
			}

			// VOLUME ICON
			volumeIcon = (ImageView) rootLayout
					.findViewWithTag("VideoAdVolumeIcon");
			if (volumeIcon != null) {
				// The icon's image is the muted picture and its background is the unmuted picture.
				volumeOffDrawable = volumeIcon.getDrawable();
				volumeOnDrawable = volumeIcon.getBackground();
				volumeIcon.setBackgroundDrawable(null);
			}

			if (volumeIcon != null) {
				volumeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the volume, mirrors the state to adView for the inline view, and
						// fires the matching VAST event.
						if (muted) {
							setVolumeState(1);
							if (adView != null) {
								adView.setNativeMuteStateForNonFullscreen(false);
							}

							AdUtils.log("vmax",
									"Firing VAST Event: event" + "= "
											+ "UnMute" + " VAST " + "");

							fireVastEvent("unmute");
						} else {
							setVolumeState(0);
							if (adView != null) {
								adView.setNativeMuteStateForNonFullscreen(true);
							}
							AdUtils.log("vmax",
									"Firing VAST Event: event" + "= " + "Mute"
											+ " VAST " + "");

							fireVastEvent("mute");
						}
					}
				});
			}

			// PLAYBACK ICON
			playbackIcon = (ImageView) rootLayout
					.findViewWithTag("VideoAdPlaybackIcon");
			if (playbackIcon != null) {
				// The image is shown while playing and the background while paused;
				// handleResumeVideo and pauseVideo swap them.
				playDrawable = playbackIcon.getDrawable();
				pauseDrawable = playbackIcon.getBackground();
				playbackIcon.setBackgroundDrawable(null);
				playbackIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// playing is flipped before the call whether or not the SDK pause or
						// resume passes its guards. Because this goes through the SDK state, it
						// does not resume a developer pause.
						if (playing) {
							playing = false;
							pauseBySdk();
						} else {
							playing = true;
							resumeBySdk();
						}
					}
				});
			}

			// PLAYBACK PROGRESS
			progressBar = (ProgressBar) rootLayout
					.findViewWithTag("VideoAdProgressBar");
			if (progressBar != null) {
				progressBar.setProgress(0);
			}
			// The progress bar may be null; ProgressHandler checks each reference before use.
			if (countdownText != null) {
				progressHandler = new ProgressHandler(videoPlayer,
						countdownText, progressBar);
			}

			// Clears any earlier content, so calling this again does not stack layouts.
			removeAllViews();
			if (videoContainer != null && videoPlayer != null) {
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.addRule(CENTER_IN_PARENT);
				videoContainer.addView(videoPlayer, params);
			}
			addView(rootLayout);
			// "#000000" is skipped and any other value is parsed. A null or invalid colour throws
			// here after addView, so the layout is still attached.
			if (rootLayout != null && !backgroundColor.equalsIgnoreCase("#000000")) {
				rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClickUrl(String clickUrl2) {
		clickUrl = clickUrl2;

	}

	public void setNativeAd(NativeAd nativeAd) {
		mNativeAd = nativeAd;
	}
	
	/**
	 * Each call replaces the tracker map as well as the JSON.
	 */
	public void setClickJson(JSONObject jsonObject) {
		clickJson = jsonObject;
		firedClickTrackers = new HashMap<String, Boolean>();
	}

	public void setErrorListener(NativeAdListener listener) {
		errorListener = listener;
	}

	/**
	 * Unwraps a MutableContextWrapper to reach the Activity, and the cast throws if it is not one.
	 * It forces portrait, and if auto-rotate is on, schedules OrientationResetTask to run after 3
	 * seconds.
	 */
	static void lockPortrait(VmaxNativeMediaView vmaxNativeMediaView) {
		Context activityContext = vmaxNativeMediaView.context;
		if (activityContext instanceof MutableContextWrapper) {
			activityContext = ((MutableContextWrapper) activityContext)
					.getBaseContext();
		}

		((Activity) activityContext)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (Settings.System.getInt(
				activityContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			Timer timer = new Timer();
			timer.schedule(new OrientationResetTask(vmaxNativeMediaView, activityContext), 3000);
		}
	}

	/**
	 * Stop failures are ignored so that teardown can continue.
	 */
	static void releasePlayer(VmaxNativeMediaView vmaxNativeMediaView) {
		try {
			if (vmaxNativeMediaView.videoPlayer != null) {
				vmaxNativeMediaView.videoPlayer.stop();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Trims the URL and sends it with the device details; a null url throws.
	 */
	static void sendClickNotification(VmaxNativeMediaView vmaxNativeMediaView,
			String url) {
		AdUtils.log("vmax", "ClickNotificationRequest = " + url);
		new NetworkRequester().new ClickRequest(0, url.trim(), null, null,
				DeviceInfo.getDeviceDetails(vmaxNativeMediaView.context), 0)
				.execute(new String[0]);
	}

	/**
	 * Sends the VAST click tracking URLs; failures are printed and do not stop the click.
	 */
	static void sendClickReport(VmaxNativeMediaView vmaxNativeMediaView) {
		AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
		try {
			adRequestBuilder.sendClickTrackers(vmaxNativeMediaView.adController
					.getClickTrackingUrls());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the external context as given, or adView's context unwrapped from a
	 * MutableContextWrapper, as the Activity. In landscape mode it forces landscape and, if
	 * auto-rotate is on, switches back to sensor orientation after 3 seconds. The popup is shown
	 * only if that Activity is neither finishing nor destroyed.
	 */
	private void showPopupWindow() {

		try {
			final Context activityContext;
			if (usingExternalContext) {
				activityContext = context;
			} else {
				if (adView.getContext() instanceof MutableContextWrapper) {
					activityContext = ((MutableContextWrapper) adView
							.getContext()).getBaseContext();
				} else {
					activityContext = adView.getContext();
				}
			}
			
			if (landscape) {
				((Activity) activityContext)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				if (Settings.System.getInt(activityContext.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							((Activity) activityContext)
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}, 3000);
				}
			}
			
			WeakReference<Activity> weakActivityReference = new WeakReference<Activity>(
					(Activity) activityContext);

			boolean isTargetActivityFinished = ((Activity) weakActivityReference.get()).isDestroyed();
			Log.i("vmax", "WeakReference Activity isTargetActivityFinished: "
					+ isTargetActivityFinished);
			if (weakActivityReference.get() != null
					&& !((Activity) weakActivityReference.get()).isFinishing()
					&& !isTargetActivityFinished) {
				Log.i("vmax", "WeakReference Activity.");

				Handler handler = new Handler();
				// Shows the popup centred 100 ms later on the calling thread's looper. A failure
				// here is only logged.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (usingExternalContext) {
								popupWindow.showAtLocation(anchorView,
										Gravity.CENTER, 0, 0);
							} else {
								popupWindow.showAtLocation(adView,
										Gravity.CENTER, 0, 0);
							}
						} catch (Exception e) {
							Log.i("vmax",
									"WeakReference icon Popup showAtLocation ."
											+ e.getMessage());
						}
					}
				}, 100);

			} else {
				Log.i("vmax", "Cannot show icon PopUp on finish of Activity.");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.i("vmax", "WeakReference icon: " + exception.getMessage());
		}
	}
	
	/**
	 * Builds a full-screen, focusable, black-backed popup and moves rootLayout into it. It marks
	 * the player as full screen, unmutes, and shows the popup. expanded is set by the callers, not
	 * here.
	 */
	static void expandView(VmaxNativeMediaView vmaxNativeMediaView) {
		try {
			/* max out the view to fill the entire screen */
			if (vmaxNativeMediaView.usingExternalContext) {
				vmaxNativeMediaView.popupWindow = new PopupWindow(
						vmaxNativeMediaView.context);
				vmaxNativeMediaView.popupWindow
						.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				vmaxNativeMediaView.popupWindow
						.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				vmaxNativeMediaView.popupWindow.setFocusable(true);
			} else {
				// The adView passed here is the popup's first content view; setContentView below
				// replaces it with rootLayout.
				vmaxNativeMediaView.popupWindow = new PopupWindow(
						vmaxNativeMediaView.adView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
			}

			vmaxNativeMediaView.popupWindow
					.setBackgroundDrawable(new ColorDrawable(
							android.graphics.Color.BLACK));
			vmaxNativeMediaView.popupWindow
					.setOnDismissListener(new PopupDismissListener(
							vmaxNativeMediaView));
			RelativeLayout l = vmaxNativeMediaView.rootLayout;

			// A view can have only one parent, so rootLayout is detached before the popup takes
			// it.
			if (l.getParent() != null) {
				((ViewGroup) l.getParent()).removeView(l);
			}

			if (vmaxNativeMediaView.resizeIcon != null) {
				vmaxNativeMediaView.resizeIcon.setVisibility(View.VISIBLE);
				vmaxNativeMediaView.resizeIcon
						.setImageDrawable(vmaxNativeMediaView.resizeBackground);
			}
			vmaxNativeMediaView.expandPending = false;
			// setAttachedInDecor exists only from API 22.
			if (android.os.Build.VERSION.SDK_INT >= 22) {
				vmaxNativeMediaView.popupWindow.setAttachedInDecor(true);
			}
			vmaxNativeMediaView.popupWindow.setContentView(l);
			vmaxNativeMediaView.adController.attachView(l);

			if (vmaxNativeMediaView.videoPlayer != null) {
				vmaxNativeMediaView.videoPlayer.fullScreenMode = true;
			}
			vmaxNativeMediaView.setVolumeState(1);
			vmaxNativeMediaView.showPopupWindow();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * True when not expanded and either never started or already ended. For example, a started
	 * video still playing inline returns false.
	 */
	public boolean isRefreshAllowed() {
		boolean allowed = false;
		if ((!started || (started && ended)) && !expanded) {
			allowed = true;
		}
		Log.e("vmax", "isRefreshAllowed : " + allowed);
		return allowed;
	}

	/**
	 * Sets this view as the player's completion, error and prepared listener. It starts an
	 * AdTimeoutTimer of adView.getTimeOut() seconds with one-second ticks, which onPrepared and
	 * onError end early, and then sets the media URI. videoPlayer must be non-null, because the
	 * last line uses it unguarded.
	 */
	public void startPlayback() {
		try {
			if (videoPlayer != null) {
				videoPlayer.setOnCompletionListener(this);
				videoPlayer.setOnErrorListener(this);
				videoPlayer.setOnPreparedListener(this);
				countDownTimer = new AdTimeoutTimer(this, adView.getTimeOut() * 1000,
						1000L).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String mediaUrl = adController.getMediaUrl();
		Log.e("vmax", "NataiveMediaView Url : " + mediaUrl);

		videoPlayer.setVideoUri(Uri.parse(mediaUrl));

	}

	/**
	 * Acts only at 50% or more visibility. A started video goes through resumeBySdk, which only
	 * undoes an SDK pause. Otherwise it prepares a fresh start: it shows the controls and applies
	 * startMuted even when startEnabled is false. Only when startEnabled is true does it start the
	 * player, the progress ticks and a new VideoTimeTracker, and notify the controller.
	 */
	public void checkVisibilityAndPlay() {
		int visiblePercent = NativeAd.getVisiblePercent(this);
		if (visiblePercent >= 50) {
			if (started) {
				resumeBySdk();
			} else {

				// A finished video only has completed reset for the new run; otherwise the
				// previous tracker is stopped.
				if (!completed && videoTimeTracker != null) {
					videoTimeTracker.stop(true);
				} else {
					completed = false;
				}
				if (startEnabled) {
					if (videoPlayer != null) {
						videoPlayer.start();
					}
					if (countdownText != null) {
						countdownText.setVisibility(View.VISIBLE);
						scheduleProgressUpdate(3600 * 10000);
					}
					Log.e("vmax", "mVideoTimeTracker");
					videoTimeTracker = new VideoTimeTracker(videoPlayer);
					videoTimeTracker.start(adController, skipOffset);
					started = true;
					adController.onVideoStarted();

				}

				if (resizeIcon != null) {
					resizeIcon.setVisibility(View.VISIBLE);
				}
				if (playbackIcon != null) {
					playbackIcon.setVisibility(View.VISIBLE);
				}
				if (loadingSpinner != null) {
					loadingSpinner.setVisibility(View.GONE);
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}

				if (!startMuted) {
					setVolumeState(1);
				} else {
					setVolumeState(0);
				}

			}
		}
	}

	/**
	 * adController must be non-null. The player is paused, stopped and cleared in that order.
	 */
	public void release() {
		if (videoTimeTracker != null) {
			videoTimeTracker.stop(true);
		}
		videoTimeTracker = null;

		adController.onRelease();
		if (videoPlayer != null) {
			videoPlayer.pause();
			videoPlayer.stop();
			videoPlayer.clear();
		}
	}

	/**
	 * Fires "complete" at most once per controller through isCompletionFired. It then marks the
	 * view ended and notifies both listeners. In the inline case it clears completed and loops
	 * from 0, so pause and resume events fire again. With an external context it stays finished.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			if (!completed && !adController.isCompletionFired()) {
				fireVastEvent("complete");
				adController.setCompletionFired(true);
			}
			completed = true;
			ended = true;
			adController.setEnded(true);
			if (completionListener != null) {
				completionListener.onAdCompleted();
			}
			if (videoViewListener != null) {
				videoViewListener.onVideoCompleted();
			}
			if (countdownText != null) {
				countdownText.setVisibility(View.INVISIBLE);
			}
			if (!usingExternalContext) {
				completed = false;
				if (countdownText != null) {
					countdownText.setVisibility(View.VISIBLE);
					scheduleProgressUpdate(3600 * 10000);
				}
				if (videoPlayer != null) {
					videoPlayer.seekTo(0);
					videoPlayer.start();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls onFinish directly so the timer's finish logic runs now, then cancels it. It hides the
	 * player and controls, tells both listeners, and sends error URLs only when the controller has
	 * VastTracking. Returning true marks the error as handled, so MediaPlayer does not also call
	 * onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
				countDownTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (videoPlayer != null) {
			videoPlayer.setVisibility(View.INVISIBLE);
		}
		if (loadingSpinner != null) {
			loadingSpinner.setVisibility(View.GONE);
		}
		if (countdownText != null) {
			countdownText.setVisibility(View.GONE);
		}
		if (resizeIcon != null) {
			resizeIcon.setVisibility(View.GONE);
		}

		if (errorListener != null) {
			errorListener.onError("Error occured in video");
		}
		if (videoViewListener != null) {
			videoViewListener.onVideoError(new StringBuilder("Error occured in video"));
		}
		Log.i("vmax", "onError what: " + what + " onError extra: " + extra);
		AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
		VastTracking vt = adController.getVastTracking();
		if (vt != null) {
			adRequestBuilder.sendErrorEvents(adController.getErrorUrls());
		}
		return true;
	}

	/**
	 * Marks the view prepared, ends the load timeout, reports readiness, and only now makes the
	 * player respond to taps.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			Log.i("vmax", "onPrepared vast view");
			prepared = true;
			try {
				if (countDownTimer != null) {
					countDownTimer.onFinish();
					countDownTimer.cancel();
					countDownTimer = null;
				}
			} catch (Exception e) {

			}

			if (errorListener != null) {
				errorListener.onPrepared(null);
			}
			if (videoPlayer != null) {
				videoPlayer.setFocusable(true);
				videoPlayer.setFocusableInTouchMode(true);
				videoPlayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignored for an external context except on device type 4. A locked or
						// expanded view, or device type 4, goes to click-through; anything else
						// expands unless expansion is disabled.
						if (usingExternalContext
								&& AdUtils.getDeviceType(context) != 4) {
							// do nothing
						} else if (clickLocked
								|| (expanded || AdUtils
										.getDeviceType(context) == 4)) {
							try {
								// Firing VAST clicks and global clicks
								sendClickReport(VmaxNativeMediaView.this);
								if (clickJson != null) {
									if (clickJson.has("clickTrackers")) {
										try {
											JSONArray jsonArray = clickJson
													.getJSONArray("clickTrackers");

											if (jsonArray != null
													&& jsonArray.length() > 0) {

												for (int j = 0; j < jsonArray
														.length(); j++) {
													String clickTracker = jsonArray
															.getString(j);
													if (!firedClickTrackers
															.containsKey(clickTracker)) {
														firedClickTrackers
																.put(clickTracker,
																		true);
														sendClickNotification(
																VmaxNativeMediaView.this,
																clickTracker);
													}
												}
												firedClickTrackers.clear();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

								}

								if (adController != null) {
									adController.onClickTracked();
								}

								final String uri = clickUrl;
								// Without a click URL, the tap ends after tracking.
								if (uri == null || TextUtils.isEmpty(uri)) {
									return;
								}

								// Read Click Config
								int clickControlValue = 0;
								if(clickConfig != null) {
									String clickJson = clickConfig.getClickJsonString();
									if(clickJson != null && !TextUtils.isEmpty(clickJson)) {
										JSONObject jsonObject = new JSONObject(clickJson);
										if(jsonObject.has("click-control")) {
											clickControlValue = Integer.parseInt(jsonObject.get("click-control").toString());
										}
									}
								}

								// intent open in WebViewFullscreenActivity
								if (clickControlValue == 1
										&& (URLUtil.isHttpsUrl(uri) || URLUtil
												.isHttpUrl(uri))) {
									Bundle bundle = new Bundle();
									bundle.putString("url", uri);
									// -1 is sent when there is no orientation helper.
									if (adController.getOrientationHelper() != null) {
										bundle.putInt(
												"screen_orientation",
												adController
														.getOrientationHelper()
														.toScreenOrientation(
																adView.getRequestedOrientation()));
									} else {
										bundle.putInt("screen_orientation",
												-1);
									}
									Intent i = new Intent(context,
											WebViewFullscreenActivity.class);
									i.putExtras(bundle);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (LinkSupport.canHandleIntent(context, i)) {
										adController.onAdClicked();
										context.startActivity(i);
										return;
									}
								}
								// Next, an http(s) URL is offered to this app's own package.
								if (URLUtil.isHttpsUrl(uri)
										|| URLUtil.isHttpUrl(uri)) {
									// Code to open intent for our app
									PackageInfo packageInfo = context
											.getPackageManager()
											.getPackageInfo(
													context.getPackageName(),
													0);
									String packageName = packageInfo.packageName;
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setPackage(packageName);
									intent.setData(Uri.parse(uri));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (LinkSupport.canHandleIntent(context, intent)) {
										AdUtils.log("vmax",
												"App itself can handle this intent");
										adController.onAdClicked();
										context.startActivity(intent);
										return;
									}

								}

								// Then a specific browser package, if it is installed.
								if (AdUtils.isPackageInstalled(
										"com.galsavik.web", context)
										&& (URLUtil.isHttpsUrl(uri) || URLUtil
												.isHttpUrl(uri))) {
									Intent jioBrowserIntent = new Intent(
											Intent.ACTION_VIEW);
									jioBrowserIntent
											.setPackage("com.galsavik.web");
									jioBrowserIntent.setData(Uri
											.parse(uri));
									jioBrowserIntent
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (LinkSupport.canHandleIntent(context,
											jioBrowserIntent)) {
										adController.onAdClicked();
										AdUtils.log("vmax",
												"Opening Intent in JIO browser: "
														+ uri);
										context.startActivity(jioBrowserIntent);
										return;
									}
								}

								Uri uri1 = Uri.parse(uri);

								if ("intent".equals(uri1.getScheme())) {

									// An intent: URI is parsed with its explicit component and
									// selector removed and the BROWSABLE category added, so it
									// resolves only to browsable activities.
									Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setComponent(null);
									intent.setSelector(null);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									boolean deviceCanHandleIntent = LinkSupport.canHandleIntent(getContext(), intent);

									AdUtils.log("vmax", "Deeplink deviceCanHandleIntent for VAST=" + deviceCanHandleIntent);

									if (deviceCanHandleIntent) {
										getContext().startActivity(intent);
										adController.onAdClicked();
									} else {
										// If the intent cannot be handled, browser_fallback_url is
										// opened instead. If that cannot be opened either, the
										// click ends without onAdClicked.
										String fallbackUrl = intent.getStringExtra("browser_fallback_url");
										AdUtils.log("vmax", "Deeplink fallbackUrl=" + fallbackUrl);

										boolean isFallbackUrlAvailable = LinkSupport.canOpenUrl(getContext(), fallbackUrl);
										if (!isFallbackUrlAvailable) return;
										Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
										fallbackIntent.setData(Uri.parse(fallbackUrl));
										fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getContext().startActivity(fallbackIntent);
										adController.onAdClicked();
									}
								} else {
									boolean isIntentAvailable = LinkSupport.canOpenUrl(getContext(), uri);

									AdUtils.log("vmax","isIntentAvailable=" + isIntentAvailable);

									if (!isIntentAvailable)
										return;
									// resolveIntent yields either a plain Intent, started with
									// NEW_TASK, or a CustomTabsIntent. The custom tab is launched
									// only from an Activity context; otherwise its underlying
									// intent is started.
									Object template = AdUtils.resolveIntent(getContext(), uri1.toString());

									Intent intent = null;
									// a resolved Intent is started directly, otherwise a custom tab is used
									boolean useCustomTab = true;
									if (template != null	&& template instanceof Intent) {
										intent = (Intent) template;
										useCustomTab = false;
									} else {
										intent = ((CustomTabsIntent) template).intent;
									}
									intent.setData(uri1);

									if (useCustomTab && getContext() instanceof Activity) {
										AdUtils.log("vmax", "Opening on chrometab");
										((CustomTabsIntent) template).launchUrl(getContext(), Uri.parse(uri1.toString()));
									} else {
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getContext().startActivity(intent);
									}

									adController.onAdClicked();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Expansion happens only on a tap and is skipped entirely when
							// disabled.
							if (!expandDisabled) {
								adController.onExpand();
								Log.i("vmax", "MediaView onclick expand");
								expanded = true;
								expandView(VmaxNativeMediaView.this);
							}
							return;
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pauses the player only, without changing any flag or firing an event.
	 */
	public void pausePlayer() {
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	/**
	 * Affects the popup built by expandView and shown by showPopupWindow, completion looping, and
	 * tap routing.
	 */
	public void setExternalContext(final Context externalContext, View v) {
		usingExternalContext = true;
		context = externalContext;
		anchorView = v;
	}

	/**
	 * Ends the ad without firing "complete". videoPlayer must be non-null.
	 */
	public void handleAdEnd() {
		completed = true;
		ended = true;
		if (videoPlayer.isPlaying()) {
			videoPlayer.pause();
		}
		if (videoTimeTracker != null) {
			videoTimeTracker.stop(true);
			videoTimeTracker = null;
		}
	}

	/**
	 * Records the developer state even when the pause is skipped, so a later resumeBySdk will not
	 * resume an earlier SDK pause.
	 */
	public void pauseByDeveloper() {
		playbackState = AdPlayBackState.STATE_DEV_PAUSED;
		if (!paused && started) {
			AdUtils.log("vmax", "devPauseAd");
			pauseVideo();
		}
	}

	/**
	 * If the ad holder is under 50% visible, it hands the pause over to the SDK state so
	 * checkVisibilityAndPlay can resume it later. Without mNativeAd, it resumes at once with no
	 * visibility check and no delay.
	 */
	public void resumeByDeveloper() {
		if (!resumed && started && playbackState == AdPlayBackState.STATE_DEV_PAUSED) {
			if(mNativeAd != null) {
				int visiblePercentage = NativeAd.getVisiblePercent(mNativeAd.getmAdHolderView());
				if(visiblePercentage < 50) {
					AdUtils.log("vmax", "devResumeAd : Not in viewport");
					playbackState = AdPlayBackState.STATE_SDK_PAUSED;
					return;
				}
				AdUtils.log("vmax", "devResumeAd");
			}
			handleResumeVideo();
		}
	}
	
	public void setExpandDisabled(boolean expandDisabled) {
		this.expandDisabled = expandDisabled;
	}
	
	/**
	 * Returns the smaller of skipOffset and the duration in whole seconds. With a duration of
	 * 30000 ms, skipOffset 5 gives 5 and skipOffset 45 gives 30. Returns -1 when there is no
	 * player.
	 */
	public int getCountdownSeconds() {
		if(videoPlayer != null) {
			if (skipOffset <= videoPlayer.getDuration()/1000) {
				return skipOffset;
			} else {
				return videoPlayer.getDuration()/1000;
			}
		}
		return -1;
	}
	
	/**
	 * Milliseconds from the player, or -1 when there is none.
	 */
	public int getCurrentPosition() {
		if(videoPlayer != null) {
			return videoPlayer.getCurrentPosition();
		}
		return -1;
	}
	
	/**
	 * Milliseconds from the player, or -1 when there is none.
	 */
	public int getDuration() {
		if(videoPlayer != null) {
			return videoPlayer.getDuration();
		}
		return -1;
	}

}
