/*
 * Sends a CONTENT_RESUME_REQUESTED event with a null second argument to the loader's vmap
 * listener, read at call time; does nothing without a listener.
 */
package com.galsavik.jioads.instream.video.vodVmap

import com.galsavik.jioads.adinterfaces.JioAdEvent

internal class ContentResumeEventLambda(
    private val loader: VodVmapLoader
) : () -> Unit {
    override fun invoke() {
        val listener = loader.vmapListener
        if (listener != null) {
            listener.onJioVmapEvent(JioAdEvent(JioAdEvent.AdEventType.CONTENT_RESUME_REQUESTED), null)
        }
    }
}
