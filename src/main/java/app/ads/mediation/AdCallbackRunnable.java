package app.ads.mediation;

import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;

/**
 * Posts one media callback chosen by eventType to the listener of the ad handler's current view.
 */
public final class AdCallbackRunnable implements Runnable {
    public final int eventType;
    public final VideoMediationControllerImpl owner;

    public AdCallbackRunnable(VideoMediationControllerImpl owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        VideoMediationControllerImpl owner = this.owner;
        // 0 sends onAdMediaStart, 1 onAdMediaExpand, 2 onAdSkippable, and any other value
        // onAdMediaCollapse.
        switch (eventType) {
            case 0: {
                wa.b_2.j(owner, "this$0");
                com.galsavik.jioads.common.b_2 adHandler = owner.adHandler;
                // The listener is checked first, then fetched again from a fresh g() call, so a
                // view detached in between gets no callback.
                JioAdListener jioAdListener = null;
                JioAdView adView = adHandler.g();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.g();
                if (callbackView != null) {
                    jioAdListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (jioAdListener != null) {
                        jioAdListener.onAdMediaStart(adHandler.g());
                        return;
                    }
                    return;
                }
                return;
            }

            case 1: {
                wa.b_2.j(owner, "this$0");
                com.galsavik.jioads.common.b_2 adHandler = owner.adHandler;
                JioAdListener jioAdListener = null;
                JioAdView adView = adHandler.g();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.g();
                if (callbackView != null) {
                    JioAdListener callbackListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdMediaExpand(adHandler.g());
                        return;
                    }
                    return;
                }
                return;
            }
            // Case 2 skips the earlier listener check and reads the view only once before calling.
            case 2: {
                wa.b_2.j(owner, "this$0");
                com.galsavik.jioads.common.b_2 adHandler = owner.adHandler;
                JioAdView adView = adHandler.g();
                if (adView != null) {
                    JioAdListener callbackListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdSkippable(adHandler.g());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                wa.b_2.j(owner, "this$0");
                com.galsavik.jioads.common.b_2 adHandler = owner.adHandler;
                JioAdListener jioAdListener = null;
                JioAdView adView = adHandler.g();
                if (adView != null) {
                    jioAdListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                }
                if (jioAdListener == null) {
                    return;
                }
                JioAdView callbackView = adHandler.g();
                if (callbackView != null) {
                    JioAdListener callbackListener = callbackView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (callbackListener != null) {
                        callbackListener.onAdMediaCollapse(adHandler.g());
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
