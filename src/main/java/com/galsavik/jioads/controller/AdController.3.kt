package com.galsavik.jioads.controller

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.AdErrorBuilder
import com.galsavik.jioads.adinterfaces.AdEventDispatcher
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.cdnlogging.LogSeverity
import com.galsavik.jioads.common.AdContainerView
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.common.MultiAdResponse
import com.galsavik.jioads.instream.video.vodVmap.VodVmapLoader
import com.galsavik.jioads.multiad.MultiAdHelper
import com.galsavik.jioads.multiad.MultiAdQueue
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.util.PreferenceUtil
import com.galsavik.jioads.utils.Constants
import com.galsavik.jioads.utils.HeaderUtils
import java.util.Calendar
import app.ads.mediation.AdTimer
import org.json.JSONArray
import org.json.JSONException

// Handles ad request creation and throttling, container setup, timeout and media
// configuration, PGM preparation and multi-ad handling.
class AdController(
    val adView2: AdSession,
    val adViewListener: AdViewEventHandler,
    val adSpotTag: String,
    val requestConfig: RequestConfig
) {
    var isMediation: Boolean = false
    var adRequestUrl: String? = null
    var isAdLoaded: Boolean = false
    var dataReceived: Boolean = false
    var adResponse: String? = null
    var responseHeaders: Map<String, String>? = null
    var isMultiAdEnabled: Boolean = false
    var adCounter: Int = 0
    var adPosition: Int = 0
    var teValue: String? = null
    var mediaType: JioAds.MediaType? = null
    var pgmExpiryTime: Long = 0L
    var vmapLoader: VodVmapLoader? = null
    var adViewCallback: AdViewCallback? = null
    var adConfig: AdContainerView? = null
    var adView: AdView? = null
    var containerView: ViewGroup? = null
    var adMarkup: String? = null
    var responseArray: JSONArray? = null
    lateinit var multiAdHelper: MultiAdHelper
    var networkClient: AdNetworkClient? = null
    var adTimer: AdTimer? = null
    var multiAdResponse: MultiAdResponse? = null
    var isAdShown: Boolean = false
    var vmapRequestHolder: VmapRequestHolder? = null

    /**
     * Synchronized on this instance only, so calls on one controller run one at a time; the shared
     * MultiAdStore and MultiAdQueue state can still be reached from other instances.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun makeAdRequest() {
        Logger2.log("${adView2.getAdSpotId()}: inside requestAd()")
        if (adView2.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = adView2.getContext()
        val currentAdSpotId = adView2.getAdSpotId()

        // Per-adspot request index used by the throttling logic
        MultiAdStore.throttleCounts = MultiAdStore.throttleCounts ?: HashMap()
        // The per-adspot counter starts at 0 on the first request and is bumped before it is read
        // afterwards, so successive requests see 0, 1, 2, and so on.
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
        var requestedIndex = 1
        val currentAdSpotId2 = adView2.getAdSpotId()
        // -1 means the adspot has no entry in throttleCounts, which turns the throttle lookup off.
        var throttlingCurrentIndex = if (MultiAdStore.throttleCounts?.let { it.containsKey(currentAdSpotId2) } == false)  {
            -1} else MultiAdStore.throttleCounts?.let{ it[currentAdSpotId2] } ?: -1
        var throttledMode = ""
        if(throttlingCurrentIndex != -1){
            Logger2.log("${adView2.getAdSpotId()}:Throttle logic enabled, index $currentRecordedValue")
            // The first value is the throttle mode and the second the request index passed to
            // sendRequest; requestedIndex stays 1 when there is no throttle result.
            var throttleMap = MultiAdStore.getThrottleMode(adView2.getAdSpotId(),currentRecordedValue, multiAdResponse?.throttleConfig)
            throttledMode = throttleMap?.first ?:""
            requestedIndex = throttleMap?.second ?: 1
        }
        else{
            Logger2.log("${adView2.getAdSpotId()}: Throttling logic disabled")
        }
        // A BACKUP_AD throttle mode skips the network entirely and loads the backup ad instead.
        if(!TextUtils.isEmpty(throttledMode) && kotlin.text.l_2.s0(throttledMode, "BACKUP_AD", true)){
            loadAd(false)
            return
        }
        Logger2.log("${adView2.getAdSpotId()}: inside makeAdRequest.isMultiAdEnabled: $isMultiAdEnabled, requested method: $requestedIndex, teValue: $teValue")
        // The destroyed state is checked again here; this path reports an error instead of
        // returning silently.
        if (adView2.getAdState() != JioAdView.AdState.DESTROYED) {
            val isMultiAd = isMultiAdEnabled
            networkClient = AdNetworkClient(context)
            val listener = AdListener(
                this@AdController,
                isMultiAd,
                context
            )

            val adSize =
                adView2.getAdSize()
            // Width and height are joined as "WxH", e.g. [320, 50] gives "320x50"; a null size
            // sends no size.
            val adSizeStr = if (adSize != null) {
                adSize[0].toString() + "x" + adSize[1]
            } else null

            // adCounter carries the request timeout set by configureTimeouts and stays 0 until
            // that has run.
            Logger2.log("${adView2.getAdSpotId()}: requestTimeOut value set : $adCounter")
            var adRequestData: Pair<String, Array<Any>>? = null
            // For VMAP the request is only built and its URL handed to the holder; nothing is sent
            // from here.
            if (vmapRequestHolder != null) {
                adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                    isMultiAd,
                    throttledMode,
                    teValue,
                    adView2.getAdSpotId(),
                    adView2.getAdsMetadata()?.getAdMetadata(context),
                    adView2.getKeyValues(),
                    getAppPackageName(),
                    adView2.getAdType(),
                    adView2.getPlacementName(),
                    adView2.getOrientation(),
                    adView2.getChannelId(),
                    adView2.getChannelName(),
                    adSizeStr,
                    getHybridMultiAdId(),
                    getCachedValue(),
                    getLocalStore(),
                    adView2.getShowName(),
                    vmapRequestHolder,
                    false
                )
                Logger2.log("${adView2.getAdSpotId()}: JioAdsLoader setRequestUrl called adRequestData : ${adRequestData.first}?${adRequestData.second.get(0)}")
                // The URL is the base plus "?" plus the first extra element, e.g. "host/path" and
                // "a=1" give "host/path?a=1".
                vmapRequestHolder?.setRequestUrl("${adRequestData.first}?${adRequestData.second.get(0)}")
            } else {
                // With request sharing, an in-flight request for the same package and adspot is
                // reused: the listener is registered and no second request goes out.
                if (adView2.isRequestSharingEnabled() && isMultiAd) {
                    getAppPackageName()?.let { appPackageName ->
                        val onGoingRequest = headerCache?.get(
                            "${appPackageName}_${adView2.getAdSpotId()}"
                        )
                        if (onGoingRequest != null) {
                            Logger2.log("${adView2.getAdSpotId()}: Ad request is already ongoing")
                            addListener(appPackageName, adView2.getAdSpotId(), listener)
                            return
                        } else {
                            // The listener is registered before sending so it is already present
                            // when the shared response arrives.
                            addListener(appPackageName, adView2.getAdSpotId(), listener)
                            adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                                isMultiAd,
                                throttledMode,
                                teValue,
                                adView2.getAdSpotId(),
                                adView2.getAdsMetadata()?.getAdMetadata(context),
                                adView2.getKeyValues(),
                                getAppPackageName(),
                                adView2.getAdType(),
                                adView2.getPlacementName(),
                                adView2.getOrientation(),
                                adView2.getChannelId(),
                                adView2.getChannelName(),
                                adSizeStr,
                                getHybridMultiAdId(),
                                getCachedValue(),
                                getLocalStore(),
                                adView2.getShowName(),
                                vmapRequestHolder,
                                false
                            )

                            adRequestData?.let {
                                networkClient?.sendRequest(
                                    requestedIndex,
                                    it.first,
                                    it.second[0].toString(),
                                    it.second[1] as Map<String?, String?>,
                                    adCounter,
                                    ClickListenerHolder(this@AdController, appPackageName),
                                    requestConfig.settings.isHybridEnabled()
                                )
                            }
                        }
                    }
                } else if (MultiAdQueue.ongoingAdSpotId == adView2.getAdSpotId()) {
                    MultiAdQueue.pendingListeners = MultiAdQueue.pendingListeners ?: ArrayList()
                    MultiAdQueue.pendingListeners?.add(listener)
                } else {
                    adRequestData = JioAdRequestGenerator(context).getAdRequestData(
                        isMultiAd,
                        throttledMode,
                        teValue,
                        adView2.getAdSpotId(),
                        adView2.getAdsMetadata()?.getAdMetadata(context),
                        adView2.getKeyValues(),
                        getAppPackageName(),
                        adView2.getAdType(),
                        adView2.getPlacementName(),
                        adView2.getOrientation(),
                        adView2.getChannelId(),
                        adView2.getChannelName(),
                        adSizeStr,
                        getHybridMultiAdId(),
                        getCachedValue(),
                        getLocalStore(),
                        adView2.getShowName(),
                        vmapRequestHolder,
                        false
                    )

                    val currentAdSpotId = adView2.getAdSpotId()
                    // The adspot is recorded as requested before sending, so it is listed even
                    // when sendRequest fails.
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
                            listener, requestConfig.settings.isHybridEnabled()
                        )
                    }
                }
            }
        } else {
            val adError = AdErrorBuilder.buildError(
                JioAdError.Companion,
                JioAdError.JioAdErrorType.ERROR_CACHE_AD,
                "Ad failed to load. AdView object is null"
            )
            (adViewListener as AdEventDispatcher).onAdError(adError, false, LogSeverity.HIGH, "makeAdRequest:onError",
                "JioAdViewController", "", null)
        }
    }

    /**
     * Sets the companion container provided for instream audio and interstitial ads.
     */
    fun setContainer() {
        try {
            // The companion container array is read by position: view group, size, then two
            // drawables. A short array or a wrong type throws and is only logged, leaving no
            // container set.
            if ((adView2.getAdType() == JioAdView.AD_TYPE.INSTREAM_AUDIO || adView2.getAdType() == JioAdView.AD_TYPE.INTERSTITIAL) && adView2.getCompanionContainer() != null) {
                setInstreamAudioAdContainer(
                    adView2.getCompanionContainer()!![0] as ViewGroup?,
                    adView2.getCompanionContainer()!![1] as Constants.CompanionAdSize,
                    adView2.getCompanionContainer()!![2] as Drawable?,
                    adView2.getCompanionContainer()!![3] as Drawable?
                )
            }
        } catch (exception: Exception) {
            Logger2.log("${adView2.getAdSpotId()}: Exception in setting container")
            JioAds.getInstance().getLogLevel()

        }
    }

    fun configureTimeouts() {
        // Content type codes are 0 for JSON, 1 for XML and 2 for HTML, tried in that order; if
        // none matches the content type is left unchanged.
        if (isJsonContent()) {
            adView2.setContentType(0)
        } else if (isXmlContentType()) {
            adView2.setContentType(1)
        } else if (isHtmlContent()) {
            adView2.setContentType(2)
        }
        isVolleyAvailable()
        // Header values are used only when positive, otherwise the publisher values apply
        adCounter = (responseHeaders?.let { headers ->
            HeaderUtils.getRequestTimeout(headers).takeIf {
                it>0
            }
        } ?: adView2.getRequestTimeout()).also {
            Logger2.log("${adView2.getAdSpotId()}: Request Timeout value from header or pub $it")
            JioAds.getInstance().getLogLevel()
        }
        // adPosition stores the media timeout, with the same header-first, positive-only rule.
        adPosition = (responseHeaders?.let { headers ->
            HeaderUtils.getMediaTimeout(headers)?.takeIf {
                it > 0
            }
        } ?: adView2.getMediaTimeout()).also {
            Logger2.log("${adView2.getAdSpotId()}: Media Timeout value considered $it")
            JioAds.getInstance().getLogLevel()

        }
        // Header flag 1 forces ALL and -1 forces NONE; any other value or a missing header uses
        // the publisher setting, or NONE if that is null.
        mediaType = when (responseHeaders?.let { HeaderUtils.getMediaCacheFlag(it) }) {
            1 -> JioAds.MediaType.ALL
            -1 -> JioAds.MediaType.NONE
            else -> adView2.getMediaType() ?: JioAds.MediaType.NONE
        }
        Logger2.log("${adView2.getAdSpotId()}: MediaCache value considered $mediaType")
        JioAds.getInstance().getLogLevel()

    }

    fun showAd() {
        when (adView2.getAdType()) {
            JioAdView.AD_TYPE.INTERSTITIAL -> {
                when (isMediation) {
                    true -> {
                        // Nothing is shown when adTimer is null.
                        adTimer?.run {
                            if (adView2.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                                val adType = responseHeaders?.get("med")
                                if (!TextUtils.isEmpty(adType)) {
                                    adType?.let {
                                        isVideoAd(adType)
                                    }
                                }
                            } else {

                                Logger2.log("${adView2.getAdSpotId()}: Showing interstitial ad")
                                JioAds.getInstance().getLogLevel()

                                adapterClass?.let { adapterClass ->
                                    adapterInstance?.let { adapterInstance ->
                                        try {
                                            // The adapter's showAd is called by reflection; a
                                            // missing method or any exception it throws is
                                            // reported as m139.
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
                        // Non-mediated interstitials are shown through the view callback; all
                        // other ad types go through callOnShowAdView2.
                        adViewCallback?.onShowAdView()
                    }
                }
            }

            else -> {
                callOnShowAdView2()
            }
        }
    }

    fun onPgmPrepared() {
        Logger2.log("${adView2.getAdSpotId()}: pgm giving on prepare callback")
        JioAds.getInstance().getLogLevel()

        adView2.getJioAdView()?.setPlaceHolderPGMPrepared(true)
        // The expiry is now plus expiryMinutes, in epoch milliseconds, e.g. 30 minutes adds
        // 1,800,000 ms. -1 minutes keeps the previous value, and a missing pgm group sets -1.
        pgmExpiryTime = multiAdResponse?.multiAdModel?.adGroups?.get("pgm")?.get("pgm")?.let {
            if (it.expiryMinutes != -1L) {
                Calendar.getInstance().apply {
                    add(Calendar.MINUTE, it.expiryMinutes.toInt())
                    Logger2.log("${adView2.getAdSpotId()}: PGM expiry set to $time")
                    JioAds.getInstance().getLogLevel()

                    pgmExpiryTime = time.time
                }
            }
            pgmExpiryTime
        } ?: -1L
        (adViewListener as AdEventDispatcher).setAdState(JioAdView.AdState.RECEIVED)
        (adViewListener as AdEventDispatcher).onAdReceived()
        (adViewListener as AdEventDispatcher).setAdState(JioAdView.AdState.PREPARED)
        (adViewListener as AdEventDispatcher).onAdPrepared()
    }

    fun handleMultiAd() {
        if (adView2.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }
        val context = adView2.getContext()
        val multiAdModel =
            multiAdResponse?.multiAdModel
        val adPodDetails =
            multiAdModel?.adPodDetails
        // A schedule is saved only when ads are limited by count, the refresh interval is non-null
        // and non-zero, and multiAdHelper is initialized.
        if (isLimitedByCount() && adPodDetails != null && adPodDetails.refreshInterval != null) {
            if (adPodDetails.refreshInterval != 0 && this::multiAdHelper.isInitialized) {
                val timestamp = PreferenceUtil.getPreference(
                    context, "multiad_pref", 0, "", getTmsKey()
                ) as String

                // An empty stored timestamp means no schedule exists yet, so one is created;
                // otherwise the existing one is updated.
                if (TextUtils.isEmpty(timestamp)) {
                    MultiAdStore.saveMultiAdSchedule(
                        context, getTmsKey(), adPodDetails.refreshInterval!!, multiAdHelper.adCount,
                        multiAdHelper.adInterval
                    )
                } else {
                    MultiAdStore.updateMultiAdSchedule(
                        context, getTmsKey(), adPodDetails.refreshInterval!!, multiAdHelper.adCount,
                        multiAdHelper.adInterval
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        var headerCache: HashMap<String, ArrayList<*>>? = null
    }
}
