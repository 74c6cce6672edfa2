package com.galsavik.jioads.instreamads.vmapbuilder

import com.galsavik.jioads.adinterfaces.JioAdError

/**
 * Gets the ad server's answer to a VMAP ad request.
 */
interface VmapResponseListeners {
    fun onVmapResponseReceived(response: String?, isVmap: Boolean)

    fun onVmapErrorReceived(error: JioAdError)
}
