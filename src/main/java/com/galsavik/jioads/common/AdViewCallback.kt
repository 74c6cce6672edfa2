package com.galsavik.jioads.common

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import org.json.JSONObject

/**
 * A renderer of one ad type, made by the controller from its class name. It gets the ad server's
 * answer, prepares the ad and shows it in the container the controller gives it. Steps that only
 * some ad types have do nothing unless the renderer takes them.
 */
interface AdViewCallback {
    fun setParentContainer(container: AdContainerView?)

    /**
     * A new ad is being requested.
     */
    fun onCacheAd() {}

    /**
     * The ad server answered with an ad ([response], with its [headers]).
     */
    fun onAdDataUpdate(response: String?, headers: Map<String, String>?)

    fun onShowAdView()

    fun closeAd()

    fun onDestroy()

    fun onCacheMediationAd(adInfo: JSONObject?, response: String?, headers: Map<String, String>?) {}

    fun setAudioCompanionContainer(container: ViewGroup?, width: Int, height: Int, background: Drawable?, fallback: Drawable?) {}

    fun prepareNextVideoAd() {}

    fun continueWithPromoBackSelection() {}

    fun onHandleNoFillPgm() {}
}
