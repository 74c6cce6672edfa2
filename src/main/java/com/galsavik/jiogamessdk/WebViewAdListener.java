/*
 * Forwards ad lifecycle events for one ad spot into a WebView page as JavaScript calls. Each SDK
 * callback logs through the ads module and posts to the activity's UI thread. There, a static
 * notify method calls loadUrl with a javascript: URL that names a page function and passes the ad
 * spot key. Most events call two function names, such as onAdReady and onAdPrepared, so a page
 * defining either one is notified.
 */
package com.galsavik.jiogamessdk;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdListener;
import com.galsavik.jioads.adinterfaces.JioAdView;

public final class WebViewAdListener extends JioAdListener {
    public final Activity activity;
    public final WebView webView;
    public final String adSpotKey;

    public final String packageName;

    public final JioAdsModule jioAdsModule;

    public WebViewAdListener(AppCompatActivity activity, JioAdsModule jioAdsModule, String adSpotKey, String packageName, WebView webView) {
        this.activity = activity;
        this.jioAdsModule = jioAdsModule;
        this.adSpotKey = adSpotKey;
        this.packageName = packageName;
        this.webView = webView;
    }

    @Override
    public final void onAdRender(JioAdView adView) {
        JioAdsModule.log(jioAdsModule, "JioAds onAdRender " + adSpotKey);
        // WebView must be used from the UI thread, so the call goes through the activity's
        // runOnUiThread instead of touching the WebView here.
        activity.runOnUiThread(() -> notifyAdRender(webView, adSpotKey));
    }

    public static void notifyAdRender(WebView webView, String ad_spot_key) {
        webView.loadUrl("javascript:onAdRender('" + ad_spot_key + "')");
    }

    @Override
    public final void onAdPrepared(JioAdView adView) {
        JioAdsModule.log(jioAdsModule, "JioAds onAdPrepared " + adSpotKey);
        activity.runOnUiThread(() -> notifyAdReady(webView, adSpotKey));
    }

    public static void notifyAdReady( WebView webView, String ad_spot_key) {
        webView.loadUrl("javascript:onAdReady('" + ad_spot_key + "')");
        webView.loadUrl("javascript:onAdPrepared('" + ad_spot_key + "')");
    }

    @Override
    public final void onAdFailedToLoad(JioAdView adView, JioAdError error) {
        JioAdsModule.log(jioAdsModule, "JioAds onAdFailedToLoad AdSpot: " + adSpotKey + " error " + ((error != null ? error.getErrorDescription() : null)));
        activity.runOnUiThread(() -> notifyAdFailed(webView, adSpotKey, error));
    }

    public static void notifyAdFailed(WebView webView, String ad_spot_key, JioAdError error) {
        // Backslashes are doubled before quotes are escaped, so the added backslashes are not
        // doubled again; "it's" becomes "it\'s" inside the quoted argument. A null error gives the
        // text "null".
        String description = String.valueOf(error != null ? error.getErrorDescription() : null).replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:onAdError('" + ad_spot_key + "','" + description + "')");
        webView.loadUrl("javascript:onAdFailedToLoad('" + ad_spot_key + "','" + description + "')");
    }

    @Override
    public final void onAdClicked(JioAdView adView) {
        JioAdsModule.log(jioAdsModule, "onAdClicked with ad_spot_key: " + adSpotKey);
        activity.runOnUiThread(() -> notifyAdClick(webView, adSpotKey));
    }

    public static void notifyAdClick(WebView webView, String ad_spot_key) {
        webView.loadUrl("javascript:onAdClick('" + ad_spot_key + "')");
        webView.loadUrl("javascript:onAdClicked('" + ad_spot_key + "')");
    }

    @Override
    public final void onAdMediaEnd(JioAdView adView) {
        System.gc();
        activity.runOnUiThread(() -> notifyAdMediaEnd(webView, adSpotKey, adView));
        System.gc();
        JioAdsModule.log(jioAdsModule, "onAdMediaEnd with ad_spot_key: " + adSpotKey + " package: " + packageName);
    }

    /**
     * Tells the page the media ended, with fixed arguments 'true' and '1', then closes the ad if a
     * view was given.
     */
    public static void notifyAdMediaEnd(WebView webView, String ad_spot_key, JioAdView adView) {
        webView.loadUrl("javascript:onAdMediaEnd('" + ad_spot_key + "','true', '1')");
        if(adView != null) adView.closeAd();
    }

    @Override
    public final void onAdClosed(JioAdView adView, boolean complete, boolean skipped) {
        // The boolean flags are turned into text, so complete true and skipped false pass 'true'
        // and 'false' to onAdClosed.
        activity.runOnUiThread(() -> notifyAdClosed(webView, adSpotKey, complete, skipped));

        JioAdsModule.log(jioAdsModule, "onAdClosed with ad_spot_key: " + adSpotKey + " package: "+ packageName);
    }

    public static void notifyAdClosed( WebView webView, String ad_spot_key, boolean complete, boolean skipped) {
        webView.loadUrl("javascript:onAdClose('" + ad_spot_key + "')");
        webView.loadUrl("javascript:onAdClosed('" + ad_spot_key + "','" + complete + "', '" + skipped + "')");
    }

}
