package com.galsavik.jioads.controller

import android.text.TextUtils
import com.google.android.gms.ads.AdView
import com.galsavik.jioads.adinterfaces.AdErrorBuilder
import com.galsavik.jioads.adinterfaces.AdViewEventHandler
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdErrorFactory
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.common.AdViewCallback
import com.galsavik.jioads.instreamads.vmapbuilder.VmapResponseListeners
import com.galsavik.jioads.multiad.MultiAdParser
import com.galsavik.jioads.multiad.MultiAdStore
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.util.Logger
import com.galsavik.jioads.util.PrefUtils
import org.json.JSONException
import org.json.JSONObject

// Response handling of AdController: parses an ad response, routes multi-ad, single-ad
// and error results, and stores the ad sequence.
class AdController(
    val adView: AdSession,
    val adViewListener: AdControllerListener
) {
    var controllerFlag: Boolean = false
    var googleAdView: AdView? = null
    var controllerLabel: String? = null
    lateinit var adRequestConfig: AdConfig
    var isAdShown: Boolean = false
    var networkClient: AdNetworkClient? = null
    var isMultiAdEnabled: Boolean = false
    var multiAdResponse: AdRequestInfo? = null
    var responseHeaders: Map<String, List<String>?>? = null
    var vmapListeners: VmapResponseListeners? = null
    var adEventListener: VmapRequestHolder? = null
    var adPosition = 0
    var mediaType: JioAds.MediaType? = null
    var adViewCallback: AdViewCallback? = null
    fun handleResponse(responseString: String?, responseHeaders: Map<String, List<String>?>?, isSingleAd: Boolean?) {

        // A response that arrives after the session is destroyed is dropped without any callback.
        if (adView.adState == JioAdView.AdState.DESTROYED) {
            return
        }

        val context = adView.context

        Logger.debug(adView.sessionId + ": inside handle response")

        // isAdShown is true only when isSingleAd is exactly true. Null counts as false.
        isAdShown = isSingleAd == true
        processJioData(responseHeaders)

        // The restricted-API check runs before the empty-response check. An untrusted app gets
        // ERROR_RESTRICTED_API even when the response is empty.
        if (adView.isRestrictedApi && !isTrustedApp()) {
            Logger.debug(adView.sessionId + ": This functionality is only available for Trusted Apps")
            val error = JioAdErrorFactory.fromErrorType(JioAdError.JioAdErrorType.ERROR_RESTRICTED_API)
            (adViewListener as AdViewEventHandler).reportError(error, false, CdnLogRecord.HIGH, "handleResponse", "JioAdViewController", "", null)
            return
        } else if (TextUtils.isEmpty(responseString)) {
            val error = AdErrorBuilder.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "No Ad in Inventory")
            (adViewListener as AdViewEventHandler).reportError(error, false, CdnLogRecord.HIGH, "makeAdRequest", "JioAdViewController", "Ad response string is empty from server", null)
            return
        }

        var validAd = true
        var jsonObject: JSONObject? = null
        var jErrorNode: JSONObject? = null
        var jsonObjectAd: JSONObject? = null

        try {

            jsonObject = JSONObject(responseString!!)

                if (jsonObject.has("success")) {
                    validAd = jsonObject.getBoolean("success")
                    if (!isMultiAdEnabled) {
                        // Only when multi-ad is off, a response with "success" false still counts
                        // as valid if it is a mediation response, so it goes on to the single-ad
                        // path instead of the error path.
                        if (!validAd && isMediationResponse(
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
                    // With multi-ad enabled, a response without a "success" key is the ad object
                    // itself. It is wrapped as {"result": <response>, "success": true,
                    // "statusCode": 200} so the multi-ad branch below finds a success node and a
                    // result node.
                    val jParentAd = jsonObject
                    jsonObject = JSONObject()
                    jsonObject.put("result", jParentAd)
                    jsonObject.put("success", true)
                    jsonObject.put("statusCode", 200)
                }
                // Only the first entry of "errors" is read. It is kept only for a failed response.
                if (!validAd && jsonObject.has("errors")) {
                    jErrorNode = jsonObject.getJSONArray("errors").getJSONObject(0)
                }
        } catch (e: Exception) {
            // a response that cannot be read is handled as a valid ad
            validAd = true
        }

        if (validAd) {
            // Only an explicit false takes the multi-ad path. A null isSingleAd is handled as a
            // single ad.
            if (isMultiAdEnabled && isSingleAd == false) {
                if (jsonObject != null && (jsonObject.has("success"))) {
                    val successStr = jsonObject.optString("success")
                    if (!TextUtils.isEmpty(successStr) && successStr.toBoolean()) {
                        if (jsonObject.has("result")) {
                            // putOpt returns the result object itself, so jsonObjectAd is the
                            // result node with "vr" set to the pod's master config version.
                            val masterConfigVersion = multiAdResponse?.multiAdGroup?.podDetails?.masterConfigVersion?.toString()
                            masterConfigVersion?.let {
                                Logger.debug(adView.sessionId + ": masterConfigVersion: " + it)
                                jsonObjectAd = jsonObject.getJSONObject("result")?.putOpt("vr", masterConfigVersion)
                            }
                            PrefUtils.save(context, "multiad_pref", "loc")
                            Logger.debug(adView.sessionId + ": parsing multiad response")
                            val multiAdGroup = MultiAdParser.parse(jsonObjectAd.toString(), adView.sessionId)
                            multiAdResponse?.parsedMultiAdGroup = multiAdGroup
                            Logger.debug(adView.sessionId + " : multiad response parsed")
                            // The raw multi-ad JSON is stored under this session and ad id after
                            // it has been parsed into multiAdResponse.
                            MultiAdStore.save(context, adView.sessionId, getAdId(), jsonObjectAd.toString())
                            Logger.debug(adView.sessionId + ": MultiAd is enabled and status is success")
                            loadAd(true)
                        } else {
                            Logger.debug(adView.sessionId + ": MultiAd is enabled but result node is not available, trying backup ads")
                            loadAd(false)
                        }
                    } else {
                        Logger.debug(adView.sessionId + ": inside isMultiAdEnabled block and status is not success so trying backup ads")
                        loadAd(false)
                    }
                } else {
                    Logger.debug(adView.sessionId + ": inside isMultiAdEnabled block and success node unavailable so trying backup ads")
                    loadAd(false)
                }
            } else {
                setContainer()
                handleMultiAd()
                Logger.debug(adView.sessionId + ": Single Ad response")
                this.responseHeaders = responseHeaders
                Logger.debug(adView.sessionId + ": Set HeaderValue for single ad ")
                configureTimeouts()
                // VMAP listeners take priority over the mediation and direct ad-data paths.
                if (vmapListeners != null) {
                    vmapListeners?.onVmapResponseReceived(responseString, isVmap = false)
                } else if (isSingleAd == false && isMediationResponse(responseHeaders, false) && getPodAdList().second as Boolean) {
                    handleMediationResponse(responseString, responseHeaders)
                } else {
                    // The pending flag is cleared before the data is handed to the callback.
                    adRequestConfig.requestInfo.adDataPending = false
                    adViewCallback?.onAdDataUpdate(responseString, responseHeaders)
                }
            }
        } else {
            // These default to empty strings. Without an error node, the code falls through to
            // ERROR_NOFILL and the description reads "Ad failed to load: ".
            var errorType: String? = ""
            var errorMessage: String? = ""
            if (jErrorNode != null) {
                try {
                    errorType = jErrorNode.getString("errorCode")
                    Logger.debug("errorCode : $errorType")

                    // Impression, click and view limit codes (C31–C46) are only logged under their
                    // specific title. They are all reported as no-fill. Codes are compared
                    // ignoring case.
                    if ("C31".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_DAILY_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C32".equals(errorType, ignoreCase = true)) {
                        Logger.info(JioAdError.JioAdErrorType.ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C37".equals(errorType, ignoreCase = true)) {
                        Logger.info(JioAdError.JioAdErrorType.ERROR_DAILY_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C38".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_LIFETIME_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C39".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_DAILY_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C40".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_LIFETIME_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C41".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C42".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_IMPRESSION_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C43".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C44".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_CLICK_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C45".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_MINUTE_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else if ("C46".equals(errorType, ignoreCase = true)) {
                        Logger.info(adView.sessionId + ": " + JioAdError.JioAdErrorType.ERROR_HOUR_VIEW_LIMIT_REACHED.errorTitle)
                        errorMessage = JioAdError.JioAdErrorType.ERROR_NOFILL.errorTitle
                    } else {
                        // Any other code uses the server's "errorMsg". If that key is missing, the
                        // JSONException leaves errorMessage empty while errorType keeps the code
                        // already read.
                        errorMessage = jErrorNode.getString("errorMsg")
                    }
                } catch (e: JSONException) {
                }
            }
            var errorCode: JioAdError.JioAdErrorType? = null
            // Only these codes get a specific error type. Every other code, including the C-limit
            // codes, becomes ERROR_NOFILL.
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

            Logger.debug(adView.sessionId + ": Ad Failed To load error " + responseString)

            // The VMAP listener is told about the error before it is reported through the ad view
            // listener.
            vmapListeners?.onVmapErrorReceived(error)

            // A no-fill on instream video, instream audio or interstitial is reported with false
            // as the second argument. Every other case passes true.
            if (errorCode == JioAdError.JioAdErrorType.ERROR_NOFILL && (adView.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO || adView.adType == JioAdView.AD_TYPE.INSTREAM_AUDIO || adView.adType == JioAdView.AD_TYPE.INTERSTITIAL)) {
                (adViewListener as AdViewEventHandler).reportError(error, false, CdnLogRecord.LOW, "processResponse", "JioAdViewController", "", null)
            } else {
                (adViewListener as AdViewEventHandler).reportError(error, true, CdnLogRecord.LOW, "processResponse", "JioAdViewController", "", null)
            }

        }
    }

    /**
     * Stores the ad sequence per session in "ad_seq_and_blk_pref". Multi-ad responses are stored
     * under "adspotSequenceHeader_<sessionId>", and others under
     * "adspotSequenceLocal_<sessionId>".
     */
    fun storeAdSequence(isMultiAdResponse: Boolean, adResponse: String?) {

        if (adView.adState == JioAdView.AdState.DESTROYED) {
            return
        }

        val sharedPrefs = PrefUtils.getSharedPrefs(adView.context, "ad_seq_and_blk_pref")
        Logger.debug(adView.sessionId + ": Ad sequencing value " + adResponse + ", isHeader = " + isMultiAdResponse)

        try {
            if (isMultiAdResponse) {
                if (!TextUtils.isEmpty(adResponse)) {
                    val jObject = JSONObject(adResponse!!)
                    // A header value is stored only when its JSON has an "sh" key. Otherwise the
                    // earlier value stays.
                    if (jObject.has("sh")) {
                        sharedPrefs.edit().putString("adspotSequenceHeader_" + adView.sessionId, jObject.toString()).apply()
                    }
                } else {
                    // An empty multi-ad response clears the stored header for this session.
                    sharedPrefs.edit().remove("adspotSequenceHeader_" + adView.sessionId).apply()
                }
            } else {
                // The local value is stored as given, with no JSON check, even when null or empty.
                sharedPrefs.edit().putString("adspotSequenceLocal_" + adView.sessionId, adResponse).apply()
            }
        } catch (e: Exception) {
            // Invalid JSON is only logged, and nothing is written or removed.
            Logger.error(adView.sessionId + ": Exception while storing Ad sequence header value " + e.message)
        }
    }

}
