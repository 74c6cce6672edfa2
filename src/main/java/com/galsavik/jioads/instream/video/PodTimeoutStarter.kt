/*
 * Starts one pod timeout timer, only when the pod timeout and required ad duration are positive,
 * the pod has not timed out, no timer exists yet and the timeout is not skipped.
 */
package com.galsavik.jioads.instream.video

import com.galsavik.jioads.adinterfaces.JioAds

internal class PodTimeoutStarter(private val video: InstreamVideo) : () -> Unit {
    override fun invoke() {
        if (video.adConfig.getPodTimeout() > 0 
            && video.getRequiredAdDuration() > 0L 
            && !video.podTimedOut 
            && video.podTimeoutTimer == null 
            && !video.adConfig.isPodTimeoutSkipped()) {
            
            val time: Int = video.adConfig.getPodTimeout()
            val message = video.adConfig.getAdSpotId() + ": PodTimeout considered: " + time
            JioAds.Companion.getInstance().getLogLevel()
            JioAds.LogLevel.NONE
            // Multiplying by a Long keeps the product a Long: a timeout of 30 gives 30000.
            video.podTimeoutTimer = PodTimeoutTimer(video, time * 1000.toLong()).start()
        }
    }
}
