package com.galsavik.jioads.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galsavik.jioads.R;
import com.galsavik.jioads.common.AdSession;
import com.galsavik.jioads.native_.NativeAdController;

/**
 * The full-screen screen of an interstitial ad: the ad with its call to action and a close button.
 * It closes by itself after the ad view's close delay (seconds), when one is set.
 */
public class InterstitialActivity extends Activity {
    public AdSession adSession;
    /**
     * The HTML interstitial's state that its viewable-impression timer (ImpressionTimer) reads and
     * clears. This screen shows native ads only; the HTML path that sets them is in no file.
     */
    public HtmlInterstitialController htmlController;
    public boolean viewableImpressionFired;
    public android.os.CountDownTimer viewableImpressionTimer;
    private InterstitialAdController controller;
    private boolean closed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = InterstitialAdController.getShowing();
        if (controller == null || controller.getNativeAd() == null) {
            finish();
            return;
        }
        adSession = controller.getSession();
        setContentView(R.layout.jio_native_interstitial);
        View adView = findViewById(R.id.jio_native_interstitial_layout);
        NativeAdController.bind(adView, controller.getNativeAd(), () -> {
            onCtaClick(this, adView);
            return kotlin.Unit.INSTANCE;
        });
        findViewById(R.id.iv_close_button).setOnClickListener(new InterstitialClickListener(this, 0));
        findViewById(R.id.jio_cta).setOnClickListener(new InterstitialClickListener(this, 2));
        controller.onActivityShown(this);
        int closeDelay = adSession.getCloseDelay();
        if (closeDelay > 0) {
            handler.postDelayed(() -> close(true), closeDelay * 1000L);
        }
    }

    public static void onCloseClick(InterstitialActivity activity, View view) {
        activity.close(false);
    }

    public static void onSkipClick(InterstitialActivity activity, View view) {
        activity.close(false);
    }

    /** A TV remote moved the focus to or from the close text: the text shows it is selected. */
    public static void onCloseTextFocusChange(InterstitialActivity activity, android.widget.TextView closeText, View view, boolean hasFocus) {
        closeText.setSelected(hasFocus);
    }

    /** Likewise for the skip text. */
    public static void onSkipTextFocusChange(InterstitialActivity activity, android.widget.TextView skipText, View view, boolean hasFocus) {
        skipText.setSelected(hasFocus);
    }

    public static void onCtaClick(InterstitialActivity activity, View view) {
        if (activity.controller != null) {
            activity.controller.onAdClicked(activity);
        }
    }

    /**
     * Closes the screen once and tells the ad's controller.
     */
    public void close(boolean autoClosed) {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        finish();
        if (controller != null) {
            controller.onActivityClosed(autoClosed);
        }
    }

    @Override
    public void onBackPressed() {
        close(false);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
