/*
 * Turns an integer event code into one callback on the ad listener of the view held by the owner's
 * ad session, for running later as a Runnable. Code 0 reports media start, 1 media expand, 2 that
 * the ad became skippable, and any other value media collapse. Every branch reads the view and
 * listener from the session when run, not when the runnable is built, and returns without effect
 * when either is null.
 */
package app.ads.mediation;

import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;

public final class AdCallbackRunnable implements Runnable {
    /**
     * Selects the callback in run(); only 0, 1 and 2 have their own branches, so any other value,
     * negative ones included, reports collapse.
     */
    public final int eventType;
    /**
     * Controller whose adHandler session supplies the view; it is read inside run(), so the view
     * current at run time is the one used.
     */
    public final VideoMediationControllerImpl owner;

    public AdCallbackRunnable(VideoMediationControllerImpl owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        VideoMediationControllerImpl owner = this.owner;
        switch (eventType) {
            case 0: {
                // Fails with an exception if owner is null, before the session is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;
                // The listener is checked first, then fetched again from a fresh getAdView() call, so a
                // view detached in between gets no callback.
                JioAdListener jioAdListener = null;
                // The session may have no view attached; in that case the listener stays null and
                // the branch ends silently.
                JioAdView adView = adHandler.getAdView();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.getAdView();
                if (callbackView != null) {
                    jioAdListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (jioAdListener != null) {
                        // The view argument comes from yet another getAdView() call, so it is
                        // whatever the session holds at this moment.
                        jioAdListener.onAdMediaStart(adHandler.getAdView());
                        return;
                    }
                    return;
                }
                return;
            }

            // Same two-step lookup as code 0, but reports that the ad media was expanded.
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;
                JioAdListener jioAdListener = null;
                JioAdView adView = adHandler.getAdView();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.getAdView();
                if (callbackView != null) {
                    JioAdListener callbackListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdMediaExpand(adHandler.getAdView());
                        return;
                    }
                    return;
                }
                return;
            }
            // Unlike the other codes, this branch skips the pre-check and looks up the view and
            // listener just once before reporting that the ad can now be skipped.
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;
                JioAdView adView = adHandler.getAdView();
                if (adView != null) {
                    JioAdListener callbackListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdSkippable(adHandler.getAdView());
                        return;
                    }
                    return;
                }
                return;
            }
            // Every code other than 0, 1 and 2 ends here and reports that the ad media collapsed.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;
                JioAdListener jioAdListener = null;
                JioAdView adView = adHandler.getAdView();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.getAdView();
                if (callbackView != null) {
                    JioAdListener callbackListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdMediaCollapse(adHandler.getAdView());
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
