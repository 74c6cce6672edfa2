/*
 * Events a host receives from the embedded web view: named JSON events, a load error and page
 * finished.
 */
package com.galsavik.jiowebviewsdk;

import org.json.JSONObject;

public interface WebViewCallback {
    void dispatchEvent(String name, JSONObject data);

    void onLoadError();

    void onPageFinished();
}
