package com.galsavik.jioads.common;

/**
 * Stand-in: the ads SDK's click-through handler (deep link, brand page or browser fallback of a
 * clicked ad), which no file holds; ad services are not rebuilt, so a click opens nothing.
 * Only the members the library calls (interstitial.HtmlInterstitialController).
 */
public class ClickHandler {
    public final Object adSession;
    public final ClickCallback callback;

    public ClickHandler(Object adSession, Object clickData, String brandUrl, String deepLinkUrl, String fallbackUrl,
            Object a, Object b, Object c, Object d, Object e, ClickCallback callback, int type) {
        this.adSession = adSession;
        this.callback = callback;
    }

    public void handleClick() {
    }
}
