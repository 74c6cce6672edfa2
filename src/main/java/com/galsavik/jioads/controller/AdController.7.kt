package com.galsavik.jioads.controller

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.AdErrorBuilder
import com.galsavik.jioads.adinterfaces.AdViewEventHandler
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.location.LocationTracker
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.multiad.model.MultiAdModel
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.util.PrefUtils
import com.galsavik.jioads.utils.Constants
import java.util.HashMap
import java.util.Locale
import app.ads.mediation.AdTimer
import org.json.JSONException
import org.json.JSONObject

// Controller behind a JioAdView: handles multi-ad responses, the JIO data
// response header and the master config check before an ad request.
class AdController(
    val adView2: AdSession,
    val adViewListener: AdController2,
    val adUnitId2: String,
    val adSpotTag: String,
    val controllerListener: ControllerListener
) {

    var isMediation: Boolean = false
    var adDataPending: Boolean = false
    var isPgmAdAvailable = false
    var isAdExpired = false
    var adRequestUrl: String? = null
    var adView: AdView? = null
    var adContainer: ViewGroup? = null
    var adUnitId: String? = null
    var adSlotId: String? = null
    var backgroundDrawable: Drawable? = null
    var companionFallbackDrawable: Drawable? = null
    var isAdShown = false
    var networkListener: NetworkTaskListener? = null
    var adMap: HashMap<String, Any>? = null
    var isAdPlaying = false
    var vmapLoader: VodVmapLoader? = null
    var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled = false
    var adTimer: AdTimer? = null
    var multiAdResponse: AdRequestInfo? = null
    var responseHeaders: Map<String, Any?>? = null
    var hybridEnabled: Boolean = false

    var vmapListeners: VmapResponseListeners? = null

    companion object {
        @JvmField
        var headerCache: HashMap<*, *>? = null

        @JvmStatic
        fun processMultiAdResponse(
            adRequestInfo: AdController,
            multiAdModel: MultiAdModel?,
            multiAdEntryModel: MultiAdEntryModel?,
            requestUrl: String?
        ) {
            // The jio-data JSON is rebuilt from the multi-ad model. With org.json, putting a null
            // value removes the key, so a missing adId, campaignId or campaigntype is left out of
            // the header instead of being written as null.
            val jioData = JSONObject()
            val headers = HashMap<String, Any?>()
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
                if (origHeaders != null && origHeaders.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase()
                    )) {
                    val origJioDataStr = origHeaders[Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase()] as String?
                    if (!TextUtils.isEmpty(origJioDataStr)) {
                        val origJioData = JSONObject(origJioDataStr!!)
                        // blk is copied only when the original header has a non-empty value for
                        // it.
                        if (origJioData.optString("blk").isNotEmpty()) {
                            jioData.put("blk", origJioData.optString("blk"))
                        }
                    }
                }

                val appModel = multiAdModel?.requestModel
                val deviceInfoModel = multiAdEntryModel?.slotModel
                val podDetails = adRequestInfo.multiAdResponse?.multiAdGroup?.podDetails

                adRequestInfo.appendParams(
                    appModel, deviceInfoModel,
                    podDetails, jioData
                )

                // Update headers
                headers[Constants.HeaderKeys.JIO_DATA.getKey().lowercase(Locale.ROOT)] =
                    jioData.toString()
                // processJioData sees only the rebuilt jio-data entry, not any other original
                // response header.
                adRequestInfo.processJioData(headers)

                // Logging
                Logger2.info("${adRequestInfo.adView2.getPayLoadForLogging()}: Ad headers for ${adRequestInfo.adView2.getPayLoadForLogging()}: $headers")
                Logger2.info("${adRequestInfo.adView2.getPayLoadForLogging()}: Ad Response for ${adRequestInfo.adView2.getPayLoadForLogging()}")
                if (adUrl != null) {
                    Logger2.longLog(adUrl)
                }

            } catch (e: JSONException) {
                if (("${adRequestInfo.adView2.getPayLoadForLogging()}: Error inside processMultiAdResponse while making header data: ${DensityUtils.exceptionToString(e)}")
                        .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                ) {
                }
            } catch (e: Exception) {
                if (("${adRequestInfo.adView2.getPayLoadForLogging()}: Error inside processMultiAdResponse: ${e.message}")
                        .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                ) { }
            }

            // handleMultiAd runs while responseHeaders still holds the original map. After the
            // next line, responseHeaders holds only the rebuilt jio-data entry.
            adRequestInfo.handleMultiAd()
            adRequestInfo.responseHeaders = headers
            Logger2.debug("${adRequestInfo.adView2.getPayLoadForLogging()}: Set HeaderValue for Multi ad ")
            adRequestInfo.configureTimeouts()

            // Handle ad availability
            if (multiAdModel != null || adRequestInfo.multiAdResponse?.multiAdGroup?.podDetails?.podId != null) {
                if (adRequestInfo.adView2.isPgmEnabled() && !adRequestInfo.adView2.isPgmAdLoading()) {

                    if(adRequestInfo.adView2.getAdType()== JioAdView.AD_TYPE.INSTREAM_VIDEO) {

                        // For instream video, a non-null ad response from the model takes priority
                        // over the expiry, loop and placeholder branches below.
                        if (adUrl != null) {
                            adRequestInfo.handleResponse(adUrl, headers, false)
                        } else if (adRequestInfo.isAdExpired) {
                            if (!adRequestInfo.checkPgmAdStatus(null, adRequestInfo.isMultiAdEnabled) && !TextUtils.isEmpty(adRequestInfo.adRequestUrl)) {
                                if(!TextUtils.isEmpty(adRequestInfo.adRequestUrl)){
                                    adRequestInfo.controllerListener.controller.adDataPending = false
                                    adRequestInfo.adViewCallback?.onAdDataUpdate(adRequestInfo.adRequestUrl, headers)
                                }else {
                                    if (("${adRequestInfo.adView2.getPayLoadForLogging()}: pgm No fill and there is no backupads ")
                                            .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                                    ) {
                                    }
                                    val error = JioAdError.fromErrorType(JioAdError.JioAdErrorType.ERROR_NOFILL)
                                    (adRequestInfo.adViewListener as AdViewEventHandler).handleAdError(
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
                        } else if (adRequestInfo.adView2.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP && adRequestInfo.adView2.isInfiniteLoopActive()) {
                            adRequestInfo.loadPgm()
                        } else if (requestUrl == "pgm_load_ad" || adRequestInfo.hasCampaignData()) {
                            Logger2.debug("${adRequestInfo.adView2.getPayLoadForLogging()}: Pgm only available")
                            adRequestInfo.onPgmPrepared()
                        } else if (requestUrl == "pgm_add_placeholder") {
                            Logger2.debug("${adRequestInfo.adView2.getPayLoadForLogging()}: pgm exhausted campaign identified which means only PGM theremake isPGMOnlyConfigured=true")
                            // For a placeholder, the PGM ad is prepared only when campaign data
                            // exists and both ad duration and pod count are zero or less.
                            // Otherwise the placeholder is sent on as the ad data.
                            if (adRequestInfo.hasCampaignData() && adRequestInfo.getAdDuration() <= 0 && adRequestInfo.getAdPodCount() <= 0) {
                                adRequestInfo.onPgmPrepared()
                            } else {
                                adRequestInfo.adViewCallback?.onAdDataUpdate(requestUrl, headers)
                            }
                        }

                    }else{
                        if (("${adRequestInfo.adView2.getPayLoadForLogging()}: pgm ad storing response and headers  of back up or promo locally and use in load ad if pgm not available")
                                .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                        ) {
                        }
                        // The response is kept so load can use it if no PGM ad becomes available.
                        adRequestInfo.adRequestUrl = adUrl
                        // The first matching content type wins: JSON gives 0, XML gives 1, HTML
                        // gives 2. If none matches, the response type is left unchanged.
                        when {
                            adRequestInfo.isJsonContent() -> adRequestInfo.adView2.setResponseType(0)
                            adRequestInfo.isXmlContentType() -> adRequestInfo.adView2.setResponseType(1)
                            adRequestInfo.isHtmlContent() -> adRequestInfo.adView2.setResponseType(2)
                        }
                        // The state is set to RECEIVED before either loadPgm or onPgmPrepared
                        // runs.
                        adRequestInfo.adView2.setAdState(JioAdView.AdState.RECEIVED)
                        if(adRequestInfo.adView2.isRefreshRequest()){
                            Logger2.debug("${adRequestInfo.adView2.getPayLoadForLogging()}: pgm ad refresh called and loadpgm Ad getting called")
                            adRequestInfo.loadPgm()
                        }else{
                            adRequestInfo.onPgmPrepared()

                        }
                    }
                }else if (adRequestInfo.vmapListeners != null) {
                    if (("${adRequestInfo.adView2.getPayLoadForLogging()}: called from multiAd")
                            .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
                    ) {
                    }
                    adRequestInfo.vmapListeners?.onVmapResponseReceived(adUrl, adRequestInfo.isMultiAdEnabled)
                } else {
                    adRequestInfo.setContainer()
                    // The mediation flow runs only when mediation is on and the pod list flag is
                    // true. Every other case goes through the normal ad data update.
                    if (adRequestInfo.isMediation && adRequestInfo.getPodAdList().c() as Boolean){
                        Logger2.info("Starting mediationFlow")
                        adRequestInfo.handleMediationResponse(adUrl, headers)
                    }else{
                        // The pending flag is cleared before the callback so the update is not
                        // treated as still pending.
                        adRequestInfo.controllerListener.controller.adDataPending = false
                        adRequestInfo.adViewCallback?.onAdDataUpdate(adUrl, headers)
                    }
                }
            } else {
                Logger2.info("${adRequestInfo.adView2.getPayLoadForLogging()}: Ad Not Available")

                val error = AdErrorBuilder.buildError(
                    JioAdError.Companion,
                    JioAdError.JioAdErrorType.ERROR_NOFILL,
                    "No Ad In Inventory"
                )
                (adRequestInfo.adViewListener as AdViewEventHandler).handleAdError(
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

    }
    var adRequestCount: String? = null

    var adPackageName: String? = null
    var adPodId: String? = null

    var adPosition: Int = 0

    var teValue: String? = null
    var mediaType: JioAds.MediaType? = null

    var adViewCallback: AdViewCallback? = null

    var adConfig: AdContainerView? = null

    fun destroy() {
        try {
            val multiAdCache = MultiAdStore.multiAdCache
            // A null package name maps to the "" key, the same fallback used for the master config
            // expiry key.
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
            // onDestroy is called while the callback is still referenced, then the reference is
            // cleared.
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
            adUnitId = null
            adSlotId = null

            backgroundDrawable = null
            companionFallbackDrawable = null

            isAdShown = false

            // Force garbage collection hint
            System.gc()
            Runtime.getRuntime().gc()

        } catch (e: Exception) {
            if (("${adView2.getPayLoadForLogging()}: Exception while destroying JioAdView ${e.message}")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
            ) {
            }
        }
    }



    fun getJioDataValue(key: String): String? {
        // For the jio-data key itself, the raw header string is returned, and responseHeaders must
        // already be set. If the header is absent, "" is returned.
        if (key == Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)) {
            return if (responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)))
                responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)] as String?
            else
                ""
        } else {
            if (responseHeaders != null && responseHeaders!!.containsKey(Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT))) {
                try {
                    // For any other key, the jio-data header is parsed as JSON. getString turns
                    // non-string values into text, so a number 5 comes back as "5".
                    val `object` = JSONObject(responseHeaders!![Constants.ResponseHeaderKeys.JIO_DATA.getResponseHeader().lowercase(Locale.ROOT)] as String? ?: "")
                    if (`object`.has(key))
                        return `object`.getString(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // An unknown key, a missing header or unparsable JSON all give "", never null.
        return ""
    }

    fun checkExoPlayerAvailability() {
        try {
            // Touching PlayerView fails when the ExoPlayer dependency is missing
            PlayerView.SHOW_BUFFERING_NEVER
            hybridEnabled = true
        } catch (e: ClassNotFoundException) {
            if (("${adView2.getPayLoadForLogging()}: Exoplayer dependency not available")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE
            ) {
            }
            hybridEnabled = false
        }
    }

    fun loadVmapAd(vmapListeners: VmapResponseListeners?) {
        // The listeners are stored even when the request is dropped because the view is destroyed.
        this.vmapListeners = vmapListeners
        if (adView2.getAdState() == JioAdView.AdState.DESTROYED) {
            return // Ignore the request if the ad is destroyed
        }

        val context = adView2.getContext()
        val adStore = MultiAdStore.multiAdCache
        val remainingTime = MultiAdStore.getRemainingTime(context, adView2.getPayLoadForLogging())
        // A remaining time of zero or more means an earlier request is still inside its wait
        // window, so this request is rescheduled. Only a negative value goes on.
        if (remainingTime >= 0) {
            adView2.scheduleAdRequest(remainingTime)
            return
        }

        if (DensityUtils.getNetworkType(context) != 4) {
            val locationTracker = LocationTracker(context)
            locationTracker.startLocationUpdates()
        }
        adViewCallback?.onCacheAd()

        // Without a package name the request goes ahead without a master config check
        var isFiboRunning = true
        val packageName = getAppPackageName()
        if (packageName != null) {
            val masterConfig = MultiAdStore.masterConfigMap?.get(packageName)
            // A package with no master config entry counts as not running the timer.
            isFiboRunning = masterConfig != null && masterConfig.isFiboTimerRunning
        }

        if (isFiboRunning) {
            if (("${adView2.getPayLoadForLogging()}: Fibo timer is running, not fetching master config again, proceeding.")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
            proceedWithAdRequest()
            return
        }

        val packageNameForAdCheck = getAppPackageName()
        // Another request for the same package is already fetching the master config, so this one
        // joins that queue instead of starting a second fetch.
        val isFetching = MultiAdStore.pendingRequests?.containsKey(packageNameForAdCheck) == true

        if (isFetching) {
            if (("${adView2.getPayLoadForLogging()}: MasterConfig fetching is already in progress so adding into queue")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
            fetchMultiAd()
            return
        }

        var isMasterConfigExists = false
        val timeNow = System.currentTimeMillis()
        val pckName = getAppPackageName()
        // The expiry is stored per package. With no package name the key ends in an empty suffix.
        val pgmKey = "master_config_expiry_${pckName ?: ""}"
        // -1 is the default returned when no expiry has ever been stored.
        val timeStamp = PrefUtils.getPreference(context,"master_config_pref",3,-1L,pgmKey) as Long
        if (("${adView2.getPayLoadForLogging()}: Current time: $timeNow and master config Expiry time: $timeStamp")
                .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
        if(timeStamp == -1L){
            isMasterConfigExists = false
            if (("${adView2.getPayLoadForLogging()}: Master config doesn't exist")
                    .isNotBlank() && JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {}
        }else{

            // The expiry is exclusive. With a stored expiry of 1000, a time of 999 still uses the
            // cached config, while 1000 fetches a new one.
            if(timeNow >= timeStamp){
                isMasterConfigExists = false
                if (("${adView2.getPayLoadForLogging()}: Master config expired")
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

}
