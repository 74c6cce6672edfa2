package com.galsavik.jioads.interstitial

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdCommon
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.controller.AdController2
import com.galsavik.jioads.native_.NativeAdController
import com.galsavik.jioads.util.Logger2

/**
 * Renders interstitial ads: reads the ad server's native ad (JSON) and shows it full screen in an
 * [InterstitialActivity], which closes on its close button, after the publisher's close delay or
 * when the ad is closed.
 */
class InterstitialAdController(
    private val container: ViewGroup?,
    private val callback: AdController2,
    val session: AdSession,
    private val adCommon: AdCommon
) : AdViewCallback {

    var nativeAd: NativeAdController.NativeAd? = null
        private set
    private var activity: InterstitialActivity? = null

    override fun setParentContainer(container: AdContainerView?) {
    }

    override fun onCacheAd() {
        nativeAd = null
    }

    override fun onAdDataUpdate(response: String?, headers: Map<String, String>?) {
        val ad = NativeAdController.parse(response)
        if (ad == null) {
            callback.onAdError(
                JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "Ad response is not a native ad"),
                false, CdnLogRecord.HIGH, "onAdDataUpdate", "InterstitialAdController", response ?: "", null
            )
            return
        }
        nativeAd = ad
        session.setTitle(ad.title)
        session.setCtaText(ad.cta)
        session.setNativeAdClickUrl(ad.clickUrl)
        callback.setAdState(JioAdView.AdState.RECEIVED)
        callback.onAdReceived()
        adCommon.callOnShowAdView()
    }

    /**
     * Opens the interstitial screen for the prepared ad.
     */
    override fun onShowAdView() {
        if (nativeAd == null) return
        showing = this
        val context = session.getContext()
        val intent = Intent(context, InterstitialActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The interstitial screen is up.
     */
    fun onActivityShown(activity: InterstitialActivity) {
        this.activity = activity
        callback.setAdState(JioAdView.AdState.STARTED)
        callback.onAdRender()
    }

    fun onAdClicked(activity: InterstitialActivity) {
        callback.onAdClicked()
        val url = nativeAd?.clickUrl ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger2.error("${session.getAdSpotId()}: no app opens $url")
        }
    }

    /**
     * The interstitial screen closed: by the user, or by itself after the close delay.
     */
    fun onActivityClosed(autoClosed: Boolean) {
        activity = null
        if (showing === this) showing = null
        callback.onAdClosed(autoClosed, autoClosed)
    }

    override fun closeAd() {
        activity?.close(false)
    }

    override fun onDestroy() {
        activity?.finish()
        activity = null
        if (showing === this) showing = null
        nativeAd = null
    }

    companion object {
        /**
         * The interstitial whose screen is being opened or shown.
         */
        @JvmStatic
        var showing: InterstitialAdController? = null
    }
}
