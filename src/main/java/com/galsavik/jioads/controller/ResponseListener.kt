package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.network.NetworkTaskListener

/**
 * Waits for the app's master config ([com.galsavik.jioads.multiad.MultiAdStore.loadMultiAd]
 * keeps it) and then goes on with the ad request, with or without a config.
 */
internal class ResponseListener(private val controller: AdController) : NetworkTaskListener {

    override fun onSuccess(response: String?, headers: Map<String, String>?) {
        proceed()
    }

    override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
        proceed()
    }

    private fun proceed() {
        if (controller.iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
            controller.proceedWithAdRequest()
        }
    }
}
