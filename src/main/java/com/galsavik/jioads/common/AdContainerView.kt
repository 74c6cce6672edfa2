package com.galsavik.jioads.common

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.galsavik.jioads.controller.DataObserver

/**
 * The view that holds a rendered ad inside the ad view's container.
 */
class AdContainerView(context: Context, val session: AdSession) : FrameLayout(context) {
    internal var dataObserver: DataObserver? = null

    /**
     * The ad's own view once a renderer has drawn it.
     */
    var adUnitView: View? = null

    /**
     * Drops the shown ad and the controller it belonged to.
     */
    fun release() {
        dataObserver = null
        adUnitView = null
        removeAllViews()
    }
}
