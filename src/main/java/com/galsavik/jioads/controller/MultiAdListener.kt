package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogRecord
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.multiad.model.MultiAdModel

/**
 * Hears which ad [com.galsavik.jioads.multiad.MultiAdHelper] picked from a multi-ad answer.
 */
internal class MultiAdListener(private val controller: AdController) {

    fun onAdSelected(ad: MultiAdModel?, campaign: MultiAdEntryModel?, requestUrl: String?) {
        if (controller.iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        AdController.processMultiAdResponse(controller, ad, campaign, requestUrl)
    }

    fun onNoAdSelected(reason: String) {
        if (controller.iJioAdView.getAdState() == JioAdView.AdState.DESTROYED) return
        controller.mJioAdCallback.onAdError(
            JioAdError.buildError(JioAdError.JioAdErrorType.ERROR_NOFILL, "No Ad in Inventory"),
            false, CdnLogRecord.HIGH, "selectAd", "MultiAdHelper", reason, null
        )
    }
}
