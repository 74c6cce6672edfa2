package com.galsavik.jioads.common

/**
 * The ad controller as a renderer sees it.
 */
interface AdCommon {
    /**
     * The renderer has the ad ready: the controller puts the ad's container into the ad view and
     * then shows the ad, or reports it prepared when the publisher only asked to cache it.
     */
    fun callOnShowAdView()
}
