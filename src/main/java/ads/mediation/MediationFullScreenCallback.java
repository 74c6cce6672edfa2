/*
 * Forwards the full-screen ad callbacks from the Google Mobile Ads library to the listener held in
 * the ad's field a, for one of three ad classes chosen by adType. Every override casts ad to the
 * class that matches adType, so the two constructor arguments must agree or the cast throws
 * ClassCastException. Clicks, impressions and shows reach the listener as onAdClicked, onAdRender
 * and onAdShown. Dismissal and failed show also set the ad's field b to null before the listener
 * is called. Only the two rewarded kinds pass real video-completion and reward flags on dismissal.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.jioads.mediation.partners.GooglePlayServicesInterstitial;
import com.jioads.mediation.partners.GooglePlayServicesRewarded;
import com.jioads.mediation.partners.GooglePlayServicesRewardedInterstitial;
import com.jioads.mediation.partners.JioMediationAd;
import com.jioads.mediation.partners.JioMediationListener;

/**
 * Each instance is bound to one ad object and one kind for its whole life, because both fields are
 * final and only the constructor sets them.
 */
public final class MediationFullScreenCallback extends FullScreenContentCallback {
    // 0 = interstitial, 1 = rewarded, anything else = rewarded interstitial
    public final int adType;
    /**
     * Must be a GooglePlayServicesInterstitial when adType is 0, a GooglePlayServicesRewarded when
     * it is 1, and a GooglePlayServicesRewardedInterstitial for any other value; each callback
     * casts it on that basis.
     */
    public final JioMediationAd ad;

    /**
     * The ad comes first and the kind second, and nothing here checks that they match; a mismatch
     * only shows at the first callback, e.g. adType 1 with an interstitial throws
     * ClassCastException in whichever callback fires first.
     */
    public MediationFullScreenCallback(JioMediationAd jioMediationAd, int i) {
        this.adType = i;
        this.ad = jioMediationAd;
    }

