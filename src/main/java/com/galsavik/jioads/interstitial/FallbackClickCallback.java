/*
 * Adapts a ClickCallback to a controller, so that a fallback request reports the ad as shown
 * through that controller's callbacks.
 */
package com.galsavik.jioads.interstitial;

import com.galsavik.jioads.common.ClickCallback;

public final class FallbackClickCallback implements ClickCallback {

    public final HtmlInterstitialController controller;

    public FallbackClickCallback(HtmlInterstitialController controller) {
        this.controller = controller;
    }

    @Override // com.galsavik.jioads.common.ClickCallback
    public final void onFallbackRequested() {
        this.controller.callbacks.onShown();
    }
}
