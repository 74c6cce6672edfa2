package com.galsavik.jioads.controller

import com.galsavik.jioads.network.NetworkTaskListener

/**
 * The listener of a shared ad request: every ad view of the app package and ad spot that asked
 * while it was on its way ([AdController.addListener]) gets its answer.
 */
internal class ClickListenerHolder(
    private val controller: AdController,
    private val appPackageName: String
) : NetworkTaskListener {

    override fun onSuccess(response: String?, headers: Map<String, String>?) {
        takeListeners().forEach { it?.onSuccess(response, headers) }
    }

    override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
        takeListeners().forEach { it?.onError(code, error, headers) }
    }

    private fun takeListeners(): List<AdListener?> =
        AdController.headerCache?.remove("${appPackageName}_${controller.iJioAdView.getAdSpotId()}") ?: emptyList()
}
