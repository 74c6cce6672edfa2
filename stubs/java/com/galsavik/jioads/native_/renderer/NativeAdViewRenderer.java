package com.galsavik.jioads.native_.renderer;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class NativeAdViewRenderer {
    public static void hideLoader(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void notifyAdRendered(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void notifyRenderFailed(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void onAdClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onCloseClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onCtaClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onExpandClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onInfoClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onMuteClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onPlayPauseClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onReplayClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void onSkipClicked(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer, android.view.View view) { }
    public static void pauseMedia(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void refreshLayout(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void releaseMedia(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void resumeMedia(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void showLoader(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void startAutoplay(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
    public static void updateProgress(com.galsavik.jioads.native_.renderer.NativeAdViewRenderer nativeAdViewRenderer) { }
}
