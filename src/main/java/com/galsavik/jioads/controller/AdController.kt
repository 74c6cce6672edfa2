/*
 * Drives one ad view from request to display. It builds a renderer for the ad type by reflection
 * and decides between a single-ad and a multi-ad request from the master config and the cached
 * multi-ad data. It then sends the request and routes the answer to the renderer, a mediation
 * flow, a VMAP listener or the pgm path. Almost every query reads two shared fields,
 * responseHeaders and multiAdResponse, so a method that sets responseHeaders (processJioData,
 * handleResponse, processMultiAdResponse) must run before configureTimeouts, getJioDataValue and
 * the content-type checks. The usual order is loadVmapAd, then fetchMultiAd or
 * proceedWithAdRequest, then makeAdRequest or loadAd, and finally handleResponse or
 * processMultiAdResponse, while values from the JIO_DATA response header are written to
 * SharedPreferences and read back on later requests.
 */
package com.galsavik.jioads.controller

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import app.ads.mediation.AdTimer
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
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
import android.content.Context
import com.galsavik.jioads.adinterfaces.AdErrorBuilder
import com.galsavik.jioads.multiad.MultiAdParser
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.util.ConfigCacheUtils
import com.galsavik.jioads.util.PrefUtils
import org.json.JSONException
import com.galsavik.jioads.common.MultiAdResponse
import com.galsavik.jioads.multiad.MultiAdQueue
import java.util.Calendar
import android.content.SharedPreferences
import com.galsavik.jioads.adinterfaces.JioAdEvent
import com.galsavik.jioads.multiad.model.AdPodDetails
import com.galsavik.jioads.multiad.model.MultiAdGroupModel
import com.galsavik.jioads.multiad.model.MultiAdRequestModel
import com.galsavik.jioads.multiad.model.MultiAdSlotModel
import android.content.pm.PackageInfo
import com.galsavik.jioads.adinterfaces.JioAdsMetadata
import com.galsavik.jioads.cdnlogging.CdnLogContext
import com.galsavik.jioads.util.getPrintableException
import kotlin.Pair
import com.galsavik.jioads.adinterfaces.Logger
import com.google.android.exoplayer2.ui.PlayerView
import com.galsavik.jioads.location.LocationTracker
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.adinterfaces.JioAdErrorFactory
import android.os.Handler
import android.os.Looper
import com.galsavik.jioads.util.convertMsToDaysHoursMinutes
import com.galsavik.jioads.multiad.FcapManager
import com.galsavik.jioads.adinterfaces.JioVmapAdsLoader
import com.galsavik.jioads.instreamads.vmapParser.model.VmapModel

/**
 * The session supplies everything on the view side: ad type, state, context, spot id, container
 * and publisher settings. The callback receives every setAdState, onAdReceived, onAdPrepared and
 * onAdError this controller raises. Most methods return early when the session reports
 * AdState.DESTROYED, so no context, preference or network work is done for a destroyed view.
 */
