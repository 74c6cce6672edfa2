package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.AdControllerCallback
import com.galsavik.jioads.adinterfaces.AdErrorBuilder
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.multiad.MultiAdParser
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.ConfigCacheUtils
import com.galsavik.jioads.util.ExceptionUtils
import com.galsavik.jioads.util.PrefUtils
import app.ads.mediation.AdTimer
import org.json.JSONException
import org.json.JSONObject

class AdController {
    var isMediation: Boolean = false
    var adDataPending: Boolean = false
    var isAdExpired: Boolean = false
    var isPgmAdAvailable: Boolean = false
    var adRequestUrl: String? = null
    var dataReceived: Boolean = false
    var multiAdManager: MultiAdManager? = null
    var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled: Boolean = false
    var adTimer: AdTimer? = null
    var multiAdResponse: AdRequestInfo? = null
    var responseHeaders: Map<String, String?>? = null
    var isSkipFallback: Boolean = false
    var vmapRequestHolder: VmapRequestHolder? = null

    lateinit var adView: AdSession
        private set
    lateinit var adViewListener: AdViewListener
        private set
    lateinit var adUnitId: String
        private set

    var adPackageName: String? = null
    var requestTag: String? = null
    var adRequestCount: Int = 0
    var teValue: String? = null

    lateinit var adRequestConfig: ClickListener
        private set

    var adViewCallback: AdViewCallback? = null

    private fun logDebug(message: String) {
        // The message itself is not written anywhere; only the log level is read
        JioAds.Companion.getInstance().getLogLevel()
    }

