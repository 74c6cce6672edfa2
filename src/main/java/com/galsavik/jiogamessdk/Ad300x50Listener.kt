/*
 * Reacts to ad events for one 300x50 ad view by showing or hiding the dynamic container in a
 * ViewType33ViewHolder binding. On prepare, the view is put in the container, shown and then
 * loaded; on failure, the container collapses.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView

class Ad300x50Listener(
    val
    viewHolder: OptimizedHomeViewHolder.ViewType33ViewHolder, val
    ad300x50JioAdView: JioAdView
) : JioAdListener() {
    override fun onAdPrepared(p0: JioAdView?) {
        // Clearing first leaves this ad view as the only child.
        viewHolder.binding.dynamicAdContainer300x50.removeAllViews()
        viewHolder.binding.dynamicAdContainer300x50.addView(ad300x50JioAdView.adView)
        viewHolder.binding.dynamicAdContainer300x50.visibility = View.VISIBLE

        ad300x50JioAdView.loadAd()
    }

    override fun onAdFailedToLoad(p0: JioAdView?, p1: JioAdError?) {
        // GONE frees the layout space of the empty slot.
        viewHolder.binding.dynamicAdContainer300x50.visibility = View.GONE
    }

    override fun onAdClosed(p0: JioAdView?, p1: Boolean, p2: Boolean) {
    }

    override fun onAdRender(p0: JioAdView?) {
    }

    override fun onAdMediaEnd(p0: JioAdView?) {
    }
}
