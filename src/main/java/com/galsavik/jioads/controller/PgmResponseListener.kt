package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.network.NetworkTaskListener

/**
 * The programmatic ad's answer: an ad goes to the renderer, no ad (or a failed request) falls
 * back to the promotional or backup ad the controller kept.
 */
internal class PgmResponseListener(private val controller: AdController) : NetworkTaskListener {

    override fun onSuccess(response: String?, headers: Map<String, String>?) {
        if (controller.iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        if (response.isNullOrEmpty()) {
            controller.onPgmNoFill()
            return
        }
        val lowerHeaders = AdListener.lowercaseKeys(headers)
        controller.processJioData(lowerHeaders)
        controller.isAdExpired = false
        controller.dataReceived = true
        controller.adDataPending = false
        controller.adViewCallback?.onAdDataUpdate(response, lowerHeaders)
    }

    override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
        if (controller.iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
            controller.onPgmNoFill()
        }
    }
}
