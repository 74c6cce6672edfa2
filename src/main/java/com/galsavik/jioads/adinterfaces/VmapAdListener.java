/*
 * Ad listener used for a VMAP request. It destroys a view as soon as its ad is prepared and
 * forwards load failures to the JioVmapListener of the holder's loader. Render, media-end and
 * close events do nothing.
 */
package com.galsavik.jioads.adinterfaces;

public final class VmapAdListener extends JioAdListener {
    public final VmapRequestHolder vmapRequestHolder;

    public VmapAdListener(VmapRequestHolder vmapRequestHolder) {
        this.vmapRequestHolder = vmapRequestHolder;
    }

    @Override // com.galsavik.jioads.adinterfaces.JioAdListener
    public final void onAdPrepared(JioAdView jioAdView) {
        // Any prepared view is destroyed at once; a null view is ignored.
        if (jioAdView != null) {
            jioAdView.onDestroy();
        }
    }

    @Override // com.galsavik.jioads.adinterfaces.JioAdListener
    public final void onAdRender(JioAdView jioAdView) {
    }

    @Override // com.galsavik.jioads.adinterfaces.JioAdListener
    public final void onAdFailedToLoad(JioAdView jioAdView, JioAdError jioAdError) {
        // The holder's vmapCallback must be a VmapLoaderWithInfo; any other non-null type throws
        // ClassCastException.
        VmapLoaderWithInfo vmapLoaderWithInfo = (VmapLoaderWithInfo) this.vmapRequestHolder.vmapCallback;
        if (jioAdError != null) {
            // Errors reach the loader's jioVmapListener only when both the error and that listener
            // are non-null; otherwise the method returns silently.
            JioVmapAdsLoader.JioVmapListener jioVmapListener = vmapLoaderWithInfo.loader.jioVmapListener;
            if (jioVmapListener != null) {
                jioVmapListener.onJioVmapError(jioAdError);
                return;
            }
            return;
        }
        // With a null error, this getClass call throws NullPointerException only if the holder's
        // callback is null, and otherwise does nothing.
        vmapLoaderWithInfo.getClass();
    }

    @Override // com.galsavik.jioads.adinterfaces.JioAdListener
    public final void onAdMediaEnd(JioAdView jioAdView) {
    }

    @Override // com.galsavik.jioads.adinterfaces.JioAdListener
    public final void onAdClosed(JioAdView jioAdView, boolean z, boolean z2) {
    }
}
