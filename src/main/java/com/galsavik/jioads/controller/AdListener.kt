package com.galsavik.jioads.controller

import android.content.Context
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.multiad.MultiAdQueue
import com.galsavik.jioads.network.NetworkTaskListener
import java.util.Locale

/**
 * Takes the ad server's answer to one ad request to its controller; requests of the same ad spot
 * that waited for it get the same answer.
 */
internal class AdListener(
    private val controller: AdController,
    private val isMultiAd: Boolean,
    private val context: Context
) : NetworkTaskListener {

    override fun onSuccess(response: String?, headers: Map<String, String>?) {
        val adSpotId = controller.iJioAdView.getAdSpotId()
        MultiAdQueue.requestedAdSpotIds?.remove(adSpotId)
        if (controller.iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
            controller.handleResponse(response, lowercaseKeys(headers), !isMultiAd)
        }
        forwardToWaiting(adSpotId) { it.onSuccess(response, headers) }
    }

    override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
        val adSpotId = controller.iJioAdView.getAdSpotId()
        MultiAdQueue.requestedAdSpotIds?.remove(adSpotId)
        if (controller.iJioAdView.getAdState() != JioAdView.AdState.DESTROYED) {
            val adError = JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_CACHE_AD, "Ad request failed: $code ${error ?: ""}".trim())
            controller.mJioAdCallback.onAdError(adError, true, CdnLogRecord.HIGH, "makeAdRequest:onError", "AdListener", "", null)
        }
        forwardToWaiting(adSpotId) { it.onError(code, error, headers) }
    }

    private fun forwardToWaiting(adSpotId: String, deliver: (AdListener) -> Unit) {
        if (MultiAdQueue.ongoingAdSpotId != adSpotId) return
        val waiting = MultiAdQueue.pendingListeners ?: return
        MultiAdQueue.ongoingAdSpotId = null
        MultiAdQueue.pendingListeners = null
        waiting.forEach { if (it !== this) deliver(it) }
    }

    companion object {
        /**
         * The controller looks response headers up by their lower-case names.
         */
        fun lowercaseKeys(headers: Map<String, String>?): Map<String, String>? =
            headers?.entries?.associate { it.key.lowercase(Locale.ROOT) to it.value }
    }
}
