package com.galsavik.jioads.adinterfaces;

public abstract class LogLevelResolver {
    /**
     * Passes str and str2 to Intrinsics.checkNotNullParameter, then returns the SDK-wide log level.
     */
    public static JioAds.LogLevel resolveLogLevel(String str, String str2, JioAds.Companion companion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, str2);
        return companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
    }
}
