/*
 * Builds a JioAdError from an error type through JioAdErrorFactory.fromErrorType, then replaces
 * the type's default description with a caller-supplied text.
 */
package com.galsavik.jioads.adinterfaces;

public abstract class AdErrorBuilder {
    public static JioAdError buildError(JioAdErrorFactory jioAdErrorFactory, JioAdError.JioAdErrorType jioAdErrorType, String str) {
        JioAdError jioAdError = JioAdErrorFactory.fromErrorType(jioAdErrorType);
        // Overwrites the description the factory copied from the error type, so the returned error
        // carries str instead.
        jioAdError.setErrorDescription$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease(str);
        return jioAdError;
    }
}
