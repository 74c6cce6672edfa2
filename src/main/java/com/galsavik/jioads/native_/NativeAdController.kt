package com.galsavik.jioads.native_

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.galsavik.jioads.R
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdCommon
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.controller.AdController2
import com.galsavik.jioads.native_.utils.DynamicSizeFitter
import com.galsavik.jioads.util.Logger2
import org.json.JSONObject

/**
 * Renders banner, native and dynamic display ads: reads the ad server's native ad (JSON) and
 * shows its title, description and call to action in the ad view; a click opens the ad's link.
 */
class NativeAdController(
    private val container: ViewGroup?,
    private val callback: AdController2,
    private val session: AdSession,
    private val adCommon: AdCommon
) : AdViewCallback {

    private var parentContainer: AdContainerView? = null
    private var nativeAd: NativeAd? = null

    override fun setParentContainer(container: AdContainerView?) {
        parentContainer = container
    }

    override fun onCacheAd() {
        nativeAd = null
    }

    override fun onAdDataUpdate(response: String?, headers: Map<String, String>?) {
        val ad = parse(response)
        if (ad == null) {
            callback.onAdError(
                JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "Ad response is not a native ad"),
                true, CdnLogRecord.HIGH, "onAdDataUpdate", "NativeAdController", response ?: "", null
            )
            return
        }
        nativeAd = ad
        session.setTitle(ad.title)
        session.setCtaText(ad.cta)
        session.setNativeAdClickUrl(ad.clickUrl)
        if (session.getAdType() == JioAdView.AD_TYPE.DYNAMIC_DISPLAY && ad.width > 0 && ad.height > 0) {
            fitSize(ad)?.let { session.setSdkDecidedDimensions(it) }
        }
        callback.setAdState(JioAdView.AdState.RECEIVED)
        callback.onAdReceived()
        adCommon.callOnShowAdView()
    }

    override fun onShowAdView() {
        val ad = nativeAd ?: return
        val parent = parentContainer ?: return
        val adView = LayoutInflater.from(parent.context).inflate(R.layout.jio_in_feed, parent, false)
        bind(adView, ad) { openClick(parent.context, ad) }
        session.getAdDimensions()?.let { adView.layoutParams = FrameLayout.LayoutParams(it[0], it[1]) }
        parent.removeAllViews()
        parent.addView(adView)
        parent.adUnitView = adView
        callback.setAdState(JioAdView.AdState.STARTED)
        callback.onAdRender()
    }

    override fun closeAd() {
        parentContainer?.removeAllViews()
        callback.onAdClosed(false, false)
    }

    override fun onDestroy() {
        parentContainer = null
        nativeAd = null
    }

    private fun fitSize(ad: NativeAd): IntArray? {
        val publisherView = container ?: return null
        return try {
            DynamicSizeFitter.fitAdSize(publisherView, "${ad.width}x${ad.height}")
        } catch (e: RuntimeException) {
            // the publisher's view is not in a layout yet: the ad keeps its own size
            null
        }
    }

    private fun openClick(context: Context, ad: NativeAd) {
        callback.onAdClicked()
        val url = ad.clickUrl ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Logger2.error("${session.getAdSpotId()}: no app opens $url")
        }
    }

    /**
     * A native ad as the ad server sends it: {"ad": {"id", "title", "desc", "cta", "click", "w",
     * "h"}}.
     */
    class NativeAd(
        val id: String?,
        val title: String?,
        val description: String?,
        val cta: String?,
        val clickUrl: String?,
        val width: Int,
        val height: Int
    )

    companion object {
        /**
         * The native ad in [response], or null when it holds none (no JSON, no "ad", or an ad
         * with neither title nor description).
         */
        @JvmStatic
        fun parse(response: String?): NativeAd? {
            if (response.isNullOrEmpty()) return null
            val ad = try {
                JSONObject(response).optJSONObject("ad")
            } catch (e: Exception) {
                null
            } ?: return null
            fun str(key: String) = if (ad.has(key) && !ad.isNull(key)) ad.optString(key) else null
            val title = str("title")
            val description = str("desc")
            if (title.isNullOrEmpty() && description.isNullOrEmpty()) return null
            return NativeAd(str("id"), title, description, str("cta"), str("click"), ad.optInt("w"), ad.optInt("h"))
        }

        /**
         * Puts the ad's texts into the views of a native ad layout; its call to action and the ad
         * itself react to a click with [onClick].
         */
        @JvmStatic
        fun bind(adView: View, ad: NativeAd, onClick: () -> Unit) {
            adView.findViewById<TextView>(R.id.jio_title)!!.text = ad.title ?: ""
            adView.findViewById<TextView>(R.id.jio_desc)!!.text = ad.description ?: ""
            val cta = adView.findViewById<TextView>(R.id.jio_cta)!!
            if (!ad.cta.isNullOrEmpty()) cta.text = ad.cta
            cta.setOnClickListener { onClick() }
            adView.setOnClickListener { onClick() }
        }
    }
}
