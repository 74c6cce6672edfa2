/*
 * Fires an interstitial's viewable impression once, about one second after the timer starts,
 * unless the activity's ad session is destroyed by then. It reads and writes state on the owning
 * activity: the ad session, the impression flag, the HTML controller and the activity's timer
 * reference.
 */
package com.galsavik.jioads.interstitial;

import android.os.CountDownTimer;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.adinterfaces.Logger;
import com.galsavik.jioads.common.AdSession;

public final class ImpressionTimer extends CountDownTimer {

    public final InterstitialActivity activity;

    public final String impressionMessage;

    public ImpressionTimer(InterstitialActivity activity, String impressionMessage) {
        // Total time and tick interval are both 1000 ms, so onFinish runs once after about a
        // second and no tick work is needed.
        super(1000L, 1000L);
        this.activity = activity;
        this.impressionMessage = impressionMessage;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        AdSession adSession = this.activity.adSession;
        // A null session gives a null state, which is not DESTROYED, so the impression still fires
        // when the activity has no session.
        if ((adSession != null ? adSession.getAdState() : null) != JioAdView.AdState.DESTROYED) {
            StringBuilder sb = new StringBuilder();
            AdSession adSession2 = this.activity.adSession;
            Logger.appendAndLog(sb.append(adSession2 != null ? adSession2.getAdSpotId() : null).append(": ViewableImpression fired successfully: "), this.impressionMessage, "message");
            JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
            JioAds.LogLevel logLevel = JioAds.LogLevel.NONE;
            // Marks the impression as fired before the script runs, so the flag is set even when
            // there is no HTML controller.
            this.activity.viewableImpressionFired = true;
            HtmlInterstitialController htmlInterstitialController = this.activity.htmlController;
            if (htmlInterstitialController != null) {
                // Passes the impression message to the controller as a script; with no controller
                // only the flag and the log record the impression.
                htmlInterstitialController.evaluateScript(this.impressionMessage);
            }
            // Clears the activity's timer reference once the impression has fired; on a destroyed
            // session the reference is left as it is.
            this.activity.viewableImpressionTimer = null;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
