/*
 * Reacts to ad events for one 300x250 ad view by showing or hiding the dynamic container in an
 * AdViewHolder2 binding. On prepare, the view is put in the container, shown and then loaded; on
 * failure, the container collapses.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView

class Ad300x250Listener(val
                                                   viewHolder: OptimizedHomeViewHolder.AdViewHolder2, val
                                                   ad300x250JioAdView: JioAdView) : JioAdListener() {

    override fun onAdPrepared(p0: JioAdView?) {
        // Clearing first leaves this ad view as the container's only child.
        viewHolder.binding.dynamicAdContainer300x250.removeAllViews()
        viewHolder.binding.dynamicAdContainer300x250.addView(ad300x250JioAdView.adView)
        viewHolder.binding.dynamicAdContainer300x250.visibility = View.VISIBLE

        ad300x250JioAdView.loadAd()
    }

    override fun onAdFailedToLoad(p0: JioAdView?, p1: JioAdError?) {
        // GONE, not INVISIBLE, so the empty slot takes no layout space.
        viewHolder.binding.dynamicAdContainer300x250.visibility = View.GONE
    }

    override fun onAdClosed(p0: JioAdView?, p1: Boolean, p2: Boolean) {
    }

    override fun onAdRender(p0: JioAdView?) {
    }

    override fun onAdMediaEnd(p0: JioAdView?) {
    }
}
