/*
 * Runs the skip countdown of a video ad, ticking once per second over the given duration. Each
 * tick stops the timer if the owner's player is missing or paused, makes the skip views
 * unfocusable, writes the remaining seconds into the skip label and decrements skipCounter. On
 * finish it notifies the skip control and the ad event callback, clears the timer state and sets
 * skipFinished. All of this state lives on the shared VideoFocusHandler, which the timer reads and
 * writes directly.
 */
package com.galsavik.jioads.videomodule;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.instream.video.InstreamLogger;
import com.galsavik.jioads.videomodule.callback.AdEventCallback;
import com.galsavik.jioads.videomodule.player.VideoPlayer;
import com.galsavik.jioads.videomodule.renderer.SkipControl;
import com.galsavik.jioads.videomodule.renderer.VideoRenderer;

public final class SkipCountdownTimer extends CountDownTimer {
    public final VideoFocusHandler owner;
    public SkipCountdownTimer(VideoFocusHandler owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }
    @Override
    public void onFinish() {
        VideoFocusHandler h = owner;
        SkipControl control = h.skipControl;
        if (control != null) {
            VideoRenderer vr;
            // Focused mode needs both isFocusMode() and a renderer that reports a focused skip; a
            // null renderer counts as not focused.
            boolean isFocused = h.isFocusMode() && (vr = owner.renderer) != null && vr.hasFocusedSkip();
            VideoFocusHandler h1 = owner;
            String id = h1.adId;
            VideoPlayer p0 = h1.player;
            // Duration is sent in whole seconds, truncated, and is 0 without a player; for
            // example, 30500 ms becomes 30.
            control.onCountdownFinished(isFocused, id, Long.valueOf((p0 != null ? p0.getDuration() : 0L) / 1000));
        }
        // Resets the counter, cancels the timer, then nulls the field so a new countdown can be
        // created.
        h.skipCounter = 0;
        if (h.skipTimer != null) {
            h.skipTimer.cancel();
        }
        owner.skipTimer = null;
        AdEventCallback cb = owner.adEventCallback;
        if (cb != null) {
            String title = owner.getAdTitle();
            if (title == null) title = "";
            int pos = owner.position;
            VideoPlayer p = owner.player;
            int cur = (p != null) ? p.getCurrentPosition() : 0;
            VideoPlayer p2 = owner.player;
            int dur = (p2 != null) ? p2.getDuration() : 0;
            Long off = owner.skipOffset;
            // A missing title becomes "", a missing player gives 0 for both position and duration,
            // and a null skip offset is sent as 0.
            cb.onSkipTimerFinished(title, cur, dur, Integer.valueOf(off != null ? off.intValue() : 0));
        }
        VideoFocusHandler h2 = owner;
        // This is set after both notifications, so code reached from them still sees the earlier
        // skipFinished value.
        h2.skipFinished = true;
        StringBuilder builder = new StringBuilder();
        InstreamLogger.appendLogMessage(h2, builder, ": SkipTimer: onFinish", "message");
        JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        JioAds.LogLevel.NONE.ordinal();
    }
    @Override
    public void onTick(long millisUntilFinished) {
        VideoPlayer p = owner.player;
        // CountDownTimer.cancel() suppresses onFinish, so stopped playback ends the countdown
        // without the finish notifications and skips the decrement below.
        if (p == null || !p.isPlaying()) {
            cancel();
            return;
        }
        VideoRenderer vr = owner.renderer;
        View f = (vr != null) ? vr.focusedView : null;
        if (f != null) {
            f.setFocusable(false);
        }
        VideoRenderer vr2 = owner.renderer;
        View s = (vr2 != null) ? vr2.skipView : null;
        if (s != null) {
            s.setFocusable(false);
        }
        // The shown seconds round down and then add one: 4500 ms remaining gives 4 + 1 = 5, and
        // 999 ms gives 1.
        long t = (millisUntilFinished / (long)1000) + 1;
        VideoFocusHandler h = owner;
        SkipControl sc = h.skipControl;
        if (sc != null) {
            VideoRenderer vr3;
            boolean isFocused = h.isFocusMode() && (vr3 = owner.renderer) != null && vr3.hasFocusedSkip();
            if (t > 0) {
                TextView tv;
                if (isFocused) {
                    tv = sc.renderer.focusedView;
                } else {
                    tv = sc.renderer.skipView;
                }
                String text = "";
                // Focused text is used unchanged when it lacks SKIP_COUNTER; otherwise the
                // placeholder is replaced by t, so "Skip in SKIP_COUNTER" with t = 5 becomes "Skip
                // in 5".
                if (isFocused) {
                    String ft = sc.renderer.focusedText;
                    if (ft == null || !kotlin.text.StringsKt.contains(ft, "SKIP_COUNTER", false)) {
                        text = sc.renderer.focusedText;
                    } else {
                        String ft2 = sc.renderer.focusedText;
                        text = ft2 != null ? kotlin.text.StringsKt.replace(ft2, "SKIP_COUNTER", String.valueOf(t), false) : null;
                    }
                } else {
                    // Unfocused mode shows an empty string unless skipText contains the
                    // placeholder.
                    String st = sc.renderer.skipText;
                    if (st == null || !kotlin.text.StringsKt.contains(st, "SKIP_COUNTER", false)) {
                        text = "";
                    } else {
                        String st2 = sc.renderer.skipText;
                        text = st2 != null ? kotlin.text.StringsKt.replace(st2, "SKIP_COUNTER", String.valueOf(t), false) : "";
                    }
                }
                if (tv != null) {
                    tv.setText(text);
                    tv.setFocusable(false);
                    String st3 = sc.renderer.skipText;
                    // Visibility follows skipText alone, even when the focused view is the one
                    // being updated.
                    tv.setVisibility((st3 != null && kotlin.text.StringsKt.contains(st3, "SKIP_COUNTER", false)) ? View.VISIBLE : View.GONE);
                }
                if (sc.renderer.iconView != null) {
                    sc.renderer.iconView.setVisibility(View.GONE);
                }
                VideoRenderer rr = sc.renderer;
                if (rr.iconView == null && !isFocused && rr.skipView != null) {
                    rr.skipView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        // Decremented once for each tick that gets past the playback check; onFinish resets it to
        // 0.
        owner.skipCounter--;
    }
}
