/*
 * Plays a VAST audio ad full screen for an ad that another component has already placed in the
 * shared waterfall map of VastAdController, found under adSpotId + hashValue. onCreate finds the
 * ad, builds the views and prepares the player. onPrepared then starts playback, the close
 * countdown, event tracking and the companion content. Completion, the close button, an error or a
 * missing media URL all end in one of the close paths. Those paths fire VAST tracking URLs, notify
 * the ad object, release it and remove it from the waterfall map before the activity finishes.
 */
package com.dorvero.android.ads.vast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.android.ads.api.ImageLoader;
import com.dorvero.android.ads.api.NativeImageDownload;
import com.dorvero.android.ads.api.VastAd;
import com.dorvero.android.ads.common.WebClient;
import com.dorvero.android.ads.common.vast.VmaxEventTracker;
import com.dorvero.android.ads.common.vast.controller.VastAdController;
import com.dorvero.android.ads.common.vast.model.VastResponse;
import com.dorvero.android.ads.tracking.EventSender;
import com.dorvero.android.ads.util.Constants;
import com.dorvero.android.ads.util.Utility;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class VmaxAudioAdActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
        Constants.MraidJsonKeys, Constants.VideoAdParameters {
    private CountDownTimer countDownTimer;
    /**
     * Seconds before the close button becomes available; it is read from the "close_delay" extra,
     * and a negative value hides the skip UI entirely.
     */
    int closeDelay;
    private VastAudioPlayer audioPlayer;
    TextView skipText;
    FrameLayout skipLayout;
    ImageView closeButton;
    private String hashValue;
    RelativeLayout adLayout;
    Bundle intentExtras;
    private ProgressBar progressBar;
    private TextView progressText;
    private FrameLayout progressLayout;
    private ProgressBar loadingProgress;
    private String adSpotId;
    VastAd vastAd;
    /**
     * Static flag, so it is shared by all instances; onResume sets it true, while onPause and
     * closeAd clear it.
     */
    public static boolean isVastAudioActivityVisible;
    private ProgressHandler progressHandler;
    private IntentFilter phoneStateFilter;

    private boolean adStarted = false;
    WebView webView;
    WebClient webClient;
    private String rewardHeader = null;
    private ImageView placeHolderImage;
    /**
     * Set in onPrepared; onCreate checks it right after prepare() to hide the loading spinner if
     * preparation has already been reported.
     */
    private boolean prepared = false;
    /**
     * Set once in onCompletion so completion events fire only once; it also decides whether the
     * close paths mark the ad as not completed.
     */
    private boolean completed = false;
    private boolean finishPending = false;
    /**
     * Copy of closeDelay that is passed to the event tracker and clamped by getAdSkipTime; later
     * changes to closeDelay do not affect it.
     */
    private int skipTime = 0;
    private PhoneStateReceiver phoneStateReceiver;
    private VmaxEventTracker vastEventTracker;

    private boolean hidePrerollProgress = false;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later setting comes from these launch extras.
        intentExtras = getIntent().getExtras();

        if (intentExtras.getBoolean("keepScreenOn")) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        if (Utility.isKitkatandAbove()) {
            // =====hide system bar==========
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        adSpotId = intentExtras.getString("adSpotId");
        hashValue = intentExtras.getString("hashValue");
        String backColor = intentExtras.getString("bgColor");

        hidePrerollProgress =  intentExtras.getBoolean("hidePrerollMediaProgress");

        // The ad is looked up under the same adSpotId + hashValue key that releaseAd later
        // removes; if no map exists or the key is absent, the activity finishes without playing.
        if (VastAdController.getInstance().getWaterfallAdlist() != null) {
            vastAd = (VastAd) VastAdController.getInstance().getWaterfallAdlist().get(adSpotId + hashValue);
        } else {
            Utility.showDebugLog("vmax", "Error in vast video");
            finish();
        }
        if (vastAd != null) {

            vastAd.setAdActivity(VmaxAudioAdActivity.this);

            // Defaults to zero, so the close countdown starts at once when the extras hold no
            // delay.
            closeDelay = 0;

            if (intentExtras != null) {
                if (intentExtras.containsKey("video_reward_header")) {
                    rewardHeader = intentExtras.getString("video_reward_header");
                }

                closeDelay = intentExtras.getInt("close_delay");
                skipTime = closeDelay;
                // A value of -1 means no orientation was requested; 0 is rewritten to 6 before
                // being applied.
                int screenOrientation = intentExtras.getInt("screen_orientation", -1);
                if (screenOrientation != -1) {
                    if (screenOrientation == 0) {
                        screenOrientation = 6;
                    }
                    setRequestedOrientation(screenOrientation);
                }
            }

            vastAd.attachActivity(this);
            // Layout and view ids are resolved by name at runtime through getIdentifier, not
            // through generated R constants.
            setContentView(
                    getResources().getIdentifier("vmax_audio_ad_layout", "layout", getPackageName()));

            // Black keeps the layout's own background; any other value is parsed with
            // Color.parseColor and applied to the root layout.
            if (!backColor.equalsIgnoreCase("#000000")) {
                final RelativeLayout relativeLayout = findViewById(
                        getResources().getIdentifier("audioActivityLayout", "id", getPackageName()));
                relativeLayout.setBackgroundColor(Color.parseColor(backColor));
            }
            audioPlayer = new VastAudioPlayer();
            adLayout = findViewById(
                    getResources().getIdentifier("audioAdLayout", "id", getPackageName()));

            progressBar = findViewById(
                    getResources().getIdentifier("mediacontroller_progress", "id", getPackageName()));
            progressText = findViewById(
                    getResources().getIdentifier("progressCount", "id", getPackageName()));
            progressLayout = findViewById(getResources().getIdentifier("progressLayout", "id", getPackageName()));
            // The handler reads position and duration from this player to drive the progress bar
            // and the remaining-time text.
            progressHandler = new ProgressHandler(audioPlayer, progressBar, progressText);
            loadingProgress = findViewById(
                    getResources().getIdentifier("pb_video_loading", "id", getPackageName()));
            placeHolderImage = findViewById(
                    getResources().getIdentifier("placeHolderImage", "id", getPackageName()));

            audioPlayer.setOnPreparedListener(this);
            audioPlayer.setOnCompletionListener(this);
            audioPlayer.setOnErrorListener(this);

            try {

                // The phone-state receiver is registered only when READ_PHONE_STATE is granted;
                // any exception here is swallowed, and onDestroy unregisters only a non-null
                // receiver.
                if (Utility.isPermitted(VmaxAudioAdActivity.this, "android.permission.READ_PHONE_STATE")) {
                    phoneStateFilter = new IntentFilter();
                    phoneStateReceiver = new PhoneStateReceiver(VmaxAudioAdActivity.this, audioPlayer);
                    phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
                    registerReceiver(phoneStateReceiver, phoneStateFilter);
                }
            } catch (Exception ex) {

            }

            // Without a media URL the ad is failed at once; a URL that cannot be set or prepared
            // also fails it.
            if (!TextUtils.isEmpty(intentExtras.getString("video_url"))) {
                String streamUrl = intentExtras.getString("video_url");

                try {
                    audioPlayer.setDataSource(streamUrl.trim());
                    audioPlayer.prepare();
                    if (prepared) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failAd();
                }
            } else {
                failAd();
            }
        } else {
            Utility.showDebugLog("vmax", "Error in vast video");
            finish();
        }
    }

    /**
     * Converts the delay from seconds to milliseconds for the skip countdown, so a delay of 5
     * gives a 5000 ms timer; a negative delay hides the skip text, its layout and the close
     * button.
     */
    public void initCLoseBtn(final int closeTime) {
        closeButton = findViewById(
                getResources().getIdentifier("iv_close_button", "id", getPackageName()));
        skipText = findViewById(
                getResources().getIdentifier("tv_skip_text", "id", getPackageName()));
        skipLayout = findViewById(
                getResources().getIdentifier("skipLayout", "id", getPackageName()));
        closeButton.setOnClickListener(this);
        if (closeTime >= 0) {
            countDownTimer = new SkipCountDownTimer(this, closeTime * 1000).start();
        } else {
            skipText.setVisibility(View.GONE);
            skipLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after preparation and both starts the ad and resumes it. When completed is already
     * true, the start steps are skipped and the flag is reset. Otherwise the close countdown
     * starts, any previous event tracker is cancelled and replaced, the ad is marked started with
     * state 2, and tracking runs with skipTime.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Utility.showInfoLog("vmax", "onPrepared");
        prepared = true;

        if (!completed) {
            initCLoseBtn(closeDelay);
            vastAd.onMediaPrepared(adLayout, mp);
            if (vastEventTracker != null) {
                vastEventTracker.cancel(true);
            }
            Utility.showDebugLog("vmax", "Creating object of VmaxEventTracker");
            vastEventTracker = new VmaxEventTracker(audioPlayer);
            if (vastAd != null) {
                vastAd.onAdStarted();
                vastAd.setAdState(2);
            }
            vastEventTracker.execute(vastAd, skipTime);
        } else {
            completed = false;
        }

        // When "do_video_paused" is present in the extras, the progress layout visibility is left
        // as it is and show is not called.
        if(! intentExtras.containsKey("do_video_paused")) {
            if(hidePrerollProgress) {
                progressLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
            }

            // 3600 * 10000 is 36,000,000 ms, so message 1 is queued about ten hours ahead.
            show(3600 * 10000);
        }

        loadingProgress.setVisibility(View.GONE);
        audioPlayer.start();

        // if webview
        if (vastAd != null && vastAd.getCompanionUrl() != null) {
            webView = new WebView(VmaxAudioAdActivity.this);
            if (Build.VERSION.SDK_INT >= 16) {
                // Universal file-URL access is a WebSettings option only on API 16 and above, and
                // mixed-content mode only on API 21 and above, so each is set behind its version
                // check.
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            // this will enable the web view to handle https content on webview
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setJavaScriptEnabled(true);
            webClient = new WebClient(true, new WebPageListener(VmaxAudioAdActivity.this), VmaxAudioAdActivity.this);
            webView.setWebViewClient(webClient);

            placeHolderImage.setVisibility(View.GONE);
            adLayout.removeAllViews();
            webView.loadUrl(vastAd.getCompanionUrl());
        }
        // If static image
        else if (vastAd != null && vastAd.getCompanionImageUrl() != null) {
            ImageView staticImageView = new ImageView(VmaxAudioAdActivity.this);
            placeHolderImage.setVisibility(View.GONE);
            adLayout.removeAllViews();
            android.widget.RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    Utility.convertDpToPixel(320.0F), Utility.convertDpToPixel(480.0F));
            mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            staticImageView.setLayoutParams(mLayoutParams);
            staticImageView.setOnClickListener(new ImageClickListener(VmaxAudioAdActivity.this));
            HashSet<NativeImageDownload> nativeImageDownloads = new HashSet<NativeImageDownload>();
            NativeImageDownload nativeImageDownload = new NativeImageDownload(vastAd.getCompanionImageUrl(), staticImageView, 320, 480);
            nativeImageDownloads.add(nativeImageDownload);
            ImageLoader imageLoader = new ImageLoader(nativeImageDownloads);
            imageLoader.setNativeImageDownloadListener(new ImageDownloadListener(VmaxAudioAdActivity.this));
            imageLoader.execute();

            adLayout.addView(staticImageView);
        } else {
            placeHolderImage.setVisibility(View.VISIBLE);
            placeHolderImage.setOnClickListener(new PlaceholderClickListener(VmaxAudioAdActivity.this));
        }
    }

    /**
     * Reports the failure to the ad and fires the VAST error URLs. It then shows a dialog only
     * while the activity is not finishing, because showing a dialog on a finishing activity can
     * throw. Returning true tells MediaPlayer the error was handled, so onCompletion is not
     * invoked afterwards.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loadingProgress.setVisibility(View.GONE);
        Utility.showDebugLog("vmax", "onError what: " + what + " onError extra: " + extra);
        if (vastAd != null) {
            vastAd.onAdError("Error in Audio");
        }
        fireErrorEvent();

        AlertDialog.Builder builder = new AlertDialog.Builder(VmaxAudioAdActivity.this);
        builder.setMessage("Error in Audio");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new PositiveButtonListener(VmaxAudioAdActivity.this));

        builder.setOnCancelListener(new DialogCancelListener(VmaxAudioAdActivity.this));
        final AlertDialog alert = builder.create();

        try {
            WeakReference<Activity> adActivityWeakReference = new WeakReference<Activity>(
                    VmaxAudioAdActivity.this);

            if (adActivityWeakReference != null && adActivityWeakReference.get() != null
                    && !adActivityWeakReference.get().isFinishing()) {
                Utility.showInfoLog("vmax", "showVideoErrorDialog WeakReference Activity.");
                alert.show();
            } else {
                Utility.showInfoLog("vmax", "ErrorDialog dismissed.");
                alert.dismiss();
            }
        } catch (Exception e) {
            Utility.showInfoLog("vmax", "showVideoErrorDialog WeakReference Exception ." + e.getMessage());
        }

        return true;
    }

    /**
     * Cancels tracking, releases the ad's resources and removes it from the waterfall map under
     * the key used in onCreate, so the same ad object is not handed out again.
     */
    final void releaseAd() {
        if (vastEventTracker != null) {
            vastEventTracker.cancel(true);
        }
        vastEventTracker = null;
        vastAd.releaseResources();
        if (VastAdController.getInstance().getWaterfallAdlist() != null) {
            VastAdController.getInstance().getWaterfallAdlist().remove(adSpotId + hashValue);
        }
    }

    /**
     * Looks up the ad's tracking URLs for the named event, logs each one and sends them as a
     * batch; any exception, for example a null URL list, fires the error URLs instead.
     */
    private void fireEvent(String eventName) {
        EventSender eventSender = new EventSender();
        try {
            List<String> eventUrl = vastAd.getEventUrls(eventName);

            for (int i = 0; i < eventUrl.size(); i++) {
                Utility.showDebugLog("vmax", "Firing VAST Event: " + eventName + " VAST url=" + eventUrl.get(i));
            }
            eventSender.sendEvents(eventUrl);

        } catch (Exception e) {
            fireErrorEvent();
        }
    }

    /**
     * Static so the progress handler can call it with its own references. The bar uses a 0..1000
     * scale: position 15000 ms of duration 30000 ms gives 500, and the text shows 30 - 15 = 15
     * seconds left. Seconds are truncated, so 15900 ms also counts as 15. It returns the position
     * in ms, or 0 on any exception, and leaves the views unchanged when duration is not positive.
     */
    static int updateProgress(VastAudioPlayer audioPlayer, ProgressBar progressBar, TextView progressText) {
        int position = 0;
        try {
            if (audioPlayer != null) {
                position = audioPlayer.getAdCurrentPosition();
                int duration = audioPlayer.getAdDuration();

                if (progressBar != null) {
                    if (duration > 0) {
                        // use long to avoid overflow
                        long pos = 1000L * position / duration;
                        progressBar.setProgress((int) pos);
                        int durationInSecond = (int) (duration / (1000));
                        int positionCurrent = position / (1000);
                        int remTime = durationInSecond - positionCurrent;
                        progressText.setText("" + remTime);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return position;
    }

    /**
     * Sets ad state 1, stops the player only if it is still playing, then fires stop and close,
     * notifies the ad, releases it and calls Activity.onBackPressed, which finishes the activity;
     * this class's own onBackPressed is empty. Any exception is swallowed.
     */
    private void closeAd() {

        try {
            if (vastAd != null) {
                vastAd.setAdState(1);
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayer.stopPlayback();
                // Only a player that was playing is nulled here; after that the getters return -1
                // and onDestroy skips stopPlayback.
                audioPlayer = null;
            }
            // Both branches run the same sequence of steps whether or not a reward header was
            // supplied.
            if (rewardHeader != null) {

                if (vastAd != null) {
                    vastAd.notifyEvent("stop");
                }
                Utility.showDebugLog("vmax", "Firing VAST Event: event= Close VAST ");
                fireEvent("close");
                vastAd.onAdClosing();
                vastAd.notifyAdClosed();
                isVastAudioActivityVisible = false;
                if (!completed) {
                    vastAd.setAdCompleted(false);
                }
                vastAd.detachActivity();
                releaseAd();
                super.onBackPressed();
            } else {
                if (vastAd != null) {
                    vastAd.notifyEvent("stop");
                }
                Utility.showDebugLog("vmax", "Firing VAST Event: event= Close VAST ");
                fireEvent("close");
                vastAd.onAdClosing();
                vastAd.notifyAdClosed();
                isVastAudioActivityVisible = false;
                if (!completed) {
                    vastAd.setAdCompleted(false);
                }
                vastAd.detachActivity();
                releaseAd();
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The ad is reported failed and closed, error URLs fire, and the ad is released before
     * finishing; used when there is no media URL or it cannot be prepared.
     */
    private void failAd() {
        vastAd.notifyAdFailed();
        vastAd.notifyAdClosed();
        fireErrorEvent();
        releaseAd();
        finish();
    }

    /**
     * Error URLs are sent only when the ad holds a parsed VAST response.
     */
    private void fireErrorEvent() {
        EventSender eventSender = new EventSender();
        VastResponse controller = (VastResponse) vastAd.getVastResponse();

        if (controller != null) {
            Utility.showDebugLog("vmax", "Firing VAST Event: event= Error VAST ");
            eventSender.sendErrorEvents(vastAd.getErrorUrls());
        }
    }

    /**
     * Like closeAd, but it clears the reward header, records the current completed flag as video
     * completion and reports the ad as dismissed instead of closed. It does not touch the player.
     */
    public void dismissAd() {
        {
            rewardHeader = null;
            if (vastAd != null) {
                vastAd.notifyEvent("stop");
            }
            vastAd.setVideoCompleted(completed);
            fireEvent("close");
            vastAd.onAdClosing();
            vastAd.notifyAdDismissed();
            if (!completed) {
                vastAd.setAdCompleted(false);
            }
            vastAd.detachActivity();
            releaseAd();
            super.onBackPressed();
        }
    }

    /**
     * Records the ad as not completed before every finish unless completion was reached. The
     * exception is swallowed because finish is also called from onCreate when vastAd is null.
     */
    @Override
    public void finish() {
        Utility.showInfoLog("vmax", "finish Vast Ad: " + completed);
        try {
            if (!completed) {
                vastAd.setAdCompleted(false);
            }
        } catch (Exception e) {

        }
        super.finish();
    }

    /**
     * Clamps the skip time to the media length in whole seconds: skipTime 30 with a 20000 ms
     * duration returns 20. It returns -1 once the player is gone.
     */
    public int getAdSkipTime() {
        if (audioPlayer != null) {
            if (skipTime <= audioPlayer.getAdDuration() / 1000) {
                return skipTime;
            } else {
                return audioPlayer.getAdDuration() / 1000;
            }
        } else {
            return -1;
        }
    }

    /**
     * This method returns the current audio/video play position in milliseconds.
     * 
     * @return milliseconds
     */
    public int getCurrentPosition() {
        if (audioPlayer != null) {
            return audioPlayer.getAdCurrentPosition();
        } else {
            return -1;
        }
    }

    /**
     * This method returns total audio/video duration in milliseconds.
     * 
     * @return milliseconds
     */
    public int getDuration() {
        if (audioPlayer != null) {
            return audioPlayer.getAdDuration();
        } else {
            return -1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9999 closes the ad.
        if (requestCode == 9999) {
            closeAd();
        }
    }

    /**
     * Left empty so the back key cannot leave the ad; the close paths call super.onBackPressed
     * directly instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by resolving the close button's id by name.
        if (v.getId() == getResources().getIdentifier("iv_close_button", "id", getPackageName())) {
            vastAd.onCloseClicked();
            closeAd();
        }
    }

    /**
     * Fires the complete event and marks the ad completed only on the first completion. It then
     * forces the countdown's onFinish so the close UI is in its finished state, cancels the timer,
     * hides the progress and closes the ad.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {

            if (!completed) {
                if (vastAd != null) {
                    vastAd.notifyEvent("complete");
                }
                Utility.showDebugLog("vmax", "Firing VAST Event: event= Complete VAST ");
                fireEvent("complete");
                completed = true;
                vastAd.setAdCompleted(true);
            }
            vastAd.setVideoCompleted(true);
            vastAd.onAdCompleted();
            closeDelay = 0;
            if (countDownTimer != null) {
                // onFinish is called by hand because cancel alone would not run it.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                countDownTimer = null;
            }
            progressLayout.setVisibility(View.INVISIBLE);
            closeAd();

        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    /**
     * Unregisters the receiver only if it was registered, detaches the ad and stops a player that
     * still exists.
     */
    @Override
    protected void onDestroy() {
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }

        if (vastAd != null) {
            vastAd.detachActivity();
        }
        if (audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        isVastAudioActivityVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isVastAudioActivityVisible = true;
        super.onResume();
        // An ad that completed while the activity was in the background is closed as soon as the
        // activity comes back.
        if (completed) {
            closeAd();
        }
    }

    /**
     * Message 2 is sent at once; message 1 is re-queued after timeout ms, with any earlier pending
     * message 1 removed first. A timeout of 0 queues no message 1.
     */
    public void show(int timeout) {
        progressHandler.sendEmptyMessage(2);
        Message msg = progressHandler.obtainMessage(1);
        if (timeout != 0) {
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, timeout);
        }
    }

}
