package com.galsavik.jioads.adinterfaces;

public abstract class LogLevelResolver {
    /**
     * Passes str and str2 to wa.b_2.j, then returns the SDK-wide log level.
     */
    public static JioAds.LogLevel resolveLogLevel(String str, String str2, JioAds.Companion companion) {
        wa.b_2.j(str, str2);
        return companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }
}
