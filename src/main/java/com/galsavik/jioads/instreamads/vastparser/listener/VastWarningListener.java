/*
 * Warning callbacks, either tied to a VastAd with title and message, or bare text.
 */
package com.galsavik.jioads.instreamads.vastparser.listener;

import com.galsavik.jioads.instreamads.vastparser.model.VastAd;

public interface VastWarningListener {
    void onWarningWithAd(VastAd vastAd, String warningTitle, String warningMessage);

    void onWarning(String errorMessage);
}
