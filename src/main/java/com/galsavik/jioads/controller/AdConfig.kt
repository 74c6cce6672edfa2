package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.common.AdCommon

/**
 * The controller's handle that its renderers, its VMAP loader and the config cache get.
 */
internal class AdConfig(val controller: AdController) : AdCommon {

    override fun callOnShowAdView() {
        controller.callOnShowAdView()
    }

    /**
     * Ad pods are played by the instream video ad only.
     */
    fun isPodSupported(): Boolean = controller.iJioAdView.getAdType() == JioAdView.AD_TYPE.INSTREAM_VIDEO
}
