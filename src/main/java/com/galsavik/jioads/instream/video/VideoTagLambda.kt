/*
 * Returns a tag built by DensityUtils.buildTag from the ad spot id, recomputed on each call.
 */
package com.galsavik.jioads.instream.video

import com.galsavik.jioads.util.DensityUtils

internal class VideoTagLambda(private val video: InstreamVideo) : () -> Any? {
    override fun invoke(): Any? {
        return DensityUtils.buildTag(video.adConfig.getAdSpotId())
    }
}