    @Override
    public final void onAdClicked() {
        // Every branch calls the superclass method first and then forwards the click only when the
        // ad's a is non-null.
        switch (this.adType) {
            case 0: {
                super.onAdClicked();
                // For this kind the JioAds singleton is queried before the listener check, so the
                // query runs even with no listener; the other two branches query it only when a is
                // set.
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                GooglePlayServicesInterstitial googlePlayServicesInterstitial = (GooglePlayServicesInterstitial) this.ad;
                // The listener is read once into a local and checked again, and only that local
                // copy is invoked, so both checks must pass before the call.
                if (googlePlayServicesInterstitial.a != null) {
                    JioMediationListener listener = googlePlayServicesInterstitial.a;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
                break;
            }
            case 1: {
                super.onAdClicked();
                GooglePlayServicesRewarded googlePlayServicesRewarded = (GooglePlayServicesRewarded) this.ad;
                if (googlePlayServicesRewarded.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewarded.a;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
                break;
            }
            default: {
                super.onAdClicked();
                GooglePlayServicesRewardedInterstitial googlePlayServicesRewardedInterstitial = (GooglePlayServicesRewardedInterstitial) this.ad;
                if (googlePlayServicesRewardedInterstitial.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewardedInterstitial.a;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // No superclass call is made on dismissal, and b is set to null before any listener check,
        // so it is cleared even when no listener is set.
        switch (this.adType) {
            case 0: {
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                GooglePlayServicesInterstitial googlePlayServicesInterstitial = (GooglePlayServicesInterstitial) this.ad;
                // Here b is cleared unconditionally, unlike the failed-show path for this kind,
                // which clears it only when a is set.
                googlePlayServicesInterstitial.b = null;
                if (googlePlayServicesInterstitial.a != null) {
                    JioMediationListener listener = googlePlayServicesInterstitial.a;
                    if (listener != null) {
                        // For this kind both dismissal flags are fixed to false, whatever happened
                        // while the ad was on screen.
                        listener.onAdDismissed(false, false);
                    }
                }
                break;
            }
            case 1: {
                GooglePlayServicesRewarded googlePlayServicesRewarded = (GooglePlayServicesRewarded) this.ad;
                googlePlayServicesRewarded.b = null;
                if (googlePlayServicesRewarded.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewarded.a;
                    if (listener != null) {
                        // Both flags are read from the ad at the moment of dismissal and passed in
                        // this order: isVideoCompleted() first, isEligibleForReward() second.
                        listener.onAdDismissed(googlePlayServicesRewarded.isVideoCompleted(), googlePlayServicesRewarded.isEligibleForReward());
                    }
                }
                break;
            }
            default: {
                GooglePlayServicesRewardedInterstitial googlePlayServicesRewardedInterstitial = (GooglePlayServicesRewardedInterstitial) this.ad;
                googlePlayServicesRewardedInterstitial.b = null;
                if (googlePlayServicesRewardedInterstitial.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewardedInterstitial.a;
                    if (listener != null) {
                        // The flags use the same source and order as the rewarded branch, read
                        // when the dismissal arrives.
                        listener.onAdDismissed(googlePlayServicesRewardedInterstitial.isVideoCompleted(), googlePlayServicesRewardedInterstitial.isEligibleForReward());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show clears b and hands the network's error code and message to the listener;
        // for types 0 and 1 b is cleared only when a listener is set.
        switch (this.adType) {
            case 0: {
                // As with clicks, the interstitial branch queries the JioAds singleton before the
                // listener check, while the rewarded branch queries it only inside it.
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                GooglePlayServicesInterstitial googlePlayServicesInterstitial = (GooglePlayServicesInterstitial) this.ad;
                if (googlePlayServicesInterstitial.a != null) {
                    googlePlayServicesInterstitial.b = null;
                    // The numeric code is passed as its decimal string, e.g. code 3 becomes "3",
                    // and the message text follows it; a is called directly here without a second
                    // null check.
                    googlePlayServicesInterstitial.a.onAdFailed(String.valueOf(adError.getCode()), adError.getMessage());
                }
                break;
            }
            case 1: {
                GooglePlayServicesRewarded googlePlayServicesRewarded = (GooglePlayServicesRewarded) this.ad;
                if (googlePlayServicesRewarded.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    googlePlayServicesRewarded.b = null;
                    googlePlayServicesRewarded.a.onAdFailed(String.valueOf(adError.getCode()), adError.getMessage());
                }
                break;
            }
            default: {
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                ((GooglePlayServicesRewardedInterstitial) this.ad).b = null;
                if (this.ad.a != null) {
                    this.ad.a.onAdFailed(String.valueOf(adError.getCode()), adError.getMessage());
                }
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        // An impression reaches the listener as onAdRender, and each branch calls the superclass
        // method first, the same way as clicks.
        switch (this.adType) {
            case 0: {
                super.onAdImpression();
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                GooglePlayServicesInterstitial googlePlayServicesInterstitial = (GooglePlayServicesInterstitial) this.ad;
                if (googlePlayServicesInterstitial.a != null) {
                    JioMediationListener listener = googlePlayServicesInterstitial.a;
                    if (listener != null) {
                        listener.onAdRender();
                    }
                }
                break;
            }
            case 1: {
                super.onAdImpression();
                GooglePlayServicesRewarded googlePlayServicesRewarded = (GooglePlayServicesRewarded) this.ad;
                if (googlePlayServicesRewarded.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewarded.a;
                    if (listener != null) {
                        listener.onAdRender();
                    }
                }
                break;
            }
            default: {
                super.onAdImpression();
                GooglePlayServicesRewardedInterstitial googlePlayServicesRewardedInterstitial = (GooglePlayServicesRewardedInterstitial) this.ad;
                if (googlePlayServicesRewardedInterstitial.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewardedInterstitial.a;
                    if (listener != null) {
                        listener.onAdRender();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // A show reaches the listener as onAdShown; there is no superclass call, and neither a nor
        // b is changed, so the ad stays in place until it is dismissed or fails.
        switch (this.adType) {
            case 0: {
                JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                GooglePlayServicesInterstitial googlePlayServicesInterstitial = (GooglePlayServicesInterstitial) this.ad;
                if (googlePlayServicesInterstitial.a != null) {
                    JioMediationListener listener = googlePlayServicesInterstitial.a;
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }
                break;
            }
            case 1: {
                GooglePlayServicesRewarded googlePlayServicesRewarded = (GooglePlayServicesRewarded) this.ad;
                if (googlePlayServicesRewarded.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewarded.a;
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }
                break;
            }
            default: {
                GooglePlayServicesRewardedInterstitial googlePlayServicesRewardedInterstitial = (GooglePlayServicesRewardedInterstitial) this.ad;
                if (googlePlayServicesRewardedInterstitial.a != null) {
                    JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                    JioMediationListener listener = googlePlayServicesRewardedInterstitial.a;
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }
                break;
            }
        }
    }
}
