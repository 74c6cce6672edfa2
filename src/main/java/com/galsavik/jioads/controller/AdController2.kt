package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord

/**
 * What an ad controller and its renderers report to the ad view they serve; [JioAdCallback] is
 * the view's side.
 */
interface AdController2 {
    fun setAdState(state: JioAdView.AdState)

    fun onAdReceived()

    fun onAdPrepared()

    fun onAdRender()

    fun onAdClicked()

    fun onAdClosed(autoClosed: Boolean, timerExpired: Boolean)

    /**
     * The request failed. [canRetry] is true where the view may ask again (a display ad's
     * refresh); [severity], [methodName], [className] and [logMessage] say where it failed for the
     * SDK's error log; [requestIndex] is the pod slot, if any.
     */
    fun onAdError(
        error: JioAdError,
        canRetry: Boolean,
        severity: CdnLogRecord,
        methodName: String,
        className: String,
        logMessage: String,
        requestIndex: Int?
    )
}
