/*
 * Callbacks receiving each parsed VastAd, plus a parse-finished signal.
 */
package com.galsavik.jioads.instreamads.vastparser.listener;

import com.galsavik.jioads.instreamads.vastparser.model.VastAd;

public interface VastAdListener {
    void onParseComplete();

    void onAdParsed(VastAd vastAd);
}
