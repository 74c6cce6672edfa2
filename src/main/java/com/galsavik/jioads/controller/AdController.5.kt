package com.galsavik.jioads.controller

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.JioAdsMetadata
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.cdnlogging.CdnLogContext
import com.galsavik.jioads.common.AdEventHandler
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.PrefUtils
import com.galsavik.jioads.util.getPrintableException
import com.galsavik.jioads.utils.Constants
import app.ads.mediation.AdTimer
import java.util.HashMap
import kotlin.Pair
import org.json.JSONArray
import org.json.JSONObject

class AdController(val adSession: AdSession) {
        var isPgmAdAvailable: Boolean = false
        var isAdExpired: Boolean = false

        var adRequestUrl: String? = null
        var dataReceived: Boolean = false

        var multiAdResponse: AdRequestInfo? = null
        var responseHeaders: MutableMap<String, String?>? = null
        var adEventListener: VmapRequestHolder? = null

        var adPosition: Int = 0
        var adViewCallback: AdViewCallback? = null
        var adEventHandler: AdEventHandler? = null

        fun getErrorFlags2(): CdnLogContext {
            val defaultResponse = this.multiAdResponse?.defaultData?.response ?: ""
            val errorFlags = CdnLogContext()
            try {
                // With no default response, or csl not equal to the string "1", all flags keep
                // their CdnLogContext defaults.
                if (defaultResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(defaultResponse)
                    if (jsonObject.has("csl")) {
                        try {
                            if (jsonObject.optString("csl") == "1") {
                                val strArray = jsonObject.optString("sev")
                                // A missing or empty "sev" under csl "1" enables every severity.
                                if (strArray.isEmpty()) {
                                    errorFlags.allSeveritiesEnabled = true
                                } else {
                                    // Brackets are stripped and the rest is split on commas with
                                    // no trimming, e.g. "[2,3,4]" gives 2, 3 and 4 and so enables
                                    // all severities.
                                    val strArrayList = strArray
                                        .replace("[", "", false)
                                        .replace("]", "", false)
                                        .split(",")
                                        .toTypedArray()
                                    val strings = listOf(*strArrayList)
                                    if (strings.contains("1") || (strings.contains("2") && strings.contains(
                                            "3"
                                        ) && strings.contains("4"))
                                    ) {
                                        errorFlags.allSeveritiesEnabled = true
                                    } else {
                                        if (strings.contains("2")) {
                                            errorFlags.severity2Enabled = true
                                        }
                                        if (strings.contains("3")) {
                                            errorFlags.severity3Enabled = true
                                        }
                                        if (strings.contains("4")) {
                                            errorFlags.severity4Enabled = true
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            logMessage(
                                adSession.getAdSpotId() + ": Error found in getErrorFlags() function: " + getPrintableException(
                                    e
                                )
                            )
                        }
                    } else {
                        logMessage(adSession.getAdSpotId() + ": CSL flag is not available")
                    }
                }
            } catch (e: Exception) {
                logMessage("${adSession.getAdSpotId()}: Exception in setting CSL")
                logMessage(getPrintableException(e))
            }
            return errorFlags
        }

        fun getAppPackageName(): String? {
            if (adSession.getAdState() == JioAdView.AdState.DESTROYED) {
                return null
            }
            val context = adSession.getContext()
            // A configured package name takes precedence over the context's own package. Returns
            // null when the session is destroyed or the package manager is null.
            val pkgNameFromXML: String? = adSession.getConfiguredPackageName()
            var packageName: String? = null
            if (null != context.packageManager) {
                if (TextUtils.isEmpty(pkgNameFromXML)) {
                    val info: PackageInfo? =
                        context.packageManager?.getPackageInfo(context.packageName, 0)
                    if (null != info) {
                        packageName = info.packageName
                    }
                } else {
                    packageName = pkgNameFromXML
                }
            }
            return packageName
        }

        fun getCustomLanguage(): String? {
            if (adSession.getAdState() == JioAdView.AdState.DESTROYED) {
                return ""
            }
            val context = adSession.getContext()
            val jioAdsMetadata: JioAdsMetadata? = adSession.getAdsMetadata()

            val customMetadataMap: HashMap<String, String>? =
                jioAdsMetadata?.getAdMetadata(context)
            var lang: String? = ""
            // The first key present wins, in the order lang, loa, md_lang, md_loa. With none of
            // them the result is an empty string.
            if (customMetadataMap?.containsKey("lang") == true) {
                logMessage("${adSession.getAdSpotId()}: lang in custom metadata")
                lang = customMetadataMap["lang"]
            } else if (customMetadataMap?.containsKey("loa") == true) {
                logMessage("${adSession.getAdSpotId()}: loa in custom metadata")
                lang = customMetadataMap["loa"]
            } else if (customMetadataMap?.containsKey("md_lang") == true) {
                logMessage("${adSession.getAdSpotId()}: lang in custom metadata with md params")
                lang = customMetadataMap["md_lang"]
            } else if (customMetadataMap?.containsKey("md_loa") == true) {
                logMessage("${adSession.getAdSpotId()}: loa in custom metadata with md params")
                lang = customMetadataMap["md_loa"]
            }
            return lang
        }

        fun getLocalStore(): String {
            // Returns an empty string when the session is destroyed or nothing was saved under
            // "localStore".
            if (adSession.getAdState() == JioAdView.AdState.DESTROYED) {
                return ""
            }
            return PrefUtils.getPref(
                adSession.getContext(), "common_prefs",
                Context.MODE_PRIVATE, "", "localStore"
            ) as String
        }

        fun getMultiAdArray(): Pair<Boolean, JSONArray?> {
            // In multi-ad mode the pod ad list string decides; a string that is not a JSON array
            // throws JSONException from here to the caller.
            if (isMultiAdEnabled) {
                val adList = multiAdResponse?.multiAdConfig?.podSettings?.adList
                val hasAds = !TextUtils.isEmpty(adList) && adList != null && adList.length > 0
                return if (!TextUtils.isEmpty(adList)) {
                    Pair(hasAds, JSONArray(adList))
                } else {
                    Pair(hasAds, JSONArray())
                }
            }
            // Outside multi-ad mode an empty stored array reports the same as none: false with a
            // null array.
            val adArray = this.adArray
            if (adArray != null && adArray.length() > 0) {
                return Pair(true, adArray)
            }
            return Pair(false, null)
        }

        var adCounter: Int = 0
        var adArray: JSONArray? = null
        var adRequestCount: String? = null
        var networkClient: AdNetworkClient? = null
        var adPackageName: String? = null
        var isMultiAdEnabled: Boolean = false

        var vmapLoader: VodVmapLoader? = null
        var adTimer: AdTimer? = null
        var vmapListeners: VmapResponseListeners? = null
        var adPodId: String? = null
        var adSpotKey: String? = null

        fun getAdId(): String {
            // Empty until a multi-ad response has been stored.
            return if (multiAdResponse != null) {
                adSession.getAdSpotId()
            } else {
                ""
            }
        }


        fun getAdPodCount(): Int {
            if (isMultiAdEnabled) {
                if (adSession.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    // Applies when the publisher asked for a pod count, or when no pod variant is
                    // set and the server enabled pods. A positive server podCount wins, then the
                    // publisher count, then 1.
                    if ((adSession.getPublisherAdPodCount()?.let { it > 0 }) == true || (adSession.getAdPodVariant() == JioAdView.AdPodVariant.NONE && multiAdResponse?.multiAdConfig?.podSettings?.podEnabled == 1)) {
                        return if (multiAdResponse?.multiAdConfig?.podSettings?.podCount != null && multiAdResponse?.multiAdConfig?.podSettings?.podCount ?: 0 > 0) {
                            multiAdResponse?.multiAdConfig?.podSettings?.podCount!!
                        } else {
                            if ((adSession.getPublisherAdPodCount()?.let { it > 0 }) == true) adSession.getPublisherAdPodCount() ?: 0
                            else 1
                        }
                    }

                }
                // -100 marks a multi-ad instream request that did not qualify for a pod; every
                // other case returns 0.
                if (adSession.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    return -100
                }
            }
            return 0
        }

        fun getAdDuration(): Long {
            // A custom duration overrides everything, falling back to -1 when no JioAdView is
            // attached.
            if (adSession.hasCustomDuration()) {
                val adContainerView: JioAdView? = adSession.getJioAdView()
                return adContainerView?.getUpdatedCustomDuration() ?: -1L
            }
            if (!isMultiAdEnabled) {
                // the ad is not a multi ad
                return -1
            } else {
                if (adSession.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    // A publisher duration above 2 wins, e.g. 30 gives 30 while 2 falls through.
                    // The server pmxd is used only when pods are enabled, pmxd is above 2 and the
                    // publisher set no pod count; otherwise -1.
                    return when {
                        (adSession.getRequestedAdDuration()?.let { it > 2 }) == true -> {
                            adSession.getRequestedAdDuration()!!.toLong().also {
                                logMessage("${adSession.getAdSpotId()}: publisher req duration: $it")
                            }
                        }
                        (multiAdResponse?.multiAdConfig?.podSettings?.podEnabled?.let { it == 1 }) == true
                                && (multiAdResponse?.multiAdConfig?.podSettings?.podMaxDuration?.let { it > 2 }) == true
                                && !(adSession.getPublisherAdPodCount()?.let { it > 0 } == true) -> {
                            multiAdResponse?.multiAdConfig?.podSettings?.podMaxDuration!!.toLong().also {
                                logMessage("${adSession.getAdSpotId()}: server - pmxd: $it")
                            }
                        }
                        else -> {
                            -1
                        }
                    }
                } else {
                    return -1
                }
            }
        }


        fun getTmsKey(): String {
            // Lowercases the language, e.g. spot "abc" with "EN" gives "abc_en_tms"; with no
            // language it is "abc_tms".
            return if (!TextUtils.isEmpty(getCustomLanguage())) {
                "${adSession.getAdSpotId()}_${getCustomLanguage()?.lowercase()}_tms"
            } else {
                "${adSession.getAdSpotId()}_tms"
            }
        }


        fun onPgmNoFill() {
            // State is set before any callback so handlers already see the ad as expired and the
            // data as received.
            isAdExpired = true
            isPgmAdAvailable = false
            dataReceived = true
            logMessage("${adSession.getAdSpotId()}: pgm isPgmNoFill: $isAdExpired")
            if (adSession.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                // The looping infinite-duration variant always moves to the next video, even when
                // campaign data exists.
                if (adSession.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                    logMessage("${adSession.getAdSpotId()}: pgm no fill prepare next video")
                    adViewCallback?.prepareNextVideoAd()
                } else if (hasCampaignData()) {
                    logMessage(
                        "${adSession.getAdSpotId()}: pgm no fill only pgm configured & continue with promo or backup"
                    )
                    adViewCallback?.continueWithPromoBackSelection()

                } else {
                    logMessage(
                        "${adSession.getAdSpotId()}: pgm no fill load promo ad from the list"
                    )
                    adViewCallback?.onHandleNoFillPgm()
                }
            } else {
                // Every non-instream ad type goes through processPgmResponse.
                logMessage(
                    "${adSession.getAdSpotId()}: pgm no fill so it will use local promo or backup : $adRequestUrl"
                )
                processPgmResponse()
            }
        }

        fun incrementShowCounter() {
            if (adSession.getAdState() == JioAdView.AdState.DESTROYED) {
                return
            }
            val context = adSession.getContext()
            // Any JSON parse failure lands in the empty catch, so a failure before putPref leaves
            // the stored sequence untouched.
            try {
                logMessage("${adSession.getAdSpotId()}: incrementLocalShowAdCounter")

                var adSeqFromHeader = false
                var headerShowCount = 0
                var localAdSequence: String? = null
                var serverCappingLimit = 0

                // Source order: an "adseq" in the JIO_DATA header (looked up by its lowercased
                // name), then pod.app_zone.adseq only when multi-ad is off, then a raw "adseq"
                // header. Only the first match supplies "sl" and "sh".
                var responseBody =
                    this.responseHeaders?.get(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase())
                if (!responseBody.isNullOrEmpty()) {
                    val jsonObject = JSONObject(responseBody)
                    if (jsonObject.has("adseq")) {
                        adSeqFromHeader = true
                        responseBody = jsonObject.optString("adseq")
                        val jsonObject = JSONObject(responseBody)
                        serverCappingLimit = jsonObject.optInt("sl")
                        headerShowCount = jsonObject.optInt("sh")
                    } else if (!isMultiAdEnabled && jsonObject.has("pod")) {
                        val podObj = jsonObject.optJSONObject("pod")
                        if (podObj != null && podObj.has("app_zone")) {
                            val zoneObj = JSONObject(podObj.optString("app_zone"))
                            if (zoneObj.has("adseq")) {
                                adSeqFromHeader = true
                                responseBody = zoneObj.optString("adseq")
                                val jsonObject = JSONObject(responseBody)
                                serverCappingLimit = jsonObject.optInt("sl")
                                headerShowCount = jsonObject.optInt("sh")
                            }
                        }
                    }
                } else if (this.responseHeaders?.containsKey("adseq") == true) {
                    //local adseq block
                    adSeqFromHeader = true
                    localAdSequence = this.responseHeaders?.get("adseq")
                    if (localAdSequence != null) {
                        val jsonObject = JSONObject(localAdSequence)
                        serverCappingLimit = jsonObject.optInt("sl")
                        headerShowCount = jsonObject.optInt("sh")
                    }
                }
                //increment local pref
                if (adSeqFromHeader) {

                    // The local sequence is kept per ad spot; a missing entry starts from zeroed
                    // counters, so the first show stores sh=1.
                    localAdSequence = PrefUtils.getPref(
                        context, "ad_seq_and_blk_pref",
                        Context.MODE_PRIVATE, "", "adspotSequenceLocal_${adSession.getAdSpotId()}"
                    ) as String
                    if (TextUtils.isEmpty(localAdSequence))
                        localAdSequence =
                            "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                    val json = JSONObject(localAdSequence)
                    val localShowCount = json.optInt("sh")
                    json.put("sh", localShowCount + 1)
                    logMessage(
                        "${adSession.getAdSpotId()}: localShowCount= ${json.optInt("sh")} and headerShowCount= $headerShowCount"
                    )
                    // Fires only when the incremented local count equals the server show count
                    // exactly, and only with a positive server limit; a count that has already
                    // passed the server value never restarts the window.
                    if (headerShowCount > 0 && json.optInt("sh") == headerShowCount &&
                        serverCappingLimit > 0
                    ) {
                        // Header "sl" is in minutes, but the stored "sl" becomes an absolute time
                        // in milliseconds, e.g. sl=30 gives now + 1,800,000. The product is
                        // computed in Int, so limits above 35791 minutes wrap before widening to
                        // Long.
                        val updatedLocalStartTime =
                            System.currentTimeMillis() + (serverCappingLimit * 60 * 1000)
                        json.put("sl", updatedLocalStartTime)
                    }
                    // Also store updated adspot sequence in adspot shared prefs
                    PrefUtils.putPref(
                        context, "ad_seq_and_blk_pref",
                        Context.MODE_PRIVATE, json.toString(),
                        "adspotSequenceLocal_${adSession.getAdSpotId()}"
                    )
                    logMessage(
                        "${adSession.getAdSpotId()}: local Ad sequence value after increment $json"
                    )
                }
            } catch (e: Exception) {

            }
        }

        // Only the current log level is read; the message itself is not written anywhere
        @Suppress("UNUSED_PARAMETER")
        private fun logMessage(message: String) {
            JioAds.getInstance().getLogLevel()
        }

    }
