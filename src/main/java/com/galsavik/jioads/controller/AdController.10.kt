package com.galsavik.jioads.controller

import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.AdViewEventHandler
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.multiad.FcapManager
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.utils.Constants
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// This file shows part of the AdController class: the FCAP counter updates, the click id
// lookup and the mediation response handling. Members used here but declared elsewhere:
// fun getJioDataValue(key: String): String?
// fun parseMediationArray(map: Map<String, String>?): JSONArray
// fun storeAdSequence(flag: Boolean, value: String)
// fun isDisplayAd(value: String): Boolean
// fun isVideoAd(value: String): Boolean
// fun getPodAdList(): Pair<*, *>
class AdController(
    val adView: AdSession,
    val adViewListener: AdControllerListener,
    val adUnitId: String,
    val adSpotTag: String,
    val adRequestConfig: AdConfig
)  {

    var adPosition: Int = 0
    var adPackageName: String? = null

    // Reads the SDK log level; no debug output is written
    private fun logDebug(message: String) {
        JioAds.getInstance().getLogLevel()
    }

    /**
     * Updates the frequency cap for a campaign. Single ads take the cap from the JIO_DATA header,
     * and multi-ad requests take it from the primary or fallback ad groups. key must be non-null.
     * In the single-ad path a null key is caught and the update is skipped, but in the multi-ad
     * path it throws.
     */
    fun addFcapCount(campaignId: String?, key: String?) {
        logDebug("${adView.getAdSpotId()}: Inside addFCAPCount.keykey=$key")
        logDebug("${adView.getAdSpotId()}: Inside addFCAPCount.campaignId=$campaignId")
        // If ad view is destroyed, no need to update FCAP count
        if (adView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = adView.getContext()
        // Determine if using JIO_DATA (single ad) to fetch FCR
        if (!adRequestConfig.requestParams.isMultiAdRequest && responseHeaders?.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()) == true) {
            val jioDataValue = getJioDataValue(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())
            try {
                // A missing header value fails to parse, and the outer catch handles it.
                val jioDataObject = JSONObject(jioDataValue ?: "")
                if (jioDataObject.has("fcr")) {
                    val fcrObject = jioDataObject.getString("fcr")
                    try {
                        val fcrObj = JSONObject(fcrObject)
                        if (fcrObj.has("campaignid")) {
                            // This local campaignId shadows the parameter, so the single-ad fcr
                            // branch uses the id inside the header, not the argument.
                            val campaignId = fcrObj.getString("campaignid")
                            if (!TextUtils.isEmpty(campaignId) && fcrObj.has("mod")) {
                                if (fcrObj.getJSONObject("mod").has("fcr")) {
                                    val mod = fcrObj.getJSONObject("mod").getJSONObject("fcr")
                                    FcapManager(context).updateFcap(
                                        adView.getAdSpotId(),
                                        campaignId,
                                        mod.toString(),
                                        key!!
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (jioDataObject.has("pod") && campaignId != null) {
                    val podObject = jioDataObject.getJSONObject("pod")
                    if (podObject.has("cmps") && podObject.getJSONObject("cmps").has(campaignId)) {
                        val cmps = podObject.getJSONObject("cmps").getJSONObject(campaignId)
                        if (cmps.has("fcr")) {
                            val fcrObject = cmps.getString("fcr")
                            val fcrObj = JSONObject(fcrObject)
                            if (fcrObj.has("mod")) {
                                val fcr = fcrObj.getJSONObject("mod")
                                if (fcr.has("fcr")) {
                                    FcapManager(context).updateFcap(
                                        adView.getAdSpotId(),
                                        campaignId,
                                        fcr.getJSONObject("fcr").toString(),
                                        key!!
                                    )
                                }
                            }

                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (adRequestConfig.requestParams.isMultiAdRequest && !TextUtils.isEmpty(campaignId)) {
                var fcrString: String? = null
                var adModel = multiAdResponse?.primaryResponse?.adGroups?.let { findAdModel(it, campaignId) }
                if (adModel == null) {
                    adModel = multiAdResponse?.fallbackResponse?.adGroups?.let { findAdModel(it, campaignId) }
                }
                if (adModel != null) {
                    fcrString = adModel.fcapInfo?.fcr
                    if (!TextUtils.isEmpty(fcrString)) {
                        FcapManager(context).updateFcap(
                            adView.getAdSpotId(),
                            campaignId!!,
                            fcrString.toString(),
                            key!!
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun findAdModel(
            adData: HashMap<String, HashMap<String, MultiAdEntryModel>>,
            adId: String?
        ): MultiAdEntryModel? {
            // Returns the match from the first group that contains adId. HashMap iteration order
            // is unspecified, so if several groups hold the id, which one wins is not fixed. A
            // null adId throws.
            for (key in adData.keys) {
                val value = adData[key]
                if (value != null) {
                    if (value.containsKey(adId!!)) {
                        return value[adId]
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getClickId(
            adController: AdController,
            adId: String?,
            campaignId: String?,
            responseHeaders: Map<String, String>?
        ): String? {
            // Explicit headers take priority over the controller's stored headers.
            val headers = responseHeaders ?: adController.responseHeaders
            var clickId: String? = null
            if (headers.isNullOrEmpty()) return clickId

            // A top-level "cid" header wins over every other source.
            if (headers.containsKey("cid")) {
                clickId = headers["cid"]
            } else if ((!adController.isMultiAdEnabled) && headers.containsKey(
                    Constants.HeaderKeys.JIO_DATA.key.lowercase()
                ) && !TextUtils.isEmpty(adId)
            ) {
                val jioData = headers[Constants.HeaderKeys.JIO_DATA.key.lowercase()]

                if (!TextUtils.isEmpty(jioData) && !TextUtils.isEmpty(adId)) {
                    try {
                        val obj = JSONObject(jioData!!)
                        if (((!adController.isMultiAdEnabled && obj.has("pod")) ||
                                    (!adController.isMultiAdEnabled && obj.has("fbk")))
                        ) {
                            // "pod" is preferred over "fbk". The first campaign whose ad entry
                            // carries a cid supplies the click id.
                            val pod = when {
                                obj.has("pod") -> obj.getJSONObject("pod")
                                else -> obj.getJSONObject("fbk")
                            }
                            if (pod.has("cmps")) {
                                val cmps = pod.getJSONObject("cmps")
                                for (key in cmps.keys()) {
                                    val cmp = cmps.getJSONObject(key)
                                    if (cmp.has("ads")) {
                                        val ads = cmp.getJSONObject("ads")
                                        if (ads.has(adId!!)) {
                                            val ad = ads.getJSONObject(adId)
                                            if (ad.has("cid")) {
                                                clickId = ad.getString("cid")
                                                break
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            clickId = if (obj.has("cid")) obj.getString("cid") else null
                        }
                    } catch (e: Exception) {
                        adController.logDebug("${adController.adView.getAdSpotId()}: Exception fetching click id from header")
                    }
                }
            } else if (adController.isMultiAdEnabled && !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(
                    campaignId
                )
            ) {
                // Ad groups are searched by campaign, primary first, then fallback.
                var adModel = adController.multiAdResponse?.primaryResponse?.adGroups?.let { findAdModel(it, campaignId) }

                if (adModel == null) {
                    adModel = adController.multiAdResponse?.fallbackResponse?.adGroups?.let { findAdModel(it, campaignId) }
                }

                if (adModel != null && adModel.adSpecificClickUrls != null && adModel.adSpecificClickUrls!!.containsKey(
                        adId
                    )
                ) {
                    clickId = adModel.adSpecificClickUrls!![adId]?.adDetails?.clickId
                }
            }

            return clickId
        }
    }

    fun updateFcapCounts(
        campaignObject: JSONObject?,
        parsedJsonObject: JSONObject?,
    ): Boolean {
        try {
            // Missing keys read as 0, so with no limit the first increment (1 > 0) already fails.
            // Null arguments throw, are caught below, and give false.
            val adKs: Int = parsedJsonObject!!.optInt("sk")
            var showCounter: Int = campaignObject!!.optInt("sh")
            var killCounter: Int = campaignObject.optInt("sk")
            showCounter += 1
            killCounter += 1
            // The counters are written back only while the new kill count stays within the "sk"
            // limit. For example, with a limit of 3 and a stored sk of 2, both counters rise, sk
            // becomes 3 and true is returned. With a stored sk of 3, the new count of 4 is over
            // the limit, so nothing is stored and campaignObject is left unchanged.
            if (killCounter <= adKs) {
                campaignObject.put("sh", showCounter)
                campaignObject.put("sk", killCounter)
                storeAdSequence(false, campaignObject.toString())

                return true
            }
        } catch (e: Exception) {
            logDebug("${adView.getAdSpotId()}: ${e.message}")
            return false
        }
        return false
    }

    var isMediation: Boolean = false

    // set video mediation scenario
    var isAdPlaying: Boolean = false

    var vmapLoader: VodVmapLoader? = null
    var vmapListeners: VmapResponseListeners? = null

    var adMap = HashMap<String, HashMap<String, MultiAdEntryModel>>()

    var isMultiAdEnabled = false

    var multiAdResponse: AdRequestInfo? = null

    var responseHeaders: Map<String, String>? = null

    var adArray: JSONArray? = null

    var adUrl: String? = null

    // Get Int property from the pod config, return null if no pod config is available
    fun getMediationIntProperty(property: String): Int? {
        var podConfig = multiAdResponse?.primaryResponse?.podConfig
        // The fallback config is used only when the primary one has no hb. A primary config
        // without hb and no fallback therefore gives null.
        if (podConfig?.hb == null) {
            podConfig = multiAdResponse?.fallbackResponse?.podConfig
        }
        if (podConfig != null) {
            // hb other than 1, or an unknown property name, gives 0. null means no pod config at
            // all.
            if (podConfig.hb != 1) {
                return 0
            }
            return when (property) {
                "podc" -> podConfig.podCount
                "pmxd" -> podConfig.podMaxDuration
                "pmnd" -> podConfig.podMinDuration
                else -> 0
            }
        }
        return null
    }

    fun handleMediationResponse(
        resHeaders: Map<String, String>?,
        responseJsonForMediation: Boolean
    ): Boolean {
        var isMediationAd = false
        var adResponseArray: String? = null

        // Init mediation header array based on whether multi-ad is enabled
        if (getPodAdList().first as Boolean && isMultiAdEnabled) {
            logDebug("${adView.getAdSpotId()}: initMediationHeaderArray for Multi Ad ")
            // If this parse fails, adArray keeps its previous value.
            try {
                adArray = JSONArray(multiAdResponse?.primaryResponse?.podConfig?.mediationHeaders)
            } catch (e: Exception) {
                logDebug("${adView.getAdSpotId()}: Getting error in initMediationHeaderArray(): ${e.message}")
            }

        } else {
            adArray = parseMediationArray(resHeaders)
        }

        // A null header map ends here even in multi-ad mode. adArray has already been reassigned
        // above.
        if (resHeaders == null) {
            logDebug("${adView.getAdSpotId()}: Not a mediation ad so returning false")
            isAdPlaying = false
            return isAdPlaying
        }

        adResponseArray = when {
            isMultiAdEnabled -> {
                multiAdResponse?.primaryResponse?.podConfig?.mediationHeaders
            }

            else -> {
                parseMediationArray(resHeaders).toString()
            }
        }!!

        // Check for native mediation ad type
        isMediation = try {
            val jsonArray = JSONArray(adResponseArray)
            // isNull is also true for an index past the end, so an out-of-range mediation index
            // counts as not native rather than throwing.
            val isNativeMediation = if (!jsonArray.isNull(adView.getMediationIndex())) {
                val jsonArrayItem = jsonArray.getJSONObject(adView.getMediationIndex())
                if (jsonArrayItem != null &&
                    jsonArrayItem.has("network_name") &&
                    jsonArrayItem.has("type") &&
                    jsonArrayItem.getString("type").lowercase(Locale.getDefault())
                        .contains("native")
                ) {
                    true
                } else false
            } else false
            isNativeMediation
        } catch (e: Exception) {
            false
        }

        // A native mediation ad returns true without setting isAdPlaying. This branch notifies the
        // listener before setting RECEIVED, while the video branch sets the state first.
        if (isMediation) {
            adView.setMediationAdType(0)
            (adViewListener as AdViewEventHandler).onAdReceived()
            adView.setAdState(JioAdView.AdState.RECEIVED)
            // Characters up to and including a space are trimmed from both ends of adUrl.
            vmapListeners?.onVmapResponseReceived(adUrl?.trim { it <= ' ' }, responseJsonForMediation)
            return true
        }

        isAdPlaying = isVideoAd(adResponseArray)
        if (isAdPlaying) {
            logDebug("${adView.getAdSpotId()}: VAST Mediation Ad")
            adView.setMediationAdType(1)
            adView.setAdState(JioAdView.AdState.RECEIVED)
            (adViewListener as AdViewEventHandler).onAdReceived()
            vmapListeners?.onVmapResponseReceived(adUrl?.trim { it <= ' ' }, responseJsonForMediation)
        } else if (isDisplayAd(adResponseArray)) {
            logDebug("${adView.getAdSpotId()}: HTML Mediation Ad")
            adView.setMediationAdType(2)
            adView.setAdState(JioAdView.AdState.RECEIVED)
            (adViewListener as AdViewEventHandler).onAdReceived()
        }

        // isMediationAd is never set, so the result is true only for a video or display mediation
        // ad.
        return isAdPlaying || isDisplayAd(adResponseArray) || isMediationAd
    }
}
