/*
 * Plays one in-stream video ad in a layout inflated from resources looked up by name, and reports
 * playback to the ad controller held in vastAd. The constructor finds that controller in a shared
 * map, styles the views from the customizer and reads the video URL and skip delay from the
 * extras; preparePlayer then loads the URL and starts a load timeout. The player callbacks,
 * progress handler and click listeners share the flags started, paused, resumable, completed and
 * released, which decide what each path may do. Pausing saves the position for resume, fullscreen
 * moves the container into a popup, and completion or skip fires the close events and releases the
 * player.
 */
package com.dorvero.android.ads.vast;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.AdCustomizer;
import com.dorvero.android.ads.common.vast.util.CommonUtil;
import com.dorvero.android.ads.tracking.TrackingUtil;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The view registers itself as the prepared, completion, error and click listener, so every player
 * callback and control click lands in the methods below and shares this object's state.
 */
public class VmaxInstreamVideo extends RelativeLayout implements OnCompletionListener, OnErrorListener, OnPreparedListener, View.OnClickListener, Constants.VideoAdParameters {
    private ProgressBar progressBar, loadingBar;
    private TextView adTextView, progressCountView, ctaView, skipAdTextView;
    TextView skipCounterView, skipDelayText;
    private CountDownTimer timeoutTimer, skipCountDownTimer;
    RelativeLayout skipDelayLayout, skipLayout, adContainer;
    PopupWindow fullscreenPopup;
    private MediaPlayer mediaPlayer;
    Context context;
    /**
     * Player view found in the inflated layout; most playback calls go through it, while resume
     * seeks on the MediaPlayer handed to onPrepared.
     */
    VmaxNativeVastView videoView;
    FrameLayout pauseLayout;
    /**
     * Set once the player reports prepared; nothing in this class resets it.
     */
    boolean prepared = false;
    private boolean completed = false;
    /**
     * Becomes true in updateProgress once playback passes its first full second. It gates
     * expandAd, collapseAd, the control toggles and the resume path in onPrepared.
     */
    boolean started = false;
    public boolean isFullscreen = false;
    /**
     * Makes sure attachPlayer is called on the controller only once, even if the player is
     * prepared again.
     */
    private boolean trackingInitialized = false;
    /**
     * startMillis and elapsedMillis are not read or written by any method in this class.
     */
    long startMillis = 0, elapsedMillis = 0;
    VmaxAdView adView;
    /**
     * Holds the keys "video_paused_position" (an Integer in milliseconds) and "do_video_paused" (a
     * Boolean). handlePauseVideo writes them and handleResumeVideo reads them and then resets
     * them.
     */
    private HashMap pausedState;
    ImageView fullscreenButton, smallscreenButton;
    private ImageView closeButton, playButton;
    private boolean paused = false;
    /**
     * Stays true after the first enterFullscreen call, so later calls return early. No method in
     * this class clears it.
     */
    boolean popupShowing = false;
    /**
     * Set by hideAllControls and cleared by showAllControls; resume checks it before showing the
     * fullscreen button again.
     */
    boolean controlsHidden = false;
    /**
     * Set first thing in releasePlayer, so a later onPrepared will not start playback or tracking
     * again.
     */
    private boolean released = false;
    /**
     * Skip delay in seconds, copied from closeBtnDelay only when extras is non-null. initCLoseBtn
     * and getAdSkipTime test this value, while the countdown itself is built from closeBtnDelay.
     */
    private int closeDelay;
    private String videoUrl;
    private ProgressHandler handler;
    /**
     * True except between a pause and the resume that follows it; handleResumeVideo does nothing
     * while it is true.
     */
    private boolean resumable;
    private Bundle extras;
    AdCustomizer customizer;
    /**
     * Orientation recorded just before fullscreen requests landscape.
     */
    private int savedOrientation;
    private com.dorvero.android.ads.common.vast.VastProgressTask vastTrackingTask;
    int closeBtnDelay;
    com.dorvero.android.ads.api.VastAdController vastAd;