    fun proceedWithAdRequest() {
        logDebug("${adView.getAdSpotId()}: inside proceed with ad request")
        // Prevent making ad request if state is destroyed
        if (adView.getAdState() == JioAdView.AdState.DESTROYED) {
            return
        }

        val context: Context = adView.getContext()
        // A null package name becomes "", giving the cache and preference key "master_config_".
        val packageName = getAppPackageName() ?: ""
        logDebug("${adView.getAdSpotId()}: checking if master config available for package $packageName")

        // The master config lookup is skipped entirely when an ad spot config is already held.
        if (multiAdResponse?.adSpotConfig == null) {
            val responseJson = MultiAdStore.masterConfigCache?.get("master_config_$packageName") as JSONObject?
            val masterConfigResponse =
                if (responseJson == null) {
                    // The preference is read only when the in-memory cache has no entry.
                    PrefUtils.getPreference(context, "master_config_pref", 0, "", "master_config_$packageName") as String
                } else {
                    ""
                }
            if (responseJson != null || !TextUtils.isEmpty(masterConfigResponse)) {
                logDebug("${adView.getAdSpotId()}: master config available")
                try {
                    val masterConfigModel = MultiAdParser().parseMasterConfig(masterConfigResponse, packageName)
                    // An existing multiAdResponse is kept as is, even if it still has no ad spot
                    // config.
                    if (multiAdResponse == null) {
                        multiAdResponse = AdRequestInfo(
                            masterConfigModel?.appConfig,
                            masterConfigModel?.adSpotConfigs?.get(adView.getAdSpotId()), null
                        )
                    }
                } catch (e: JSONException) {
                    logDebug("${adView.getAdSpotId()}: ${ExceptionUtils.toErrorString(e)}")
                }
            }
        } else {
            logDebug("${adView.getAdSpotId()}: master config response available")
        }

        // The multi-ad path is taken only when multiAdFlag equals 1; any other value, or a missing
        // config, sends a single-ad request.
        if (multiAdResponse?.adSpotConfig != null && multiAdResponse?.adSpotConfig?.settings != null &&
            multiAdResponse?.adSpotConfig?.settings?.multiAdFlag != null &&
            multiAdResponse?.adSpotConfig?.settings?.multiAdFlag?.toInt() == 1
        ) {
            teValue = PrefUtils.getPreference(
                context,
                "master_config_pref", 0, "",
                "config_level_te_${getAppPackageName()}"
            ) as String
            logDebug("${adView.getAdSpotId()}:te value taken from app level $teValue")
            // An empty or "0" app-level value falls back to the ad spot setting; an ad spot te of
            // null keeps the app-level value.
            if (TextUtils.isEmpty(teValue) || teValue.equals("0")) {
                if (multiAdResponse?.adSpotConfig?.settings?.te != null) {
                    teValue =
                        multiAdResponse?.adSpotConfig?.settings?.te.toString()
                    logDebug("${adView.getAdSpotId()}:te value taken from adspot level $teValue")
                }
            }
            isMultiAdEnabled = true
            logDebug("${adView.getAdSpotId()}: checking if multiad response is available")
            if (multiAdResponse?.multiAdConfig == null) {
                val multiAdResponse =
                    PrefUtils.getPreference(context, "multiad_pref", 0, "", getAdId()) as String
                if (!TextUtils.isEmpty(multiAdResponse)) {
                    logDebug("${adView.getAdSpotId()}: parsing multiad response")
                    // The local string shadows the property, so this. is needed to reach the
                    // stored AdRequestInfo; the safe call drops the parsed result if that is null.
                    this.multiAdResponse?.multiAdConfig =
                        MultiAdParser.parseMultiAdResponse(multiAdResponse, adView.getAdSpotId())
                }
            }

            // Keys of the cached entries are expiry timestamps mapped to ad spot ids
            if (ConfigCacheUtils.isConfigCacheEnabled(adRequestConfig) &&
                adView.getAdState() != JioAdView.AdState.FAILED
            ) {
                val oldConfigMap = adRequestConfig
                val adspotId = adView.getAdSpotId()
                val adState = adView.getAdState()
                val cachedConfigs = ConfigCacheUtils.getExpiryEntries(context)
                var expiredEntryFound = false
                if (!TextUtils.isEmpty(cachedConfigs)) {
                    val jo = if (cachedConfigs != null) JSONObject(cachedConfigs) else null
                    val currentTime = System.currentTimeMillis()
                    if (jo != null) {
                        val keys = jo.keys()
                        if (keys != null) {
                            for (cachedConfig in keys) {
                                // Only keys made entirely of digits whose expiry time has passed
                                // and whose value is this ad spot id count as expired; the first
                                // match ends the scan.
                                if (Regex("\\d+").matches(cachedConfig) && currentTime > cachedConfig.toLong() &&
                                    adspotId == jo.optString(cachedConfig)
                                ) {
                                    // For an expired entry the cache is updated before the config
                                    // is refreshed; with no expired entry the order below is
                                    // reversed.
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
                // A refresh and cache update still happen when nothing has expired, so every pass
                // through here touches the cache once.
                if (!expiredEntryFound) {
                    if (adState != JioAdView.AdState.FAILED) {
                        ConfigCacheUtils.refreshAdSpotConfig(context, adspotId, oldConfigMap)
                    }
                    ConfigCacheUtils.updateConfigCache(context, oldConfigMap, adspotId, false)
                }
            }

            if (multiAdResponse?.multiAdConfig != null) {
                val multiAdResponseModel = multiAdResponse?.multiAdConfig
                val serverConfigVersion = multiAdResponseModel?.settings?.configVersion
                val masterConfigVersion = multiAdResponse?.adSpotConfig?.settings?.configVersion

                // A stored multi-ad config without a configVersion is treated as a first request
                // rather than compared.
                if (serverConfigVersion == null) {
                    logDebug("${adView.getAdSpotId()}: first ad request")
                    makeAdRequest()
                } else {
                    // Equal versions allow reuse of cached ads; a different version always clears
                    // the cache and requests again.
                    if (serverConfigVersion == masterConfigVersion) {
                        logDebug("${adView.getAdSpotId()}: master config version same, checking if ads available in cache")
                        // Whenever hasAdData() is true, one of these three branches loads from
                        // cache, whatever the count limit or hybrid id.
                        if (!isLimitedByCount && hasAdData()) {
                            loadAd(isFromCache = true)
                        } else if (hasAdData() && isLimitedByCount && getHybridMultiAdId() != null) {
                            loadAd(isFromCache = true)
                        } else if (hasAdData() && isLimitedByCount && getHybridMultiAdId() == null) {
                            loadAd(isFromCache = true)
                        } else {
                            if (adView.getAdState() != JioAdView.AdState.DESTROYED) {
                                val context = adView.getContext()
                                // Cached multi-ad data is removed before a fresh request; any
                                // exception is swallowed so makeAdRequest() still runs.
                                try {
                                    JioAds.Companion.getInstance().getLogLevel()
                                    PrefUtils.removePreference(context, "multiad_pref", getTmsKey())
                                } catch (e: Exception) {
                                    // Do nothing
                                }
                            }

                            logDebug("${adView.getAdSpotId()}: ads not present")
                            makeAdRequest()
                        }
                    } else {
                        if (adView.getAdState() != JioAdView.AdState.DESTROYED) {
                            val context = adView.getContext()
                            try {
                                JioAds.Companion.getInstance().getLogLevel()
                                PrefUtils.removePreference(context, "multiad_pref", getTmsKey())
                            } catch (e: Exception) {
                                // Do nothing
                            }
                        }
                        logDebug("${adView.getAdSpotId()}: master config version changed: $serverConfigVersion --> $masterConfigVersion")
                        makeAdRequest()
                    }
                }
            } else {
                logDebug("${adView.getAdSpotId()}: multiAd response not available")
                makeAdRequest()
            }
        } else {
            logDebug("${adView.getAdSpotId()}: single ad config, proceeding to request")
            makeAdRequest()
        }
    }

    fun processPgmResponse() {
        logDebug("${adView.getAdSpotId()}: pgm inside processSelectedPromotionalresponse")
        val promotionalUrl = adRequestUrl
        // A missing response URL is reported as a no-fill error and stops processing.
        if (promotionalUrl == null) {
            logDebug("${adView.getAdSpotId()}: pgm selected response is null")
            val error = AdErrorBuilder.buildError(
                JioAdError.Companion,
                JioAdError.JioAdErrorType.ERROR_NOFILL, "Ad not available"
            )
            (adViewListener as AdControllerCallback).onError(
                error,
                false, CdnLogRecord.HIGH,
                "processSelectedPromotionalResponse",
                "JioAdViewController", "NoFillFromPGM", null
            )
            return
        }
        val headers = responseHeaders
        // Inside this block, this.adView, dataReceived and adDataPending belong to
        // adRequestConfig's adView, not to this controller's own adView.
        with(adRequestConfig) {
            logDebug("After pgm onAdDataUpdate headers :$headers")
            // dataReceived is set before branching, so both the mediation and the direct path see
            // it.
            this.adView.dataReceived = true
            // Mediation runs only when isMediation is set and c() returns true.
            if (this.adView.isMediation && this.adView.getPodAdList().c() as Boolean)
            {
                logDebug("Starting mediationFlow")
                this.adView.handleMediationResponse(promotionalUrl, headers)
            } else {
                // adDataPending is cleared only on the direct path; the mediation path leaves it
                // unchanged.
                this.adView.adDataPending = false
                this.adView.adViewCallback?.onAdDataUpdate(promotionalUrl, headers)
            }
        }
    }
}