internal class AdController(
    internal val iJioAdView: AdSession,
    internal val mJioAdCallback: AdController2
) {

    /**
     * Fixed values that setAdTypes and reportAdToServer write into reporting state.
     * reportAdToServer picks adSpotTag instead of adUnitId when the computed number of remaining
     * ads (adRequested) is zero or less.
     */
    private val adUnitId = "1"
    private val adSpotTag = "0"
    internal var isAutoPlay = false
    /**
     * These three strings are what reportAdToServer substitutes for the "adreqs", "adres" and "fs"
     * query parameters of each reporting URL, in that order. They keep their last values between
     * calls, so a reporting branch that does not assign them sends the values left by the previous
     * report.
     */
    internal var adRequestCount = ""
    internal var adPackageName = ""
    internal var adPodId = ""
    /**
     * Start values only. configureTimeouts overwrites adCounter with the request timeout and
     * adPosition with the media timeout once response headers are known. adCounter is passed as
     * the timeout argument of the requests sent by makeAdRequest and loadPgm.
     */
    internal var adCounter = 20
    internal var adPosition = 20
    /**
     * Filled by proceedWithAdRequest from the app-level preference "config_level_te_<package>",
     * with the ad spot's own te used when that value is empty or "0". It is sent with every
     * request and handed to MultiAdHelper when loadAd first creates it.
     */
    internal var teValue = ""
    internal var mediaType: JioAds.MediaType = JioAds.MediaType.NONE
    /**
     * Millisecond timestamp checked by loadPgm. -1 means no expiry is set, and loadPgm puts it
     * back to -1 after it reports a no-fill for a passed value.
     */
    internal var pgmExpiry: Long = -1L
    /**
     * Passed to the reflective renderer constructor as its AdCommon argument, and to
     * ConfigCacheUtils and VodVmapLoader. Several methods read this controller's flags back
     * through adRequestConfig.controller.
     */
    private val adRequestConfig = AdConfig(this)
    internal var adViewCallback: AdViewCallback? = null
    /**
     * Container view created in init for every ad type. updateAdContainerView attaches it to the
     * session's container, and destroy detaches it and sets it to null, after which the adConfig!!
     * in onShowAdView throws.
     */
    var adConfig: AdContainerView? = null

    /**
     * Kotlin runs this block after the properties declared above it are initialized and before the
     * initializers of the properties declared below it. Those later properties still receive their
     * own initializer values after this block finishes.
     */
    init {
        try {
            // Pick the controller class for the ad type and create it reflectively
            var className = ""
            // Banner, small banner, large banner, native and dynamic display share one renderer
            // class. Any ad type not listed leaves className empty and takes the error branch
            // below.
            when (iJioAdView.getAdType()) {
                JioAdView.AD_TYPE.BANNER,
                JioAdView.AD_TYPE.SMALL_BANNER,
                JioAdView.AD_TYPE.LARGE_BANNER,
                JioAdView.AD_TYPE.NATIVE,
                JioAdView.AD_TYPE.DYNAMIC_DISPLAY -> {
                    className = "com.galsavik.jioads.native_.NativeAdController"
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
            if (className.isNotEmpty()) {
                var clazz: Class<*> = Class.forName(className)
                // The renderer class must declare a public constructor taking exactly (ViewGroup,
                // AdController2, AdSession, AdCommon) in this order. A missing class or
                // constructor throws, ends in the catch block below and leaves adViewCallback
                // null.
                val constructor = clazz.getConstructor(
                    ViewGroup::class.java,
                    AdController2::class.java,
                    AdSession::class.java,
                    AdCommon::class.java
                )
                // The created object must implement AdViewCallback, or the cast throws and the
                // catch block reports the same error. Later renderer calls all go through
                // adViewCallback?. and do nothing while it is null.
                adViewCallback = constructor.newInstance(
                    iJioAdView.getAdContainer(), mJioAdCallback, iJioAdView, adRequestConfig
                ) as AdViewCallback?
            } else {
                // An unmapped ad type is only reported. The steps after this if/else still run, so
                // the container below is built anyway.
                var logMessage = iJioAdView.getAdSpotId()
                logMessage += ":  Class not found"
                Logger2.error(logMessage)
                AdErrorNotifier.notifyError(mJioAdCallback, JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_CACHE_AD).apply {setErrorDescription("Class not found")}, false, CdnLogRecord.HIGH, "makeAdRequest:onError", "JioAdViewController","Class not found" )
            }

            // adConfig must exist before setParentContainer, which hands it to the renderer
            // created above. Without a renderer that call is skipped.
            checkExoPlayerAvailability()
            adConfig = AdContainerView(iJioAdView.getContext(), iJioAdView)
            adViewCallback?.setParentContainer(adConfig)
        } catch (e: Exception) {
            // Every exception from the reflective steps or the container setup lands here and is
            // reported as ERROR_CACHE_AD. When the exception comes before the container is built,
            // adConfig stays null.
            var logMessage = iJioAdView.getAdSpotId()
            logMessage += ": Class not found: ${e.printStackTrace()}"
            Logger2.error(logMessage)
            AdErrorNotifier.notifyError(mJioAdCallback, JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_CACHE_AD, "Class not found"), false, CdnLogRecord.HIGH, "makeAdRequest:onError", "JioAdViewController","Class not found")
        }
    }



    /**
     * Flags set during a request and read by the show path. isAdLoaded is copied into the
     * VodVmapLoader, and isMediation is set by handleMediationResponse. adDataPending is set on
     * the pgm paths and cleared just before adViewCallback.onAdDataUpdate is called.
     */
    internal var isAdLoaded = false
    private var isMediation = false
    internal var adDataPending = false
    internal var isRenderPending = false
    internal var rpmValue: String? = null
    /**
     * isPgmAdAvailable is set by loadPgm and cleared by onPgmNoFill and destroy. isAdExpired is
     * set by onPgmNoFill and passed to MultiAdHelper on every selection made by loadAd.
     */
    var isPgmAdAvailable: Boolean = false
    var isAdExpired: Boolean = false

    internal var adView: AdView? = null
    /**
     * Set to true when the pgm path has data to render or has given up, in processPgmResponse and
     * onPgmNoFill.
     */
    internal var dataReceived = false

    /**
     * Companion container state written by setInstreamAudioAdContainer. adUnitId2 and adSlotId
     * hold the two parts of the companion size string. The next call compares them and the
     * container id to skip a repeated setup.
     */
    internal var adUnitId2: String? = null
    internal var adContainer: ViewGroup? = null
    internal var adSlotId: String? = null
    internal var backgroundDrawable: Drawable? = null
    var companionFallbackDrawable: Drawable? = null
    internal var isAdShown: Boolean = false
    internal var networkListener: NetworkTaskListener? = null
    internal var adRequestData: Pair<String, Array<Any>>? = null

    /**
     * adArray holds the mediation entries. handleMediationResponse fills it from the multi-ad pod
     * details or the JIO_DATA "med" value, and getMultiAdArray returns it in single-ad mode.
     */
    internal var adMap: HashMap<String, Any>? = null
    internal var adArray: JSONArray? = null
    internal var isAdPlaying = false
    /**
     * Created lazily by loadAd and reused afterwards. handleMultiAd reads its adCount and
     * adInterval, and updateAdWeightage reads its adWeightageMap.
     */
    internal var multiAdHelper: MultiAdHelper? = null
    internal var vmapLoader: VodVmapLoader? = null
    /**
     * A fresh client is created on each makeAdRequest call and, when none exists, by loadPgm and
     * reportAdToServer. destroy cancels only the client held at that moment.
     */
    private var networkClient: AdNetworkClient? = null
    /**
     * Set to true by proceedWithAdRequest when the ad spot's multiAdFlag is 1. No method in this
     * class sets it back to false, so once set it keeps most header readers on their multi-ad
     * branch.
     */
    var isMultiAdEnabled: Boolean = false
    var adTimer: AdTimer? = null
    /**
     * Holds the spot's master config (adSpotConfig), the stored multi-ad config (multiAdConfig),
     * the primary and backup ad groups and adDetails. proceedWithAdRequest creates it when none
     * exists, and destroy sets it to null.
     */
    internal var multiAdResponse: AdRequestInfo? = null
    /**
     * Current response headers, looked up with lower-case keys. processJioData, handleResponse and
     * processMultiAdResponse replace the whole map, and getJioDataValue, the content-type checks
     * and configureTimeouts read it.
     */
    private var responseHeaders: Map<String, String>? = null
    var hybridEnabled: Boolean = false
    internal var adUrl: String? = null
    /**
     * Stored by loadVmapAd. When non-null, handleResponse and processMultiAdResponse hand the
     * response to it instead of the renderer.
     */
    internal var vmapListeners: VmapResponseListeners? = null
    var adEventListener: VmapRequestHolder? = null

    /**
     * Checks the "ae" flag. In multi-ad mode with a known package name it reads adDetails.ae from
     * the multi-ad response; otherwise it reads the "ae" key inside the JIO_DATA header. Only the
     * string "1" counts as true. handleResponse calls this after processJioData, so the new header
     * is already in place.
     */
    internal fun isTrustedApp(): Boolean {
        var flag = false
        if (!TextUtils.isEmpty(getAppPackageName()) && isMultiAdEnabled) {
            val adRequestInfo = adRequestConfig.controller.multiAdResponse
            val adDetails = adRequestInfo?.adDetails
            flag = adDetails?.ae == "1"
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

    /**
     * Returns true only when response headers exist, HeaderUtils reports network library type 1
     * for them, and the Volley class can be loaded. The return inside the let leaves the whole
     * function, so the run branch is used only when responseHeaders is null.
     */
    internal fun isVolleyAvailable(): Boolean {
        return responseHeaders?.let {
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

    /**
     * Prefers the real Content-Type header. When that header is missing or empty, it falls back to
     * a content-type key inside the JIO_DATA JSON. The check is a substring match, so a value
     * "application/xml; charset=utf-8" gives true.
     */
    internal fun isXmlContentType(): Boolean {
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

    /**
     * Entry point for showing a prepared ad. An expired pgm ad is rejected first with a no-fill
     * error. After that, a prepared pgm placeholder starts loadPgm and every other case goes to
     * showAd. isPgmNotExpired returns true when no pgm_expiry value is present, so the first check
     * fires only on a stored time that has passed.
     */
    fun onShowAdView() {
        var logMessage = " ${iJioAdView.getAdSpotId()}: onShowAdView: called JioAdViewController"
        Logger2.debug(logMessage)
        logMessage = " ${iJioAdView.getAdSpotId()}: value an isResponseValid is: ${isPgmNotExpired()} and isPgmAdRendering is : $isPgmAdAvailable"
        Logger2.debug(logMessage)
        if( isPgmAdAvailable && !isPgmNotExpired()) {
            logMessage = "${iJioAdView.getAdSpotId()}: PGM Ad expired"
            Logger2.error(logMessage)
            mJioAdCallback.onAdError(JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "Prepared PGM ad is expired"), false, CdnLogRecord.HIGH, "loadad", "JioAdViewController","Prepared PGM ad is expired", null)
            return
        }
        // When the last response was a mediation ad, the container's child views are removed
        // before the new ad is shown.
        if( isMediation ){
            adConfig?.removeAllViews()
        }
        // adConfig!! throws if destroy has run or if init failed before the container was built.
        adConfig!!.dataObserver = DataObserver(this)
        // With a pgm campaign, adDataPending stays true until a later onAdDataUpdate path clears
        // it. isMediation is cleared so the pgm ad does not take the mediation branches.
        if (iJioAdView.isPgmCampaignAvailable()) {
            adDataPending = true
            isMediation = false
            Logger2.debug(" ${iJioAdView.getAdSpotId()}: pgm ad rendering isPlaceHolderPGMPrepared: ${iJioAdView.getAdView()?.isPlaceHolderPGMPrepared} ")
            if (iJioAdView.getAdView()?.isPlaceHolderPGMPrepared == true) {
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

    /**
     * Sends the pgm request for the "pgm" entry of the primary group. It does nothing when that
     * entry is missing or the view is destroyed. When pgmExpiry is set and has passed, it reports
     * a no-fill through onPgmNoFill instead. The response comes back to PgmResponseListener.
     */
    internal fun loadPgm() {
        var logMessage = "${iJioAdView.getAdSpotId()}: Inside loadPgm function"
        JioAds.getInstance().getLogLevel()
        // Clearing the placeholder flag means the next onShowAdView does not start loadPgm again
        // until onPgmPrepared sets the flag anew.
        isPgmAdAvailable = true
        iJioAdView.getAdView()?.isPlaceHolderPGMPrepared = false

            // The entry sits under key "pgm" inside group "pgm" of the primary group's ad map.
            val pgmAd = multiAdResponse?.primaryGroup?.adMap?.get("pgm")?.get("pgm")
            pgmAd?.let {
                if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
                    val context = iJioAdView.getContext()
                    // platformType is the entry's adType in both branches. The expiry check runs
                    // only when pgmExpiry holds a time.
                    val platformType = if (pgmExpiry != -1L) {
                        logMessage = iJioAdView.getAdSpotId()
                        logMessage += ": PGM Ad selected expiry set to: ${Date(pgmExpiry)}"
                        JioAds.getInstance().getLogLevel()
                        if (System.currentTimeMillis() > pgmExpiry) {
                            logMessage = "${iJioAdView.getAdSpotId()}: pgm is expired"
                            JioAds.getInstance().getLogLevel()
                            onPgmNoFill()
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
                    // Maps the entry's adType to the first argument of makeRequest: 1 gives 0, 2
                    // gives 1, and any other value gives 0.
                    val prepareType = when (platformType) {
                        1 -> 0
                        2 -> 1
                        else -> 0
                    }


                    // Dimensions become "<first>x<second>", so [320, 50] gives "320x50". Null
                    // dimensions send no size.
                    val size = iJioAdView.getAdDimensions()
                    val str = if (size != null) {
                        "${size[0]}x${size[1]}"
                    } else {
                        null
                    }

                    // This call passes true as the last argument where makeAdRequest passes false.
                    // toList() turns the returned Pair into a two-element list, so element 0 is
                    // the pair's first value. Its query parameters are then parsed and rebuilt
                    // into requestUrl.
                    var adRequestData = JioAdRequestGenerator(context).getAdRequestData(isMultiAdEnabled, null, teValue, iJioAdView.getAdSpotId(), iJioAdView.getAdsMetadata()?.getAdMetadata(context), iJioAdView.getKeyValues(), getAppPackageName(), iJioAdView.getAdType(),
                        iJioAdView.getPlacementName(),iJioAdView.getOrientationType(),iJioAdView.getChannelId(),iJioAdView.getChannelName(), str, getHybridMultiAdId(), getCachedValue(), getLocalStore(),iJioAdView.getShowName(),adEventListener,true).toList()
                    var url = adRequestData[0].toString()
                    val requestUrl = DensityUtils.buildQueryString(DensityUtils.parseQueryParams(url).toMap())
                    // The entry's extraParams are appended to the rebuilt query with "&", or with
                    // "?" when the rebuilt query is null or empty. Without extraParams the rebuilt
                    // query is used as it is.
                    if (!it.extraParams.isNullOrEmpty()) {
                        var additionalParams = it.extraParams!!

                        if (additionalParams.contains("lod")) {
                            // Remove `lod` from the extra params
                            additionalParams = DensityUtils.replaceString(additionalParams, "lod", "", true)
                        }

                        url = if (requestUrl.isNullOrEmpty()) {
                            "$requestUrl?$additionalParams"
                        } else {
                            "$requestUrl&$additionalParams"
                        }
                    } else{
                        url = requestUrl
                    }
                    // The request goes to the entry's own requestUrl, with url as the query part,
                    // as this log line shows.
                    logMessage = "${iJioAdView.getAdSpotId()}: pgm request url: ${it.requestUrl}?$url"
                    JioAds.getInstance().getLogLevel()
                    val urlHeaders = JioAdRequestGenerator(context).getRequestHeaders(iJioAdView.getAdSpotId(), getLocalStore(), context, getAppPackageName(), true)
                    logMessage = "${iJioAdView.getAdSpotId()}: pgm urlHeaders: $urlHeaders"
                    JioAds.getInstance().getLogLevel()
                    // A client is created only when none exists, so a client left by an earlier
                    // makeAdRequest is reused here.
                    val adNetworkClient2 = networkClient
                    if (adNetworkClient2 == null) {
                        val adNetworkClient3 = AdNetworkClient(context)
                        this.networkClient = adNetworkClient3
                    }
                    // adCounter is the request timeout from configureTimeouts, and the Volley flag
                    // is computed from the headers held by adRequestConfig.controller.
                    networkClient?.makeRequest(prepareType, it.requestUrl, url, urlHeaders, adCounter, PgmResponseListener(this), adRequestConfig.controller.isVolleyAvailable())
                    return
                }
            }
        }



    /**
     * Holds an ad response body, not a URL. processMultiAdResponse stores the promo or backup body
     * here on the non-video pgm path, and processPgmResponse and onPgmNoFill consume it.
     */
    var adRequestUrl: String? = null
    var multiAdManager: MultiAdHelper? = null
    var isSkipFallback: Boolean = false
    /**
     * When set, makeAdRequest only builds the request URL and hands it to this holder; it sends
     * nothing itself.
     */
    var vmapRequestHolder: VmapRequestHolder? = null


    var requestTag: String? = null



    private fun logDebug(message: String) {
        // The message itself is not written anywhere; only the log level is read
        JioAds.getInstance().getLogLevel()
    }

    /**
     * Decides between a cached ad, a new request and the single-ad path. It first makes sure
     * multiAdResponse holds the master config for this spot. For multi-ad spots it then loads the
     * te value and the stored multi-ad config, refreshes the config cache unless the view is
     * FAILED, and compares the stored config version with the master one to choose between
     * loadAd(isRefresh = true) and makeAdRequest.
     */
    fun proceedWithAdRequest() {
        logDebug("${iJioAdView.getAdSpotId()}: inside proceed with ad request")
        // Prevent making ad request if state is destroyed
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }

        val context: Context = iJioAdView.getContext()
        val packageName = getAppPackageName() ?: ""
        logDebug("${iJioAdView.getAdSpotId()}: checking if master config available for package $packageName")

        if (multiAdResponse?.adSpotConfig == null) {
            // The in-memory cache is tried first. The preference copy is read only when the memory
            // entry is missing, and masterConfigResponse is left empty otherwise.
            val responseJson = MultiAdStore.masterConfigCache?.get("master_config_$packageName") as JSONObject?
            val masterConfigResponse =
                if (responseJson == null) {
                    PrefUtils.getPreference(context, "master_config_pref", 0, "", "master_config_$packageName") as String
                } else {
                    ""
                }
            if (responseJson != null || !TextUtils.isEmpty(masterConfigResponse)) {
                logDebug("${iJioAdView.getAdSpotId()}: master config available")
                try {
                    val masterConfigModel = MultiAdParser().parseMasterConfig(masterConfigResponse, packageName)
                    // An existing multiAdResponse is kept unchanged. A new one is built from the
                    // app config and the entry for this spot id only when none exists.
                    if (multiAdResponse == null) {
                        multiAdResponse = AdRequestInfo(
                            masterConfigModel?.appConfig,
                            masterConfigModel?.adSpotConfigs?.get(iJioAdView.getAdSpotId()), null
                        )
                    }
                } catch (e: JSONException) {
                    // A master config that fails to parse is only logged. Without adSpotConfig the
                    // flow then falls through to the single-ad request at the end.
                    logDebug("${iJioAdView.getAdSpotId()}: ${getPrintableException(e)}")
                }
            }
        } else {
            logDebug("${iJioAdView.getAdSpotId()}: master config response available")
        }

        // multiAdFlag must be present and equal 1 after toInt(). Any other value, or a missing
        // settings block, takes the single-ad branch at the end.
        if (multiAdResponse?.adSpotConfig != null && multiAdResponse?.adSpotConfig?.settings != null &&
            multiAdResponse?.adSpotConfig?.settings?.multiAdFlag != null &&
            multiAdResponse?.adSpotConfig?.settings?.multiAdFlag?.toInt() == 1
        ) {
            teValue = PrefUtils.getPreference(
                context,
                "master_config_pref", 0, "",
                "config_level_te_${getAppPackageName()}"
            ) as String
            logDebug("${iJioAdView.getAdSpotId()}:te value taken from app level $teValue")
            // Example: an app-level value of "" or "0" is replaced by the spot's te when the spot
            // defines one. An app-level value of "5" is kept even when the spot has its own.
            if (TextUtils.isEmpty(teValue) || teValue.equals("0")) {
                if (multiAdResponse?.adSpotConfig?.settings?.te != null) {
                    teValue =
                        multiAdResponse?.adSpotConfig?.settings?.te.toString()
                    logDebug("${iJioAdView.getAdSpotId()}:te value taken from adspot level $teValue")
                }
            }
            isMultiAdEnabled = true
            logDebug("${iJioAdView.getAdSpotId()}: checking if multiad response is available")
            // The stored multi-ad config is read from "multiad_pref" under getAdId(), which is the
            // spot id once multiAdResponse exists. Because of the ?. on the left, the parsed
            // result is assigned only when multiAdResponse is non-null.
            if (multiAdResponse?.multiAdConfig == null) {
                val multiAdResponse =
                    PrefUtils.getPreference(context, "multiad_pref", 0, "", getAdId()) as String
                if (!TextUtils.isEmpty(multiAdResponse)) {
                    logDebug("${iJioAdView.getAdSpotId()}: parsing multiad response")
                    this.multiAdResponse?.multiAdConfig =
                        MultiAdParser.parseMultiAdResponse(multiAdResponse, iJioAdView.getAdSpotId())
                }
            }

            // Keys of the cached entries are expiry timestamps mapped to ad spot ids
            if (ConfigCacheUtils.isConfigCacheEnabled(adRequestConfig) &&
                iJioAdView.getAdState() != JioAdView.AdState.FAILED
            ) {
                val oldConfigMap = adRequestConfig
                val adspotId = iJioAdView.getAdSpotId()
                val adState = iJioAdView.getAdState()
                val cachedConfigs = ConfigCacheUtils.getExpiryEntries(context)
                var expiredEntryFound = false
                if (!TextUtils.isEmpty(cachedConfigs)) {
                    val jo = if (cachedConfigs != null) JSONObject(cachedConfigs) else null
                    val currentTime = System.currentTimeMillis()
                    if (jo != null) {
                        val keys = jo.keys()
                        if (keys != null) {
                            for (cachedConfig in keys) {
                                // Only purely numeric keys are read as timestamps, so toLong()
                                // cannot fail on them. The first passed key that belongs to this
                                // spot updates the cache, then refreshes the spot config unless
                                // the state is FAILED, and ends the loop.
                                if (Regex("\\d+").matches(cachedConfig) && currentTime > cachedConfig.toLong() &&
                                    adspotId == jo.optString(cachedConfig)
                                ) {
                                    ConfigCacheUtils.updateConfigCache(context, oldConfigMap, adspotId, false)
                                    if (adState != JioAdView.AdState.FAILED) {
                                        ConfigCacheUtils.refreshAdSpotConfig(context, adspotId, oldConfigMap)
                                    }
                                    expiredEntryFound = true
                                    break
                                }
                            }
                        }
                    }
                }
                // With no expired entry for this spot, the same two calls run in the opposite
                // order: refresh first, then update.
                if (!expiredEntryFound) {
                    if (adState != JioAdView.AdState.FAILED) {
                        ConfigCacheUtils.refreshAdSpotConfig(context, adspotId, oldConfigMap)
                    }
                    ConfigCacheUtils.updateConfigCache(context, oldConfigMap, adspotId, false)
                }
            }

            // A null server version is handled as a first request. Equal versions allow the cached
            // ads to be used. Different versions drop the stored schedule and request again.
            if (multiAdResponse?.multiAdConfig != null) {
                val multiAdResponseModel = multiAdResponse?.multiAdConfig
                val serverConfigVersion = multiAdResponseModel?.configVersion
                val masterConfigVersion = multiAdResponse?.adSpotConfig?.settings?.configVersion

                if (serverConfigVersion == null) {
                    logDebug("${iJioAdView.getAdSpotId()}: first ad request")
                    makeAdRequest()
                } else {
                    if (serverConfigVersion == masterConfigVersion) {
                        logDebug("${iJioAdView.getAdSpotId()}: master config version same, checking if ads available in cache")
                        // Each of these three branches calls loadAd(isRefresh = true), and
                        // together they cover every case where hasAdData() is true.
                        // getHybridMultiAdId() in the conditions is not a plain read: it can call
                        // clearCache(), which empties the backup group's ad map before hasAdData()
                        // is evaluated again.
                        if (!checkIfDisplayAdLimitedByCount() && hasAdData()) {
                            loadAd(isRefresh = true)
                        } else if (hasAdData() && checkIfDisplayAdLimitedByCount() && getHybridMultiAdId() != null) {
                            loadAd(isRefresh = true)
                        } else if (hasAdData() && checkIfDisplayAdLimitedByCount() && getHybridMultiAdId() == null) {
                            loadAd(isRefresh = true)
                        } else {
                            // Without cached ads, the stored schedule under getTmsKey() is removed
                            // before a new request. A failure while removing it is ignored.
                            if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
                                val context = iJioAdView.getContext()
                                try {
                                    JioAds.getInstance().getLogLevel()
                                    PrefUtils.removeKey(context, "multiad_pref", getTmsKey())
                                } catch (e: Exception) {
                                    // Do nothing
                                }
                            }

                            logDebug("${iJioAdView.getAdSpotId()}: ads not present")
                            makeAdRequest()
                        }
                    } else {
                        // On a changed version the stored schedule under getTmsKey() is removed
                        // before the fresh request.
                        if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
                            val context = iJioAdView.getContext()
                            try {
                                JioAds.getInstance().getLogLevel()
                                PrefUtils.removeKey(context, "multiad_pref", getTmsKey())
                            } catch (e: Exception) {
                                // Do nothing
                            }
                        }
                        logDebug("${iJioAdView.getAdSpotId()}: master config version changed: $serverConfigVersion --> $masterConfigVersion")
                        makeAdRequest()
                    }
                }
            } else {
                logDebug("${iJioAdView.getAdSpotId()}: multiAd response not available")
                makeAdRequest()
            }
        } else {
            logDebug("${iJioAdView.getAdSpotId()}: single ad config, proceeding to request")
            makeAdRequest()
        }
    }

    /**
     * Renders the promo or backup body kept in adRequestUrl, which processMultiAdResponse stores
     * on the non-video pgm path. A null value ends in a no-fill error. Otherwise the body goes to
     * the mediation flow when the last response was a mediation ad with entries, or straight to
     * the renderer with the current headers.
     */
    fun processPgmResponse() {
        logDebug("${iJioAdView.getAdSpotId()}: pgm inside processSelectedPromotionalresponse")
        val promotionalUrl = adRequestUrl
        if (promotionalUrl == null) {
            logDebug("${iJioAdView.getAdSpotId()}: pgm selected response is null")
            val error = AdErrorBuilder.buildError(
                JioAdError.Companion,
                JioAdError.JioAdErrorType.ERROR_NOFILL, "Ad not available"
            )
            mJioAdCallback.onAdError(
                error,
                false, CdnLogRecord.HIGH,
                "processSelectedPromotionalResponse",
                "JioAdViewController", "NoFillFromPGM", null
            )
            return
        }
        val headers = responseHeaders
        // Inside this block, this.adView, dataReceived and adDataPending belong to
        // adRequestConfig's iJioAdView, not to this controller's own iJioAdView.
        with(adRequestConfig) {
            logDebug("After pgm onAdDataUpdate headers :$headers")
            this.controller.dataReceived = true
            // The mediation branch needs both the isMediation flag and a non-empty ad array from
            // getMultiAdArray().
            if (this.controller.isMediation && this.controller.getMultiAdArray().first)
            {
                logDebug("Starting mediationFlow")
                this.controller.handleMediationResponse(promotionalUrl, headers)
            } else {
                this.controller.adDataPending = false
                this.controller.adViewCallback?.onAdDataUpdate(promotionalUrl, headers)
            }
        }
    }



    var adResponse: String? = null
    var pgmExpiryTime: Long = 0L
    var containerView: ViewGroup? = null
    var adMarkup: String? = null
    var responseArray: JSONArray? = null

    @Synchronized
    @Throws(JSONException::class)
    fun makeAdRequest() {
        Logger2.log("${iJioAdView.getAdSpotId()}: inside requestAd()")
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = iJioAdView.getContext()
        val currentAdSpotId = iJioAdView.getAdSpotId()

        // Per-adspot request index used by the throttling logic
        MultiAdStore.throttleCounts = MultiAdStore.throttleCounts ?: HashMap()
        // The first call for a spot stores 0 and yields 0. Each later call stores and yields the
        // previous value plus one, so successive calls give 0, 1, 2 and so on.
        val currentRecordedValue: Int = (MultiAdStore.throttleCounts?.let {
            if (!it.containsKey(currentAdSpotId)) {
                Logger2.log("$currentAdSpotId: throttle adspotId not present")
                JioAds.getInstance().getLogLevel()
                MultiAdStore.throttleCounts?.put(currentAdSpotId, 0)
                return@let 0
            }
            val recordedCount = MultiAdStore.throttleCounts?.get(currentAdSpotId) ?: 0
            MultiAdStore.throttleCounts?.put(currentAdSpotId, recordedCount + 1)
            return@let recordedCount+1
        } ?: 0)
        // requestedIndex becomes the first argument of sendRequest. It stays 1 unless the throttle
        // mode supplies another value.
        var requestedIndex = 1
        val currentAdSpotId2 = iJioAdView.getAdSpotId()
        var throttlingCurrentIndex = if (MultiAdStore.throttleCounts?.let { it.containsKey(currentAdSpotId2) } == false)  {
            -1} else MultiAdStore.throttleCounts?.let{ it[currentAdSpotId2] } ?: -1
        var throttledMode = ""
        if(throttlingCurrentIndex != -1){
            Logger2.log("${iJioAdView.getAdSpotId()}:Throttle logic enabled, index $currentRecordedValue")
            // getThrottleMode returns a mode name and a requested method index for this spot and
            // count. Missing values fall back to "" and 1.
            var throttleMap = MultiAdStore.getThrottleMode(iJioAdView.getAdSpotId(),currentRecordedValue, multiAdResponse?.adSpotConfig?.settings?.throttleConfig)
            throttledMode = throttleMap?.first ?:""
            requestedIndex = throttleMap?.second ?: 1
        }
        else{
            Logger2.log("${iJioAdView.getAdSpotId()}: Throttling logic disabled")
        }
        // A "BACKUP_AD" mode, in any letter case, sends no network request. It goes to
        // loadAd(false), which selects a backup ad or reports a no-fill in count-limited mode.
        if(!TextUtils.isEmpty(throttledMode) && throttledMode.equals("BACKUP_AD", ignoreCase = true)){
            loadAd(false)
            return
        }
        Logger2.log("${iJioAdView.getAdSpotId()}: inside makeAdRequest.isMultiAdEnabled: $isMultiAdEnabled, requested method: $requestedIndex, teValue: $teValue")
        if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
            val isMultiAd = isMultiAdEnabled
            // Each call replaces the client, so the client destroy later cancels is the one from
            // the latest request.
            networkClient = AdNetworkClient(context)
            // One listener is created per call. Depending on the path, it is sent with the
            // request, registered in headerCache or queued in MultiAdQueue.pendingListeners.
            val listener = AdListener(
                this@AdController,
                isMultiAd,
                context
            )

            val adSize =
                iJioAdView.getAdDimensions()
            // Same "<first>x<second>" size string as in loadPgm, or null without dimensions.
            val adSizeStr = if (adSize != null) {
                adSize[0].toString() + "x" + adSize[1]
            } else null

            Logger2.log("${iJioAdView.getAdSpotId()}: requestTimeOut value set : $adCounter")
            var adRequestData: Pair<String, Array<Any>>? = null
            // VMAP flow: the URL is built from the request data and handed to the holder as
            // "<first>?<second[0]>". Nothing is sent from here.
            if (vmapRequestHolder != null) {
                adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                    isMultiAd,
                    throttledMode,
                    teValue,
                    iJioAdView.getAdSpotId(),
                    iJioAdView.getAdsMetadata()?.getAdMetadata(context),
                    iJioAdView.getKeyValues(),
                    getAppPackageName(),
                    iJioAdView.getAdType(),
                    iJioAdView.getPlacementName(),
                    iJioAdView.getOrientationType(),
                    iJioAdView.getChannelId(),
                    iJioAdView.getChannelName(),
                    adSizeStr,
                    getHybridMultiAdId(),
                    getCachedValue(),
                    getLocalStore(),
                    iJioAdView.getShowName(),
                    vmapRequestHolder,
                    false
                )
                Logger2.log("${iJioAdView.getAdSpotId()}: JioAdsLoader setRequestUrl called adRequestData : ${adRequestData.first}?${adRequestData.second.get(0)}")
                vmapRequestHolder?.setRequestUrl("${adRequestData.first}?${adRequestData.second.get(0)}")
            } else {
                // Request sharing applies only to multi-ad requests with sharing enabled on the
                // session. Controllers of the same package and spot share one listener list keyed
                // "<package>_<spotId>" in headerCache.
                if (iJioAdView.isRequestSharingEnabled() && isMultiAd) {
                    getAppPackageName()?.let { appPackageName ->
                        val onGoingRequest = headerCache?.get(
                            "${appPackageName}_${iJioAdView.getAdSpotId()}"
                        )
                        // When a listener list already exists for the key, this listener is only
                        // added to it and no request is sent.
                        if (onGoingRequest != null) {
                            Logger2.log("${iJioAdView.getAdSpotId()}: Ad request is already ongoing")
                            addListener(appPackageName, iJioAdView.getAdSpotId(), listener)
                            return
                        } else {
                            // The listener is registered before the request is sent. The request
                            // itself reports to a ClickListenerHolder for this package, not to the
                            // listener directly.
                            addListener(appPackageName, iJioAdView.getAdSpotId(), listener)
                            adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                                isMultiAd,
                                throttledMode,
                                teValue,
                                iJioAdView.getAdSpotId(),
                                iJioAdView.getAdsMetadata()?.getAdMetadata(context),
                                iJioAdView.getKeyValues(),
                                getAppPackageName(),
                                iJioAdView.getAdType(),
                                iJioAdView.getPlacementName(),
                                iJioAdView.getOrientationType(),
                                iJioAdView.getChannelId(),
                                iJioAdView.getChannelName(),
                                adSizeStr,
                                getHybridMultiAdId(),
                                getCachedValue(),
                                getLocalStore(),
                                iJioAdView.getShowName(),
                                vmapRequestHolder,
                                false
                            )

                            adRequestData?.let {
                                // second[0] is the query string and second[1] the request header
                                // map. The unchecked cast relies on that layout from
                                // JioAdRequestGenerator. The throttle index goes first and
                                // adCounter is the timeout.
                                networkClient?.sendRequest(
                                    requestedIndex,
                                    it.first,
                                    it.second[0].toString(),
                                    it.second[1] as Map<String?, String?>,
                                    adCounter,
                                    ClickListenerHolder(this@AdController, appPackageName),
                                    isVolleyAvailable()
                                )
                            }
                        }
                    }
                } else if (MultiAdQueue.ongoingAdSpotId == iJioAdView.getAdSpotId()) {
                    // A request for this spot id is recorded as ongoing in MultiAdQueue, so this
                    // listener is queued instead of a second request being sent.
                    MultiAdQueue.pendingListeners = MultiAdQueue.pendingListeners ?: ArrayList()
                    MultiAdQueue.pendingListeners?.add(listener)
                } else {
                    adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                        isMultiAd,
                        throttledMode,
                        teValue,
                        iJioAdView.getAdSpotId(),
                        iJioAdView.getAdsMetadata()?.getAdMetadata(context),
                        iJioAdView.getKeyValues(),
                        getAppPackageName(),
                        iJioAdView.getAdType(),
                        iJioAdView.getPlacementName(),
                        iJioAdView.getOrientationType(),
                        iJioAdView.getChannelId(),
                        iJioAdView.getChannelName(),
                        adSizeStr,
                        getHybridMultiAdId(),
                        getCachedValue(),
                        getLocalStore(),
                        iJioAdView.getShowName(),
                        vmapRequestHolder,
                        false
                    )

                    val currentAdSpotId = iJioAdView.getAdSpotId()
                    // The spot id is recorded in MultiAdQueue.requestedAdSpotIds before sending. A
                    // null spot id is not recorded.
                    MultiAdQueue.requestedAdSpotIds = MultiAdQueue.requestedAdSpotIds ?: ArrayList()
                    currentAdSpotId?.let {
                        MultiAdQueue.requestedAdSpotIds?.add(it)
                    }
                    adRequestData?.let {
                        networkClient?.sendRequest(
                            requestedIndex,
                            it.first,
                            it.second[0].toString(),
                            it.second[1] as Map<String?, String?>,
                            adCounter,
                            listener, isVolleyAvailable()
                        )
                    }
                }
            }
        } else {
            // Reached only when the view became DESTROYED after the check at the top of this
            // method.
            val adError = AdErrorBuilder.buildError(
                JioAdError.Companion,
                JioAdError.JioAdErrorType.ERROR_CACHE_AD,
                "Ad failed to load. AdView object is null"
            )
            mJioAdCallback.onAdError(adError, false, CdnLogRecord.HIGH, "makeAdRequest:onError",
                "JioAdViewController", "", null)
        }
    }

    /**
     * Sets the companion container provided for instream audio and interstitial ads.
     */
    fun setContainer() {
        try {
            // Applies only to instream audio and interstitial ads with arguments. The arguments
            // array must hold, in order, a ViewGroup, a CompanionAdSize and two Drawables. A wrong
            // type, a short array or a size string that does not split into two integers throws
            // and is only logged in the catch block.
            if ((iJioAdView.getAdType() == JioAdView.AD_TYPE.INSTREAM_AUDIO || iJioAdView.getAdType() == JioAdView.AD_TYPE.INTERSTITIAL) && iJioAdView.getAdArguments() != null) {
                setInstreamAudioAdContainer(
                    iJioAdView.getAdArguments()!![0] as ViewGroup?,
                    iJioAdView.getAdArguments()!![1] as Constants.CompanionAdSize,
                    iJioAdView.getAdArguments()!![2] as Drawable?,
                    iJioAdView.getAdArguments()!![3] as Drawable?
                )
            }
        } catch (exception: Exception) {
            Logger2.log("${iJioAdView.getAdSpotId()}: Exception in setting container")
            JioAds.getInstance().getLogLevel()

        }
    }

    /**
     * Applies settings from the current response headers, so it must run after responseHeaders
     * holds the new map; handleResponse and processMultiAdResponse call it in that order. Content
     * type is set to 0, 1 or 2 for JSON, XML and HTML, checked in that order, and left unchanged
     * when none matches. The request timeout follows the rule in the comment below: a header value
     * of 15 is used as it is, while 0 or a missing value uses getRequestTimeout().
     */
    fun configureTimeouts() {
        if (isJsonContent()) {
            iJioAdView.setContentType(0)
        } else if (isXmlContentType()) {
            iJioAdView.setContentType(1)
        } else if (isHtmlContent()) {
            iJioAdView.setContentType(2)
        }
        isVolleyAvailable()
        // Header values are used only when positive, otherwise the publisher values apply
        adCounter = (responseHeaders?.let { headers ->
            HeaderUtils.getRequestTimeout(headers).takeIf {
                it>0
            }
        } ?: iJioAdView.getRequestTimeout()).also {
            Logger2.log("${iJioAdView.getAdSpotId()}: Request Timeout value from header or pub $it")
            JioAds.getInstance().getLogLevel()
        }
        // Same rule for the media timeout: only a positive header value replaces the publisher's
        // getMediaTimeout().
        adPosition = (responseHeaders?.let { headers ->
            HeaderUtils.getMediaTimeout(headers)?.takeIf {
                it > 0
            }
        } ?: iJioAdView.getMediaTimeout()).also {
            Logger2.log("${iJioAdView.getAdSpotId()}: Media Timeout value considered $it")
            JioAds.getInstance().getLogLevel()

        }
        // Media cache flag 1 forces ALL and -1 forces NONE. Any other value, including no headers
        // at all, uses the publisher's media type, or NONE when that is null.
        mediaType = when (responseHeaders?.let { HeaderUtils.getMediaCacheFlag(it) }) {
            1 -> JioAds.MediaType.ALL
            -1 -> JioAds.MediaType.NONE
            else -> iJioAdView.getMediaType() ?: JioAds.MediaType.NONE
        }
        Logger2.log("${iJioAdView.getAdSpotId()}: MediaCache value considered $mediaType")
        JioAds.getInstance().getLogLevel()

    }

    /**
     * Interstitial ads are shown directly, either through a mediation adapter or through the
     * renderer. Every other ad type goes through callOnShowAdView, which re-attaches the container
     * on the main thread first.
     */
    fun showAd() {
        when (iJioAdView.getAdType()) {
            JioAdView.AD_TYPE.INTERSTITIAL -> {
                when (isMediation) {
                    true -> {
                        // Inside run, adapterClass, adapterInstance and mediationListener resolve
                        // against the AdTimer receiver. Nothing happens when adTimer is null.
                        adTimer?.run {
                            if (iJioAdView.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                                val adType = responseHeaders?.get("med")
                                if (!TextUtils.isEmpty(adType)) {
                                    adType?.let {
                                        isVideoAd(adType)
                                    }
                                }
                            } else {

                                Logger2.log("${iJioAdView.getAdSpotId()}: Showing interstitial ad")
                                JioAds.getInstance().getLogLevel()

                                adapterClass?.let { adapterClass ->
                                    adapterInstance?.let { adapterInstance ->
                                        try {
                                            // The adapter's declared no-argument showAd method is
                                            // called by reflection. A missing method, or an
                                            // exception inside it, reports failure "m139" to the
                                            // mediation listener.
                                            adapterClass.getDeclaredMethod("showAd").invoke(adapterInstance)
                                        } catch (e: Exception) {
                                            mediationListener?.onAdFailed(
                                                "m139",
                                                "Mediation showAd API not found"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        adViewCallback?.onShowAdView()
                    }
                }
            }

            else -> {
                callOnShowAdView()
            }
        }
    }

    /**
     * Marks the pgm placeholder as prepared, computes pgmExpiryTime from the pgm entry's
     * expiryMinutes, and then reports RECEIVED and PREPARED to the callback in that order. The
     * next onShowAdView sees the prepared flag and calls loadPgm.
     */
    fun onPgmPrepared() {
        Logger2.log("${iJioAdView.getAdSpotId()}: pgm giving on prepare callback")
        JioAds.getInstance().getLogLevel()

        iJioAdView.getAdView()?.setPlaceHolderPGMPrepared(true)
        // Example: expiryMinutes 15 sets pgmExpiryTime to now plus 15 minutes, in epoch
        // milliseconds. With expiryMinutes -1 the field keeps its current value. Without a pgm
        // entry it becomes -1.
        pgmExpiryTime = multiAdResponse?.primaryGroup?.adMap?.get("pgm")?.get("pgm")?.let {
            if (it.expiryMinutes != -1L) {
                Calendar.getInstance().apply {
                    add(Calendar.MINUTE, it.expiryMinutes.toInt())
                    Logger2.log("${iJioAdView.getAdSpotId()}: PGM expiry set to $time")
                    JioAds.getInstance().getLogLevel()

                    pgmExpiryTime = time.time
                }
            }
            pgmExpiryTime
        } ?: -1L
        mJioAdCallback.setAdState(JioAdView.AdState.RECEIVED)
        mJioAdCallback.onAdReceived()
        mJioAdCallback.setAdState(JioAdView.AdState.PREPARED)
        mJioAdCallback.onAdPrepared()
    }

    /**
     * Records the refresh schedule for count-limited multi-ad pods. It runs only when
     * checkIfDisplayAdLimitedByCount() is true, the primary pod has a non-zero refreshInterval and
     * multiAdHelper exists. A missing schedule under getTmsKey() is saved fresh; an existing one
     * is updated with the helper's current adCount and adInterval.
     */
    fun handleMultiAd() {
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = iJioAdView.getContext()
        val multiAdModel =
            multiAdResponse?.primaryGroup
        val adPodDetails =
            multiAdModel?.podDetails
        if (checkIfDisplayAdLimitedByCount() && adPodDetails != null && adPodDetails.refreshInterval != null) {
            if (adPodDetails.refreshInterval != 0 && multiAdHelper != null) {
                val timestamp = PrefUtils.getPreference(
                    context, "multiad_pref", 0, "", getTmsKey()
                ) as String

                if (TextUtils.isEmpty(timestamp)) {
                    MultiAdStore.saveMultiAdSchedule(
                        context, getTmsKey(), adPodDetails.refreshInterval!!, multiAdHelper!!.adCount,
                        multiAdHelper!!.adInterval
                    )
                } else {
                    MultiAdStore.updateMultiAdSchedule(
                        context, getTmsKey(), adPodDetails.refreshInterval!!, multiAdHelper!!.adCount,
                        multiAdHelper!!.adInterval
                    )
                }
            }
        }
    }








var adRequestId: String? = null
var requestCount = 0

var isAdLoading = false
var isAdReady = false

var pendingTask: mb.g_2? = null
var adContainerView: AdContainerView? = null


/**
 * Writes the selected ad's settings into headerJson under the short keys that getJioDataValue,
 * processJioData and the mediation readers look up, so a multi-ad ad can be handled like a
 * single-ad JIO_DATA header. Only non-null values are written. JSONObject.put replaces earlier
 * values, so later sections win: the backup group's adseq, adrt, nwhit and plr overwrite the
 * values written for the same keys in section 3.
 */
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
            // responseFormat "1" and "3" both map to XML, "0" to JSON and "2" to HTML. Any other
            // value writes no content type.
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
        // The slot's eParam is stored under the key "e".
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
        // The mediation headers are written only when non-empty. parseMediationArray later reads
        // the same "med" key from JIO_DATA.
        if (!pod.mediationHeaders.isNullOrEmpty()) {
            headerJson.put("med", pod.mediationHeaders)
        }
        pod.nwhit?.let { headerJson.put("nwhit", it) }
        pod.plr?.let { headerJson.put("plr", it) }
        // "pmnd", "pmxd" and "podc" are also the property names getMediationIntProperty accepts.
        pod.podMinDuration?.let { headerJson.put("pmnd", it) }
        pod.podMaxDuration?.let { headerJson.put("pmxd", it) }
        pod.podEnabled?.let { headerJson.put("pod", it) }
        pod.podCount?.let { headerJson.put("podc", it) }
        pod.rwin?.let { headerJson.put("rwin", it) }
        pod.masterConfigVersion?.let { headerJson.put("vr", it) }
        pod.adseq?.let { headerJson.put("adseq", it) }
    }

    // 4. Append values from AdDetails of the current multi-ad response
    multiAdResponse?.adDetails?.let { adDetails ->
        adDetails.ae?.let { headerJson.put("ae", it) }
        // These values come from the controller's current multiAdResponse.adDetails, not from the
        // arguments. processJioData later stores "ls" as the local store that getLocalStore
        // returns.
        adDetails.ls?.let { headerJson.put("ls", it) }
        adDetails.csl?.let { headerJson.put("csl", it) }
        adDetails.loc?.let { headerJson.put("loc", it) }
    }

    // 5. Append values from the anchor ad group's AdPodDetails
    val anchorAdPodDetails = multiAdResponse?.backupGroup?.podDetails
    // Only these four keys are copied from the backup group, and each replaces any value written
    // above.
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






/**
 * Returns the stored "eads" preference as text, or an empty string for a destroyed view. The
 * string template turns whatever getPreference returns into text.
 */
fun getCachedValue(): String {
    return if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
        ""
    } else {
        val context = iJioAdView.getContext()
        "${PrefUtils.getPreference(context, "multiad_pref", 0, "", "eads")}"
    }
}

/**
 * Starts the master config and multi-ad fetch through MultiAdStore. One ResponseListener is
 * created per controller and reused across calls, and destroy removes that same instance from
 * MultiAdStore.pendingRequests.
 */
fun fetchMultiAd() {
    if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = iJioAdView.getContext()
        if (networkListener == null) {
            networkListener = ResponseListener(this)
        }

        MultiAdStore.loadMultiAd(context, getAppPackageName(), false, true, networkListener)
    }
}

/**
 * Drops both stored multi-ad values for this spot: the response under getAdId() and the schedule
 * under getTmsKey(). It also empties the backup group's in-memory ad map, so hasAdData() then
 * depends only on the backup adList.
 */
fun clearCache() {
    if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = iJioAdView.getContext()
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
        multiAdResponse?.backupGroup?.adMap?.clear()
    }
}

/**
 * Ends the current VMAP break. Focus is abandoned and the handler dropped, AD_BREAK_ENDED is
 * always sent, and ALL_ADS_COMPLETED follows only when the current tag type is "end". The renderer
 * is closed last, even without a VMAP loader.
 */
fun stopAd() {
    vmapLoader?.apply {
        videoFocusHandler?.abandonFocus()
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
    adViewCallback?.closeAd()
}

/**
 * Stores the "mid" value from JIO_DATA in the "common_prefs" preference "GlobalId", a JSON object
 * keyed by package name (the custom package name when set, else the app's). Type "1" puts id,
 * expiry and type on the package entry and removes any "adspots" map. Type "2" stores them per
 * spot under "adspots". Both record mtype per spot under "mtype". Any other type writes nothing,
 * and a value that is not JSON throws JSONException to the caller.
 */
@Throws(JSONException::class)
fun saveGlobalId(globalIdHeader: String) {
    if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return

    val context = iJioAdView.getContext()

    val sharedPreferences = PrefUtils.getSharedPreferences(context, "common_prefs")
    val editor: SharedPreferences.Editor?

    if (JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE) {
    }

    if (!TextUtils.isEmpty(globalIdHeader)) {
        val globalIdHeaderParsed = JSONObject(globalIdHeader)
        val type = globalIdHeaderParsed.optString("type")
        val globalId = globalIdHeaderParsed.optString("id")
        val expiry = globalIdHeaderParsed.optString("expiry")
        val mType = globalIdHeaderParsed.optString("mtype")
        // The previously stored object is read and extended, so entries for other packages stay in
        // place.
        val data = sharedPreferences.getString("GlobalId", "")
        var adSpot: JSONObject?
        var dataObject = JSONObject()

        if (!TextUtils.isEmpty(data)) {
            dataObject = JSONObject(data ?: "")
        }

        // With a custom package name, the entry under that name is used, or a new object when the
        // entry is missing or not an object.
        if (!TextUtils.isEmpty(iJioAdView.getCustomPackageName())) {
            if (dataObject.has(iJioAdView.getCustomPackageName())) {
                adSpot = dataObject.optJSONObject(iJioAdView.getCustomPackageName()!!)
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
        if (type == "1") {
            adSpot.put("id", globalId)
            adSpot.put("expiry", expiry)
            adSpot.put("type", type)
            if (adSpot.has("adspots"))
                adSpot.remove("adspots")
            // optString returns the stored "mtype" object as JSON text, which is parsed back so
            // values recorded for other spots are kept.
            val mTypeDataObject = adSpot.optString("mtype", "")
            val mTypeObject: JSONObject = if(!TextUtils.isEmpty(mTypeDataObject))
                JSONObject(mTypeDataObject) else JSONObject()
            mTypeObject.put(iJioAdView.getAdSpotId(), mType)
            adSpot.put("mtype", mTypeObject)

            if(!TextUtils.isEmpty(iJioAdView.getCustomPackageName()))
                iJioAdView.getCustomPackageName()?.let { dataObject.put(it, adSpot) }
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
            // Example for type "2" and spot "S1": the package entry gains
            // {"adspots":{"S1":{"id":…,"expiry":…,"type":"2"}},"mtype":{"S1":…}}, keeping the
            // other spots already stored.
            val spot = JSONObject()
            spot.put("id", globalId)
            spot.put("expiry", expiry)
            spot.put("type", type)
            adSpotJson.put(iJioAdView.getAdSpotId(), spot)

            adSpot.put("adspots", adSpotJson)
            mTypeObject.put(iJioAdView.getAdSpotId(), mType)
            adSpot.put("mtype", mTypeObject)

            if(!TextUtils.isEmpty(iJioAdView.getCustomPackageName()))
                iJioAdView.getCustomPackageName()?.let { dataObject.put(it, adSpot) }
            else
                dataObject.put(context.packageName, adSpot)
            if (JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE) {
            }
            editor = sharedPreferences.edit()
            editor?.putString("GlobalId", dataObject.toString())?.apply()
        }
    }
}

/**
 * Returns the primary pod's apz value only in count-limited mode while the stored schedule is
 * still usable. The schedule JSON under getTmsKey() holds "tms", "totalAds" and "expiredAds". When
 * at least 80% of the scheduled ads have expired, or the tms time has passed, it clears the cache
 * and returns null.
 */
fun getHybridMultiAdId(): Int? {

    var apzValue: Int? = null

    if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
        val context = iJioAdView.getContext()
        if (checkIfDisplayAdLimitedByCount()) {
            Logger2.debug("${iJioAdView.getAdSpotId()}: hybrid multi ad is enabled")
            val hybridAdReqExpiryTime: String = PrefUtils.getPreference(
                context,
                "multiad_pref",
                0, "", getTmsKey()
            ) as String
            Logger2.debug("${iJioAdView.getAdSpotId()}: tms hybridAdReqExpiryTime: $hybridAdReqExpiryTime  :: getTMSPrefKey(): ${
                getTmsKey()
            }")
            var tms: Long = 0
            var totalAds = 0
            var expiredAds = 0
            if (!TextUtils.isEmpty(hybridAdReqExpiryTime)) {
                val expiryTimeObject = JSONObject(hybridAdReqExpiryTime)
                Logger2.debug("${iJioAdView.getAdSpotId()}: tms expiryTimeObject: $expiryTimeObject")
                // get() with a cast requires the stored values to be a Long and two Ints. Any
                // other type throws ClassCastException, which this method does not catch.
                tms = expiryTimeObject.get("tms") as Long
                totalAds = expiryTimeObject.get("totalAds") as Int
                expiredAds = expiryTimeObject.get("expiredAds") as Int
            }
            // The percentage uses integer division: 4 expired of 5 gives 80 and ends here, while 3
            // of 4 gives 75 and does not. A tms of 0 never counts as passed.
            if ((totalAds > 0 && (expiredAds * 100) / totalAds >= 80) || (tms != 0L && System.currentTimeMillis() > tms)) {
                if (checkIfDisplayAdLimitedByCount()) {
                    Logger2.debug("${iJioAdView.getAdSpotId()}: All ads are expired for hybrid multi ad")
                    clearCache()
                    if (totalAds > 0) Logger2.debug("${iJioAdView.getAdSpotId()}: retry with small ad request: percentage reached: +${(expiredAds * 100) / totalAds}")
                    return null
                }
            } else {
                val currentTime = System.currentTimeMillis()
                // With a future tms and a stored multi-ad header for this spot, the apz value is
                // returned directly unless the expired share reaches 80%.
                if (tms != 0L && tms > currentTime) {
                    // The stored multi-ad response holds this ad spot
                    if (MultiAdStore.getMultiAdHeader(context, iJioAdView.getAdSpotId(), getAdId())) {
                        Logger2.debug("${iJioAdView.getAdSpotId()}: multiAd response model not available, fetching from SP & parsing for ${getAdId()}")
                        if (totalAds > 0) {
                            val percentage = expiredAds * 100 / totalAds
                            if (percentage >= 80) {
                                Logger2.debug("${iJioAdView.getAdSpotId()}: retry with small ad request failed because of percentage")
                                Logger2.debug("${iJioAdView.getAdSpotId()}: percentage reached: +${percentage}")
                                return null
                            }
                        }
                        Logger2.debug("${iJioAdView.getAdSpotId()}: Parsing from Locally stored ")
                        return multiAdResponse?.primaryGroup?.podDetails?.apz
                    }
                }

                if (tms != 0L && System.currentTimeMillis() > tms) {
                    Logger2.debug("${iJioAdView.getAdSpotId()}: All ads are expired for hybrid multi ad: Tms Time reached")
                    clearCache()
                    return null
                }
                val errorMessage = "${iJioAdView.getAdSpotId()} : Multi ad response not present for the language of article"
                Logger2.debug(errorMessage)
                Logger2.debug("${iJioAdView.getAdSpotId()} :adding apz value: ${multiAdResponse?.primaryGroup?.podDetails?.apz}")
                multiAdResponse?.primaryGroup?.podDetails?.apz?.also {
                    apzValue = it
                }
            }
        }
    }
    // Null when the view is destroyed, when checkIfDisplayAdLimitedByCount() is false, or when the large group
    // has no apz.
    return apzValue
}

/**
 * Builds the snapshot loadAd hands to MultiAdHelper. The outer group maps are new HashMaps, but
 * the inner per-group maps, pod details and ad lists are the same objects as in multiAdResponse.
 * Adding or removing a group key in the copy leaves the original alone, while changing an inner
 * map changes both.
 */
fun cloneResponseState(): AdRequestInfo {
    // Copy each group's ad map into a new map
    val clonedMap1 = HashMap<String, HashMap<String, MultiAdEntryModel>>().apply {
        multiAdResponse?.primaryGroup?.adMap?.let { putAll(it) }
    }
    val clonedGroup1 = MultiAdGroupModel(
        clonedMap1,
        multiAdResponse?.primaryGroup?.podDetails,
        multiAdResponse?.primaryGroup?.groupTag,
        multiAdResponse?.primaryGroup?.adList
    )

    val clonedMap2 = HashMap<String, HashMap<String, MultiAdEntryModel>>().apply {
        multiAdResponse?.backupGroup?.adMap?.let { putAll(it) }
    }
    val clonedGroup2 = MultiAdGroupModel(
        clonedMap2,
        multiAdResponse?.backupGroup?.podDetails,
        multiAdResponse?.backupGroup?.groupTag,
        multiAdResponse?.backupGroup?.adList
    )

    return AdRequestInfo(multiAdResponse?.adDetails, clonedGroup1, clonedGroup2)
}






        var adEventHandler: AdController2? = null

        /**
         * Reads logging switches from the JSON in adDetails.response. Nothing is enabled unless
         * "csl" equals "1". Then an empty "sev" enables every severity. A list containing "1", or
         * containing all of "2", "3" and "4", does the same; otherwise each of "2", "3" and "4"
         * sets its own flag.
         */
        fun getErrorFlags2(): CdnLogContext {
            val defaultResponse = this.multiAdResponse?.adDetails?.response ?: ""
            val errorFlags = CdnLogContext()
            try {
                if (defaultResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(defaultResponse)
                    if (jsonObject.has("csl")) {
                        try {
                            if (jsonObject.optString("csl") == "1") {
                                val strArray = jsonObject.optString("sev")
                                if (strArray.isEmpty()) {
                                    errorFlags.allSeveritiesEnabled = true
                                } else {
                                    // The list text is stripped of brackets and split on commas,
                                    // and the items are compared as exact strings: "[2,3]" enables
                                    // severities 2 and 3.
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
                                iJioAdView.getAdSpotId() + ": Error found in getErrorFlags() function: " + getPrintableException(
                                    e
                                )
                            )
                        }
                    } else {
                        logMessage(iJioAdView.getAdSpotId() + ": CSL flag is not available")
                    }
                }
            } catch (e: Exception) {
                logMessage("${iJioAdView.getAdSpotId()}: Exception in setting CSL")
                logMessage(getPrintableException(e))
            }
            return errorFlags
        }

        /**
         * Returns the custom package name when the session provides one, else the app's own
         * package name from PackageManager. It returns null for a destroyed view or when no
         * PackageManager is available. Keys such as "master_config_<package>" and the headerCache
         * key are built from this value.
         */
        fun getAppPackageName(): String? {
            if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
                return null
            }
            val context = iJioAdView.getContext()
            val pkgNameFromXML: String? = iJioAdView.getCustomPackageName()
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

        /**
         * Takes the language from the publisher metadata, trying "lang", "loa", "md_lang" and
         * "md_loa" in that order and using the first key present. It returns "" for a destroyed
         * view or when none is present. getTmsKey puts the result into the schedule key.
         */
        fun getCustomLanguage(): String? {
            if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
                return ""
            }
            val context = iJioAdView.getContext()
            val jioAdsMetadata: JioAdsMetadata? = iJioAdView.getAdsMetadata()

            val customMetadataMap: HashMap<String, String>? =
                jioAdsMetadata?.getAdMetadata(context)
            var lang: String? = ""
            if (customMetadataMap?.containsKey("lang") == true) {
                logMessage("${iJioAdView.getAdSpotId()}: lang in custom metadata")
                lang = customMetadataMap["lang"]
            } else if (customMetadataMap?.containsKey("loa") == true) {
                logMessage("${iJioAdView.getAdSpotId()}: loa in custom metadata")
                lang = customMetadataMap["loa"]
            } else if (customMetadataMap?.containsKey("md_lang") == true) {
                logMessage("${iJioAdView.getAdSpotId()}: lang in custom metadata with md params")
                lang = customMetadataMap["md_lang"]
            } else if (customMetadataMap?.containsKey("md_loa") == true) {
                logMessage("${iJioAdView.getAdSpotId()}: loa in custom metadata with md params")
                lang = customMetadataMap["md_loa"]
            }
            return lang
        }

        /**
         * Returns the "localStore" value that processJioData saved from the JIO_DATA "ls" key, or
         * "" for a destroyed view. It is passed to the request generator with every request.
         */
        fun getLocalStore(): String {
            if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
                return ""
            }
            return PrefUtils.getPreference(
                iJioAdView.getContext(), "common_prefs",
                Context.MODE_PRIVATE, "", "localStore"
            ) as String
        }

        /**
         * The Boolean says whether ads exist. In multi-ad mode the primary group's adList string
         * is parsed as a JSON array, or an empty array is used when adList is empty. In single-ad
         * mode the mediation array in adArray is used, and (false, null) is returned when it is
         * missing or empty.
         */
        fun getMultiAdArray(): Pair<Boolean, JSONArray?> {
            if (isMultiAdEnabled) {
                val adList = multiAdResponse?.primaryGroup?.adList
                val hasAds = !TextUtils.isEmpty(adList) && adList != null && adList.length > 0
                return if (!TextUtils.isEmpty(adList)) {
                    Pair(hasAds, JSONArray(adList))
                } else {
                    Pair(hasAds, JSONArray())
                }
            }
            val adArray = this.adArray
            if (adArray != null && adArray.length() > 0) {
                return Pair(true, adArray)
            }
            return Pair(false, null)
        }


        var adSpotKey: String? = null

        /**
         * Returns the spot id once multiAdResponse exists, else an empty string. It is the
         * preference key of the stored multi-ad response.
         */
        fun getAdId(): String {
            return if (multiAdResponse != null) {
                iJioAdView.getAdSpotId()
            } else {
                ""
            }
        }


        /**
         * Pod count for a request; only multi-ad instream video gets a non-zero result. When the
         * publisher asked for a pod, or the variant is NONE and the server enabled pods, the
         * server podCount wins if above 0, then the publisher count, then 1. Other multi-ad
         * instream video requests get -100. Example: publisher count 3 and no server podCount give
         * 3.
         */
        fun getAdPodCount(): Int {
            if (isMultiAdEnabled) {
                if (iJioAdView.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    if ((iJioAdView.getPublisherAdPodCount()?.let { it > 0 }) == true || (iJioAdView.getAdPodVariant() == JioAdView.AdPodVariant.NONE && multiAdResponse?.multiAdConfig?.podSettings?.podEnabled == 1)) {
                        return if (multiAdResponse?.multiAdConfig?.podSettings?.podCount != null && multiAdResponse?.multiAdConfig?.podSettings?.podCount ?: 0 > 0) {
                            multiAdResponse?.multiAdConfig?.podSettings?.podCount!!
                        } else {
                            if ((iJioAdView.getPublisherAdPodCount()?.let { it > 0 }) == true) iJioAdView.getPublisherAdPodCount() ?: 0
                            else 1
                        }
                    }

                }
                if (iJioAdView.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    return -100
                }
            }
            return 0
        }

        /**
         * Duration for a request; -1 means none. A custom duration wins. After that, for multi-ad
         * instream video only, a publisher duration above 2 is used, then the server's
         * podMaxDuration above 2 when pods are enabled and the publisher set no pod count.
         * Example: a requested duration of 2 is skipped and the server value is tried.
         */
        fun getAdDuration(): Long {
            if (iJioAdView.hasCustomDuration()) {
                val adContainerView: JioAdView? = iJioAdView.getAdView()
                return adContainerView?.getUpdatedCustomDuration() ?: -1L
            }
            if (!isMultiAdEnabled) {
                // the ad is not a multi ad
                return -1
            } else {
                if (iJioAdView.getAdType() === JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    return when {
                        (iJioAdView.getRequestedAdDuration()?.let { it > 2 }) == true -> {
                            iJioAdView.getRequestedAdDuration()!!.toLong().also {
                                logMessage("${iJioAdView.getAdSpotId()}: publisher req duration: $it")
                            }
                        }
                        (multiAdResponse?.multiAdConfig?.podSettings?.podEnabled?.let { it == 1 }) == true
                                && (multiAdResponse?.multiAdConfig?.podSettings?.podMaxDuration?.let { it > 2 }) == true
                                && !(iJioAdView.getPublisherAdPodCount()?.let { it > 0 } == true) -> {
                            multiAdResponse?.multiAdConfig?.podSettings?.podMaxDuration!!.toLong().also {
                                logMessage("${iJioAdView.getAdSpotId()}: server - pmxd: $it")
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


        /**
         * Key of the refresh schedule preference: "<spotId>_<language>_tms" with the language
         * lower-cased, or "<spotId>_tms" without one. For spot "S1" and language "EN" it is
         * "S1_en_tms", so changing the language reads a different schedule.
         */
        fun getTmsKey(): String {
            return if (!TextUtils.isEmpty(getCustomLanguage())) {
                "${iJioAdView.getAdSpotId()}_${getCustomLanguage()?.lowercase()}_tms"
            } else {
                "${iJioAdView.getAdSpotId()}_tms"
            }
        }


        /**
         * Handles a pgm no-fill. isPgmAdAvailable becomes false and isAdExpired true, and later ad
         * selections receive that flag. Instream video picks the next step from the pod variant
         * and the campaign mix. Every other type falls back to the promo or backup body stored in
         * adRequestUrl via processPgmResponse.
         */
        fun onPgmNoFill() {
            isAdExpired = true
            isPgmAdAvailable = false
            dataReceived = true
            logMessage("${iJioAdView.getAdSpotId()}: pgm isPgmNoFill: $isAdExpired")
            if (iJioAdView.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                if (iJioAdView.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                    logMessage("${iJioAdView.getAdSpotId()}: pgm no fill prepare next video")
                    adViewCallback?.prepareNextVideoAd()
                } else if (checkActiveCampaign()) {
                    logMessage(
                        "${iJioAdView.getAdSpotId()}: pgm no fill only pgm configured & continue with promo or backup"
                    )
                    adViewCallback?.continueWithPromoBackSelection()

                } else {
                    logMessage(
                        "${iJioAdView.getAdSpotId()}: pgm no fill load promo ad from the list"
                    )
                    adViewCallback?.onHandleNoFillPgm()
                }
            } else {
                logMessage(
                    "${iJioAdView.getAdSpotId()}: pgm no fill so it will use local promo or backup : $adRequestUrl"
                )
                processPgmResponse()
            }
        }

        /**
         * Counts one shown ad against the ad sequence settings. They come from the JIO_DATA
         * "adseq" value, or from a raw "adseq" header when JIO_DATA is missing or empty; without
         * any of them nothing is stored. Every error is swallowed.
         */
        fun incrementShowCounter() {
            if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
                return
            }
            val context = iJioAdView.getContext()
            try {
                logMessage("${iJioAdView.getAdSpotId()}: incrementLocalShowAdCounter")

                var adSeqFromHeader = false
                var headerShowCount = 0
                var localAdSequence: String? = null
                var serverCappingLimit = 0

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
                        // The "pod.app_zone.adseq" fallback is read only in single-ad mode and
                        // only when JIO_DATA has no top-level "adseq".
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
                    // A raw "adseq" header is read only when JIO_DATA is missing or empty.
                    localAdSequence = this.responseHeaders?.get("adseq")
                    if (localAdSequence != null) {
                        val jsonObject = JSONObject(localAdSequence)
                        serverCappingLimit = jsonObject.optInt("sl")
                        headerShowCount = jsonObject.optInt("sh")
                    }
                }
                //increment local pref
                if (adSeqFromHeader) {

                    // The local copy in "adspotSequenceLocal_<spotId>" starts from all-zero
                    // counters when absent. Its "sh" grows by one on each call.
                    localAdSequence = PrefUtils.getPreference(
                        context, "ad_seq_and_blk_pref",
                        Context.MODE_PRIVATE, "", "adspotSequenceLocal_${iJioAdView.getAdSpotId()}"
                    ) as String
                    if (TextUtils.isEmpty(localAdSequence))
                        localAdSequence =
                            "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                    val json = JSONObject(localAdSequence)
                    val localShowCount = json.optInt("sh")
                    json.put("sh", localShowCount + 1)
                    logMessage(
                        "${iJioAdView.getAdSpotId()}: localShowCount= ${json.optInt("sh")} and headerShowCount= $headerShowCount"
                    )
                    // When the local count reaches exactly the header "sh" and the header "sl" is
                    // positive, the local "sl" becomes a time: now plus "sl" minutes in
                    // milliseconds. Example: with header sh 3 and sl 10, the third call stores now
                    // + 600000. The multiplication is done in Int, so it stays exact only up to
                    // 35791 minutes.
                    if (headerShowCount > 0 && json.optInt("sh") == headerShowCount &&
                        serverCappingLimit > 0
                    ) {
                        val updatedLocalStartTime =
                            System.currentTimeMillis() + (serverCappingLimit * 60 * 1000)
                        json.put("sl", updatedLocalStartTime)
                    }
                    // Also store updated adspot sequence in adspot shared prefs
                    PrefUtils.setValue(
                        context, "ad_seq_and_blk_pref",
                        Context.MODE_PRIVATE, json.toString(),
                        "adspotSequenceLocal_${iJioAdView.getAdSpotId()}"
                    )
                    logMessage(
                        "${iJioAdView.getAdSpotId()}: local Ad sequence value after increment $json"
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

    

    /**
     * Must be assigned before setAdTypes takes its display, video or audio branch. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var alternateAdUnitId: String

    var adsArray: JSONArray? = null
    var isProcessed = false
    var vmapResponseListener: VmapResponseListeners? = null
    var firstAdUnitId: String? = null
    var secondAdUnitId: String? = null
    var thirdAdUnitId: String? = null

    // True when a secondary group holds ads or the secondary pod JSON has entries
    fun hasAdData(): Boolean {
        // Any non-empty inner map of the backup group is enough. Otherwise the backup adList must
        // parse to a non-empty JSON array, and an adList that is not valid JSON throws
        // JSONException to the caller.
        if (multiAdResponse?.backupGroup?.adMap != null) {
            for (entry in multiAdResponse?.backupGroup?.adMap?.entries!!) {
                if (!entry.value.isEmpty()) {
                    return true
                }
            }
        }
        return !TextUtils.isEmpty(multiAdResponse?.backupGroup?.adList) && JSONArray(multiAdResponse?.backupGroup?.adList).length() > 0
    }

    /**
     * Same fallback order as isXmlContentType. The real header matches either "text/html" or
     * "application/xhtml+xml". The JIO_DATA fallback checks the same two types one after the
     * other.
     */
    fun isHtmlContent(): Boolean {
        var isHtmlContent = false

        val contentType =
            Constants.ResponseHeaderKeys.Content_Type.getResponseHeader().lowercase(Locale.ROOT)

        if (responseHeaders?.containsKey(contentType) == true && !TextUtils.isEmpty(
                responseHeaders?.get(
                    contentType
                ) as CharSequence?
            )
        ) {
            val value = responseHeaders?.get(contentType) as CharSequence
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


    /**
     * Substring match for "application/json" in the Content-Type header, else in the content-type
     * key of JIO_DATA. The current headers are logged first.
     */
    fun isJsonContent(): Boolean {
        Logger.appendAndLog(StringBuilder().append("responseHeaders: ").append(responseHeaders), null)
        var isJson = false

        val contentTypeKey =
            Constants.ResponseHeaderKeys.Content_Type.getResponseHeader().lowercase()

        val headers = responseHeaders
        if (headers != null && headers.containsKey(contentTypeKey) && !TextUtils.isEmpty(headers[contentTypeKey] as CharSequence?)) {
            val contentType = headers[contentTypeKey] as CharSequence
            return contentType.contains("application/json")
        }
        val fallbackContentType = getJioDataValue(contentTypeKey)
        isJson = fallbackContentType?.contains("application/json") ?: false

        return isJson
    }

    /**
     * Count-limited mode, called hybrid in the logs: true only when the primary pod's podCount is
     * exactly 1 and its duration is above 0. It gates getHybridMultiAdId, handleMultiAd and the
     * backup-ad refusal in loadAd.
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
        if (multiAdResponse?.backupGroup?.adMap != null) {
            if (multiAdResponse?.backupGroup?.adMap?.containsKey("cpd") == true
                && multiAdResponse?.backupGroup?.adMap?.get("cpd")?.size!! > 0
            ) {
                return false
            }
            if (multiAdResponse?.backupGroup?.adMap?.containsKey("dd") == true
                && multiAdResponse?.backupGroup?.adMap?.get("dd")?.size!! > 0
            ) {
                return false
            }
            if (multiAdResponse?.backupGroup?.adMap?.containsKey("pgm") == true
                && multiAdResponse?.backupGroup?.adMap?.get("pgm")?.size!! > 0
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
        // pgm_expiry must consist only of digits to be read as epoch milliseconds. A value equal
        // to the current time already counts as expired.
        try {
            val now = Calendar.getInstance().timeInMillis
            val pgmExpiryJioData = getJioDataValue("pgm_expiry")
            if(!pgmExpiryJioData.isNullOrBlank() && TextUtils.isDigitsOnly(pgmExpiryJioData)) {
                val pgmExpiryTime = pgmExpiryJioData.toLong()
                return pgmExpiryTime > now
            }

        } catch (nfe: NumberFormatException) {
            Logger.appendAndLog(
                StringBuilder().append(iJioAdView.getAdSpotId())
                    .append(": NumberFormatException while checking PGM Expiry Time: ").append(
                        getPrintableException(nfe)
                    ), null
            )
            // If NumberFormatException is thrown then we simply treat PGM Expiry is not there.
        }
        return true
    }

    /**
     * Records a played campaign's weight. The ad id comes from the argument or, when that is
     * empty, from the JIO_DATA "adid". The first campaign id in multiAdHelper's map for that ad
     * and its weight are written to "playedAdWithWeight_<spotId>", a JSON array of single-key
     * objects. Nothing happens without a helper entry for the ad.
     */
    fun updateAdWeightage(calledForRotatingAd: String?) {
        var currentAdId = calledForRotatingAd
        if(TextUtils.isEmpty(currentAdId)) {
            currentAdId = getJioDataValue("adid")
        }
        if(iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        val context = iJioAdView.getContext()
        Logger.appendAndLog(
            StringBuilder().append(iJioAdView.getAdSpotId())
                .append(": Inside updateAdWeightage :: currentAdId is: ").append(currentAdId)
                .append(" and aadId is::").append(calledForRotatingAd), null
        )
        if (currentAdId == null) {
            return
        }
        try {
            if (multiAdHelper != null && !TextUtils.isEmpty(currentAdId)) {
                //get weightage of current ad
                if (multiAdHelper!!.adWeightageMap.containsKey(currentAdId)) {
                    Logger.appendAndLog(
                        StringBuilder()
                            .append(iJioAdView.getAdSpotId())
                            .append(": Inside updateAdWeightage for adId: ")
                            .append(currentAdId), null
                    )
                    // Only the first key of the ad's campaign map is used, and its weight must be
                    // a Number.
                    val campaignIdMap = multiAdHelper!!.adWeightageMap.getValue(currentAdId)
                    val campaignId: String? =
                        campaignIdMap.keys.first() as String?
                    val adWeightage: Int =
                        (campaignIdMap.getValue(campaignId!!) as Number).toInt()

                    val prefPlayedCampaignArray =
                        PrefUtils.getPreference(
                            context,
                            "multiad_pref",
                            0,
                            "",
                            "playedAdWithWeight_" + iJioAdView.getAdSpotId()
                        ) as String

                    //Create json array with adid and weightage key value pair
                    var jsonArray: JSONArray? = null
                    var adIdObj : JSONObject? = null
                    //check if played campaign array is empty
                    if (!TextUtils.isEmpty(prefPlayedCampaignArray)) {
                        jsonArray =
                            JSONArray(prefPlayedCampaignArray)
                        val listSize: Int = jsonArray.length()
                        // An object already holding the campaign gets its weight overwritten. When
                        // no object holds it, one new object is built and appended after the loop.
                        // Example: [{"c1":2}] with campaign "c2" weight 5 becomes
                        // [{"c1":2},{"c2":5}].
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
                                .append(iJioAdView.getAdSpotId())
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
                            .append(iJioAdView.getAdSpotId())
                            .append(": selectAdBySequential storing Ad weightage in pref:  ")
                            .append(
                                jsonArray
                            ), null
                    )
                    PrefUtils.setValue(
                        context,
                        "multiad_pref",
                        0, jsonArray.toString(),
                        "playedAdWithWeight_" + iJioAdView.getAdSpotId()
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.appendAndLog(
                StringBuilder().append(iJioAdView.getAdSpotId())
                    .append(" + played campaign array set null"),
                null
            )
            e.printStackTrace()
        }
    }

    /**
     * Sets the three ad unit fields from the ad type text. Empty text gives adUnitId for all
     * three. Display gives adUnitId, adUnitId, alternateAdUnitId; video gives adUnitId, then
     * alternateAdUnitId twice; audio gives alternateAdUnitId for all three. A type that matches
     * none leaves the fields unchanged.
     */
    fun setAdTypes(adTypeVal: String?) {
        if (TextUtils.isEmpty(adTypeVal)) {
            firstAdUnitId = adUnitId
            secondAdUnitId = adUnitId
            thirdAdUnitId = adUnitId
        } else {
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

    /**
     * True when the entry at the session's ad index has "network_name" and a "type" containing
     * "display" in any letter case. An index past the end counts as null, and any parse error
     * gives false.
     */
    fun isDisplayAd(vastModelJsonArray: String): Boolean {
        try {
            val jsonArray = JSONArray(vastModelJsonArray)
            if (!jsonArray.isNull(iJioAdView.getAdIndex())) {
                val videoJsonObj = jsonArray.getJSONObject(iJioAdView.getAdIndex()) as JSONObject?
                if (videoJsonObj != null &&
                    videoJsonObj.has("network_name") &&
                    videoJsonObj.has("type")
                ) {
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

    /**
     * Same test as isDisplayAd, with "video" in place of "display".
     */
    fun isVideoAd(vastModelJsonArray: String): Boolean {
        try {
            val jsonArray = JSONArray(vastModelJsonArray)
            if (!jsonArray.isNull(iJioAdView.getAdIndex())) {
                val videoJsonObj = jsonArray.getJSONObject(iJioAdView.getAdIndex()) as JSONObject?
                if (videoJsonObj != null &&
                    videoJsonObj.has("network_name") &&
                    videoJsonObj.has("type")
                ) {
                    videoJsonObj.getString("network_name")
                    val adType = videoJsonObj.getString("type").lowercase(
                        Locale.getDefault()
                    )
                    if (adType.contains("video")) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Reads the JIO_DATA header and stores its side values. "ls" becomes the local store and "mid"
     * the global id. "adseq" becomes the header ad sequence (in single-ad mode also from
     * "pod.app_zone.adseq"), and "blk" becomes the blocked-ad value for the spot. Headers without
     * JIO_DATA change nothing, not even responseHeaders.
     */
    fun processJioData(responseHeaders: Map<String, String>?) {
        if(iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        val context = iJioAdView.getContext()
        if (responseHeaders?.containsKey(Constants.HeaderKeys.JIO_DATA.key.lowercase()) == true) {
            try {
                // responseHeaders is replaced first because getJioDataValue reads the field, not
                // the argument.
                this.responseHeaders = responseHeaders
                val jioDataHeaderKey = Constants.HeaderKeys.JIO_DATA.key.lowercase()
                val jioData = JSONObject(getJioDataValue(jioDataHeaderKey) ?: "")

                if (jioData.has("ls")) {
                    val localStore = jioData.getString("ls")
                    if (iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
                        PrefUtils.setValue(
                            iJioAdView.getContext(),
                            "common_prefs",
                            0, localStore, "localStore"
                        )
                    }
                }
                if (jioData.has("mid")) {
                    val global_id = jioData.getString("mid")
                    saveGlobalId(global_id)
                }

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
                    // "blk" must be an integer string, or toInt() throws. Like any failure here it
                    // is only printed, and the steps above stay applied.
                    MultiAdStore.setBlockedAd(context, iJioAdView.getAdSpotId(), jioData.getString("blk").toInt())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }













    /**
     * Releases this controller. Its listener is taken out of the package's pending request list,
     * and the container is released and detached. The network client is cancelled, the renderer
     * gets onDestroy, and the request state is reset. Exceptions are swallowed, so a failing step
     * skips every step after it.
     */
    fun destroy() {
        try {
            val multiAdCache = MultiAdStore.multiAdCache
            val packageName = getAppPackageName() ?: ""
            val currentListener = networkListener

            // remove only this instance's listener from the per-package list
            MultiAdStore.pendingRequests?.get(packageName)?.let { list ->
                list.remove(currentListener)
            }

            networkListener = null
            adConfig?.adUnitView = null
            adConfig?.release()
            (adConfig?.parent as? ViewGroup)?.removeView(adConfig)
            adConfig = null

            // Destroy the network client
            networkClient?.cancel()
            networkClient = null
            adViewCallback?.onDestroy()

            networkClient = null
            adViewCallback = null
            multiAdResponse = null
            responseHeaders = null
            adMap = null
            adRequestUrl = null
            adTimer = null

            isPgmAdAvailable = false
            isAdExpired = false
            adContainer = null
            adUnitId2 = null
            adSlotId = null

            backgroundDrawable = null
            companionFallbackDrawable = null

            isAdShown = false

            // Force garbage collection hint
            System.gc()
            Runtime.getRuntime().gc()

        } catch (e: Exception) {
            if (("${iJioAdView.getAdSpotId()}: Exception while destroying JioAdView ${e.message}")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
            ) {
            }
        }
    }



    /**
     * Works in two modes. When the key is the JIO_DATA header name, the raw header string is
     * returned, or "" when absent; this mode needs responseHeaders to be non-null. For any other
     * key the header is parsed as JSON and the key's string value returned, so a header
     * {"adid":"a1"} gives "a1" for "adid". A missing header, missing key or parse error gives "".
     */
    fun getJioDataValue(key: String): String? {
        if (key == Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)) {
            return if (responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)))
                responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)] as String?
            else
                ""
        } else {
            if (responseHeaders != null && responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT))) {
                try {
                    val `object` = JSONObject(responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)] as String? ?: "")
                    if (`object`.has(key))
                        return `object`.getString(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return ""
    }

    fun checkExoPlayerAvailability() {
        try {
            // Touching PlayerView fails when the ExoPlayer dependency is missing
            PlayerView.SHOW_BUFFERING_NEVER
            hybridEnabled = true
        } catch (e: ClassNotFoundException) {
            if (("${iJioAdView.getAdSpotId()}: Exoplayer dependency not available")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
            ) {
            }
            hybridEnabled = false
        }
    }

    /**
     * Entry point for a request. The listeners are stored even for a destroyed view. A pending
     * schedule delays the request. Otherwise location updates may start, the renderer is told to
     * cache, and the master config state decides the next step: proceed when the config is fresh
     * or its timer runs, join an ongoing fetch, or fetch anew.
     */
    fun loadVmapAd(vmapListeners: VmapResponseListeners?) {
        this.vmapListeners = vmapListeners
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return // Ignore the request if the ad is destroyed
        }

        val context = iJioAdView.getContext()
        val adStore = MultiAdStore.multiAdCache
        val remainingTime = MultiAdStore.getRemainingTime(context, iJioAdView.getAdSpotId())
        // A non-negative remaining time from MultiAdStore reschedules the request after that time
        // and ends this call.
        if (remainingTime >= 0) {
            iJioAdView.scheduleAdRequest(remainingTime)
            return
        }

        if (DensityUtils.getNetworkType(context) != 4) {
            val locationTracker = LocationTracker(context)
            locationTracker.startLocationUpdates()
        }
        // The renderer's onCacheAd runs before the request path is chosen, including when the flow
        // ends in fetchMultiAd.
        adViewCallback?.onCacheAd()

        // Without a package name the request goes ahead without a master config check
        var isFiboRunning = true
        val packageName = getAppPackageName()
        if (packageName != null) {
            val masterConfig = MultiAdStore.masterConfigMap?.get(packageName)
            // With a known package, the fetch is skipped only when a config is cached and its
            // isFiboTimerRunning flag is set.
            isFiboRunning = masterConfig != null && masterConfig.isFiboTimerRunning
        }

        if (isFiboRunning) {
            if (("${iJioAdView.getAdSpotId()}: Fibo timer is running, not fetching master config again, proceeding.")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
            proceedWithAdRequest()
            return
        }

        val packageNameForAdCheck = getAppPackageName()
        // A pending request list for the package marks a running fetch. fetchMultiAd is still
        // called and passes this controller's listener to MultiAdStore.loadMultiAd.
        val isFetching = MultiAdStore.pendingRequests?.containsKey(packageNameForAdCheck) == true

        if (isFetching) {
            if (("${iJioAdView.getAdSpotId()}: MasterConfig fetching is already in progress so adding into queue")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
            fetchMultiAd()
            return
        }

        var isMasterConfigExists = false
        val timeNow = System.currentTimeMillis()
        val pckName = getAppPackageName()
        val pgmKey = "master_config_expiry_${pckName ?: ""}"
        val timeStamp = PrefUtils.getPreference(context,"master_config_pref",3,-1L,pgmKey) as Long
        if (("${iJioAdView.getAdSpotId()}: Current time: $timeNow and master config Expiry time: $timeStamp")
                .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
        // -1 means no stored expiry. An expiry equal to the current time already counts as
        // expired, so the config is fetched again.
        if(timeStamp == -1L){
            isMasterConfigExists = false
            if (("${iJioAdView.getAdSpotId()}: Master config doesn't exist")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
        }else{

            if(timeNow >= timeStamp){
                isMasterConfigExists = false
                if (("${iJioAdView.getAdSpotId()}: Master config expired")
                        .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
            }else{
                isMasterConfigExists = true
            }
        }

        if (isMasterConfigExists) {
            proceedWithAdRequest()
        } else {
            /*Otherwise, fetch the master config*/
            fetchMultiAd()
        }
    }




    var controllerFlag: Boolean = false
    var googleAdView: AdView? = null
    var controllerLabel: String? = null
    /**
     * Processes a network response. processJioData runs first so the trusted-app check and the
     * header readers see the new headers. A restricted API from an untrusted app, or an empty
     * body, ends in an error. Otherwise the body is parsed to choose the multi-ad path (store and
     * select through loadAd), the single-ad path (renderer, VMAP or mediation) or the error path,
     * which maps server error codes to error types.
     */
    fun handleResponse(responseString: String?, responseHeaders: Map<String, String>?, isSingleAd: Boolean?) {

        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }

        val context = iJioAdView.getContext()

        Logger2.debug(iJioAdView.getAdSpotId() + ": inside handle response")

        // isAdShown records whether the caller marked this response as a single ad; null counts as
        // false.
        isAdShown = isSingleAd == true
        processJioData(responseHeaders)

        if (iJioAdView.isRestrictedApi && !isTrustedApp()) {
            Logger2.debug(iJioAdView.getAdSpotId() + ": This functionality is only available for Trusted Apps")
            val error = JioAdErrorFactory.fromErrorType(JioAdError.JioAdErrorType.ERROR_RESTRICTED_API)
            mJioAdCallback.onAdError(error, false, CdnLogRecord.HIGH, "handleResponse", "JioAdViewController", "", null)
            return
        } else if (TextUtils.isEmpty(responseString)) {
            val error = JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "No Ad in Inventory")
            mJioAdCallback.onAdError(error, false, CdnLogRecord.HIGH, "makeAdRequest", "JioAdViewController", "Ad response string is empty from server", null)
            return
        }

        var validAd = true
        var jsonObject: JSONObject? = null
        var jErrorNode: JSONObject? = null
        var jsonObjectAd: JSONObject? = null

        try {

            jsonObject = JSONObject(responseString!!)

                if (jsonObject.has("success")) {
                    // A single-ad failure becomes a valid ad when the headers describe a mediation
                    // ad. handleMediationResponse also sets the mediation type and the RECEIVED
                    // state as it decides.
                    validAd = jsonObject.getBoolean("success")
                    if (!isMultiAdEnabled) {
                        if (!validAd && handleMediationResponse(
                                responseHeaders,
                                false
                            )
                        ) {
                            validAd = true
                        }
                    }
                } else if (!isMultiAdEnabled) {
                    validAd = true
                } else {
                    // A multi-ad body without "success" is wrapped as {"result": <body>,
                    // "success": true, "statusCode": 200}, so the multi-ad branch below handles it
                    // like a successful response.
                    val jParentAd = jsonObject
                    jsonObject = JSONObject()
                    jsonObject.put("result", jParentAd)
                    jsonObject.put("success", true)
                    jsonObject.put("statusCode", 200)
                }
                // Only the first entry of "errors" is used.
                if (!validAd && jsonObject.has("errors")) {
                    jErrorNode = jsonObject.getJSONArray("errors").getJSONObject(0)
                }
        } catch (e: Exception) {
            // a response that cannot be read is handled as a valid ad
            validAd = true
        }

        if (validAd) {
            // A null isSingleAd takes the single-ad branch below.
            if (isMultiAdEnabled && isSingleAd == false) {
                if (jsonObject != null && (jsonObject.has("success"))) {
                    val successStr = jsonObject.optString("success")
                    if (!TextUtils.isEmpty(successStr) && successStr.toBoolean()) {
                        if (jsonObject.has("result")) {
                            // The master config version is put into the result as "vr" before the
                            // result is parsed and saved under this spot.
                            val masterConfigVersion = multiAdResponse?.adSpotConfig?.settings?.configVersion?.toString()
                            masterConfigVersion?.let {
                                Logger2.debug(iJioAdView.getAdSpotId() + ": masterConfigVersion: " + it)
                                jsonObjectAd = jsonObject.getJSONObject("result")?.putOpt("vr", masterConfigVersion)
                            }
                            // The stored "loc" value is removed on every successful multi-ad
                            // response.
                            PrefUtils.removeKey(context, "multiad_pref", "loc")
                            Logger2.debug(iJioAdView.getAdSpotId() + ": parsing multiad response")
                            val multiAdGroup = MultiAdParser.parseMultiAdResponse(jsonObjectAd.toString(), iJioAdView.getAdSpotId())
                            multiAdResponse?.multiAdConfig = multiAdGroup
                            Logger2.debug(iJioAdView.getAdSpotId() + " : multiad response parsed")
                            MultiAdStore.save(context, iJioAdView.getAdSpotId(), getAdId(), jsonObjectAd.toString())
                            Logger2.debug(iJioAdView.getAdSpotId() + ": MultiAd is enabled and status is success")
                            // loadAd(true) selects from the newly parsed response. A missing
                            // "result" or an unsuccessful status falls back to loadAd(false), the
                            // backup selection.
                            loadAd(true)
                        } else {
                            Logger2.debug(iJioAdView.getAdSpotId() + ": MultiAd is enabled but result node is not available, trying backup ads")
                            loadAd(false)
                        }
                    } else {
                        Logger2.debug(iJioAdView.getAdSpotId() + ": inside isMultiAdEnabled block and status is not success so trying backup ads")
                        loadAd(false)
                    }
                } else {
                    Logger2.debug(iJioAdView.getAdSpotId() + ": inside isMultiAdEnabled block and success node unavailable so trying backup ads")
                    loadAd(false)
                }
            } else {
                // Single-ad order: companion container, refresh schedule, headers, then timeouts,
                // so configureTimeouts reads this response's headers.
                setContainer()
                handleMultiAd()
                Logger2.debug(iJioAdView.getAdSpotId() + ": Single Ad response")
                this.responseHeaders = responseHeaders
                Logger2.debug(iJioAdView.getAdSpotId() + ": Set HeaderValue for single ad ")
                configureTimeouts()
                // VMAP listeners take the body first. Mediation comes next only for isSingleAd ==
                // false, when handleMediationResponse(headers, false), evaluated with its side
                // effects, finds a mediation ad and the ad array is non-empty. Every other case
                // goes to the renderer.
                if (vmapListeners != null) {
                    vmapListeners?.onVmapResponseReceived(responseString, isVmap = false)
                } else if (isSingleAd == false && handleMediationResponse(responseHeaders, false) && getMultiAdArray().first) {
                    handleMediationResponse(responseString, responseHeaders)
                } else {
                    adRequestConfig.controller.adDataPending = false
                    adViewCallback?.onAdDataUpdate(responseString, responseHeaders)
                }
            }
        } else {
            var errorType: String? = ""
            var errorMessage: String? = ""
            if (jErrorNode != null) {
                try {
                    errorType = jErrorNode.getString("errorCode")
                    Logger2.debug("errorCode : $errorType")

                    // Codes C31 to C46 are only logged with their limit titles, and the message
                    // sent to the app becomes the no-fill title. Any other code passes the
                    // server's "errorMsg" through.
                    if ("C31".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_DAILY_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C32".equals(errorType, ignoreCase = true)) {
                        Logger2.info(JioAdError.JioAdErrorType.ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C37".equals(errorType, ignoreCase = true)) {
                        Logger2.info(JioAdError.JioAdErrorType.ERROR_DAILY_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C38".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_LIFETIME_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C39".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_DAILY_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C40".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_LIFETIME_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C41".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C42".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C43".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C44".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C45".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C46".equals(errorType, ignoreCase = true)) {
                        Logger2.info(iJioAdView.getAdSpotId() + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else {
                        errorMessage = jErrorNode.getString("errorMsg")
                    }
                } catch (e: JSONException) {
                }
            }
            var errorCode: JioAdError.JioAdErrorType? = null
            // A few codes get their own error type. Every other code, including none, becomes
            // ERROR_NOFILL.
            if ("AS16".equals(errorType, ignoreCase = true)) {
                errorCode = JioAdError.JioAdErrorType.ERROR_AD_SPOT_DOES_NOT_EXIST
            } else if ("AS17".equals(errorType, ignoreCase = true)) {
                errorCode = JioAdError.JioAdErrorType.ERROR_UA_INVALID
            } else if ("AS18".equals(errorType, ignoreCase = true)) {
                errorCode = JioAdError.JioAdErrorType.ERROR_OS_INVALID
            } else if ("L04".equals(errorType, ignoreCase = true)) {
                errorCode = JioAdError.JioAdErrorType.ERROR_ADSPOT_NOT_LINKED
            } else if ("R01".equals(errorType, ignoreCase = true)) {
                errorCode = JioAdError.JioAdErrorType.ERROR_INVALID_RESTRICTED_ORIGIN_REQUEST
            } else {
                errorCode = JioAdError.JioAdErrorType.ERROR_NOFILL
            }

            val error = JioAdErrorFactory.fromErrorType(errorCode)
            error.errorDescription = "Ad failed to load: $errorMessage"

            Logger2.debug(iJioAdView.getAdSpotId() + ": Ad Failed To load error " + responseString)

            vmapListeners?.onVmapErrorReceived(error)

            // A no-fill for instream video, instream audio or interstitial passes false as the
            // second onAdError argument; every other error passes true.
            if (errorCode == JioAdError.JioAdErrorType.ERROR_NOFILL && (iJioAdView.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO || iJioAdView.adType == JioAdView.AD_TYPE.INSTREAM_AUDIO || iJioAdView.adType == JioAdView.AD_TYPE.INTERSTITIAL)) {
                mJioAdCallback.onAdError(error, false, CdnLogRecord.LOW, "processResponse", "JioAdViewController", "", null)
            } else {
                mJioAdCallback.onAdError(error, true, CdnLogRecord.LOW, "processResponse", "JioAdViewController", "", null)
            }

        }
    }

    /**
     * Writes one of the two ad sequence copies for this spot in "ad_seq_and_blk_pref". With
     * isMultiAdResponse true it writes the header copy "adspotSequenceHeader_<spotId>", saved only
     * when the JSON has "sh" and removed when the value is empty. With false it writes the local
     * copy "adspotSequenceLocal_<spotId>" as given.
     */
    fun storeAdSequence(isMultiAdResponse: Boolean, adResponse: String?) {

        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }

        val sharedPrefs = PrefUtils.getSharedPreferences(iJioAdView.getContext(), "ad_seq_and_blk_pref")
        Logger2.debug(iJioAdView.getAdSpotId() + ": Ad sequencing value " + adResponse + ", isHeader = " + isMultiAdResponse)

        try {
            if (isMultiAdResponse) {
                if (!TextUtils.isEmpty(adResponse)) {
                    val jObject = JSONObject(adResponse!!)
                    if (jObject.has("sh")) {
                        sharedPrefs.edit().putString("adspotSequenceHeader_" + iJioAdView.getAdSpotId(), jObject.toString()).apply()
                    }
                } else {
                    sharedPrefs.edit().remove("adspotSequenceHeader_" + iJioAdView.getAdSpotId()).apply()
                }
            } else {
                sharedPrefs.edit().putString("adspotSequenceLocal_" + iJioAdView.getAdSpotId(), adResponse).apply()
            }
        } catch (e: Exception) {
            Logger2.error(iJioAdView.getAdSpotId() + ": Exception while storing Ad sequence header value " + e.message)
        }
    }






    /**
     * Decides whether a request is blocked by the stored ad sequence, comparing the header copy
     * with the local copy. When blocked, it reports ERROR_REQUEST_BLOCKED with a description and
     * returns true. Otherwise it resets the local "sk", "sh" and "sl" to 0 and returns false. No
     * header copy, a read error or a destroyed view means not blocked.
     */
    fun isAdRequestBlocked(requestIndex: Int?): Boolean {
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return false
        val context = iJioAdView.getContext()

        try {
            val adSeqAndBlkData = PrefUtils.getPreference(
                context,
                "ad_seq_and_blk_pref",
                0,
                "",
                "adspotSequenceHeader_" + iJioAdView.getAdSpotId()
            ) as String

            if(adSeqAndBlkData.isEmpty()){
                return false
            } else {
                val adSeqAndBlkJson = JSONObject(adSeqAndBlkData)

                val localJsonData = PrefUtils.getPreference(
                    context,
                    "ad_seq_and_blk_pref",
                    0,
                    "",
                    "adspotSequenceLocal_" + iJioAdView.getAdSpotId()
                ) as String

                val localJsonNotEmpty =
                    if (!TextUtils.isEmpty(localJsonData)) localJsonData else "{\"sl\":0,\"sk\":0,\"sh\":0,\"ad-request-cycle-completed\":false}"
                val localJson = JSONObject(localJsonNotEmpty)

                val sk = adSeqAndBlkJson.optInt("sk")
                val maxSh = adSeqAndBlkJson.optInt("sh")


                val slHeaderVal = adSeqAndBlkJson.optInt("sl")
                val slLocalVal = localJson.optLong("sl")
                val shLocalVal = localJson.optInt("sk")
                val localSh = localJson.optInt("sh")

                Logger2.info(
                    "${iJioAdView.getAdSpotId()}: headerAdRequestSkipCounter: $sk, headerShowAdCounter: $maxSh, " +
                        "localAdRequestSkipCounter: $shLocalVal, localShowAdCounter: $localSh, " +
                        "localAdRequestSleepTime: $slLocalVal,"
                )

                // No block while the local "sh" is below the header "sh", or when the header "sh"
                // is 0.
                if (localSh < maxSh || maxSh == 0) {
                    return false
                }

                // cycleCompleted is true when the header "sl" is positive.
                val cycleCompleted = slHeaderVal > 0

                // check the skip counter
                if (sk <= 0) {
                    // check the sleep time for a blocked request
                    val localCycleCompleted = try {
                        localJson.optLong("sl")
                    } catch (e: Exception) {
                        null
                    }
                    // A local "sl" time in the future blocks the request. The local "sh" is raised
                    // by one and saved first.
                    if (localCycleCompleted != null) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime < localCycleCompleted) {
                            localJson.put("sh", localSh + 1)
                            storeAdSequence(false, localJson.toString())
                            val blockedFor = convertMsToDaysHoursMinutes(slLocalVal - System.currentTimeMillis())
                            mJioAdCallback.onAdError(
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

                // With a header "sl" of 0, each call that updateFcapCounts accepts is blocked.
                // Example: with header "sk" 3 and local "sk" 0, the counters move to 1 and the
                // message shows 3, which is computed from the local value read before the
                // increment.
                if (!cycleCompleted && updateFcapCounts(localJson, adSeqAndBlkJson)) {
                    val remaining = sk - shLocalVal
                    Logger2.info("${iJioAdView.getAdSpotId()}: Cache ad request blocked for $remaining request")

                    mJioAdCallback.onAdError(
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

                // With a positive header "sl", updateFcapCounts still counts the request, and the
                // request is blocked while the local "sl" time lies in the future. When
                // cycleCompleted is false, this call sees the same counters as the first one,
                // which returned false, so it returns false too.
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
                            mJioAdCallback.onAdError(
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

                // Example: header {"sh":2,"sk":0,"sl":0} and local {"sh":2,"sl":0}. No time is
                // pending, and updateFcapCounts refuses because 1 exceeds 0, so the local counters
                // are reset here and the request goes ahead.
                localJson.put("sk", 0)
                localJson.put("sh", 0)
                localJson.put("sl", 0)
                storeAdSequence(false, localJson.toString())
                return false
            }
        } catch (e: Exception) {
            Logger2.error("${iJioAdView.getAdSpotId()}: ${e.message}")
            return false
        }
    }

    /**
     * Selects an ad from the current multi-ad response through MultiAdHelper. The helper is
     * created once per controller, with the values current at that first call, and reports back
     * through MultiAdListener. isRefresh chooses selectAdForRefresh. Otherwise count-limited mode
     * refuses with a no-fill and every other case selects a backup ad. Both selections work on
     * cloneResponseState()'s snapshot.
     */
    fun loadAd(isRefresh: Boolean) {
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        val context = iJioAdView.getContext()

        if (multiAdHelper == null) {
            multiAdHelper = MultiAdHelper(
                getAdId(),
                iJioAdView,
                teValue,
                isVolleyAvailable(),
                getAppPackageName() ?: context.packageName,
                checkIfDisplayAdLimitedByCount(),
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
        } else if (checkIfDisplayAdLimitedByCount()) {
            // Ignoring backup ad selection incase of hybrid multi ad
            mJioAdCallback.onAdError(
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

    /**
     * Hands the first entry of the ad array, the response body and the controller's
     * responseHeaders to the renderer's mediation cache. An ad array that cannot be built ends in
     * a no-fill error.
     */
    fun handleMediationResponse(mediationResponse: String?, headers: Map<String, String>?) {
        try {
            Logger2.info("${iJioAdView.getAdSpotId()}: JioAdViewController mediationFlow() response:$mediationResponse")
            Logger2.info("${iJioAdView.getAdSpotId()}: JioAdViewController mediationFlow() headers:$headers")

            val adsInfo = getMultiAdArray().second as JSONArray?
            val adObjJson = adsInfo?.optJSONObject(0)
            adViewCallback?.onCacheMediationAd(adObjJson, mediationResponse, responseHeaders)
        } catch (mediationException: JSONException){
            Logger2.error("${iJioAdView.getAdSpotId()}: Error while parsing Mediation header")

            mJioAdCallback.onAdError(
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
        // The size string "<a>x<b>" is split into two strings, so "300x250" gives "300" and "250".
        // These local names hide the fields of the same name until the fields are assigned below.
        // A string without "x" yields one part, and the destructuring throws.
        val (adUnitId, adSlotId) = containerSize.getCompanionAdSize().split("x").toTypedArray()

        Logger2.info(
            "${iJioAdView.getAdSpotId()}: setInstreamAudioAdContainer is called by pub.companionAd Width: " +
                "${this.adContainer} and companionAd Height: ${this.adContainer?.id}"
        )

        // A call with the same container id and the same two size parts changes nothing.
        if ((this.adContainer != null && this.adContainer?.id == adConfig?.id) &&
            this.adUnitId2 == adUnitId && this.adSlotId == adSlotId) {
            return
        }

        Logger2.info(
            "${iJioAdView.getAdSpotId()}: setInstreamAudioAdContainer is called by pub.companionAd Width: " +
                "$adUnitId and companionAd Height: $adSlotId"
        )

        this.adContainer = adConfig
        this.adUnitId2 = adUnitId
        this.adSlotId = adSlotId
        this.backgroundDrawable = backgroundDrawable
        this.companionFallbackDrawable = companionFallbackDrawable
        // The size parts must be integer strings, or toInt() throws; setContainer catches that.
        adViewCallback?.setAudioCompanionContainer(adConfig, adUnitId.toInt(), adSlotId.toInt(), backgroundDrawable, companionFallbackDrawable)
    }

    /**
     * Posting defers updateAdContainerView to a later main-thread message, even when the caller is
     * already on the main thread, so it runs after the current call returns.
     */
    fun callOnShowAdView() {
        Logger2.info("${iJioAdView.getAdSpotId()}: inside callOnShowAdView()")
        // Re-attaches the ad view on the main thread
        Handler(Looper.getMainLooper()).post {
            updateAdContainerView()
        }
    }

    /**
     * Detaches adConfig from the session container, clears its children and adds it back, so the
     * container holds it exactly once. addView throws if adConfig still has a different parent. A
     * pending prepare request is answered with PREPARED instead of showing the ad.
     */
    fun updateAdContainerView() {
        iJioAdView.getAdContainer()?.removeView(this.adConfig)
        this.adConfig?.removeAllViews()
        iJioAdView.getAdContainer()?.addView(this.adConfig)
        if (iJioAdView.isPrepareRequested()) {
            mJioAdCallback.setAdState(JioAdView.AdState.PREPARED)
            mJioAdCallback.onAdPrepared()
        } else {
            adViewCallback?.onShowAdView()
        }
    }






    /**
     * Updates the FCAP record of a campaign with the given key. Single-ad responses take the rule
     * from JIO_DATA: either a top-level "fcr" object with its own "campaignid" and "mod.fcr", or
     * "pod.cmps.<campaignId>.fcr.mod.fcr". Multi-ad responses take the slot model's fcr of the
     * campaign, found in the primary group first and then the backup group. key must be non-null
     * whenever an update is reached.
     */
    fun addFcapCount(campaignId: String?, key: String?) {
        logDebug("${iJioAdView.getAdSpotId()}: Inside addFCAPCount.keykey=$key")
        logDebug("${iJioAdView.getAdSpotId()}: Inside addFCAPCount.campaignId=$campaignId")
        // If ad view is destroyed, no need to update FCAP count
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = iJioAdView.getContext()
        // Determine if using JIO_DATA (single ad) to fetch FCR
        if (!adRequestConfig.controller.isMultiAdEnabled && responseHeaders?.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase()) == true) {
            val jioDataValue = getJioDataValue(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase())
            try {
                val jioDataObject = JSONObject(jioDataValue ?: "")
                if (jioDataObject.has("fcr")) {
                    val fcrObject = jioDataObject.getString("fcr")
                    try {
                        val fcrObj = JSONObject(fcrObject)
                        if (fcrObj.has("campaignid")) {
                            // This campaign id comes from the header and hides the parameter, so
                            // the top-level rule updates the header's campaign whatever the
                            // argument is.
                            val campaignId = fcrObj.getString("campaignid")
                            if (!TextUtils.isEmpty(campaignId) && fcrObj.has("mod")) {
                                if (fcrObj.getJSONObject("mod").has("fcr")) {
                                    val mod = fcrObj.getJSONObject("mod").getJSONObject("fcr")
                                    FcapManager(context).updateFcap(
                                        iJioAdView.getAdSpotId(),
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
                                        iJioAdView.getAdSpotId(),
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
            if (adRequestConfig.controller.isMultiAdEnabled && !TextUtils.isEmpty(campaignId)) {
                var fcrString: String? = null
                var adModel = multiAdResponse?.primaryGroup?.adMap?.let { findAdModel(it, campaignId) }
                if (adModel == null) {
                    adModel = multiAdResponse?.backupGroup?.adMap?.let { findAdModel(it, campaignId) }
                }
                if (adModel != null) {
                    fcrString = adModel.slotModel?.fcr
                    if (!TextUtils.isEmpty(fcrString)) {
                        FcapManager(context).updateFcap(
                            iJioAdView.getAdSpotId(),
                            campaignId!!,
                            fcrString.toString(),
                            key!!
                        )
                    }
                }
            }
        }
    }



    /**
     * Counts one request against the header "sk" limit. The local "sh" and "sk" both grow by one,
     * and they are saved and true is returned only if the new "sk" does not exceed the header
     * "sk". Example with header "sk" 2: local 0 becomes 1 (true), 1 becomes 2 (true), and 2 would
     * become 3 (false, object unchanged and nothing saved). Null arguments end in the catch and
     * give false.
     */
    fun updateFcapCounts(
        campaignObject: JSONObject?,
        parsedJsonObject: JSONObject?,
    ): Boolean {
        try {
            val adKs: Int = parsedJsonObject!!.optInt("sk")
            var showCounter: Int = campaignObject!!.optInt("sh")
            var killCounter: Int = campaignObject.optInt("sk")
            showCounter += 1
            killCounter += 1
            if (killCounter <= adKs) {
                campaignObject.put("sh", showCounter)
                campaignObject.put("sk", killCounter)
                storeAdSequence(false, campaignObject.toString())

                return true
            }
        } catch (e: Exception) {
            logDebug("${iJioAdView.getAdSpotId()}: ${e.message}")
            return false
        }
        return false
    }


    // set video mediation scenario








    // Get Int property from the pod config, return null if no pod config is available
    fun getMediationIntProperty(property: String): Int? {
        // Takes the primary pod details unless their "hb" value is null, in which case the backup
        // ones are used. Returns null when neither exists, and 0 when "hb" is not 1 or the
        // property is unknown. Otherwise it returns the pod's count or duration, which may itself
        // be null.
        var podConfig = multiAdResponse?.primaryGroup?.podDetails
        if (podConfig?.hb == null) {
            podConfig = multiAdResponse?.backupGroup?.podDetails
        }
        if (podConfig != null) {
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

    /**
     * Decides whether the current response is a mediation ad and of which kind, filling adArray on
     * the way. The entry at the session's mediation index is tested for native, then the entry at
     * the ad index for video and display. Each match sets the mediation ad type (0, 1 or 2) and
     * the RECEIVED state and calls onAdReceived. Returns true for native, video or display; false
     * otherwise or without headers.
     */
    fun handleMediationResponse(
        resHeaders: Map<String, String>?,
        responseJsonForMediation: Boolean
    ): Boolean {
        var isMediationAd = false
        var adResponseArray: String? = null

        // Init mediation header array based on whether multi-ad is enabled
        if (getMultiAdArray().first as Boolean && isMultiAdEnabled) {
            logDebug("${iJioAdView.getAdSpotId()}: initMediationHeaderArray for Multi Ad ")
            try {
                adArray = JSONArray(multiAdResponse?.primaryGroup?.podDetails?.mediationHeaders)
            } catch (e: Exception) {
                logDebug("${iJioAdView.getAdSpotId()}: Getting error in initMediationHeaderArray(): ${e.message}")
            }

        } else {
            // adArray is filled even when resHeaders is null; parseMediationArray then returns an
            // empty array.
            adArray = parseMediationArray(resHeaders)
        }

        if (resHeaders == null) {
            logDebug("${iJioAdView.getAdSpotId()}: Not a mediation ad so returning false")
            isAdPlaying = false
            return isAdPlaying
        }

        // In multi-ad mode the primary pod's mediation headers must be non-null, or the !! throws.
        // Single-ad mode turns the parsed array back into JSON text.
        adResponseArray = when {
            isMultiAdEnabled -> {
                multiAdResponse?.primaryGroup?.podDetails?.mediationHeaders
            }

            else -> {
                parseMediationArray(resHeaders).toString()
            }
        }!!

        // Check for native mediation ad type
        isMediation = try {
            val jsonArray = JSONArray(adResponseArray)
            val isNativeMediation = if (!jsonArray.isNull(iJioAdView.getMediationIndex())) {
                val jsonArrayItem = jsonArray.getJSONObject(iJioAdView.getMediationIndex())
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

        // For native mediation, onAdReceived is called before the state becomes RECEIVED. The
        // video and display branches set the state first.
        if (isMediation) {
            iJioAdView.setMediationAdType(0)
            mJioAdCallback.onAdReceived()
            iJioAdView.setAdState(JioAdView.AdState.RECEIVED)
            vmapListeners?.onVmapResponseReceived(adUrl?.trim { it <= ' ' }, responseJsonForMediation)
            return true
        }

        isAdPlaying = isVideoAd(adResponseArray)
        if (isAdPlaying) {
            logDebug("${iJioAdView.getAdSpotId()}: VAST Mediation Ad")
            iJioAdView.setMediationAdType(1)
            iJioAdView.setAdState(JioAdView.AdState.RECEIVED)
            mJioAdCallback.onAdReceived()
            vmapListeners?.onVmapResponseReceived(adUrl?.trim { it <= ' ' }, responseJsonForMediation)
        } else if (isDisplayAd(adResponseArray)) {
            logDebug("${iJioAdView.getAdSpotId()}: HTML Mediation Ad")
            iJioAdView.setMediationAdType(2)
            iJioAdView.setAdState(JioAdView.AdState.RECEIVED)
            mJioAdCallback.onAdReceived()
        }

        return isAdPlaying || isDisplayAd(adResponseArray) || isMediationAd
    }





    /**
     * Returns the JSON array held as a string under "med" in the JIO_DATA header. The result is an
     * empty array when the headers, the JIO_DATA header or "med" are missing, when "med" is empty,
     * or when parsing fails.
     */
    fun parseMediationArray(headers: Map<String, String>?): JSONArray {
        var adTypeArray: JSONArray = JSONArray()
        headers?.let {
            val enumHeader = Constants.ResponseHeaderKeys.JIO_DATA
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
                        Logger2.debug(iJioAdView.getAdSpotId() + ": initMediationHeaderArray for Single Ad ")
                        val adTypeStr = jsonObject.getString("med")
                        if(!TextUtils.isEmpty(adTypeStr)){
                            adTypeArray = JSONArray(adTypeStr)
                        }

                    }
                } catch (e: Exception) {
                    Logger2.error(iJioAdView.getAdSpotId() + ": Getting error in Mediation Header For SingleAd: " + e.message)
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
        // Creates the VodVmapLoader for this VMAP and copies the auto-play and loaded flags into
        // it. With a "start" break, the loader's current break is set to its initial break and the
        // preroll starts at position 0 with that break's tag URL. Without one, the player is told
        // at once to resume content. resumePosition goes only to the loader's constructor.
        if (iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return

        val context = iJioAdView.getContext()
        vmapLoader = VodVmapLoader(
            iJioAdView,
            mJioAdCallback,
            adRequestConfig,
            cPlayerListener,
            cVmap,
            cMetaData?.getAdMetadata(context),
            resumePosition,
            cPlayId,
            contentId,
            contentType
        )
        vmapLoader?.isAutoPlay = isAutoPlay
        vmapLoader?.isAdLoaded = isAdLoaded

        val cuePoints = cVmap.adBreaks.keys.toList()
        Logger2.debug(iJioAdView.getAdSpotId() + ": Cue Points detected: ${cuePoints.joinToString { " $it" }}")
        if (cuePoints.contains("start")) {
            vmapLoader?.currentBreak = vmapLoader?.initialBreak
            vmapLoader?.let { loader ->
                loader.vmapModel?.apply {
                    if (adBreaks.containsKey("start")) {
                        adBreaks["start"]?.let {
                            Logger2.debug("vmap: Starting preparation of preroll ad")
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
            Logger2.debug(iJioAdView.getAdSpotId() + ": Preroll Ads not available in vmap")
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
        // Sends one request per reporting URL of the primary group after setting its "adreqs",
        // "adres" and "fs" query parameters. For VMAP pods the values come from the pod count and
        // index. Otherwise setAdTypes runs and the three fields keep their earlier values.
        // Requests use timeout 0 and no listener.
        if(iJioAdView.getAdState() == JioAdView.AdState.DESTROYED){
            return
        }
        val context = iJioAdView.getContext()
        Logger2.debug(iJioAdView.getAdSpotId() + ": Inside adReportingToServer: ErrorTitle= " + adErrorTitle)
        multiAdResponse?.primaryGroup?.urls?.forEach { url ->
            if (!iJioAdView.isVmapAd()) {
                setAdTypes(adErrorTitle)
            } else {
                Logger2.debug(iJioAdView.getAdSpotId() + ": Reporting To Server for VMAP")
                if (isPodEnabled) { //in case pod is enabled, set values for adreqs,adres,fs values
                    // Example: podCount 3 and i 1 give adRequested 2. An ads-over or frequency
                    // error then reports adreqs 3 and adres 2, an ad error reports 2 and 2, and no
                    // error reports 3 and 3 with adUnitId. When i reaches podCount, adRequested is
                    // 0 and "fs" gets adSpotTag.
                    val adRequested = podCount - i
                    if (TextUtils.isEmpty(adErrorTitle)) { // in case adErrorTitle response contains no error
                        adRequestCount = podCount.toString()
                        adPackageName = podCount.toString()
                        adPodId = adUnitId
                    } else if (!TextUtils.isEmpty(adErrorTitle) && DensityUtils.isAdsOver(adErrorTitle!!)) {//in case response is Ad_Over_Error
                        adRequestCount = podCount.toString()
                        adPackageName = adRequested.toString()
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
                    val podDetails: AdPodDetails? = if (multiAdResponse?.primaryGroup?.podDetails?.podEnabled == null) {
                        multiAdResponse?.primaryGroup?.podDetails
                    } else {
                        multiAdResponse?.primaryGroup?.podDetails
                    }
                    // This branch needs a non-null podEnabled and a non-null "podc" from
                    // getMediationIntProperty, since both are unwrapped with !!.
                    if (podDetails != null && podDetails.podEnabled!! == 1 && adRequestConfig.isPodSupported()) {
                        Logger2.debug(iJioAdView.getAdSpotId() + " POD is Enabled")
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
                        Logger2.debug(iJioAdView.getAdSpotId() + " POD is Disabled")
                        setAdTypes(adErrorTitle)
                    }
                }
            }
            // Each URL is rewritten from its own original text, so one URL's replaced parameters
            // never leak into the next.
            var adUrl =
                DensityUtils.replaceQueryParam(url, "adreqs", adRequestCount, true)
            adUrl =
                DensityUtils.replaceQueryParam(adUrl, "adres", adPackageName, true)
            adUrl =
                DensityUtils.replaceQueryParam(adUrl, "fs", adPodId, true)
            Logger2.debug(iJioAdView.getAdSpotId() + " replaced url for reporting " + adUrl)
            if (networkClient == null) {
                networkClient = AdNetworkClient(context)
            }
            networkClient!!.sendRequest(
                0, adUrl, null,
                DensityUtils.getRequestHeaders(context),
                0,
                null,
                adRequestConfig.controller.isVolleyAvailable()
            )
        }
    }





    /**
     * Process-wide static state shared by every controller instance.
     */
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
            // An empty header map falls back to the controller's responseHeaders.
            var headerMap: Map<String, String>? = headers
            if (headers.isEmpty()) {
                headerMap = controller.responseHeaders
            }
            if (!headerMap.isNullOrEmpty()) {
                if (!controller.isMultiAdEnabled) {
                    val jioDataKey = Constants.HeaderKeys.JIO_DATA.key.lowercase(Locale.ROOT)
                    if (headerMap.containsKey(jioDataKey) && !TextUtils.isEmpty(adId)) {
                        val jioData = headerMap[Constants.HeaderKeys.JIO_DATA.key.lowercase(Locale.ROOT)]
                        if (!TextUtils.isEmpty(jioData) && !TextUtils.isEmpty(adId)) {
                            try {
                                val jioDataJson = JSONObject(jioData!!)
                                // When "pod" or "fbk" is present, only a per-ad "strm" under
                                // "cmps.<campaign>.ads.<adId>" counts, the first campaign whose ad
                                // has one decides, and a top-level "strm" is ignored. Example:
                                // {"pod":{"cmps":{"c1":{"ads":{"a1":{"strm":"1"}}}}}} with adId
                                // "a1" gives true.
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
                                                        return ad.getString("strm") == "1"
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return false
                                }
                                // Without "pod" or "fbk", the top-level "strm" decides. A missing
                                // value or a parse error gives false.
                                if (jioDataJson.has("strm")) {
                                    return jioDataJson.getString("strm") == "1"
                                }
                            } catch (e: Exception) {
                                val logMessage = "${controller.iJioAdView.getAdSpotId()}: Exception fetching streaming enabled flag from header"
                                JioAds.getInstance().getLogLevel()
                            }
                        }
                        return false
                    }
                }
                // In multi-ad mode campaignId finds the campaign model in the primary group, then
                // in the backup group, and adId then picks the ad inside it.
                if (controller.isMultiAdEnabled && !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(campaignId)) {
                    val adResponse = controller.multiAdResponse
                    var adModel: MultiAdEntryModel? = if (adResponse?.primaryGroup?.adMap != null) {
                        findAdModel(adResponse?.primaryGroup?.adMap!!, campaignId)
                    } else {
                        null
                    }
                    if (adModel == null) {
                        val adResponse2 = controller.multiAdResponse
                        if (adResponse2?.backupGroup?.adMap != null) {
                            adModel = findAdModel(adResponse2?.backupGroup?.adMap!!, campaignId)
                        }
                    }
                    if (adModel != null) {
                        if (adModel.ads != null && adModel.ads!!.containsKey(adId)) {
                            return adModel.ads!![adId]?.requestModel?.strm == "1"
                        }
                    }
                }
            }
            return false
        }
    
        /**
         * Listener lists keyed "<package>_<spotId>" by addListener. makeAdRequest treats an
         * existing list as a request in progress and only appends to it.
         */
        @JvmField
        var headerCache: HashMap<String, ArrayList<AdListener?>>? = null
    
        /**
         * Turns one ad selected by MultiAdHelper into a single-ad style response. A JIO_DATA
         * header is built from the ad's ids, the previous "blk" value and appendParams, stored
         * through processJioData, and made the only response header before configureTimeouts runs.
         * The ad body then goes to the pgm path, a VMAP listener, the mediation flow or the
         * renderer. With neither a model nor a pod id it ends in a no-fill error.
         */
        @JvmStatic
        fun processMultiAdResponse(
            adRequestInfo: AdController,
            multiAdModel: MultiAdModel?,
            multiAdEntryModel: MultiAdEntryModel?,
            requestUrl: String?
        ) {
            val jioData = JSONObject()
            val headers = HashMap<String, String>()
            var adUrl: String? = null

            try {
                // Set adId and campaignId
                adUrl = multiAdModel?.adResponse
                jioData.put("adid", multiAdModel?.adId)
                jioData.put("campaignid", multiAdEntryModel?.campaignId)
                jioData.put(
                    "campaigntype", multiAdEntryModel?.campaignType
                )

                // Preserve blk from original jio-data header if available
                val origHeaders = adRequestInfo.responseHeaders
                // Only "blk" is carried over from the previous JIO_DATA header. Every other
                // previous header value is dropped when the new map replaces responseHeaders.
                if (origHeaders != null && origHeaders.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase()
                    )) {
                    val origJioDataStr = origHeaders[Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase()] as String?
                    if (!TextUtils.isEmpty(origJioDataStr)) {
                        val origJioData = JSONObject(origJioDataStr!!)
                        if (origJioData.optString("blk").isNotEmpty()) {
                            jioData.put("blk", origJioData.optString("blk"))
                        }
                    }
                }

                val appModel = multiAdModel?.requestModel
                val deviceInfoModel = multiAdEntryModel?.slotModel
                val podDetails = adRequestInfo.multiAdResponse?.primaryGroup?.podDetails

                // The primary group's pod details are always passed here; appendParams adds the
                // backup group's four keys itself.
                adRequestInfo.appendParams(
                    appModel, deviceInfoModel,
                    podDetails, jioData
                )

                // Update headers
                headers[Constants.HeaderKeys.JIO_DATA.getKey().lowercase(Locale.ROOT)] =
                    jioData.toString()
                // processJioData stores this map as responseHeaders, so the new JIO_DATA values
                // are visible to getJioDataValue from this point on.
                adRequestInfo.processJioData(headers)

                // Logging
                Logger2.info("${adRequestInfo.iJioAdView.getAdSpotId()}: Ad headers for ${adRequestInfo.iJioAdView.getAdSpotId()}: $headers")
                Logger2.info("${adRequestInfo.iJioAdView.getAdSpotId()}: Ad Response for ${adRequestInfo.iJioAdView.getAdSpotId()}")
                if (adUrl != null) {
                    Logger2.longLog(adUrl)
                }

            } catch (e: JSONException) {
                // A failure while building the header still lets the handling below run. The
                // header map is empty when the failure came before it was filled.
                if (("${adRequestInfo.iJioAdView.getAdSpotId()}: Error inside processMultiAdResponse while making header data: ${getPrintableException(e)}")
                        .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                ) {
                }
            } catch (e: Exception) {
                if (("${adRequestInfo.iJioAdView.getAdSpotId()}: Error inside processMultiAdResponse: ${e.message}")
                        .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                ) { }
            }

            // handleMultiAd saves or updates the refresh schedule before the ad is used.
            adRequestInfo.handleMultiAd()
            adRequestInfo.responseHeaders = headers
            Logger2.debug("${adRequestInfo.iJioAdView.getAdSpotId()}: Set HeaderValue for Multi ad ")
            adRequestInfo.configureTimeouts()

            // Handle ad availability
            if (multiAdModel != null || adRequestInfo.multiAdResponse?.primaryGroup?.podDetails?.podId != null) {
                // The pgm path applies only when the session has a pgm campaign and is not already
                // loading one.
                if (adRequestInfo.iJioAdView.isPgmCampaignAvailable() && !adRequestInfo.iJioAdView.isPgmAdLoading()) {

                    if(adRequestInfo.iJioAdView.getAdType()== JioAdView.AD_TYPE.INSTREAM_VIDEO) {

                        // For instream video, a present ad body goes back through handleResponse
                        // with isSingleAd = false.
                        if (adUrl != null) {
                            adRequestInfo.handleResponse(adUrl, headers, false)
                        } else if (adRequestInfo.isAdExpired) {
                            // When the pgm has expired and a stored promo or backup body exists,
                            // that body goes to the renderer with the new headers.
                            if (!adRequestInfo.isPgmNotExpired() && !TextUtils.isEmpty(adRequestInfo.adRequestUrl)) {
                                if(!TextUtils.isEmpty(adRequestInfo.adRequestUrl)){
                                    adRequestInfo.adDataPending = false
                                    adRequestInfo.adViewCallback?.onAdDataUpdate(adRequestInfo.adRequestUrl, headers)
                                }else {
                                    if (("${adRequestInfo.iJioAdView.getAdSpotId()}: pgm No fill and there is no backupads ")
                                            .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                                    ) {
                                    }
                                    val error = JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_NOFILL)
                                    adRequestInfo.mJioAdCallback.onAdError(
                                        error,
                                        false,
                                        CdnLogRecord.HIGH,
                                        "processMultiAdResponse",
                                        "JioAdViewController",
                                        "NoFillFromPGM",
                                        null
                                    )
                                }
                            }
                        } else if (adRequestInfo.iJioAdView.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP && adRequestInfo.iJioAdView.isInfiniteLoopActive()) {
                            adRequestInfo.loadPgm()
                        } else if (requestUrl == "pgm_load_ad" || adRequestInfo.checkActiveCampaign()) {
                            // "pgm_load_ad" and "pgm_add_placeholder" are marker values of
                            // requestUrl, not URLs. With "pgm_add_placeholder", the placeholder is
                            // prepared only when pgm is the only campaign type and no duration or
                            // pod count was asked for. Otherwise the marker string itself is
                            // passed to the renderer as data.
                            Logger2.debug("${adRequestInfo.iJioAdView.getAdSpotId()}: Pgm only available")
                            adRequestInfo.onPgmPrepared()
                        } else if (requestUrl == "pgm_add_placeholder") {
                            Logger2.debug("${adRequestInfo.iJioAdView.getAdSpotId()}: pgm exhausted campaign identified which means only PGM theremake isPGMOnlyConfigured=true")
                            if (adRequestInfo.checkActiveCampaign() && adRequestInfo.getAdDuration() <= 0 && adRequestInfo.getAdPodCount() <= 0) {
                                adRequestInfo.onPgmPrepared()
                            } else {
                                adRequestInfo.adViewCallback?.onAdDataUpdate(requestUrl, headers)
                            }
                        }

                    }else{
                        if (("${adRequestInfo.iJioAdView.getAdSpotId()}: pgm ad storing response and headers  of back up or promo locally and use in load ad if pgm not available")
                                .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                        ) {
                        }
                        // Non-video pgm: the ad body is kept in adRequestUrl for
                        // processPgmResponse, and the content type is set from the new headers. A
                        // refresh then loads the pgm at once, while a first load only reports it
                        // prepared.
                        adRequestInfo.adRequestUrl = adUrl
                        when {
                            adRequestInfo.isJsonContent() -> adRequestInfo.iJioAdView.setContentType(0)
                            adRequestInfo.isXmlContentType() -> adRequestInfo.iJioAdView.setContentType(1)
                            adRequestInfo.isHtmlContent() -> adRequestInfo.iJioAdView.setContentType(2)
                        }
                        adRequestInfo.iJioAdView.setAdState(JioAdView.AdState.RECEIVED)
                        if(adRequestInfo.iJioAdView.isAdReqCalledByRefresh()){
                            Logger2.debug("${adRequestInfo.iJioAdView.getAdSpotId()}: pgm ad refresh called and loadpgm Ad getting called")
                            adRequestInfo.loadPgm()
                        }else{
                            adRequestInfo.onPgmPrepared()

                        }
                    }
                }else if (adRequestInfo.vmapListeners != null) {
                    if (("${adRequestInfo.iJioAdView.getAdSpotId()}: called from multiAd")
                            .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                    ) {
                    }
                    // VMAP flows get the ad body directly, with the multi-ad flag as second
                    // argument.
                    adRequestInfo.vmapListeners?.onVmapResponseReceived(adUrl, adRequestInfo.isMultiAdEnabled)
                } else {
                    adRequestInfo.setContainer()
                    // The mediation flow needs isMediation from an earlier handleMediationResponse
                    // plus a non-empty ad array. Otherwise the renderer gets the body and the new
                    // headers.
                    if (adRequestInfo.isMediation && adRequestInfo.getMultiAdArray().first){
                        Logger2.info("Starting mediationFlow")
                        adRequestInfo.handleMediationResponse(adUrl, headers)
                    }else{
                        adRequestInfo.adDataPending = false
                        adRequestInfo.adViewCallback?.onAdDataUpdate(adUrl, headers)
                    }
                }
            } else {
                Logger2.info("${adRequestInfo.iJioAdView.getAdSpotId()}: Ad Not Available")

                val error = AdErrorBuilder.buildError(
                    JioAdError.Companion,
                    JioAdError.JioAdErrorType.ERROR_NOFILL,
                    "No Ad In Inventory"
                )
                adRequestInfo.mJioAdCallback.onAdError(
                    error,
                    false,
                    CdnLogRecord.HIGH,
                    "processMultiAdResponse",
                    AdController::class.java.name,
                    "No Valid Ads to Select",
                    null
                )
            }
        }

    
        /**
         * Searches each group in adData for the given key; callers pass campaign ids. The first
         * match is returned, and HashMap iteration order decides which group wins when several
         * hold the key. A null key throws at the !!, so callers check for empty ids first.
         */
        @JvmStatic
        fun findAdModel(
            adData: HashMap<String, HashMap<String, MultiAdEntryModel>>,
            adId: String?
        ): MultiAdEntryModel? {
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

        /**
         * Finds the click id for an ad. A top-level "cid" header wins. Single-ad responses then
         * read JIO_DATA: "cmps.<campaign>.ads.<adId>.cid" when "pod" or "fbk" exists, and the
         * top-level "cid" otherwise. Multi-ad responses read the ad's requestModel.cid. Missing
         * data or a parse error gives null.
         */
        @JvmStatic
        fun getClickId(
            adController: AdController,
            adId: String?,
            campaignId: String?,
            responseHeaders: Map<String, String>?
        ): String? {
            val headers = responseHeaders ?: adController.responseHeaders
            var clickId: String? = null
            if (headers.isNullOrEmpty()) return clickId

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
                            val pod = when {
                                obj.has("pod") -> obj.getJSONObject("pod")
                                else -> obj.getJSONObject("fbk")
                            }
                            if (pod.has("cmps")) {
                                val cmps = pod.getJSONObject("cmps")
                                // The first campaign whose ad entry has a "cid" wins, and break
                                // leaves the campaign loop.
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
                        adController.logDebug("${adController.iJioAdView.getAdSpotId()}: Exception fetching click id from header")
                    }
                }
            } else if (adController.isMultiAdEnabled && !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(
                    campaignId
                )
            ) {
                var adModel = adController.multiAdResponse?.primaryGroup?.adMap?.let { findAdModel(it, campaignId) }

                if (adModel == null) {
                    adModel = adController.multiAdResponse?.backupGroup?.adMap?.let { findAdModel(it, campaignId) }
                }

                if (adModel != null && adModel.ads != null && adModel.ads!!.containsKey(
                        adId
                    )
                ) {
                    clickId = adModel.ads!![adId]?.requestModel?.cid
                }
            }

            return clickId
        }
    
        // listener lists keyed by uuid and ad unit id
        /*
         * Add listener to list
         */
        @JvmStatic
        fun addListener(uuid: String?, adUnitId: String?, adListener: AdListener?) {
            // Appends the listener to the list for "<uuid>_<adUnitId>", creating the map and the
            // list when missing. A null uuid or ad unit id becomes the text "null" in the key.
            // Duplicates are not filtered, so a listener added twice appears twice.
            if (headerCache == null) {
                headerCache = HashMap()
            }
            val cacheKey = uuid + "_" + adUnitId
            val adListenerArrayList: ArrayList<AdListener?>
            if (headerCache!![uuid + "_" + adUnitId] != null) {
                adListenerArrayList = headerCache!![uuid + "_" + adUnitId]!!
                adListenerArrayList.add(adListener)
            } else {
                adListenerArrayList = ArrayList()
                adListenerArrayList.add(adListener)
            }
            headerCache!![cacheKey] = adListenerArrayList
            Logger2.debug(adUnitId + ": listenerList size= " + headerCache!![uuid + "_" + adUnitId]?.size)
        }

    
    }
}
