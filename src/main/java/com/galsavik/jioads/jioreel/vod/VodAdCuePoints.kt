/*
 * Holds a cue point's start time, break duration and break count as nullable strings.
 */
package com.galsavik.jioads.jioreel.vod

data class VodAdCuePoints(
    val startTime: String?,
    val adsBreakDuration: String?,
    val adBreakCount: String?
)
