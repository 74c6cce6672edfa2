package com.galsavik.jioads.controller

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import app.ads.mediation.AdTimer
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.AdViewEventHandler
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.adinterfaces.buildError
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdCommon
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.multiad.MultiAdHelper
import com.galsavik.jioads.multiad.model.MultiAdModel
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.utils.Constants
import com.galsavik.jioads.utils.HeaderUtils

import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Owns one ad session, creates the per-type rendering controller reflectively, and drives the
 * programmatic ad request.
 */
internal class AdController(
    internal val iJioAdView: AdSession,
    private val mJioAdCallback: AdController2
) {

    private val adUnitId = "1"
    private val adSpotTag = "0"
    internal var isAutoPlay = false
    internal var adRequestCount = ""
    internal var adPackageName = ""
    internal var adPodId = ""
    internal var adCounter = 20
    internal var adPosition = 20
    internal var teValue = ""
    internal var mediaType: JioAds.MediaType = JioAds.MediaType.NONE
    /**
     * -1 means no programmatic expiry is set.
     */
    internal var pgmExpiry: Long = -1L
    private val adRequestConfig = AdConfig(this)
    internal var adViewCallback: AdViewCallback? = null
    var adConfig: AdContainerView? = null

    init {
        try {
            // Pick the controller class for the ad type and create it reflectively
            var className = ""
            when (iJioAdView.getAdType()) {
                JioAdView.AD_TYPE.BANNER,
                JioAdView.AD_TYPE.SMALL_BANNER,
                JioAdView.AD_TYPE.LARGE_BANNER,
                JioAdView.AD_TYPE.NATIVE -> {
                    className = "com.galsavik.jioads.native.NativeAdController"
                }

                JioAdView.AD_TYPE.INSTREAM_VIDEO -> {
                    className = "com.galsavik.jioads.instream.video.InstreamVideo"
                }

                JioAdView.AD_TYPE.INSTREAM_AUDIO -> {
                    className = "com.galsavik.jioads.instream.audio.InstreamAudio"
                }

                JioAdView.AD_TYPE.INTERSTITIAL -> {
                    className = "com.galsavik.jioads.interstitial.InterstitialAdController"
                }

                else -> {}
            }
            // Ad types without a controller leave adViewCallback null, but construction continues
            // and the container is still created.
            if (className.isNotEmpty()) {
                // The class must expose a public constructor taking exactly (ViewGroup,
                // AdController2, AdSession, AdCommon); a missing class or signature throws, and
                // the catch below reports it as ERROR_CACHE_AD.
                var clazz: Class<*> = Class.forName(className)
                val constructor = clazz.getConstructor(
                    ViewGroup::class.java,
                    AdController2::class.java,
                    AdSession::class.java,
                    AdCommon::class.java
                )
                adViewCallback = constructor.newInstance(
                    iJioAdView.getAdContainer(), mJioAdCallback, iJioAdView, adRequestConfig
                ) as AdViewCallback?
            } else {
                var logMessage = iJioAdView.getAdSpotId()
                logMessage += ":  Class not found"
                Logger2.error(logMessage)
                AdErrorNotifier.notifyError(mJioAdCallback, JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_CACHE_AD).apply {setErrorDescription("Class not found")}, false, CdnLogRecord.HIGH, "makeAdRequest:onError", "JioAdViewController","Class not found" )
            }

            checkExoPlayerAvailability()
            adConfig = AdContainerView(iJioAdView.getContext(), iJioAdView)
            // Safe call, because adViewCallback is null when no controller was created.
            adViewCallback?.setParentContainer(adConfig)
        } catch (e: Exception) {
            var logMessage = iJioAdView.getAdSpotId()
            logMessage += ": Class not found: ${e.printStackTrace()}"
            Logger2.error(logMessage)
            AdErrorNotifier.notifyError(mJioAdCallback, JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_CACHE_AD, "Class not found"), false, CdnLogRecord.HIGH, "makeAdRequest:onError", "JioAdViewController","Class not found")
        }
    }

    companion object {
        @JvmField
        var sharedAdMap: HashMap<String, Any>? = null

        @JvmField
        var sharedAdCache: HashMap<String, Any> = HashMap()

        // Single-ad responses carry the streaming flag in the JIO_DATA header, multi-ad responses in the parsed models
        @JvmStatic
        fun isStreamingEnabled(
            controller: AdController,
            adId: String?,
            campaignId: String?,
            headers: Map<String, String>
        ): Boolean {
            var headerMap: Map<String, String>? = headers
            // An empty map from the caller means "use the headers stored from the last response".
            if (headers.isEmpty()) {
                headerMap = controller.responseHeaders
            }
            if (!headerMap.isNullOrEmpty()) {
                if (!controller.isMultiAdEnabled) {
                    // Header keys are expected in lower case; Locale.ROOT keeps the lowercasing
                    // independent of the device locale.
                    val jioDataKey = Constants.HeaderKeys.JIO_DATA.key.lowercase(Locale.ROOT)
                    if (headerMap.containsKey(jioDataKey) && !TextUtils.isEmpty(adId)) {
                        val jioData = headerMap[Constants.HeaderKeys.JIO_DATA.key.lowercase(Locale.ROOT)]
                        if (!TextUtils.isEmpty(jioData) && !TextUtils.isEmpty(adId)) {
                            try {
                                val jioDataJson = JSONObject(jioData!!)
                                // "pod" takes precedence over "fbk". Once either is present, the
                                // result comes only from that object's campaigns, and the
                                // top-level "strm" is never consulted.
                                if (!controller.isMultiAdEnabled && (jioDataJson.has("pod") || jioDataJson.has("fbk"))) {
                                    val podJson = if (jioDataJson.has("pod")) {
                                        jioDataJson.getJSONObject("pod")
                                    } else {
                                        jioDataJson.getJSONObject("fbk")
                                    }
                                    if (podJson.has("cmps")) {
                                        val campaigns = podJson.getJSONObject("cmps")
                                        val campaignKeys = campaigns.keys()
                                        while (campaignKeys.hasNext()) {
                                            val campaign = campaigns.getJSONObject(campaignKeys.next())
                                            if (campaign.has("ads")) {
                                                val ads = campaign.getJSONObject("ads")
                                                if (ads.has(adId)) {
                                                    val ad = ads.getJSONObject(adId!!)
                                                    if (ad.has("strm")) {
                                                        // The first campaign whose "ads" contains this adId
                                                        // decides the result; only the string "1" counts as
                                                        // enabled.
                                                        return ad.getString("strm") == "1"
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return false
                                }
                                if (jioDataJson.has("strm")) {
                                    return jioDataJson.getString("strm") == "1"
                                }
                            } catch (e: Exception) {
                                val logMessage = "${controller.iJioAdView.getAdSpotId()}: Exception fetching streaming enabled flag from header"
                                JioAds.getInstance().getLogLevel()
                            }
                        }
                        // Reached on malformed JSON, an empty JIO_DATA value, or a header without
                        // any "strm"; single-ad mode never falls through to the multi-ad lookup.
                        return false
                    }
                }
                // Multi-ad lookup tries the primary group first and falls back to the secondary
                // group only when no model matches the campaign.
                if (controller.isMultiAdEnabled && !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(campaignId)) {
                    val adResponse = controller.multiAdResponse
                    var adModel: MultiAdModel? = if (adResponse?.multiAdGroup?.adModels != null) {
                        findAdModel(adResponse?.multiAdGroup?.adModels!!, campaignId)
                    } else {
                        null
                    }
                    if (adModel == null) {
                        val adResponse2 = controller.multiAdResponse
                        if (adResponse2?.secondaryAdGroup?.adModels != null) {
                            adModel = findAdModel(adResponse2?.secondaryAdGroup?.adModels!!, campaignId)
                        }
                    }
                    if (adModel != null) {
                        if (adModel.ads != null && adModel.ads!!.containsKey(adId)) {
                            return adModel.ads!![adId]?.adInfo?.streamingFlag == "1"
                        }
                    }
                }
            }
            return false
        }
    }

    internal var isAdLoaded = false
    private var isMediation = false
    internal var adDataPending = false
    internal var isRenderPending = false
    internal var rpmValue: String? = null
    var isPgmAdAvailable: Boolean = false
    var isAdExpired: Boolean = false

    internal var adView: AdView? = null
    internal var dataReceived = false

    internal var adUnitId2: String? = null
    internal var adContainer: ViewGroup? = null
    internal var adSlotId: String? = null
    internal var backgroundDrawable: Drawable? = null
    var companionFallbackDrawable: Drawable? = null
    internal var isAdShown: Boolean = false
    internal var networkListener: NetworkTaskListener? = null
    internal var adRequestData: AdRequestData? = null

    internal var adMap: HashMap<String, Any>? = null
    internal var adArray: JSONArray? = null
    internal var isAdPlaying = false
    internal var multiAdHelper: MultiAdHelper? = null
    internal var vmapLoader: VodVmapLoader? = null
    private var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled: Boolean = false
    var adTimer: AdTimer? = null
    internal var multiAdResponse: AdRequestInfo? = null
    private var responseHeaders: Map<String, String>? = null
    var hybridEnabled: Boolean = false
    internal var adUrl: String? = null
    internal var vmapListeners: VmapResponseListeners? = null
    var adEventListener: VmapRequestHolder? = null

    internal fun isTrustedApp(): Boolean {
        var flag = false
        // Multi-ad responses carry the trust flag in adDetails; single-ad responses use the "ae"
        // value from JIO_DATA. Only "1" counts as trusted.
        if (!TextUtils.isEmpty(getAppPackageName()) && isMultiAdEnabled) {
            val adRequestInfo = adRequestConfig.controller.multiAdResponse
            val adDetails = adRequestInfo?.adDetails
            flag = adDetails?.trustedFlag == "1"
            var logMessage = iJioAdView.getAdSpotId()
            logMessage += ": inside isTrustedApp MultiEnabled $flag"
            JioAds.getInstance().getLogLevel()
        } else {
            val key = getJioDataValue("ae")
            var logMessage: String = iJioAdView.getAdSpotId()
            logMessage += ": inside isTrustedApp single ad $key"
            JioAds.getInstance().getLogLevel()
            flag = "1" == key
        }
        return flag
    }

    internal fun isVolleyAvailable(): Boolean {
        return responseHeaders?.let {
            // Library type 1 selects Volley, which is honoured only if Volley is on the classpath;
            // without stored headers the answer is false.
            if (HeaderUtils.getNetworkLibraryType(it) == 1) {
                try {
                    Class.forName("com.android.volley.toolbox.Volley")
                    JioAds.getInstance().getLogLevel()
                    return true
                } catch (e: ClassNotFoundException) {
                    JioAds.getInstance().getLogLevel()
                }
            }
            return false
        } ?: run {
            false
        }
    }

    internal fun isXmlContentType(): Boolean {
        // The response's own Content-Type wins; JIO_DATA is consulted only when that header is
        // missing or empty. A substring match also accepts "application/xml; charset=utf-8".
        if (responseHeaders?.containsKey(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(Locale.ROOT)) == true && !responseHeaders?.get(
            Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(Locale.ROOT)
        ).isNullOrEmpty()) {
            return responseHeaders?.get(
                Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(Locale.ROOT)
            )!!.contains("application/xml")
        }
        return getJioDataValue(Constants.ResponseHeaderKeys.Content_Type.responseHeader.lowercase(
                    Locale.ROOT
                ))?.contains("application/xml") == true
    }

    internal fun onShowAdView() {
        var logMessage = " ${iJioAdView.getAdSpotId()}: onShowAdView: called JioAdViewController"
        Logger2.debug(logMessage)
        logMessage = " ${iJioAdView.getAdSpotId()}: value an isResponseValid is: ${isPgmNotExpired()} and isPgmAdRendering is : $isPgmAdAvailable"
        Logger2.debug(logMessage)
        // A prepared programmatic ad past its deadline is reported as no-fill, and nothing is
        // shown.
        if( isPgmAdAvailable && !isPgmNotExpired()) {
            logMessage = "${iJioAdView.getAdSpotId()}: PGM Ad expired"
            Logger2.error(logMessage)
            (mJioAdCallback as AdViewEventHandler).onAdError(JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "Prepared PGM ad is expired"), false, CdnLogRecord.HIGH, "loadad", "JioAdViewController","Prepared PGM ad is expired", null)
            return
        }
        // Views are cleared only when the previous fill came from mediation.
        if( isMediation ){
            adConfig?.removeAllViews()
        }
        // Relies on init having created adConfig; the observer must be attached before showAd or
        // loadPgm runs.
        adConfig!!.dataObserver = DataObserver(this)
        if (iJioAdView.isProgrammaticAd()) {
            adDataPending = true
            isMediation = false
            Logger2.debug(" ${iJioAdView.getAdSpotId()}: pgm ad rendering isPlaceHolderPGMPrepared: ${iJioAdView.getJioAdView()?.isPlaceHolderPGMPrepared} ")
            // A prepared placeholder goes through loadPgm; otherwise the regular show path is
            // used.
            if (iJioAdView.getJioAdView()?.isPlaceHolderPGMPrepared == true) {
                    Logger2.debug("${iJioAdView.getAdSpotId()}: pgm loadpgmAd invoked ")
                loadPgm()
                return
            } else {
                Logger2.debug("${iJioAdView.getAdSpotId()}: pgm calling showAds")
                showAd()
                return
            }
        }
        showAd()
    }

    internal fun loadPgm() {
        var logMessage = "${iJioAdView.getAdSpotId()}: Inside loadPgm function"
        JioAds.getInstance().getLogLevel()
        isPgmAdAvailable = true
        // Cleared first so that the next show goes through showAd unless a new placeholder is
        // prepared.
        iJioAdView.getJioAdView()?.isPlaceHolderPGMPrepared = false

            // The programmatic ad sits under key "pgm" in both the group map and the ad map; if it
            // is absent, nothing is requested.
            val pgmAd = multiAdResponse?.multiAdGroup?.adModels?.get("pgm")?.get("pgm")
            pgmAd?.let {
                if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
                    val context = iJioAdView.getContext()
                    // -1 means no expiry is set, so the ad is used as is; otherwise pgmExpiry is
                    // an epoch-millisecond deadline compared with the current time.
                    val platformType = if (pgmExpiry != -1L) {
                        logMessage = iJioAdView.getAdSpotId()
                        logMessage += ": PGM Ad selected expiry set to: ${Date(pgmExpiry)}"
                        JioAds.getInstance().getLogLevel()
                        if (System.currentTimeMillis() > pgmExpiry) {
                            logMessage = "${iJioAdView.getAdSpotId()}: pgm is expired"
                            JioAds.getInstance().getLogLevel()
                            onPgmNoFill()
                            // Reset so that a later call does not keep tripping on the same stale
                            // deadline.
                            pgmExpiry = -1L
                            return
                        }
                        logMessage = "${iJioAdView.getAdSpotId()}: pgm is not expired"
                        JioAds.getInstance().getLogLevel()
                        adDataPending = true
                        isMediation = false
                        it.adType
                    } else {
                            it.adType
                    }
                    logMessage = "${iJioAdView.getAdSpotId()}: Inside proceedWithProgrammaticAd"
                    JioAds.getInstance().getLogLevel()
                    // Maps ad type to request mode: type 2 gives 1, while type 1 and any unknown
                    // type give 0.
                    val prepareType = when (platformType) {
                        1 -> 0
                        2 -> 1
                        else -> 0
                    }


                    val size = iJioAdView.getAdSize()
                    // A size of [320, 50] becomes "320x50"; without a size the field is null.
                    val str = if (size != null) {
                        "${size[0]}x${size[1]}"
                    } else {
                        null
                    }

                    var adRequestData = JioAdRequestGenerator(context).getAdRequestData(isMultiAdEnabled, null, teValue, iJioAdView.getAdSpotId(), iJioAdView.getMetadata()?.getAdMetadata(context), iJioAdView.getCustomParams(), getAppPackageName(), iJioAdView.getAdType(),
                        iJioAdView.getAdPodVariant(),iJioAdView.getRequestedAdDuration(),iJioAdView.getAdPodCount(),iJioAdView.getAdCategory(), str, getHybridMultiAdId(), getCachedValue(), getLocalStore(),iJioAdView.getRequestExtras(),adEventListener,true).toArray()
                    // The first element of the generated request data is the URL.
                    var url = adRequestData[0].toString()
                    // Parsing and rebuilding the query normalises it before extra params are
                    // appended.
                    val requestUrl = DensityUtils.buildQueryString(DensityUtils.parseQueryParams(url).toMap())
                    if (!it.extraParams.isNullOrEmpty()) {
                        var additionalParams = it.extraParams!!

                        if (additionalParams.contains("lod")) {
                            // Remove `lod` from the extra params
                            additionalParams = DensityUtils.replaceString(additionalParams, "lod", "", true)
                        }

                        // With a non-empty base, "a=1" plus "b=2" gives "a=1&b=2".
                        url = if (requestUrl.isNullOrEmpty()) {
                            "$requestUrl?$additionalParams"
                        } else {
                            "$requestUrl&$additionalParams"
                        }
                    } else{
                        url = requestUrl
                    }
                    logMessage = "${iJioAdView.getAdSpotId()}: pgm request url: ${it.requestUrl}?$url"
                    JioAds.getInstance().getLogLevel()
                    val urlHeaders = JioAdRequestGenerator(context).getRequestHeaders(iJioAdView.getAdSpotId(), getLocalStore(), context, getAppPackageName(), true)
                    logMessage = "${iJioAdView.getAdSpotId()}: pgm urlHeaders: $urlHeaders"
                    JioAds.getInstance().getLogLevel()
                    val adNetworkClient2 = networkClient
                    // The client is created lazily once and reused for later programmatic
                    // requests.
                    if (adNetworkClient2 == null) {
                        val adNetworkClient3 = AdNetworkClient(context)
                        this.networkClient = adNetworkClient3
                    }
                    // The base URL and query are passed separately; PgmResponseListener receives
                    // the result for this controller.
                    networkClient?.makeRequest(prepareType, it.requestUrl, url, urlHeaders, adCounter, PgmResponseListener(this), adRequestConfig.controller.isVolleyAvailable())
                    return
                }
            }
        }
}
