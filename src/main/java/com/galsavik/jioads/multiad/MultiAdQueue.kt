package com.galsavik.jioads.multiad

import com.galsavik.jioads.controller.AdListener

/**
 * The ad spots whose multi-ad requests are on their way; listeners of an ad spot whose request is
 * ongoing wait for its answer.
 */
internal object MultiAdQueue {
    var ongoingAdSpotId: String? = null
    var pendingListeners: ArrayList<AdListener>? = null
    var requestedAdSpotIds: ArrayList<String>? = null
}
