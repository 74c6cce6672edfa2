/*
 * Declares the callbacks a caller receives while VAST wrapper ads are handled: one when a wrapper
 * ad is parsed, one when resolution ends.
 */
package com.galsavik.jioads.instreamads.wrapper;

import com.galsavik.jioads.instreamads.vastparser.model.VastAd;
import com.galsavik.jioads.instreamads.vastparser.model.VastWrapper;

public interface VastWrapperListener {

    /**
     * Receives the ad parsed from a wrapper response.
     */
    void onWrapperParsed(VastAd wrapper);

    /**
     * Receives the ad, the wrapper and the wrapper context together in a single call.
     */
    void onWrapperResolved(
        VastAd error,
        VastWrapper wrappers,
        WrapperContext context
    );
}
