package com.galsavik.jioads.controller

import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.Logger
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.multiad.MultiAdHelper
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.util.PrefUtils
import com.galsavik.jioads.utils.Constants
import app.ads.mediation.AdTimer
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the response-derived state for one ad session. Most members stay null until a response
 * sets them.
 */
class AdController(
    val adView: AdSession,
    val adViewListener: AdEventHandler,
    val adUnitId: String,
    val alternateAdUnitId: String
) {
    var adMap: HashMap<String, Any>? = null
    var adsArray: JSONArray? = null
    var isAdPlaying: Boolean = false
    lateinit var multiAdUtility: MultiAdHelper
    var vmapLoader: VodVmapLoader? = null
    var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled = false
    var adTimer: AdTimer? = null
    var multiAdResponse: AdRequestInfo? = null
    var responseHeaders: Map<String, Any>? = null
    var isProcessed = false
    var vmapResponseListener: VmapResponseListeners? = null
    var vmapRequestHolder: VmapRequestHolder? = null
    var firstAdUnitId: String? = null
    var secondAdUnitId: String? = null
    var thirdAdUnitId: String? = null
    var teValue: String? = null
    var adContainerView: AdContainerView? = null

    // True when a secondary group holds ads or the secondary pod JSON has entries
    fun hasAdData(): Boolean {
        if (multiAdResponse?.secondaryGroup?.groups != null) {
            for (entry in multiAdResponse?.secondaryGroup?.groups?.entries!!) {
                if (!entry.value.isEmpty()) {
                    return true
                }
            }
        }
        // A pod JSON that is not a JSON array makes the JSONArray constructor throw out of this
        // method.
        return !TextUtils.isEmpty(multiAdResponse?.secondaryGroup?.podDetails?.json) && JSONArray(multiAdResponse?.secondaryGroup?.podDetails?.json).length() > 0
    }

    fun isHtmlContent(): Boolean {
        var isHtmlContent = false

        // Map lookup is case-sensitive, so the header map is expected to use lowercase keys.
        val contentType =
            Constants.ResponseHeaderKeys.Content_Type.getResponseHeader().lowercase(Locale.ROOT)

        // The header value is used only when it is present and non-empty. Otherwise the jio data
        // value under the same key is checked.
        if (responseHeaders?.containsKey(contentType) == true && !TextUtils.isEmpty(
                responseHeaders?.get(
                    contentType
                ) as CharSequence?
            )
        ) {
            val value = responseHeaders?.get(contentType) as CharSequence
            // Substring matching accepts parameters such as "text/html; charset=utf-8", but the
            // match is case-sensitive.
            isHtmlContent = value.contains("text/html") || value.contains("application/xhtml+xml")
        } else {
            var value = getJioDataValue(contentType)
            isHtmlContent = value != null && value.contains("application/xhtml+xml")

            if(!isHtmlContent) {

                value = getJioDataValue(contentType)
                isHtmlContent = value != null && value.contains("text/html")
            }
        }

        return isHtmlContent
    }


    fun isJsonContent(): Boolean {
        Logger.appendAndLog(StringBuilder().append("responseHeaders: ").append(responseHeaders), null)
        var isJson = false

        val contentTypeKey =
            Constants.ResponseHeaderKeys.Content_Type.getResponseHeader().lowercase()

        val headers = responseHeaders
        // A header value that is not a CharSequence throws ClassCastException.
        if (headers != null && headers.containsKey(contentTypeKey) && !TextUtils.isEmpty(headers[contentTypeKey] as CharSequence?)) {
            val contentType = headers[contentTypeKey] as CharSequence
            // "application/json; charset=utf-8" matches, but a type like
            // "application/vnd.api+json" does not.
            return contentType.contains("application/json")
        }
        val fallbackContentType = getJioDataValue(contentTypeKey)
        // A missing fallback value yields false.
        isJson = fallbackContentType?.contains("application/json") ?: false

        return isJson
    }

    /**
     * Limited only when the primary pod has exactly one pod and a positive duration. For example,
     * podCount 1 with duration 30 gives true, while podCount 2, or a duration of 0 or null, gives
     * false.
     */
    fun checkIfDisplayAdLimitedByCount(): Boolean {
        var isLimited = false
        val podCount = multiAdResponse?.primaryGroup?.podDetails?.podCount
        val duration = multiAdResponse?.primaryGroup?.podDetails?.duration
        if (podCount == 1 && (duration != null) && duration > 0) {
            isLimited = true
        }
        return isLimited
    }

    // True only when the "pgm" group has ads and neither "cpd" nor "dd" has any
    fun checkActiveCampaign(): Boolean {
        // "cpd" and "dd" are checked before "pgm", so ads in either of them override "pgm".
        if (multiAdResponse?.secondaryGroup?.groups != null) {
            if (multiAdResponse?.secondaryGroup?.groups?.containsKey("cpd") == true
                && multiAdResponse?.secondaryGroup?.groups?.get("cpd")?.size!! > 0
            ) {
                return false
            }
            if (multiAdResponse?.secondaryGroup?.groups?.containsKey("dd") == true
                && multiAdResponse?.secondaryGroup?.groups?.get("dd")?.size!! > 0
            ) {
                return false
            }
            if (multiAdResponse?.secondaryGroup?.groups?.containsKey("pgm") == true
                && multiAdResponse?.secondaryGroup?.groups?.get("pgm")?.size!! > 0
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Checks if the PGM Expiry Time that is received in response headers is not passed
     *
     * @return Boolean depending on whether the PGM expiry is passed or not.
     */
    fun isPgmNotExpired(): Boolean {
        try {
            val now = Calendar.getInstance().timeInMillis
            val pgmExpiryJioData = getJioDataValue("pgm_expiry")
            // isDigitsOnly rejects signs and decimals. The value is compared with epoch
            // milliseconds, so it must be in milliseconds. A digit string too long for Long throws
            // and is caught.
            if(!pgmExpiryJioData.isNullOrBlank() && TextUtils.isDigitsOnly(pgmExpiryJioData)) {
                val pgmExpiryTime = pgmExpiryJioData.toLong()
                return pgmExpiryTime > now
            }

        } catch (nfe: NumberFormatException) {
            Logger.appendAndLog(
                StringBuilder().append(adView.adTag)
                    .append(": NumberFormatException while checking PGM Expiry Time: ").append(
                        DensityUtils.getErrorMessage(nfe)
                    ), null
            )
            // If NumberFormatException is thrown then we simply treat PGM Expiry is not there.
        }
        // A missing, blank or non-numeric expiry, or one that overflows Long, counts as not
        // expired.
        return true
    }

    /**
     * Records the played campaign's weightage in the "multiad_pref" preferences under
     * "playedAdWithWeight_" plus the ad tag. The value is a JSON array of single-key objects
     * mapping campaign id to weightage.
     */
    fun updateAdWeightage(calledForRotatingAd: String?) {
        var currentAdId = calledForRotatingAd
        if(TextUtils.isEmpty(currentAdId)) {
            currentAdId = getJioDataValue("adid")
        }
        // The destroyed check runs after the id lookup but before any context use.
        if(adView.state == JioAdView.AdState.DESTROYED) return
        val context = adView.context
        Logger.appendAndLog(
            StringBuilder().append(adView.adTag)
                .append(": Inside updateAdWeightage :: currentAdId is: ").append(currentAdId)
                .append(" and aadId is::").append(calledForRotatingAd), null
        )
        // With no id from the argument or the jio data, nothing is recorded.
        if (currentAdId == null) {
            return
        }
        try {
            if (::multiAdUtility.isInitialized && !TextUtils.isEmpty(currentAdId)) {
                //get weightage of current ad
                if (multiAdUtility.multiAdData.adConfig.adWeightageMap.containsKey(currentAdId)) {
                    Logger.appendAndLog(
                        StringBuilder()
                            .append(adView.adTag)
                            .append(": Inside updateAdWeightage for adId: ")
                            .append(currentAdId), null
                    )
                    val campaignIdMap = multiAdUtility.multiAdData.adConfig.adWeightageMap.getValue(currentAdId)
                    // Only the first key of the campaign map is used. A weightage that is not a
                    // Number throws, and the catch below skips the write.
                    val campaignId: String? =
                        campaignIdMap.keys.first() as String?
                    val adWeightage: Int =
                        (campaignIdMap.getValue(campaignId) as Number).toInt()

                    val prefPlayedCampaignArray =
                        PrefUtils.getValue(
                            context,
                            "multiad_pref",
                            0,
                            "",
                            "playedAdWithWeight_" + adView.adTag
                        ) as String

                    //Create json array with adid and weightage key value pair
                    var jsonArray: JSONArray? = null
                    var adIdObj : JSONObject? = null
                    //check if played campaign array is empty
                    if (!TextUtils.isEmpty(prefPlayedCampaignArray)) {
                        jsonArray =
                            JSONArray(prefPlayedCampaignArray)
                        val listSize: Int = jsonArray.length()
                        // A stored entry with this campaign gets its weightage overwritten in
                        // place. For example, with [{"c1":3}] stored, campaign c1 with weightage 7
                        // gives [{"c1":7}], and campaign c2 with weightage 5 gives
                        // [{"c1":3},{"c2":5}].
                        outer@ for (index in 0 until listSize) {
                            val adObject = jsonArray.getJSONObject(index)
                            if (adObject.has(campaignId)) {
                                //overwrite the campaign key with new weightage
                                adObject.put(campaignId, adWeightage)
                            } else {
                                try {
                                    val innerListSize: Int = jsonArray.length()
                                    for (innerIndex in 0 until innerListSize) {
                                        if (jsonArray.getJSONObject(innerIndex).has(campaignId))
                                            continue@outer
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                                // Each non-matching entry builds a fresh object, but only the last
                                // one is appended below. A call therefore adds at most one new
                                // entry.
                                adIdObj =
                                    JSONObject()
                                adIdObj.put(
                                    campaignId,
                                    adWeightage
                                )
                            }
                        }
                        if(adIdObj != null) jsonArray.put(adIdObj)
                    } else {
                        Logger.appendAndLog(
                            StringBuilder()
                                .append(adView.adTag)
                                .append(": Inside playedCampaignArray for adId :")
                                .append(currentAdId), null
                        )
                        jsonArray =
                            JSONArray()
                        val adIDObj =
                            JSONObject()
                        adIDObj.put(
                            campaignId,
                            adWeightage
                        )

                        jsonArray.put(adIDObj)
                    }

                    Logger.appendAndLog(
                        StringBuilder()
                            .append(adView.adTag)
                            .append(": selectAdBySequential storing Ad weightage in pref:  ")
                            .append(
                                jsonArray
                            ), null
                    )
                    PrefUtils.setValue(
                        context,
                        "multiad_pref",
                        0, jsonArray.toString(),
                        "playedAdWithWeight_" + adView.adTag
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.appendAndLog(
                StringBuilder().append(adView.adTag)
                    .append(" + played campaign array set null"),
                null
            )
            e.printStackTrace()
        }
    }

    /**
     * Maps the ad type to the three unit ids. Empty gives primary for all three. Display gives
     * primary, primary, alternate. Video gives primary, alternate, alternate. Audio gives
     * alternate for all three. Any other type leaves the ids unchanged.
     */
    fun setAdTypes(adTypeVal: String?) {
        if (TextUtils.isEmpty(adTypeVal)) {
            firstAdUnitId = adUnitId
            secondAdUnitId = adUnitId
            thirdAdUnitId = adUnitId
        } else {
            // Checks run in the order display, video, audio, and the first match wins.
            if (!TextUtils.isEmpty(adTypeVal) && DensityUtils.isDisplayType(
                    adTypeVal!!
                )
            ) {
                firstAdUnitId = adUnitId
                secondAdUnitId = adUnitId
                thirdAdUnitId = alternateAdUnitId
                return
            }
            if (!TextUtils.isEmpty(adTypeVal) && DensityUtils.isVideoType(
                    adTypeVal!!
                )
            ) {
                firstAdUnitId = adUnitId
                secondAdUnitId = alternateAdUnitId
                thirdAdUnitId = alternateAdUnitId
                return
            }
            if (!TextUtils.isEmpty(adTypeVal) && DensityUtils.isAudioType(
                    adTypeVal!!
                )
            ) {
                firstAdUnitId = alternateAdUnitId
                secondAdUnitId = alternateAdUnitId
                thirdAdUnitId = alternateAdUnitId
            }
        }
    }

    fun isDisplayAd(vastModelJsonArray: String): Boolean {
        try {
            val jsonArray = JSONArray(vastModelJsonArray)
            // isNull is also true for an index past the end, so an out-of-range adIndex gives
            // false. A non-object element throws and is caught.
            if (!jsonArray.isNull(adView.adIndex)) {
                val videoJsonObj = jsonArray.getJSONObject(adView.adIndex) as JSONObject?
                if (videoJsonObj != null &&
                    videoJsonObj.has("network_name") &&
                    videoJsonObj.has("type")
                ) {
                    // Matching is by substring after lowercasing, so "Display_Banner" counts. Both
                    // "network_name" and "type" must be present.
                    val adType = videoJsonObj.getString("type").lowercase(Locale.getDefault())
                    if (adType.contains("display")) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun isVideoAd(vastModelJsonArray: String): Boolean {
        try {
            val jsonArray = JSONArray(vastModelJsonArray)
            if (!jsonArray.isNull(adView.adIndex)) {
                val videoJsonObj = jsonArray.getJSONObject(adView.adIndex) as JSONObject?
                if (videoJsonObj != null &&
                    videoJsonObj.has("network_name") &&
                    videoJsonObj.has("type")
                ) {
                    videoJsonObj.getString("network_name")
                    val adType = videoJsonObj.getString("type").lowercase(
                        Locale.getDefault()
                    )
                    // Matching is by substring after lowercasing, so "VIDEO" counts.
                    if (adType.contains("video")) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun processJioData(responseHeaders: Map<String, Any>?) {
        if(adView.state == JioAdView.AdState.DESTROYED) return
        val context = adView.context
        if (responseHeaders?.containsKey(Constants.HeaderKeys.JIO_DATA.key.lowercase()) == true) {
            // Keys are handled in order and an exception stops the rest. Writes already made stay.
            // For example, a non-integer "blk" only skips the blocked-ad update.
            try {
                // A response without the jio data key never reaches here, so the previous headers
                // stay in place.
                this.responseHeaders = responseHeaders
                val jioDataHeaderKey = Constants.HeaderKeys.JIO_DATA.key.lowercase()
                // A missing value becomes "", which JSONObject rejects. The catch then skips every
                // step.
                val jioData = JSONObject(getJioDataValue(jioDataHeaderKey) ?: "")

                if (jioData.has("ls")) {
                    val localStore = jioData.getString("ls")
                    // The state is checked again before the "localStore" preference write.
                    if (adView.state != JioAdView.AdState.DESTROYED) {
                        PrefUtils.setValue(
                            adView.context,
                            "common_prefs",
                            0, localStore, "localStore"
                        )
                    }
                }
                if (jioData.has("mid")) {
                    val global_id = jioData.getString("mid")
                    saveGlobalId(global_id)
                }

                // A top-level "adseq" wins. The nested "pod.app_zone.adseq" is used only when it
                // is absent and multi-ad is off.
                if (jioData.has("adseq")) {
                    val advSequence = jioData.getString("adseq")
                    storeAdSequence(true, advSequence)
                } else if (!isMultiAdEnabled) {
                    if (jioData.has("pod")) {
                        val obj = jioData.getJSONObject("pod")
                        if (obj.has("app_zone") && obj.getJSONObject("app_zone")
                                .has("adseq")
                        ) {
                            storeAdSequence(
                                true,
                                obj.getJSONObject("app_zone")
                                    .getString("adseq")
                            )
                        }
                    }
                }

                if(jioData.has("blk")) {
                    MultiAdStore.setBlockedAd(context, adView.adTag, jioData.getString("blk").toInt())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
