package com.galsavik.jioads.controller

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.AdViewEventHandler
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.adinterfaces.buildError
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.multiad.MultiAdHelper
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.PrefUtils
import com.galsavik.jioads.util.convertMsToDaysHoursMinutes
import com.galsavik.jioads.utils.Constants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdController(
    val adSession: AdSession,
    val adViewListener: AdControllerListener
) {

    var isAdLoaded = false
    var isAdExpired = false
    var adView: AdView? = null
    var adContainer: ViewGroup? = null
    var adUnitId: String? = null
    var adSlotId: String? = null
    var backgroundDrawable: Drawable? = null
    var companionFallbackDrawable: Drawable? = null
    var isAdPlaying = false
    var multiAdHelper: MultiAdHelper? = null
    var vmapLoader: VodVmapLoader? = null
    var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled = false
    var responseHeaders: Map<String, List<String>>? = null
    var hybridEnabled = false
    lateinit var adEventListener: VmapRequestHolder
    lateinit var adRequestCount: String
    lateinit var adPackageName: String
    var adPosition: Int = -1
    var teValue: String? = null
    var adViewCallback: AdViewCallback? = null
    var adConfig: AdContainerView? = null

    fun isAdRequestBlocked(requestIndex: Int?): Boolean {
        // A destroyed session is reported as not blocked and none of the stored state is read or
        // changed.
        if (adSession.getAdState() == JioAdView.AdState.DESTROYED) return false
        val context = adSession.getViewContext()

        try {
            val adSeqAndBlkData = PrefUtils.getFromPreferences(
                context,
                "ad_seq_and_blk_pref",
                0,
                "",
                "adspotSequenceHeader_" + adSession.getAdspotId()
            ) as String

            // With no stored header data there is no cap to apply.
            if(adSeqAndBlkData.isEmpty()){
                return false
            } else {
                val adSeqAndBlkJson = JSONObject(adSeqAndBlkData)

                val localJsonData = PrefUtils.getFromPreferences(
                    context,
                    "ad_seq_and_blk_pref",
                    0,
                    "",
                    "adspotSequenceLocal_" + adSession.getAdspotId()
                ) as String

                // A missing local state starts with all counters at zero and the cycle marked
                // incomplete.
                val localJsonNotEmpty =
                    if (!TextUtils.isEmpty(localJsonData)) localJsonData else "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                val localJson = JSONObject(localJsonNotEmpty)

                val sk = adSeqAndBlkJson.optInt("sk")
                val maxSh = adSeqAndBlkJson.optInt("sh")


                val slHeaderVal = adSeqAndBlkJson.optInt("sl")
                val slLocalVal = localJson.optLong("sl")
                val shLocalVal = localJson.optInt("sk")
                val localSh = localJson.optInt("sh")

                LogUtil.info(
                    "${adSession.getAdspotId()}: headerAdRequestSkipCounter: $sk, headerShowAdCounter: $maxSh, " +
                        "localAdRequestSkipCounter: $shLocalVal, localShowAdCounter: $localSh, " +
                        "localAdRequestSleepTime: $slLocalVal,"
                )

                // Not blocked while the local show count is under the header cap, e.g. local sh 2
                // against header sh 3; a header sh of 0 turns the cap off.
                if (localSh < maxSh || maxSh == 0) {
                    return false
                }

                val cycleCompleted = slHeaderVal > 0

                // check the skip counter
                if (sk <= 0) {
                    // check the sleep time for a blocked request
                    val localCycleCompleted = try {
                        localJson.optLong("sl")
                    } catch (e: Exception) {
                        null
                    }
                    // optLong yields 0 when "sl" is missing, and a current time is never below 0,
                    // so a missing sleep time never blocks.
                    if (localCycleCompleted != null) {
                        val currentTime = System.currentTimeMillis()
                        // Local "sl" holds an absolute time in milliseconds, so the request stays
                        // blocked until the clock passes it.
                        if (currentTime < localCycleCompleted) {
                            // Each blocked request during the sleep window still counts as a shown
                            // request in the stored local state.
                            localJson.put("sh", localSh + 1)
                            storeAdSequence(false, localJson.toString())
                            // The remaining sleep time is the stored end time minus now, in
                            // milliseconds, before formatting.
                            val blockedFor = convertMsToDaysHoursMinutes(slLocalVal - System.currentTimeMillis())
                            (adViewListener as AdViewEventHandler).reportAdError(
                                JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                                    .apply {
                                        setErrorDescription("AD request is blocked for: $blockedFor")
                                    },
                                false,
                                CdnLogRecord.HIGH,
                                "isAdRequestBlock",
                                "JioAdViewController",
                                "AD request is blocked for: $blockedFor ",
                                requestIndex
                            )
                            return true
                        }
                    }
                }

                // Blocks while the header has no sleep time ("sl" of 0 or less) and
                // updateFcapCounts reports the cap as reached; the error carries how many requests
                // stay blocked.
                if (!cycleCompleted && updateFcapCounts(localJson, adSeqAndBlkJson)) {
                    // Header "sk" minus local "sk" is the remaining skip count, e.g. header sk 5
                    // and local sk 2 gives 3.
                    val remaining = sk - shLocalVal
                    LogUtil.info("${adSession.getAdspotId()}: Cache ad request blocked for $remaining request")

                    (adViewListener as AdViewEventHandler).reportAdError(
                        JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                            .apply {
                                setErrorDescription("AD request is blocked for: $remaining")
                            },
                        false,
                        CdnLogRecord.HIGH,
                        "isAdRequestBlock",
                        "JioAdViewController",
                        "AD request is blocked for: $remaining",
                        requestIndex
                    )
                    return true
                }

                // This runs even when the header has a sleep time; only the local sleep window
                // decides the block here.
                if (updateFcapCounts(localJson, adSeqAndBlkJson)) {
                    val localCycleCompleted = try {
                        localJson.optLong("sl")
                    } catch (e: Exception) {
                        null
                    }

                    if (localCycleCompleted != null) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime < localCycleCompleted) {
                            val blockedFor = convertMsToDaysHoursMinutes(slLocalVal - System.currentTimeMillis())
                            (adViewListener as AdViewEventHandler).reportAdError(
                                JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_REQUEST_BLOCKED)
                                    .apply {
                                        setErrorDescription("AD request is blocked for: $blockedFor")
                                    },
                                false,
                                CdnLogRecord.HIGH,
                                "isAdRequestBlock",
                                "JioAdViewController",
                                "AD request is blocked for: $blockedFor",
                                requestIndex
                            )
                            return true
                        }
                    }
                }

                // Reaching here means nothing blocked, so the local counters start a new cycle
                // from zero.
                localJson.put("sk", 0)
                localJson.put("sh", 0)
                localJson.put("sl", 0)
                storeAdSequence(false, localJson.toString())
                return false
            }
        } catch (e: Exception) {
            LogUtil.error("${adSession.getAdspotId()}: ${e.message}")
            return false
        }
    }

    fun loadAd(isRefresh: Boolean) {
        if (adSession.getAdState() == JioAdView.AdState.DESTROYED) return
        val context = adSession.getViewContext()

        if (multiAdHelper == null) {
            // Created once on the first load and reused for every later load and refresh.
            multiAdHelper = MultiAdHelper(
                getAdId(),
                adSession,
                teValue,
                isVolleyAvailable(),
                getAppPackageName() ?: context.packageName,
                isLimitedByCount(),
                MultiAdListener(this)
            )
        }

        val responseState = cloneResponseState()
        val adDuration = getAdDuration()
        if (isRefresh) {
            multiAdHelper?.selectAdForRefresh(
                responseState,
                adDuration,
                getAdPodCount(),
                null,
                isAdExpired
            )
        } else if (isLimitedByCount()) {
            // Ignoring backup ad selection incase of hybrid multi ad
            (adViewListener as AdViewEventHandler).reportAdError(
                JioAdError.buildError(
                    JioAdError.JioAdErrorType.ERROR_NOFILL,
                    "No ad in Inventory"
                ), false,
                CdnLogRecord.HIGH, "selectFromAdCache", "JioAdViewController",
                "Ignoring backup ad selection incase of hybrid multi ad", null
            )
            return
        } else {
            multiAdHelper?.selectBackupAd(
                responseState,
                adDuration,
                getAdPodCount(),
                null,
                isAdExpired
            )
        }
    }

    fun handleMediationResponse(mediationResponse: String?, headers: Map<String, List<String>?>?) {
        try {
            LogUtil.info("${adSession.getAdspotId()}: JioAdViewController mediationFlow() response:$mediationResponse")
            LogUtil.info("${adSession.getAdspotId()}: JioAdViewController mediationFlow() headers:$headers")

            // Only the first ad of the pod list is handed to the mediation callback.
            val adsInfo = getPodAdList().second as JSONArray?
            val adObjJson = adsInfo?.optJSONObject(0)
            adViewCallback?.onCacheMediationAd(adObjJson, mediationResponse, responseHeaders)
        } catch (mediationException: JSONException){
            LogUtil.error("${adSession.getAdspotId()}: Error while parsing Mediation header")

            (adViewListener as AdViewEventHandler).reportAdError(
                JioAdError.buildError(
                    JioAdError.JioAdErrorType.ERROR_NOFILL,
                    "No ads in inventory"
                ), false,
                CdnLogRecord.HIGH, "processSelectedPromotionalResponse", "JioAdViewController",
                "NoFillFromMediation", null
            )
        }
    }

    /**
     * Sets the companion ad container for instream audio
     *
     * @param adConfig ViewGroup container in which the companion ad is rendered
     * @param containerSize companion ad size in the form "widthxheight"
     */
    fun setInstreamAudioAdContainer(
        adConfig: ViewGroup?,
        containerSize: Constants.CompanionAdSize,
        backgroundDrawable: Drawable?,
        companionFallbackDrawable: Drawable?
    ) {
        // The size string must have the form "widthxheight", e.g. "300x250" gives adUnitId "300"
        // and adSlotId "250"; fewer than two parts throws here and non-numeric parts throw at
        // toInt below.
        val (adUnitId, adSlotId) = containerSize.getCompanionAdSize().split("x").toTypedArray()

        LogUtil.info(
            "${adSession.getAdspotId()}: setInstreamAudioAdContainer is called by pub.companionAd Width: " +
                "${this.adContainer} and companionAd Height: ${this.adContainer?.id}"
        )

        // The same container id with the same size returns early, so a call that differs only in
        // its drawables does not apply them.
        if ((this.adContainer != null && this.adContainer?.id == adConfig?.id) &&
            this.adUnitId == adUnitId && this.adSlotId == adSlotId) {
            return
        }

        LogUtil.info(
            "${adSession.getAdspotId()}: setInstreamAudioAdContainer is called by pub.companionAd Width: " +
                "$adUnitId and companionAd Height: $adSlotId"
        )

        this.adContainer = adConfig
        this.adUnitId = adUnitId
        this.adSlotId = adSlotId
        this.backgroundDrawable = backgroundDrawable
        this.companionFallbackDrawable = companionFallbackDrawable
        // Width and height are passed as integers parsed from the split size string.
        adViewCallback?.setAudioCompanionContainer(adConfig, adUnitId.toInt(), adSlotId.toInt(), backgroundDrawable, companionFallbackDrawable)
    }

    fun callOnShowAdView() {
        LogUtil.info("${adSession.getAdspotId()}: inside callOnShowAdView()")
        // Re-attaches the ad view on the main thread
        Handler(Looper.getMainLooper()).post {
            updateAdContainerView()
        }
    }

    /**
     * Must run on the main thread because it changes the view hierarchy.
     */
    fun updateAdContainerView() {
        // The view is detached first because adding a view that still has a parent throws.
        adSession.getAdContainer()?.removeView(this.adConfig)
        // Clears whatever the container showed before it is attached again.
        this.adConfig?.removeAllViews()
        adSession.getAdContainer()?.addView(this.adConfig)
        // A prepare request only marks the ad as prepared; otherwise the ad is shown straight
        // away.
        if (adSession.isPrepareRequested()) {
            (adViewListener as AdViewEventHandler).setAdState(JioAdView.AdState.PREPARED)
            (adViewListener as AdViewEventHandler).onAdPrepared()
        } else {
            adViewCallback?.onShowAdView()
        }
    }
}
