package com.galsavik.jioads.instream.video.vodVmap

import com.galsavik.jioads.adinterfaces.JioAdEvent
import com.galsavik.jioads.adinterfaces.JioVmapAdsLoader
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.controller.AdConfig
import com.galsavik.jioads.controller.AdController2
import com.galsavik.jioads.instreamads.vmapParser.model.VmapModel
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.videomodule.utility.AudioFocusManager

/**
 * Drives the ad breaks of a VMAP for video on demand: fetches each break's ad tag and tells the
 * content player's listener whether the break has ads (AD_BREAK_READY) or the content goes on
 * (CONTENT_RESUME_REQUESTED). Playing a break is the instream video renderer's part.
 */
internal class VodVmapLoader(
    val adConfig: AdSession,
    val controller: AdController2,
    val requestConfig: AdConfig,
    val vmapListener: JioVmapAdsLoader.JioVmapListener?,
    val vmapModel: VmapModel?,
    val headers: HashMap<String, String>?,
    val resumePosition: Int,
    val playId: String?,
    val contentId: String?,
    val contentType: String?
) {
    var isAutoPlay = false
    var isAdLoaded = false

    /** Holds audio focus while a break plays. */
    var videoFocusHandler: AudioFocusManager? = null

    /** The break being played, and the tag ("start", "end" or a time) it stands at. */
    var currentBreak: VmapModel.AdBreak? = null
    var currentTagType: String? = null

    /** The first break of the VMAP. */
    val initialBreak: VmapModel.AdBreak?
        get() = vmapModel?.adBreaks?.values?.firstOrNull()

    /**
     * Fetches the ad tag of the break at [tag] ([tagUrl]) for content position [position].
     */
    fun start(position: Int, tag: String, tagUrl: String?) {
        currentTagType = tag
        currentBreak = vmapModel?.adBreaks?.get(tag)
        Logger2.debug("${adConfig.getAdSpotId()}: vmap break $tag at $position")
        if (tagUrl.isNullOrEmpty()) {
            resumeContent()
            return
        }
        AdNetworkClient(adConfig.getContext()).sendRequest(0, tagUrl, null, headers ?: HashMap<String, String>(), 0, object : NetworkTaskListener {
            override fun onSuccess(response: String?, headers: Map<String, String>?) {
                if (response.isNullOrEmpty()) {
                    resumeContent()
                } else {
                    isAdLoaded = true
                    vmapListener?.onJioVmapEvent(JioAdEvent(JioAdEvent.AdEventType.AD_BREAK_READY), response)
                }
            }

            override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
                resumeContent()
            }
        }, true)
    }

    private fun resumeContent() {
        vmapListener?.onJioVmapEvent(JioAdEvent(JioAdEvent.AdEventType.CONTENT_RESUME_REQUESTED), null)
    }
}
