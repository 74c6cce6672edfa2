package com.galsavik.jioads.controller

import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdEvent
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAdsMetadata
import com.galsavik.jioads.adinterfaces.JioVmapAdsLoader
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.instreamads.vmapParser.model.VmapModel
import com.galsavik.jioads.multiad.model.AdPodDetails
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.adinterfaces.Logger
import com.galsavik.jioads.utils.Constants
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AdController {
    lateinit var adViewListener: AdController2
    lateinit var adView: AdSession
    var adUnitId: String? = null
    var adSpotTag: String? = null
    lateinit var adRequestConfig: AdConfig
    var adConfig: AdContainerView? = null
    var adRequestCount: String? = null
    var adPackageName: String? = null
    var adPodId: String? = null
    var multiAdResponse: AdRequestInfo? = null
    var networkClient: AdNetworkClient? = null
    var networkListener: NetworkTaskListener? = null
    var isAdPlaying: Boolean = false
    var isAdLoaded: Boolean = false
    var isAutoPlay: Boolean = false
    var vmapLoader: VodVmapLoader? = null


    /**
     * Returns an empty array when headers are null, the JIO_DATA key is absent, "med" is missing
     * or empty, or parsing throws.
     */
    fun parseMediationArray(headers: Map<String, String>?): JSONArray {
        var adTypeArray: JSONArray = JSONArray()
        headers?.let {
            val enumHeader = Constants.ResponseHeaderKeys.JIO_DATA
            // Only the lowercase form of the header name is looked up, so the map must hold
            // lowercase keys.
            val jioHeaderKey = if (it.containsKey(enumHeader.responseHeader.lowercase(Locale.ROOT))) {
                enumHeader.responseHeader.lowercase(Locale.ROOT)
            } else {
                null
            }
            jioHeaderKey?.let { jioHeader ->
                val jioData = getJioDataValue(jioHeader)
                try {
                    val jsonObject = JSONObject(jioData.toString())
                    if (jsonObject.has("med")) {
                        Logger.debug(adView.getAdSpotId() + ": initMediationHeaderArray for Single Ad ")
                        val adTypeStr = jsonObject.getString("med")
                        if(!TextUtils.isEmpty(adTypeStr)){
                            // The array is replaced only after a successful parse, so a failure
                            // leaves it empty rather than partly filled.
                            adTypeArray = JSONArray(adTypeStr)
                        }

                    }
                } catch (e: Exception) {
                    Logger.error(adView.getAdSpotId() + ": Getting error in Mediation Header For SingleAd: " + e.message)
                }

            }
        }
        return adTypeArray
    }

    /**
     * Prepares [VodVmapLoader] for playback
     */
    fun prepareVmapPlayback(
        cVmap: VmapModel,
        resumePosition: Int,
        cPlayerListener: JioVmapAdsLoader.JioVmapListener?,
        cPlayId: String?,
        contentId: String?,
        contentType: String?,
        cMetaData: JioAdsMetadata?
    ) {
        // A destroyed view gets no loader, and no content-resume event is sent.
        if (adView.getAdState() == JioAdView.AdState.DESTROYED) return

        val context = adView.getContext()
        vmapLoader = VodVmapLoader(
            adView,
            adViewListener,
            adRequestConfig,
            cPlayerListener,
            cVmap,
            cMetaData?.getAdMetadata(context),
            resumePosition,
            cPlayId,
            contentId,
            contentType
        )
        // These flags are copied once at construction time; later changes on this controller do
        // not reach the loader.
        vmapLoader?.isAutoPlay = isAutoPlay
        vmapLoader?.isAdLoaded = isAdLoaded

        val cuePoints = cVmap.adBreaks.keys.toList()
        Logger.debug(adView.getAdSpotId() + ": Cue Points detected: ${cuePoints.joinToString { " $it" }}")
        // Only a "start" cue point counts as a preroll, and it is started at position 0. Other
        // breaks are left to the loader.
        if (cuePoints.contains("start")) {
            vmapLoader?.currentBreak = vmapLoader?.initialBreak
            vmapLoader?.let { loader ->
                loader.vmapModel?.apply {
                    if (adBreaks.containsKey("start")) {
                        adBreaks["start"]?.let {
                            Logger.debug("vmap: Starting preparation of preroll ad")
                            loader.start(
                                0,
                                "start",
                                it.tagUrl
                            )
                        }

                    }
                }
            }
        } else {
            // Preroll not available, send CONTENT_RESUME_REQUESTED event
            Logger.debug(adView.getAdSpotId() + ": Preroll Ads not available in vmap")
            // Without a preroll, the player is told at once to resume content, so playback does
            // not wait on an ad.
            cPlayerListener?.onJioVmapEvent(
                JioAdEvent(JioAdEvent.AdEventType.CONTENT_RESUME_REQUESTED),
                null
            )
        }
    }

    /**
     * Fires the reporting request to each reporting url of the multi ad response.
     *
     * @param podCount - number of pod(for MultiAd)
     * @param i        - index(for MultiAd)
     */
    fun reportAdToServer(
        podCount: Int,
        i: Int,
        adErrorTitle: String?,
        isPodEnabled: Boolean
    ) {
        // A destroyed view sends no reports.
        if(adView.getAdState() == JioAdView.AdState.DESTROYED){
            return
        }
        val context = adView.getContext()
        Logger.debug(adView.getAdSpotId() + ": Inside adReportingToServer: ErrorTitle= " + adErrorTitle)
        // The count fields are recomputed for every url from the same arguments, so each url gets
        // the same adreqs, adres and fs values.
        multiAdResponse?.multiAdGroup?.urls?.forEach { url ->
            if (!adView.isVmapAd()) {
                setAdTypes(adErrorTitle)
            } else {
                Logger.debug(adView.getAdSpotId() + ": Reporting To Server for VMAP")
                if (isPodEnabled) { //in case pod is enabled, set values for adreqs,adres,fs values
                    // adRequested is the number of pod slots left after index i. For example,
                    // podCount 3 and i 1 give adRequested 2, so an ads-over or frequency error
                    // reports adreqs=3, adres=2, while an ad error reports 2 for both.
                    val adRequested = podCount - i
                    // If adErrorTitle is non-empty but matches none of the checks, the three
                    // fields keep the values they held before this call.
                    if (TextUtils.isEmpty(adErrorTitle)) { // in case adErrorTitle response contains no error
                        adRequestCount = podCount.toString()
                        adPackageName = podCount.toString()
                        adPodId = adUnitId
                    } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isAdsOver(adErrorTitle!!)) {//in case response is Ad_Over_Error
                        adRequestCount = podCount.toString()
                        adPackageName = adRequested.toString()
                        // fs carries adUnitId while slots remain; once adRequested reaches 0 or
                        // below it falls back to adSpotTag.
                        adPodId = if (adRequested > 0) adUnitId else adSpotTag
                    } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isFreq(adErrorTitle!!)) {//in case response is Freq error
                        adRequestCount = podCount.toString()
                        adPackageName = adRequested.toString()
                        adPodId = if (adRequested > 0) adUnitId else adSpotTag
                    } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isAdError(adErrorTitle!!)) { // in case response is Ad_Error
                        adRequestCount = adRequested.toString()
                        adPackageName = adRequested.toString()
                        adPodId = if (adRequested > 0) adUnitId else adSpotTag
                    }
                } else { //pod flag not passed, check the pod details of the response
                    // Pod details come from podGroup when its podEnabled is set; otherwise they
                    // come from multiAdGroup.
                    val podDetails: AdPodDetails? = if (multiAdResponse?.podGroup?.podDetails?.podEnabled == null) {
                        multiAdResponse?.multiAdGroup?.podDetails
                    } else {
                        multiAdResponse?.podGroup?.podDetails
                    }
                    // Pod counting applies only when the response enables pods and the request
                    // config supports them; otherwise the non-pod values from setAdTypes are used.
                    if (podDetails != null && podDetails.podEnabled!! == 1 && adRequestConfig.isPodSupported()) {
                        Logger.debug(adView.getAdSpotId() + " POD is Enabled")
                        // The pod count here comes from the mediation "podc" property rather than
                        // from a caller-supplied count.
                        val podC = getMediationIntProperty("podc")!!
                        val adRequested = podC - i
                        if (TextUtils.isEmpty(adErrorTitle)) {
                            adRequestCount = podC.toString()
                            adPackageName = podC.toString()
                            adPodId = adUnitId
                        } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isAdsOver(adErrorTitle!!)) {
                            adRequestCount = podC.toString()
                            adPackageName = adRequested.toString()
                            adPodId = if (adRequested > 0) adUnitId else adSpotTag
                        } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isFreq(adErrorTitle!!)) {
                            adRequestCount = podC.toString()
                            adPackageName = adRequested.toString()
                            adPodId = if (adRequested > 0) adUnitId else adSpotTag
                        } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isAdError(adErrorTitle!!)) {
                            adRequestCount = adRequested.toString()
                            adPackageName = adRequested.toString()
                            adPodId = if (adRequested > 0) adUnitId else adSpotTag
                        }
                    } else {
                        Logger.debug(adView.getAdSpotId() + " POD is Disabled")
                        setAdTypes(adErrorTitle)
                    }
                }
            }
            // The three query params are replaced one after another on the same url, so each step
            // builds on the previous result.
            var adUrl =
                DensityUtils.replaceQueryParam(url, "adreqs", adRequestCount, true)
            adUrl =
                DensityUtils.replaceQueryParam(adUrl, "adres", adPackageName, true)
            adUrl =
                DensityUtils.replaceQueryParam(adUrl, "fs", adPodId, true)
            Logger.debug(adView.getAdSpotId() + " replaced url for reporting " + adUrl)
            // The network client is created on first use and reused for every later report from
            // this controller.
            if (networkClient == null) {
                networkClient = AdNetworkClient(context)
            }
            networkClient!!.sendRequest(
                0, adUrl, null,
                DensityUtils.getRequestHeaders(context),
                0,
                null,
                adRequestConfig.session.isSecureRequest()
            )
        }
    }

    /**
     * headerCache is shared by every controller instance.
     */
    companion object {
        // listener lists keyed by uuid and ad unit id
        @JvmField
        var headerCache: HashMap<String, ArrayList<AdListener?>>? = null
        /*
         * Add listener to list
         */
        @JvmStatic
        fun addListener(uuid: String?, adUnitId: String?, adListener: AdListener?) {
            // The map is created on the first addListener call.
            if (headerCache == null) {
                headerCache = HashMap()
            }
            // The key joins uuid and adUnitId with "_"; a null part becomes the text "null" in the
            // key.
            val cacheKey = uuid + "_" + adUnitId
            val adListenerArrayList: ArrayList<AdListener?>
            // Listeners are appended without a duplicate check, so the same listener can appear
            // more than once, and null entries are kept.
            if (headerCache!![uuid + "_" + adUnitId] != null) {
                adListenerArrayList = headerCache!![uuid + "_" + adUnitId]!!
                adListenerArrayList.add(adListener)
            } else {
                adListenerArrayList = ArrayList()
                adListenerArrayList.add(adListener)
            }
            headerCache!![cacheKey] = adListenerArrayList
            Logger.debug(adUnitId + ": listenerList size= " + headerCache!![uuid + "_" + adUnitId]?.size)
        }

    }
}
