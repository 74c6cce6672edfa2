/*
 * Countdown timer that watches a JioAdView's cache-ad request, ticking once per second over the
 * given duration. Each tick stops the view's stored cacheAdTimer once the view is destroyed,
 * prepared, failed or has an ad ready. When the full duration passes, it clears that timer and,
 * unless the view is destroyed or already has an ad, hands the view to its cache-ad timeout
 * handling.
 */
package com.galsavik.jioads.adinterfaces;

import android.os.CountDownTimer;

public final class CacheAdTimeoutTimer extends CountDownTimer {
    public final JioAdView adView;

    public CacheAdTimeoutTimer(JioAdView jioAdView, long j) {
        // j is the total time in milliseconds and 1000L the tick interval, so j = 5000 gives
        // roughly five onTick calls before onFinish.
        super(j, 1000L);
        this.adView = jioAdView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Cancels and clears whatever timer the view holds in cacheAdTimer before deciding
        // anything, so the view is left with no stored timer.
        CountDownTimer countDownTimer = this.adView.cacheAdTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.adView.cacheAdTimer = null;
        // A destroyed view gets no timeout handling; the return comes after the timer reference is
        // already cleared.
        if (this.adView.getMAdState() == JioAdView.AdState.DESTROYED) {
            return;
        }
        if (!this.adView.isAdReady()) {
            // Because REQUESTED and RECEIVED are themselves not FAILED, this condition holds for
            // every state except FAILED, which never triggers the timeout handler.
            if (this.adView.getMAdState() == JioAdView.AdState.REQUESTED || this.adView.getMAdState() == JioAdView.AdState.RECEIVED || this.adView.getMAdState() != JioAdView.AdState.FAILED) {
                JioAdView._access$handleCacheAdRequestTimeOut(this.adView);
            }
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // A destroyed view stops the stored timer at the next tick, so onFinish is not reached
        // through that timer.
        if (this.adView.getMAdState() == JioAdView.AdState.DESTROYED) {
            CountDownTimer countDownTimer = this.adView.cacheAdTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.adView.cacheAdTimer = null;
            return;
        }
        // Any one of PREPARED, FAILED or an ad being ready means the request has settled, so the
        // timeout no longer applies.
        if (this.adView.getMAdState() == JioAdView.AdState.PREPARED || this.adView.getMAdState() == JioAdView.AdState.FAILED || this.adView.isAdReady()) {
            StringBuilder sb = new StringBuilder();
            JioAdView jioAdView = this.adView;
            sb.append(jioAdView.getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease());
            sb.append(": canceling cacheAd request timer!");
            String adspotString = sb.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adspotString, "message");
            JioAds.Companion companion = JioAds.Companion;
            companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
            JioAds.LogLevel logLevel = JioAds.LogLevel.NONE;
            // Cancels the timer held by the view and nulls the field, leaving the timeout handling
            // in onFinish unreachable through that timer.
            CountDownTimer countDownTimer2 = jioAdView.cacheAdTimer;
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
            }
            jioAdView.cacheAdTimer = null;
        }
    }
}
