/*
 * Reacts to ad events for one 320x50 ad view by showing or hiding the dynamic container in a
 * ViewType32ViewHolder binding. On prepare, the view is put in the container, shown and then
 * loaded; on failure, the container collapses.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView

class Ad320x50Listener(val
                                                   viewHolder: OptimizedHomeViewHolder.ViewType32ViewHolder, val
                                                   ad320x50JioAdView: JioAdView) : JioAdListener() {
    override fun onAdPrepared(p0: JioAdView?) {
        // Clearing first leaves this ad view as the container's only child.
        viewHolder.binding.dynamicAdContainer320x50.removeAllViews()
        viewHolder.binding.dynamicAdContainer320x50.addView(ad320x50JioAdView.adView)
        viewHolder.binding.dynamicAdContainer320x50.visibility = View.VISIBLE

        ad320x50JioAdView.loadAd()
    }

    override fun onAdFailedToLoad(p0: JioAdView?, p1: JioAdError?) {
        // GONE, not INVISIBLE, so the empty slot takes no layout space.
        viewHolder.binding.dynamicAdContainer320x50.visibility = View.GONE
    }

    override fun onAdClosed(p0: JioAdView?, p1: Boolean, p2: Boolean) {
    }

    override fun onAdRender(p0: JioAdView?) {
    }

    override fun onAdMediaEnd(p0: JioAdView?) {
    }
}
