package com.galsavik.jioads.videomodule;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VideoFocusHandler {
    public com.galsavik.jioads.videomodule.callback.AdEventCallback adEventCallback;
    public String adId;
    public com.galsavik.jioads.videomodule.player.VideoPlayer player;
    public int position;
    public com.galsavik.jioads.videomodule.renderer.VideoRenderer renderer;
    public boolean resumeSent;
    public com.galsavik.jioads.videomodule.renderer.SkipControl skipControl;
    public int skipCounter;
    public boolean skipFinished;
    public Long skipOffset;
    public android.os.CountDownTimer skipTimer;
    public boolean startSent;
    public static Object activateStaticFocus(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler) { return null; }
    public static Object applyDefaultFocus(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler) { return null; }
    public String getAdTitle() { return null; }
    public static void handleFocusChange(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler, com.galsavik.jioads.videomodule.renderer.VideoRenderer videoRenderer, android.view.View view, boolean flag) { }
    public boolean isFocusMode() { return false; }
    public static void notifyAdEvent(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler, int value) { }
    public static void onPrimaryViewFocusChange(com.galsavik.jioads.videomodule.renderer.VideoRenderer videoRenderer, android.view.View view, boolean flag) { }
    public static void onSecondaryViewFocusChange(com.galsavik.jioads.videomodule.renderer.VideoRenderer videoRenderer, android.view.View view, boolean flag) { }
    public static void onTertiaryViewFocusChange(com.galsavik.jioads.videomodule.renderer.VideoRenderer videoRenderer, android.view.View view, boolean flag) { }
    public static Object openMediationFullScreen(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler) { return null; }
    public static Object openMediationPopUp(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler) { return null; }
    public static Object regainFocus(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler) { return null; }
}
