package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.util.Logger2

/**
 * The ad view's side of [AdController2]: keeps the view's state and hands each event to the
 * publisher's listener.
 */
class JioAdCallback(private val adView: JioAdView) : AdController2 {

    override fun setAdState(state: JioAdView.AdState) {
        if (adView.getMAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        adView.`setMAdState$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease`(state)
        if (state == JioAdView.AdState.PREPARED) {
            adView.adRequestInProgress = false
            adView.adPrepared = true
        }
    }

    override fun onAdReceived() {
        listener()?.onAdReceived(adView)
    }

    override fun onAdPrepared() {
        listener()?.onAdPrepared(adView)
    }

    override fun onAdRender() {
        adView.adLoaded = true
        listener()?.onAdRender(adView)
    }

    override fun onAdClicked() {
        adView.adClicked = true
        listener()?.onAdClicked(adView)
    }

    override fun onAdClosed(autoClosed: Boolean, timerExpired: Boolean) {
        setAdState(JioAdView.AdState.CLOSED)
        listener()?.onAdClosed(adView, autoClosed, timerExpired)
    }

    override fun onAdError(
        error: JioAdError,
        canRetry: Boolean,
        severity: CdnLogRecord,
        methodName: String,
        className: String,
        logMessage: String,
        requestIndex: Int?
    ) {
        Logger2.error("${adView.`getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease`()}: $className.$methodName: $error $logMessage")
        adView.adRequestInProgress = false
        adView.onAdFailed(error)
    }

    private fun listener() = if (adView.getMAdState() == JioAdView.AdState.DESTROYED) null else adView.`getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease`()
}
