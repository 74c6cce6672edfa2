/*
 * For streaming ads with a positive required duration, starts a countdown timer on the video. The
 * vastPodTimer null check means repeat calls start nothing while a timer exists.
 */
package com.galsavik.jioads.instream.video

import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds

internal class VastPodTimerStarter(private val video: InstreamVideo) : () -> Unit {
    override fun invoke() {
        if (video.getRequiredAdDuration() > 0L 
            && video.adConfig.getVideoAdType() === JioAdView.VideoAdType.STREAMING 
            && video.vastPodTimer == null) {
            
            val startMessage = video.adConfig.getAdSpotId() + ": Starting Vast Pod Timer"
            JioAds.Companion.getInstance().getLogLevel()
            JioAds.LogLevel.NONE
            val timeMessage = video.adConfig.getAdSpotId() + ": time considered " + video.getRequiredAdDuration()
            JioAds.Companion.getInstance().getLogLevel()
            val currentTime: Long = System.currentTimeMillis()
            // One unit is added before scaling, so a required duration of 30 gives 31000.
            val secondsRequired: Long = 1000 * (video.getRequiredAdDuration() + 1L)
            // The start timestamp is passed along with the length and the video.
            video.vastPodTimer = VastPodCountdownTimer(secondsRequired, video, currentTime).start()
        }
    }
}
