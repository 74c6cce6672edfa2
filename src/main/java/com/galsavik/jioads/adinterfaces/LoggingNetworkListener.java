/*
 * Network result listener that reads the SDK-wide log level from the JioAds singleton on success
 * and on error. Neither callback inspects its error code, response, headers or payload, and
 * neither returns or stores anything.
 */
package com.galsavik.jioads.adinterfaces;

import com.galsavik.jioads.network.NetworkTaskListener;

import java.util.Map;

public final class LoggingNetworkListener implements NetworkTaskListener {
    @Override // com.galsavik.jioads.network.NetworkTaskListener
    public final void onError(int errorCode, Object errorObject, Map headers) {
        // Only the log-level read reaches the singleton; the local logLevel is set to NONE and not
        // compared or passed on.
        JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        JioAds.LogLevel logLevel = JioAds.LogLevel.NONE;
    }

    @Override // com.galsavik.jioads.network.NetworkTaskListener
    public final void onSuccess(String response, Map headers) {
        JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        JioAds.LogLevel logLevel = JioAds.LogLevel.NONE;
    }
}
