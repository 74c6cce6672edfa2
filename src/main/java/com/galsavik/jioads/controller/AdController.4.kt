package com.galsavik.jioads.controller

import android.content.SharedPreferences
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdEvent
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.multiad.MultiAdHelper
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.multiad.model.AdPodDetails
import com.galsavik.jioads.multiad.model.MultiAdGroupModel
import com.galsavik.jioads.multiad.model.MultiAdRequestModel
import com.galsavik.jioads.multiad.model.MultiAdSlotModel
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.util.PrefUtils
import com.galsavik.jioads.utils.Constants
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdController {

lateinit var adView2: AdSession
lateinit var adUnitId2: String
lateinit var adSpotTag: String


var adPackageName: String? = null
var adRequestId: String? = null
var requestCount = 0

var isAdLoading = false
var isAdReady = false

var multiAdHelper: MultiAdHelper? = null
var vmapLoader: VodVmapLoader? = null
var pendingTask: mb.g_2? = null
var adViewCallback: AdViewCallback? = null
var adContainerView: AdContainerView? = null


@Throws(JSONException::class)
fun appendParams(
    requestModel: MultiAdRequestModel?,
    slotModel: MultiAdSlotModel?,
    podModel: AdPodDetails?,
    headerJson: JSONObject
) {
    // 1. Append values from MultiAdRequestModel
    requestModel?.let { reqModel ->
        if (reqModel.responseFormat != null) {
            // Both "1" and "3" map to application/xml. Any other non-null value, and a null
            // format, leaves the content type unset.
            when {
                "1".equals(reqModel.responseFormat, ignoreCase = true) ->
                    headerJson.put(Constants.HeaderKeys.Content_Type.getKey().lowercase(), "application/xml")

                "0".equals(reqModel.responseFormat, ignoreCase = true) ->
                    headerJson.put(Constants.HeaderKeys.Content_Type.getKey().lowercase(), "application/json")

                "2".equals(reqModel.responseFormat, ignoreCase = true) ->
                    headerJson.put(Constants.HeaderKeys.Content_Type.getKey().lowercase(), "text/html")

                "3".equals(reqModel.responseFormat, ignoreCase = true) ->
                    headerJson.put(Constants.HeaderKeys.Content_Type.getKey().lowercase(), "application/xml")
            }
        }
        // Each key is written only when its value is non-null, so absent fields never appear as
        // JSON null. Empty values are still written.
        reqModel.cid?.let { headerJson.put("cid", it) }
        reqModel.adr?.let { headerJson.put("adr", it) }
        reqModel.vd?.let { headerJson.put("vd", it) }
        reqModel.mdc?.let { headerJson.put("mdc", it) }
        reqModel.skd?.let { headerJson.put("skd", it) }
        reqModel.vce?.let { headerJson.put("vce", it) }
        reqModel.fbk?.let { headerJson.put("fbk", it) }
        reqModel.ao?.let { headerJson.put("ao", it) }
        reqModel.im?.let { headerJson.put("im", it) }
        reqModel.vim?.let { headerJson.put("vim", it) }
        reqModel.inl?.let { headerJson.put("inl", it) }
        reqModel.wh?.let { headerJson.put("wh", it) }
        reqModel.strm?.let { headerJson.put("strm", it) }
        reqModel.oia?.let { headerJson.put("oia", it) }
        reqModel.mim?.let { headerJson.put("mim", it) }
    }

    // 2. Append values from MultiAdSlotModel
    slotModel?.let { slot ->
        slot.fcr?.let { headerJson.put("fcr", it) }
        slot.eParam?.let { headerJson.put("e", it) }
        slot.aci?.let { headerJson.put("aci", it) }
    }

    // 3. Append values from AdPodDetails
    podModel?.let { pod ->
        pod.adrt?.let { headerJson.put("adrt", it) }
        pod.at?.let { headerJson.put("at", it) }
        pod.ma?.let { headerJson.put("ma", it) }
        pod.fre?.let { headerJson.put("fre", it) }
        pod.mdt?.let { headerJson.put("mdt", it) }
        // Unlike the other pod fields, med is skipped when empty as well as when null.
        if (!pod.med.isNullOrEmpty()) {
            headerJson.put("med", pod.med)
        }
        pod.nwhit?.let { headerJson.put("nwhit", it) }
        pod.plr?.let { headerJson.put("plr", it) }
        pod.pmnd?.let { headerJson.put("pmnd", it) }
        pod.pmxd?.let { headerJson.put("pmxd", it) }
        pod.pod?.let { headerJson.put("pod", it) }
        pod.podc?.let { headerJson.put("podc", it) }
        pod.rwin?.let { headerJson.put("rwin", it) }
        pod.vr?.let { headerJson.put("vr", it) }
        pod.adseq?.let { headerJson.put("adseq", it) }
    }

    // 4. Append values from AdDetails of the current multi-ad response
    multiAdResponse?.adDetails?.let { adDetails ->
        adDetails.ae?.let { headerJson.put("ae", it) }
        adDetails.ls?.let { headerJson.put("ls", it) }
        adDetails.csl?.let { headerJson.put("csl", it) }
        adDetails.loc?.let { headerJson.put("loc", it) }
    }

    // 5. Append values from the anchor ad group's AdPodDetails
    val anchorAdPodDetails = multiAdResponse?.anchorAdGroup?.podDetails
    // Runs after step 3, so when both sources hold adseq, adrt, nwhit or plr, the anchor group's
    // value wins, because JSONObject.put replaces an existing key. Moving this block above step 3
    // would reverse which value is sent.
    anchorAdPodDetails?.let {
        val adseq = anchorAdPodDetails.adseq
        if (adseq != null) {
            headerJson.put("adseq", adseq)
        }
        val adrt = anchorAdPodDetails.adrt
        if (adrt != null) {
            headerJson.put("adrt", adrt)
        }
        val nwhit = anchorAdPodDetails.nwhit
        if (nwhit != null) {
            headerJson.put("nwhit", nwhit)
        }
        val plr = anchorAdPodDetails.plr
        if (plr != null) {
            headerJson.put("plr", plr)
        }
    }
}

var adArray: JSONArray? = null
var adMap: HashMap<Any?, Any?>? = null
var multiAdResponse: AdRequestInfo? = null

var networkListener: NetworkTaskListener? = null



var networkClient: AdNetworkClient? = null

/**
 * Returns an empty string once the view is destroyed, so callers must treat "" as no cache.
 */
fun getCachedValue(): String {
    return if (adView2.getAdState() == JioAdView.AdState.DESTROYED) {
        ""
    } else {
        val context = adView2.getContext()
        "${PrefUtils.getValue(context, "multiad_pref", 0, "", "eads")}"
    }
}

fun fetchMultiAd() {
    if (adView2.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = adView2.getContext()
        // A single listener is created and reused for every fetch from this controller.
        if (networkListener == null) {
            networkListener = ResponseListener(this)
        }

        MultiAdStore.loadMultiAd(context, getAppPackageName(), false, true, networkListener)
    }
}

/**
 * Removes both the ad-id entry and its tms expiry entry, then clears the in-memory anchor ads, so
 * later lookups find no cached ad.
 */
fun clearCache() {
    if (adView2.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = adView2.getContext()
        PrefUtils.removeKey(
            context,
            "multiad_pref",
            getAdId()
        )
        PrefUtils.removeKey(
            context,
            "multiad_pref",
            getTmsKey()
        )
        multiAdResponse?.anchorAdGroup?.adMap?.clear()
    }
}

fun stopAd() {
    // Audio focus is released before the break-end events are sent. ALL_ADS_COMPLETED is sent only
    // when the current tag is "end".
    vmapLoader?.apply {
        videoFocusHandler?.release(true)
        videoFocusHandler = null

        vmapListener?.onJioVmapEvent(
            JioAdEvent(JioAdEvent.AdEventType.AD_BREAK_ENDED),
            null
        )
        if(currentTagType == "end") vmapListener?.onJioVmapEvent(
            JioAdEvent(JioAdEvent.AdEventType.ALL_ADS_COMPLETED),
            null
        )
    }
    // closeAd() is called even when no vmap loader exists.
    adViewCallback?.closeAd()
}

@Throws(JSONException::class)
fun saveGlobalId(globalIdHeader: String) {
    if (adView2.getAdState() == JioAdView.AdState.DESTROYED) return

    val context = adView2.getContext()

    val sharedPreferences = PrefUtils.getPrefs(context, "common_prefs")
    val editor: SharedPreferences.Editor?

    if (JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE) {
    }

    if (!TextUtils.isEmpty(globalIdHeader)) {
        val globalIdHeaderParsed = JSONObject(globalIdHeader)
        val type = globalIdHeaderParsed.optString("type")
        val globalId = globalIdHeaderParsed.optString("id")
        val expiry = globalIdHeaderParsed.optString("expiry")
        val mType = globalIdHeaderParsed.optString("mtype")
        val data = sharedPreferences.getString("GlobalId", "")
        var adSpot: JSONObject?
        var dataObject = JSONObject()

        if (!TextUtils.isEmpty(data)) {
            dataObject = JSONObject(data ?: "")
        }

        if (!TextUtils.isEmpty(adView2.getCustomPackageName())) {
            if (dataObject.has(adView2.getCustomPackageName())) {
                adSpot = dataObject.optJSONObject(adView2.getCustomPackageName()!!)
                // A key holding a non-object value is replaced by a fresh object rather than
                // failing.
                if (adSpot == null)
                    adSpot = JSONObject()
            } else {
                adSpot = JSONObject()
            }
        } else {
            adSpot = if (!TextUtils.isEmpty(context.packageName) && dataObject.has(context.packageName)) {
                dataObject.optJSONObject(context.packageName)
            } else {
                JSONObject()
            }
            if(adSpot == null)
                adSpot = JSONObject()
        }
        // Type "1" is a package-wide id, so any per-spot ids under "adspots" are dropped. Each
        // spot's mtype is still kept in the mtype map.
        if (type == "1") {
            adSpot.put("id", globalId)
            adSpot.put("expiry", expiry)
            adSpot.put("type", type)
            if (adSpot.has("adspots"))
                adSpot.remove("adspots")
            // mtype is stored as a nested object. optString returns its JSON text, which is parsed
            // back so earlier spots' entries are kept.
            val mTypeDataObject = adSpot.optString("mtype", "")
            val mTypeObject: JSONObject = if(!TextUtils.isEmpty(mTypeDataObject))
                JSONObject(mTypeDataObject) else JSONObject()
            mTypeObject.put(adView2.getAdSpotId(), mType)
            adSpot.put("mtype", mTypeObject)

            if(!TextUtils.isEmpty(adView2.getCustomPackageName()))
                adView2.getCustomPackageName()?.let { dataObject.put(it, adSpot) }
            else
                dataObject.put(context.packageName, adSpot)
            if (JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE) {
            }
            editor = sharedPreferences.edit()
            editor?.putString("GlobalId", dataObject.toString())?.apply()

        } else if (type == "2") {
            val adSpotDataObject = adSpot.optString("adspots", "")
            val adSpotJson: JSONObject = if(!TextUtils.isEmpty(adSpotDataObject))
                JSONObject(adSpotDataObject) else JSONObject()
            val mTypeDataObject = adSpot.optString("mtype", "")
            val mTypeObject: JSONObject = if(!TextUtils.isEmpty(mTypeDataObject))
                JSONObject(mTypeDataObject) else JSONObject()
            val spot = JSONObject()
            spot.put("id", globalId)
            spot.put("expiry", expiry)
            spot.put("type", type)
            adSpotJson.put(adView2.getAdSpotId(), spot)

            adSpot.put("adspots", adSpotJson)
            mTypeObject.put(adView2.getAdSpotId(), mType)
            adSpot.put("mtype", mTypeObject)

            if(!TextUtils.isEmpty(adView2.getCustomPackageName()))
                adView2.getCustomPackageName()?.let { dataObject.put(it, adSpot) }
            else
                dataObject.put(context.packageName, adSpot)
            if (JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE) {
            }
            editor = sharedPreferences.edit()
            editor?.putString("GlobalId", dataObject.toString())?.apply()
        }
    }
}

fun getHybridMultiAdId(): Int? {

    var apzValue: Int? = null

    if (adView2.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = adView2.getContext()
        if (isLimitedByCount()) {
            Logger2.debug("${adView2.getAdSpotId()}: hybrid multi ad is enabled")
            val hybridAdReqExpiryTime: String = PrefUtils.getValue(
                context,
                "multiad_pref",
                0, "", getTmsKey()
            ) as String
            Logger2.debug("${adView2.getAdSpotId()}: tms hybridAdReqExpiryTime: $hybridAdReqExpiryTime  :: getTMSPrefKey(): ${
                getTmsKey()
            }")
            // With no stored expiry record, tms and both counts stay 0, so neither expiry test
            // fires.
            var tms: Long = 0
            var totalAds = 0
            var expiredAds = 0
            if (!TextUtils.isEmpty(hybridAdReqExpiryTime)) {
                val expiryTimeObject = JSONObject(hybridAdReqExpiryTime)
                Logger2.debug("${adView2.getAdSpotId()}: tms expiryTimeObject: $expiryTimeObject")
                tms = expiryTimeObject.get("tms") as Long
                totalAds = expiryTimeObject.get("totalAds") as Int
                expiredAds = expiryTimeObject.get("expiredAds") as Int
            }
            // The cache counts as spent when at least 80% of the ads have expired or the tms time
            // has passed. Integer division rounds down, so 8 of 10 gives 80 and clears, while 7 of
            // 9 gives 77 and does not. A null return tells the caller to retry with a small ad
            // request.
            if ((totalAds > 0 && (expiredAds * 100) / totalAds >= 80) || (tms != 0L && System.currentTimeMillis() > tms)) {
                if (isLimitedByCount()) {
                    Logger2.debug("${adView2.getAdSpotId()}: All ads are expired for hybrid multi ad")
                    clearCache()
                    if (totalAds > 0) Logger2.debug("${adView2.getAdSpotId()}: retry with small ad request: percentage reached: +${(expiredAds * 100) / totalAds}")
                    return null
                }
            } else {
                val currentTime = System.currentTimeMillis()
                // The stored apz is returned only when the stored multi-ad header holds this ad
                // spot. Otherwise it falls through to the apz of the in-memory response.
                if (tms != 0L && tms > currentTime) {
                    // The stored multi-ad response holds this ad spot
                    if (MultiAdStore.getMultiAdHeader(context, adView2.getAdSpotId(), getAdId())) {
                        Logger2.debug("${adView2.getAdSpotId()}: multiAd response model not available, fetching from SP & parsing for ${getAdId()}")
                        if (totalAds > 0) {
                            // This repeats the 80% rule on the same counts used above.
                            val percentage = expiredAds * 100 / totalAds
                            if (percentage >= 80) {
                                Logger2.debug("${adView2.getAdSpotId()}: retry with small ad request failed because of percentage")
                                Logger2.debug("${adView2.getAdSpotId()}: percentage reached: +${percentage}")
                                return null
                            }
                        }
                        Logger2.debug("${adView2.getAdSpotId()}: Parsing from Locally stored ")
                        return multiAdResponse?.largeAdGroup?.podDetails?.apz
                    }
                }

                if (tms != 0L && System.currentTimeMillis() > tms) {
                    Logger2.debug("${adView2.getAdSpotName()}: All ads are expired for hybrid multi ad: Tms Time reached")
                    clearCache()
                    return null
                }
                val errorMessage = "${adView2.getAdSpotId()} : Multi ad response not present for the language of article"
                Logger2.debug(errorMessage)
                Logger2.debug("${adView2.getAdSpotId()} :adding apz value: ${multiAdResponse?.largeAdGroup?.podDetails?.apz}")
                multiAdResponse?.largeAdGroup?.podDetails?.apz?.also {
                    apzValue = it
                }
            }
        }
    }
    // Null when the view is destroyed, when isLimitedByCount() is false, or when the large group
    // has no apz.
    return apzValue
}

/**
 * Only the two ad maps are copied. Pod details, group tags, ad lists and ad details are shared
 * with multiAdResponse. Clearing the live anchor map in clearCache() therefore leaves the clone's
 * entries in place.
 */
fun cloneResponseState(): AdRequestInfo {
    // Copy each group's ad map into a new map
    val clonedMap1 = HashMap<Any?, Any?>().apply {
        multiAdResponse?.largeAdGroup?.adMap?.let { putAll(it) }
    }
    val clonedGroup1 = MultiAdGroupModel(
        clonedMap1,
        multiAdResponse?.largeAdGroup?.podDetails,
        multiAdResponse?.largeAdGroup?.groupTag,
        multiAdResponse?.largeAdGroup?.adList
    )

    val clonedMap2 = HashMap<Any?, Any?>().apply {
        multiAdResponse?.anchorAdGroup?.adMap?.let { putAll(it) }
    }
    val clonedGroup2 = MultiAdGroupModel(
        clonedMap2,
        multiAdResponse?.anchorAdGroup?.podDetails,
        multiAdResponse?.anchorAdGroup?.groupTag,
        multiAdResponse?.anchorAdGroup?.adList
    )

    return AdRequestInfo(multiAdResponse?.adDetails, clonedGroup1, clonedGroup2)
}
}
