/*
 * Reports the end of a mediated video ad to the listener of the owner's current ad view, chosen by
 * an integer code. Code 0 sends onAdMediaEnd and then onAdClosed with completed as the second
 * argument and false as the third; any other code sends only onAdClosed with true second and
 * completed third. Each lookup reads the view from the session at run time and is skipped when the
 * view or its listener is null.
 */
package app.ads.mediation;

import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;

public final class AdEventRunnable implements Runnable {
    public final int eventType;
    public final VideoMediationControllerImpl owner;
    /**
     * Passed on to onAdClosed; which of its two flags it fills depends on the code, as traced in
     * run().
     */
    public final boolean completed;

    public AdEventRunnable(VideoMediationControllerImpl owner, boolean completed, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
        this.completed = completed;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        boolean completed = this.completed;
        VideoMediationControllerImpl owner = this.owner;
        switch (eventType) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                final com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;

                final JioAdView adView;
                // If no listener is present here neither callback is sent; otherwise the end and
                // close notices each look the listener up again, so the end notice goes first and
                // the close notice is skipped if the listener is gone by then.
                if (((adView = adHandler.getAdView()) != null ? adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease() : null) != null) {
                    JioAdView endView = adHandler.getAdView();
                    if (endView != null) {
                        JioAdListener endListener = endView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                        if (endListener != null) {
                            endListener.onAdMediaEnd(adHandler.getAdView());
                        }
                    }
                    JioAdView closeView = adHandler.getAdView();
                    if (closeView != null) {
                        JioAdListener closeListener = closeView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                        if (closeListener != null) {
                            closeListener.onAdClosed(adHandler.getAdView(), completed, false);
                        }
                    }
                }
                return;
            }

            // Any code other than 0 sends only the close notice, with no media-end call before it.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                final com.galsavik.jioads.common.AdSession adHandler = owner.adHandler;
                final JioAdView adView = adHandler.getAdView();
                if (adView != null) {
                    final JioAdListener adListener = adView.getAdListener$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    if (adListener != null) {
                        adListener.onAdClosed(adHandler.getAdView(), true, completed);
                    }
                }
                return;
            }
        }
    }
}
