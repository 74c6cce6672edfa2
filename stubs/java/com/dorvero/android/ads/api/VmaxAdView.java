package com.dorvero.android.ads.api;

/**
 * Stand-in: the view of the outside ad network (the ad service can't be had here): it keeps the listener it is given, and no ad ever fills it, so it shows nothing and calls no listener method.
 * Only the members the library calls.
 */
public class VmaxAdView extends android.widget.FrameLayout {
    public static final int UX_INTERSTITIAL = 1;
    public com.dorvero.android.ads.common.AdListener adListener;
    public static String advertisingId;
    public static boolean isCocos2dPresent;
    public static boolean isFetchingAdvertisingId;
    public static boolean isUnityPresent;
    public boolean isVMAXNATIVEAD;
    public static Object limitAdTracking;
    public boolean unityRefreshRequested;
    public VmaxAdView(android.content.Context context, String text, int value) {
        super(context);
    }
    public void cacheAd() { }
    public void cancelNativeAdRendering() { }
    public void closeAd() { }
    public void destroy() { }
    public int getAdTimeOut() { return 0; }
    public Object getHash() { return null; }
    public com.dorvero.android.ads.api.HeaderWrapper getHeaderWrapper() { return null; }
    public Object getRequestedOrientation() { return null; }
    public int getTimeOut() { return 0; }
    public Object handleVmaxSchemeUrl(String text, boolean flag, com.dorvero.android.ads.common.ClickCallback clickCallback) { return null; }
    public void hitMediationImpression() { }
    public void i() { }
    public void j() { }
    public void l() { }
    public void onAdClick() { }
    public void onAdCollapse() { }
    public void onAdExpand() { }
    public void onAdImpression() { }
    public void onAdView(int value) { }
    public void onDestroy() { adListener = null; }
    public void onNativeAdClick() { }
    public void pauseRefreshForNative() { }
    public void resumeRefreshForNative() { }
    public void setAdListener(com.dorvero.android.ads.common.AdListener adListener) { this.adListener = adListener; }
    public void setFullscreenHTMLActivityContenxt(com.dorvero.android.ads.api.FullscreenHtmlAdActivity fullscreenHtmlAdActivity) { }
    public void setNativeMuteStateForNonFullscreen(boolean flag) { }
    public void showAd() { }
    public void startNativeRefresh() { }
    public void x() { }

    public static enum AdspotSize {
        STANDARD_BANNER_320x50, LEADERBOARD_728x90;
    }
}