    public void preparePlayer() {

        // A missing or blank URL, or a view that was never found, skips loading and goes straight
        // to error reporting.
        if (!TextUtils.isEmpty(videoUrl) && videoView != null) {
            // The listeners are set before the URI so the prepared or error callback cannot fire
            // before this object is registered.
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            smallscreenButton.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            videoView.setVideoURI(Uri.parse(videoUrl.trim()));
            Utility.showInfoLog("vmax", "Instream Video URL: " + videoUrl);
            // The ad view's timeout is in seconds and is turned into milliseconds here; for
            // example, a timeout of 8 gives an 8000 ms timer.
            timeoutTimer = new LoadTimeoutTimer(VmaxInstreamVideo.this, adView.getAdTimeOut() * 1000).start();
        } else {
            hideLoadingAndReport();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            Utility.showInfoLog("vmax", "onPrepared Instream");
            prepared = true;
            this.mediaPlayer = mediaPlayer;
            try {
                // The timer's finish callback is run at once and then the timer is cancelled and
                // cleared. This keeps the timeout from firing on its own after a successful
                // prepare.
                if (timeoutTimer != null) {
                    timeoutTimer.onFinish();
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            } catch (Exception e) {

            }
            videoView.setVolume(1F);
            videoView.setFocusable(true);
            videoView.setFocusableInTouchMode(true);
            fullscreenButton.setVisibility(VISIBLE);
            // Hooks the controller's tracking to this player and MediaPlayer the first time the
            // player is prepared.
            if (!trackingInitialized && vastAd != null) {
                vastAd.attachPlayer(videoView, mediaPlayer);
                trackingInitialized = true;
            }

            if (vastAd == null) {
                ctaView.setVisibility(GONE);
            } else {
                // The call-to-action is shown only when the controller has a non-empty CTA URL and
                // the customizer has not disabled it.
                if (vastAd.getCtaUrl() != null && !TextUtils.isEmpty(vastAd.getCtaUrl())) {
                    if (!customizer.isDisableCta()) {
                        ctaView.setVisibility(VISIBLE);
                    }
                } else {
                    ctaView.setVisibility(GONE);
                }
            }

            // On a repeated prepare before completion, any running tracking task is cancelled so
            // that only the task created below stays active. After a completion, the flag is reset
            // instead.
            if (!completed) {
                if (vastTrackingTask != null) {
                    vastTrackingTask.cancel(true);
                }
            } else {
                completed = false;
            }

            adContainer.setVisibility(VISIBLE);
            loadingBar.setVisibility(GONE);
            // Once playback has passed its first second, a repeated prepare goes through the
            // resume path instead of starting from the beginning.
            if (started) {
                handleResumeVideo();
            } else {
                if (!released) {
                    // If the ad was paused before it was prepared, playback is not started here,
                    // but the progress handler and tracking task still begin.
                    if (!paused) {
                        videoView.start();
                    }
                    startProgressHandler();
                    // A new tracking task is created for each start, because an AsyncTask can be
                    // executed only once.
                    vastTrackingTask = new com.dorvero.android.ads.common.vast.VastProgressTask(videoView);
                    vastTrackingTask.execute(vastAd, closeDelay);
                    vastAd.onVideoStarted();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the customizer's skip styling and starts a fresh skip countdown. Color.parseColor
     * throws on an unparseable color string and this method does not catch it, so the exception
     * reaches the caller.
     */
    public void initCLoseBtn(int closebtndelay) {
        Utility.showDebugLog("vmax", "initCLoseBtn called");
        if (customizer.isDisableSkipAd()) {
            skipLayout.setVisibility(GONE);
            skipDelayLayout.setVisibility(GONE);
        } else {
            if (customizer.isDisableSkipCounter()) {
                skipDelayLayout.setVisibility(GONE);
            }


            if (customizer.getSkipAdText() != null) {
                skipAdTextView.setText(customizer.getSkipAdText());
            }

            if (customizer.getSkipAdTextColor() != null) {
                skipAdTextView.setTextColor(Color.parseColor(customizer.getSkipAdTextColor()));
            }
            if (customizer.getSkipAdTextSize() != 0) {
                skipAdTextView.setTextSize(customizer.getSkipAdTextSize());
            }

            if (customizer.getSkipAdTextBgColor() != null) {
                skipLayout.setBackgroundColor(Color.parseColor(customizer.getSkipAdTextBgColor()));
            }

            if (customizer.getSkipCounterTextColor() != null) {
                skipCounterView.setTextColor(Color.parseColor(customizer.getSkipCounterTextColor()));
                skipDelayText.setTextColor(Color.parseColor(customizer.getSkipCounterTextColor()));
            }

            if (customizer.getSkipCounterTextBgColor() != null) {
                skipDelayLayout.setBackgroundColor(Color.parseColor(customizer.getSkipCounterTextBgColor()));
            }

            if (customizer.getSkipCounterTextSize() != 0) {
                skipCounterView.setTextSize(customizer.getSkipCounterTextSize());
                skipDelayText.setTextSize(customizer.getSkipCounterTextSize());
            }

            if (customizer.getSkipAdIcon() != 0) {
                closeButton.setBackgroundResource(customizer.getSkipAdIcon());
            }

            if (customizer.getSkipCounterText() != null) {
                String skipCounterText = customizer.getSkipCounterText();
                // When the custom text contains the "<SKIP_AFTER>" token, the separate delay label
                // is hidden and the counter view keeps its current text.
                if (skipCounterText.contains("<SKIP_AFTER>")) {
                    skipDelayText.setVisibility(GONE);
                } else {
                    skipCounterView.setText(skipCounterText);
                }
            } else {
                skipCounterView.setText("You can skip ad in");
            }

            skipLayout.setOnClickListener(this);
            // The test reads closeDelay but the timer length comes from the parameter. The extra
            // second means that with a delay of 5 the countdown runs for 6000 ms.
            if (closeDelay >= 0) {
                if (skipCountDownTimer != null) {
                    skipCountDownTimer.cancel();
                }
                skipCountDownTimer = new SkipCountDownTimer(
                        VmaxInstreamVideo.this, (closebtndelay + 1) * 1000).start();
            } else {
                skipDelayText.setVisibility(GONE);
                skipDelayLayout.setVisibility(GONE);
                skipLayout.setVisibility(GONE);
            }
        }
    }

    // marks the ad as started after a full second of playback, updates the progress bar
    // and the remaining time text, and returns the current position
    int updateProgress(VmaxNativeVastView playerView, ProgressBar bar, TextView countView) {
        if (playerView != null) {
            int currentPosition = playerView.getCurrentPosition();
            if (!started) {
                // The position is truncated to whole seconds, so 999 ms gives 0 and 1000 ms gives
                // 1. The skip button is therefore set up only once a full second has played.
                if ((int) (float) ((double) currentPosition / 1000.0) > 0) {
                    started = true;
                    initCLoseBtn(closeBtnDelay);
                }
            }
            int duration = playerView.getDuration();
            // A zero or unknown duration skips the bar and text update, which also keeps the
            // division below from running with a zero divisor.
            if (bar != null && duration > 0) {
                // Integer percentage: at 45000 ms of 3725000 ms this gives 4500000 / 3725000 = 1.
                bar.setProgress(currentPosition * 100 / duration);
                // Remaining time is split into hours, minutes and seconds. For example, 3725000 −
                // 45000 ms gives 3680 s, which is 1 hour, 80 s left, then 1 minute and 20 seconds,
                // shown as "01:01:20". The hour field appears only when it is non-zero, so 95 s
                // left shows "01:35".
                int remaining = (duration - currentPosition) / 1000;
                int hours = remaining / 3600;
                int rest = remaining - hours * 3600;
                int minutes = rest / 60;
                int seconds = rest - minutes * 60;
                String text = "";
                if (hours > 0) {
                    if (hours < 10) {
                        text = "0";
                    }
                    text = text + hours + ":";
                }
                if (minutes < 10) {
                    text = text + "0";
                }
                text = text + minutes + ":";
                if (seconds < 10) {
                    text = text + "0";
                }
                countView.setText(text + seconds);
            }
            return currentPosition;
        }
        // With no player view, nothing is updated and 0 is returned.
        return 0;
    }

    /**
     * Tells the controller first, then stops the player, reports the error and releases the
     * player. Any exception along the way is swallowed, so the later steps may be skipped without
     * notice.
     */
    void abortPlayback() {
        try {
            vastAd.onPlaybackAborted();
            if (videoView != null) {
                videoView.stopPlayback();
            }
            hideLoadingAndReport();
            releasePlayer();
        } catch (Exception e) {
        }
    }

    void restorePortraitOrientation() {
        Context context = this.context;
        // The context may be a MutableContextWrapper, so it is unwrapped to reach the Activity
        // whose orientation is changed. Any other non-Activity context fails the cast.
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When the system auto-rotate setting is on, a follow-up task runs after 3000 ms on a
        // java.util.Timer background thread.
        if (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            new Timer().schedule(new PortraitRotationTask(this, context), 3000);
        }
    }

    public VmaxInstreamVideo(Context context, Bundle extras, VmaxAdView adView, AdCustomizer customizer) {
        super(context);

        // Every setup step runs inside one try block. An exception, such as a missing view id or a
        // bad color string, stops the rest of the setup and is only printed.
        try {
            RelativeLayout.LayoutParams layoutParams;
            Utility.showInfoLog("vmax", "VmaxInstreamVideo");
            this.context = context;
            this.adView = adView;
            this.extras = extras;
            this.customizer = customizer;
            String adSpotId = this.extras.getString("adSpotId");

            CommonUtil commonUtil = CommonUtil.getInstance();

            // The controller is looked up with the key adSpotId followed by the ad view's hash; if
            // there is no entry, vastAd is null.
            vastAd = (com.dorvero.android.ads.api.VastAdController) commonUtil
                    .getAdMap().get(adSpotId + this.adView.getHash());

            pausedState = new HashMap();

            // The layout is inflated without a parent and later added as this view's only child.
            // Views are found by resource names looked up at run time, so a missing name gives id
            // 0 and a null view.
            adContainer = (RelativeLayout) ((LayoutInflater) context
                    .getSystemService("layout_inflater")).inflate(context
                    .getResources().getIdentifier("vmax_preroll_layout",
                            "layout", context.getPackageName()), null);
            videoView = adContainer.findViewById(
                    context.getResources().getIdentifier("vmaxAdPlayer",
                            "id", context.getPackageName()));
            // Taps on the container go to one of two listeners, chosen by whether the CTA is
            // disabled.
            if (customizer.isDisableCta()) {
                adContainer.setOnClickListener(new NoCtaContainerClickListener(this, context));
            } else {
                adContainer.setOnClickListener(new ContainerClickListener(this));
            }

            loadingBar = (ProgressBar) adContainer.findViewById(getResources()
                    .getIdentifier("pb_video_loading", "id", context.getPackageName()));

            progressBar = adContainer.findViewById(
                    context.getResources().getIdentifier("mediaProgressBar",
                            "id", context.getPackageName()));
            adTextView = adContainer.findViewById(
                    context.getResources().getIdentifier("adText", "id",
                            context.getPackageName()));

            progressCountView = adContainer.findViewById(
                    context.getResources().getIdentifier("progressCount",
                            "id", context.getPackageName()));

            pauseLayout = adContainer.findViewById(
                    context.getResources().getIdentifier("pauseAdLayout",
                            "id", context.getPackageName()));

            playButton = adContainer.findViewById(
                    context.getResources().getIdentifier("playAd",
                            "id", context.getPackageName()));

            playButton.setOnClickListener(new PlayButtonClickListener(this));

            ctaView = adContainer.findViewById(context.getResources()
                    .getIdentifier("visitAdvertizer", "id", context.getPackageName()));

            ctaView.setOnClickListener(new CtaClickListener(this, context));

            fullscreenButton = adContainer.findViewById(context.getResources()
                    .getIdentifier("iv_vmax_fullscreen", "id", context.getPackageName()));

            smallscreenButton = (ImageView) adContainer.findViewById(context.getResources()
                    .getIdentifier("iv_vmax_smallscreen", "id", context.getPackageName()));

            skipCounterView = adContainer.findViewById(
                    context.getResources().getIdentifier("skip_text", "id",
                            context.getPackageName()));

            skipAdTextView = adContainer.findViewById(
                    context.getResources().getIdentifier("skipAdtext", "id",
                            context.getPackageName()));

            closeButton = adContainer.findViewById(
                    context.getResources().getIdentifier("iv_close_button",
                            "id", context.getPackageName()));

            skipDelayText = adContainer.findViewById(context.getResources()
                    .getIdentifier("tv_skip_text", "id", context.getPackageName()));

            skipLayout = (RelativeLayout) adContainer.findViewById(context
                    .getResources().getIdentifier("skipLayout", "id",
                            context.getPackageName()));

            skipDelayLayout = (RelativeLayout) adContainer
                    .findViewById(context.getResources().getIdentifier(
                            "skipdelayLayout", "id", context.getPackageName()));

            skipLayout.setOnClickListener(this);

            progressBar.setProgress(0);

            if (customizer.isDisableProgressBar()) {
                progressBar.setVisibility(GONE);
            } else {
                if (customizer.getProgressbarColor() != null) {
                    // The progress drawable must be a LayerDrawable with at least two layers.
                    // Layer 1 is tinted with SRC_IN and then set as the whole progress drawable,
                    // so the other layers are no longer drawn.
                    LayerDrawable progressbarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                    Drawable disComPutProgressDrawable = progressbarDrawable.getDrawable(1);
                    disComPutProgressDrawable.setColorFilter(Color.parseColor(customizer.getProgressbarColor()), PorterDuff.Mode.SRC_IN);
                    progressBar.setProgressDrawable(disComPutProgressDrawable);
                }
            }

            if (customizer.isDisableAdText()) {
                adTextView.setVisibility(GONE);
            } else {
                adTextView.setVisibility(VISIBLE);

                if (customizer.getAdText() != null) {
                    adTextView.setText(customizer.getAdText());
                }

                if (customizer.getAdTextColor() != null) {
                    adTextView.setTextColor(Color.parseColor(customizer.getAdTextColor()));
                }

                if (customizer.getAdTextSize() != 0) {
                    adTextView.setTextSize(customizer.getAdTextSize());
                }
            }

            if (customizer.isDisableNumericalAdProgress()) {
                progressCountView.setVisibility(GONE);
            } else {
                progressCountView.setVisibility(VISIBLE);
                // set customization
                if (customizer.getNumericalAdProgressTextColor() != null) {
                    progressCountView.setTextColor(Color.parseColor(customizer.getNumericalAdProgressTextColor()));
                }
                if (customizer.getNumericalAdProgressTextSize() != 0) {
                    progressCountView.setTextSize(customizer.getNumericalAdProgressTextSize());
                }
            }

            // Large and extra-large screens get a CTA pinned to the top right with fixed margins.
            if (isTablet(context)) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 25, 15, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ctaView.setLayoutParams(layoutParams);
            }

            if (customizer.isDisableCta()) {
                ctaView.setVisibility(GONE);
            } else {

                if (customizer.getCtaText() != null) {
                    ctaView.setText(customizer.getCtaText());
                }

                if (customizer.getCtaTextColor() != null) {
                    ctaView.setTextColor(Color.parseColor(customizer.getCtaTextColor()));
                }
                if (customizer.getCtaTextSize() != 0) {
                    ctaView.setTextSize(customizer.getCtaTextSize());
                }
                if (customizer.getCtaTextBgColor() != null) {
                    ctaView.setBackgroundColor(Color.parseColor(customizer.getCtaTextBgColor()));
                }

            }

            closeBtnDelay = 0;
            if (this.extras != null) {
                // A missing or non-numeric close_delay leaves the delay at 0 and the rest of the
                // setup continues.
                try {
                    closeBtnDelay = Integer.parseInt(this.extras
                            .getString("close_delay"));
                } catch (NumberFormatException e) {
                    closeBtnDelay = 0;
                }
                closeDelay = closeBtnDelay;
                Utility.showInfoLog("vmax", "mCloseBtnDelay: " + closeBtnDelay);
            }

            // This reads extras directly, without the null check used just above.
            videoUrl = extras.getString("video_url");

            // The handler is given the same player, bar and count views that updateProgress later
            // receives as arguments.
            handler = new ProgressHandler(videoView, progressBar,
                    progressCountView, this);
            resumable = true;

            // Any existing children are cleared so that the inflated container is the only child.
            removeAllViews();
            addView(adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void startProgressHandler() {
        // Message 1 is obtained before removeMessages(1) runs. removeMessages drops only queued
        // messages, so this one, which is not queued yet, is kept. It is then sent with a delay of
        // 36000000 ms, which is ten hours.
        handler.sendEmptyMessage(2);

        Message startMsg = handler.obtainMessage(1);
        handler.removeMessages(1);

        // initialing timer
        handler.sendMessageDelayed(startMsg, 36000000);
    }


    /**
     * Raw List of URL strings from the controller. Each URL is logged and then the whole list is
     * handed to TrackingUtil. A null list or controller throws inside the try and is only printed.
     */
    private void fireTrackingEvent(String event) {

        TrackingUtil AdsMediaUtil = new TrackingUtil();
        try {
            List url = vastAd.getEventUrls(event);

            for (int i = 0; i < url.size(); i++) {
                Utility.showDebugLog("vmax",
                        "Firing VAST Event: " + event + " VAST url=" + (String) url.get(i));
            }

            AdsMediaUtil.fireUrls(url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterFullscreen() {
        try {
            // The popup is built at most once for the life of this view.
            if (popupShowing)
                return;
            popupShowing = true;

            Handler handler = new Handler();
            handler.postDelayed(new EnterFullscreenRunnable(this), 1000);

            // The ad view passed to the constructor is replaced as content by setContentView
            // below; the black background fills the popup behind the video.
            fullscreenPopup = new PopupWindow(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

            fullscreenPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

            fullscreenPopup.setOnDismissListener(new FullscreenDismissListener(this));

            vastAd.onFullscreen();
            isFullscreen = true;
            // A view can have only one parent, so the container is detached from its current
            // parent before it becomes the popup's content.
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }

            smallscreenButton.setVisibility(VISIBLE);
            fullscreenButton.setVisibility(GONE);

            // attaching the popup to the decor on API 22 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                fullscreenPopup.setAttachedInDecor(true);
            }
            fullscreenPopup.setContentView(adContainer);
            // setting videoview with full screen params
            videoView.setFullScreen(true);
            videoView.setVolume(1F);


            // Recorded before showFullscreenIcon requests landscape, so it holds the orientation
            // that was in use before fullscreen.
            savedOrientation = context.getResources().getConfiguration().orientation;

            showFullscreenIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFullscreenIcon() {
        try {
            Context context = this.context;
            if (this.context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) this.context).getBaseContext();
            }
            ((Activity) context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            if (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                Timer timer = new Timer();
                timer.schedule(new LandscapeRotationTask(this, context), 3000);
            }

            // Activity.isDestroyed exists only from API 17, so on older devices only isFinishing
            // is checked. The popup runnable is posted 100 ms later only while the Activity is
            // still alive.
            final WeakReference<Activity> targetActivity = new WeakReference<Activity>((Activity) context);
            boolean isTargetActivityFinished = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isTargetActivityFinished = targetActivity.get().isDestroyed();
            }
            Utility.showInfoLog("vmax", "WeakReference Activity isTargetActivityFinished: " + isTargetActivityFinished);
            if (targetActivity.get() != null && !targetActivity.get().isFinishing() && !isTargetActivityFinished) {
                Utility.showInfoLog("vmax", "WeakReference Activity.");
                Handler handler = new Handler();
                handler.postDelayed(new FullscreenPopupRunnable(this), 100);
            } else {
                Utility.showInfoLog("vmax", "Cannot show icon PopUp on finish of Activity.");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.showInfoLog("vmax", "WeakReference icon: " + e.getMessage());
        }
    }

    final void releasePlayer() {


        released = true;
        // The tracking task is cancelled before the player stops, so it does not go on reading a
        // stopped player.
        if (vastTrackingTask != null) {
            vastTrackingTask.cancel(true);
            vastTrackingTask = null;
        }
        if (videoView != null) {
            // The player is paused if still playing, then stopped and suspended in every state
            // before the release callback fires.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.stopPlayback();
            videoView.suspend();
        }
        // The controller is told last and is not null-checked, so a missing controller throws from
        // this method.
        vastAd.onPlayerReleased();
    }

    final void hideLoadingAndReport() {

        loadingBar.setVisibility(GONE);

        final TrackingUtil AdsMediaUtil = new TrackingUtil();

        // Error URLs are fired only when the controller has a non-linear ad object; otherwise this
        // method only hides the loading bar.
        com.dorvero.android.ads.common.vast.model.NonLinearAd nonLinearAd = (com.dorvero.android.ads.common.vast.model.NonLinearAd) vastAd
                .getNonLinearAd();
        if (nonLinearAd != null) {
            AdsMediaUtil.fireErrorUrls(vastAd.getErrorUrls());
        }
    }

    public void collapseAd() {

        // These are the same conditions as isMediaInProgress: nothing happens before the first
        // second or after completion.
        if (!started || completed) {
            Utility.showErrorLog("vmax", "Media not in progress");
            return;
        }
        if (fullscreenPopup != null) {
            fullscreenPopup.dismiss();
        }
    }

    public void expandAd() {

        if (!started || completed) {
            Utility.showErrorLog("vmax", "Media not in progress");
            return;
        }
        enterFullscreen();
    }

    /**
     * Skip time in seconds, capped at the video length. For example, a delay of 5 on a 30000 ms
     * video gives 5, and a delay of 40 gives 30. It returns -1 when there is no player view.
     */
    public int getAdSkipTime() {

        if (videoView != null) {
            if (closeDelay <= (videoView.getDuration() / 1000)) {
                return closeDelay;
            } else {
                return videoView.getDuration() / 1000;
            }

        }

        return -1;
    }

    public int getCurrentPosition() {

        if (videoView != null)
            return videoView.getCurrentPosition();

        return -1;
    }

    public int getDuration() {

        if (videoView != null)
            return videoView.getDuration();

        return -1;
    }

    public void handlePauseVideo() {


        try {
            // A second pause before a resume does nothing, so the saved position is not
            // overwritten.
            if (paused) {
                return;
            }
            Utility.showErrorLog("vmax", "handlePauseVideo ");

            if (!completed) {
                fireTrackingEvent("pause");
            }
            // If the player is not playing, the saved position is 0, so the next resume seeks to
            // the start.
            int pausePos = 0;
            if (videoView != null && videoView.isPlaying()) {
                pausePos = videoView.getCurrentPosition();
            }
            pausedState.put("video_paused_position", pausePos);
            pausedState.put("do_video_paused", true);
            videoView.pause();

            if (pauseLayout != null) {
                pauseLayout.setVisibility(VISIBLE);
            }
            Utility.showInfoLog("vmax", "handlePauseVideo pausePos: " + pausePos);


            // The skip countdown is cancelled rather than paused; resume builds a new one with the
            // full delay.
            if (skipCountDownTimer != null) {
                skipCountDownTimer.cancel();
            }

            if (!paused) {
                paused = true;
                // Clearing resumable is what later allows handleResumeVideo to run.
                resumable = false;
                vastAd.onPlaybackStateChanged(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fullscreenButton.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }
    }

    public void handleResumeVideo() {
        try {
            // Runs only after a pause, and only while the container is null or visible on screen,
            // so a resume while the ad is hidden does nothing.
            if (!resumable && (adContainer == null || adContainer.isShown())) {

                Utility.showErrorLog("vmax", "handleResumeVideo");
                if (videoView != null)
                    videoView.setVisibility(VISIBLE);

                if (pauseLayout != null) {
                    if (pauseLayout.getVisibility() == VISIBLE) {
                        pauseLayout.setVisibility(GONE);
                    }
                }

                // The seek and start go to the MediaPlayer from onPrepared, using the position
                // saved by handlePauseVideo. The saved state is cleared first, so the same
                // position is not used twice.
                if (pausedState.containsKey("do_video_paused") && (Boolean) pausedState.get("do_video_paused")) {
                    int seekPos = (Integer) pausedState.get("video_paused_position");
                    pausedState.put("do_video_paused", false);
                    pausedState.put("video_paused_position", 0);
                    mediaPlayer.seekTo(seekPos);
                    mediaPlayer.start();

                    if (!isFullscreen) {
                        if (!controlsHidden) {
                            fullscreenButton.setVisibility(VISIBLE);
                        }
                    }
                    startProgressHandler();

                    if (!completed) {
                        fireTrackingEvent("resume");
                    }
                }

                paused = false;
                resumable = true;
                // Whether or not a saved position was restored, the flags are reset and the skip
                // countdown starts again from its full length.
                initCLoseBtn(closeBtnDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideAllControls() {
        // Controls can be toggled only after playback has passed its first second.
        if (!started) {
            Utility.showErrorLog("vmax", "Ad is not playing");
            return;
        }
        Utility.showDebugLog("vmax", "Hiding all controls");
        controlsHidden = true;
        if (ctaView != null) {
            ctaView.setVisibility(GONE);
        }
        if (adTextView != null) {
            adTextView.setVisibility(GONE);
        }
        if (progressCountView != null) {
            progressCountView.setVisibility(GONE);
        }
        if (smallscreenButton != null) {
            smallscreenButton.setVisibility(GONE);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (skipLayout != null) {
            skipLayout.setVisibility(GONE);
        }
        if (skipDelayLayout != null) {
            skipDelayLayout.setVisibility(GONE);
        }
    }

    public boolean isMediaInProgress() {
        return started && !completed;
    }

    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onClick(View v) {

        Utility.showInfoLog("vmax", "MediaView onclick");

        // Each clicked view's id is compared with ids looked up by resource name at click time.
        // Only the smallscreen, fullscreen and skip views have branches; other views do nothing.
        if (v.getId() == context.getResources().getIdentifier("iv_vmax_smallscreen",
                "id", context.getPackageName())) {
            if (fullscreenPopup != null) {
                fullscreenPopup.dismiss();
            }
        } else if (v.getId() == context.getResources().getIdentifier(
                "iv_vmax_fullscreen", "id", context.getPackageName())) {

            Utility.showInfoLog("vmax", "MediaView onclick expand");
            enterFullscreen();

        } else if (v.getId() == context.getResources().getIdentifier("skipLayout",
                "id", context.getPackageName())) {

            Utility.showDebugLog("vmax", "skip ad called");

            if (fullscreenPopup != null && isFullscreen) {
                fullscreenPopup.dismiss();
            }
            // A skip reaches completion with completed still false, so only the close event fires
            // and the controller is told the ad did not complete.
            performCompletionTask();

        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // The flag is set before the shared teardown so that the complete event is fired and the
        // controller is told the ad finished.
        completed = true;
        performCompletionTask();
    }


    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {

        try {
            Utility.showInfoLog("vmax", "onError what: " + what
                    + " onError extra: " + extra);

            if (timeoutTimer != null) {
                timeoutTimer.onFinish();
                timeoutTimer.cancel();
                timeoutTimer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVisibility(INVISIBLE);
        loadingBar.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        smallscreenButton.setVisibility(GONE);
        if (fullscreenPopup != null && isFullscreen) {
            fullscreenPopup.dismiss();
        }
        hideLoadingAndReport();
        // Returning true tells MediaPlayer the error was handled, so it does not call onCompletion
        // afterwards.
        return true;
    }

    /**
     * Shared teardown for natural completion and skip. It stops the skip timer, leaves fullscreen,
     * fires events and notifies the controller in a fixed order, then releases the player. Any
     * exception stops the remaining steps and is only printed.
     */
    public void performCompletionTask() {
        try {

            if (skipCountDownTimer != null) {
                // The skip timer's finish callback is run at once before the timer is cancelled
                // and cleared, so it cannot fire again later.
                skipCountDownTimer.onFinish();
                skipCountDownTimer.cancel();
                skipCountDownTimer = null;
            }

            if (isFullscreen && fullscreenPopup != null) {
                fullscreenPopup.dismiss();
            }
            // The complete event fires only after natural playback completion; close fires on
            // every path through here.
            if (completed) {
                fireTrackingEvent("complete");
            }
            fireTrackingEvent("close");
            vastAd.onAdClosed(completed);
            vastAd.stopTracking();
            vastAd.releaseResources();
            vastAd.notifyAdEnded();
            if (adView != null)
                adView.removeView(adContainer);
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAllControls() {
        // Each view comes back only if the customizer has not disabled it.
        if (!started) {
            Utility.showErrorLog("vmax", "Ad is not playing");
            return;
        }
        Utility.showDebugLog("vmax", "Showing all controls");
        controlsHidden = false;
        if (ctaView != null) {
            if (customizer != null && !customizer.isDisableCta()) {
                ctaView.setVisibility(VISIBLE);
            }

        }
        if (adTextView != null) {
            if (customizer != null && !customizer.isDisableAdText()) {
                adTextView.setVisibility(VISIBLE);
            }

        }
        if (progressCountView != null) {
            if (customizer != null && !customizer.isDisableNumericalAdProgress()) {
                progressCountView.setVisibility(VISIBLE);
            }
        }
        // The smallscreen button is always hidden and the fullscreen button always shown here,
        // even while in fullscreen.
        if (smallscreenButton != null) {
            smallscreenButton.setVisibility(GONE);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            if (customizer != null && !customizer.isDisableProgressBar()) {
                progressBar.setVisibility(VISIBLE);
            }
        }
        // Calling this again replaces any earlier skip countdown with a new one.
        initCLoseBtn(closeBtnDelay);
    }
}
