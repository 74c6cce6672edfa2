package com.galsavik.jioads.adinterfaces;

public abstract class AdViewLogHelper {
    /**
     * Appends the view's adspot id and then str to sb, passes the result and str2 to Intrinsics.checkNotNullParameter, and
     * returns the text.
     */
    public static String logWithAdspotId(JioAdView jioAdView, StringBuilder sb, String str, String str2) {
        sb.append(jioAdView.getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease());
        sb.append(str);
        String adspotId = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adspotId, str2);
        return adspotId;
    }
}
