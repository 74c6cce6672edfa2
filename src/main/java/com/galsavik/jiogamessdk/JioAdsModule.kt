package com.galsavik.jiogamessdk

import android.content.Context
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jiogamessdk.utils.Utils

/**
 * The games' link to the ad SDK: a game page asks (through its JavaScript bridge) to cache an ad
 * spot and later to show it, and hears of the ad's events through WebViewAdListener; the crowns
 * screen loads rewarded videos and hears whether one was watched.
 */
class JioAdsModule {

    interface RewardedAdListener {
        fun onAdLoadFailed()
        fun onAdPrepared()
        fun onAdCompleted(isAdWatched: Boolean)
    }

    private val adViews = HashMap<String, JioAdView>()

    companion object {
        private var instance: JioAdsModule? = null

        @JvmStatic
        fun getInstance(): JioAdsModule = instance ?: JioAdsModule().also { instance = it }

        @JvmStatic
        fun initialize(context: Context) {
            JioAds.getInstance().init(context)
        }

        @JvmStatic
        fun log(module: JioAdsModule?, message: String) {
            Utils.log(1, "JioAdsModule", message)
        }
    }

    /** Requests the ad of adSpotKey; its events go to the game page in webView. */
    fun cacheAd(activity: AppCompatActivity, webView: WebView, adSpotKey: String, source: String, orientation: Int) {
        val adView = JioAdView(activity, adSpotKey, JioAdView.AD_TYPE.INTERSTITIAL)
        adView.setAdListener(WebViewAdListener(activity, this, adSpotKey, activity.packageName, webView))
        adViews[adSpotKey] = adView
        adView.cacheAd()
    }

    /** Shows the ad cached for adSpotKey, if there is one. */
    fun showAd(activity: AppCompatActivity, adSpotKey: String, source: String) {
        val adView = adViews[adSpotKey]
        if (adView == null) {
            log(this, "showAd: no ad cached for $adSpotKey")
            return
        }
        adView.loadAd()
    }

    fun loadRewardedAd(activity: AppCompatActivity, adSpotId: String, listener: RewardedAdListener, source: String) {
        val adView = JioAdView(activity, adSpotId, JioAdView.AD_TYPE.INTERSTITIAL)
        adView.setAdListener(object : JioAdListener() {
            override fun onAdPrepared(jioAdView: JioAdView?) {
                listener.onAdPrepared()
                adView.loadAd()
            }

            override fun onAdFailedToLoad(jioAdView: JioAdView?, error: JioAdError?) {
                listener.onAdLoadFailed()
            }

            override fun onAdClosed(jioAdView: JioAdView?, isVideoCompleted: Boolean, isEligibleForReward: Boolean) {
                listener.onAdCompleted(isEligibleForReward)
            }
        })
        adViews[adSpotId] = adView
        adView.cacheAd()
    }

    fun release() {
        for (adView in adViews.values) {
            adView.onDestroy()
        }
        adViews.clear()
    }
}
