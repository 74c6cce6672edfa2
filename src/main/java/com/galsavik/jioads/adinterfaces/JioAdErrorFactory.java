/*
 * Creates a JioAdError whose code, title and description are all copied from the given error type.
 */
package com.galsavik.jioads.adinterfaces;

public final class JioAdErrorFactory {
    public static JioAdError fromErrorType(JioAdError.JioAdErrorType jioAdErrorType) {
        // A null error type fails here with the Kotlin null-check exception before any JioAdError
        // is allocated.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jioAdErrorType, "jioAdErrorType");
        JioAdError jioAdError = new JioAdError();
        jioAdError.setErrorCode$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(jioAdErrorType.getErrorCode());
        jioAdError.setErrorTitle$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(jioAdErrorType.getErrorTitle());
        jioAdError.errorDescription = jioAdErrorType.getErrorDescription();
        return jioAdError;
    }
}
