/*
 * Reacts to ad events for one native ad view by showing or hiding the frameLayout in an
 * AdViewHolder binding. On prepare, the view is put in the frame, shown and then loaded; on
 * failure, the frame collapses.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView

class NativeAdListener(val
                                                   viewHolder: OptimizedHomeViewHolder.AdViewHolder, val
                                                   jioAdView: JioAdView) : JioAdListener() {
    override fun onAdPrepared(p0: JioAdView?) {
        // Clearing first leaves this ad view as the frame's only child.
        viewHolder.binding.frameLayout.removeAllViews()
        viewHolder.binding.frameLayout.addView(jioAdView.adView)
        viewHolder.binding.frameLayout.visibility = View.VISIBLE
        jioAdView.loadAd()
    }

    override fun onAdFailedToLoad(p0: JioAdView?, p1: JioAdError?) {
        // GONE, not INVISIBLE, so the empty frame takes no layout space.
        viewHolder.binding.frameLayout.visibility = View.GONE
    }

    override fun onAdClosed(p0: JioAdView?, p1: Boolean, p2: Boolean) {
    }

    override fun onAdRender(p0: JioAdView?) {
    }

    override fun onAdMediaEnd(p0: JioAdView?) {
    }
}
