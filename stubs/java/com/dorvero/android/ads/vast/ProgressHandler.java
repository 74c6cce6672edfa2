package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class ProgressHandler extends android.os.Handler {
    public ProgressHandler(com.dorvero.android.ads.vast.VmaxNativeVastView vmaxNativeVastView, android.widget.ProgressBar progressBar, android.widget.TextView textView) {
    }
    public ProgressHandler(com.dorvero.android.ads.vast.VastAudioPlayer vastAudioPlayer, android.widget.ProgressBar progressBar, android.widget.TextView textView) {
    }
    public ProgressHandler(com.dorvero.android.ads.vast.VmaxNativeVastView vmaxNativeVastView, android.widget.ProgressBar progressBar, android.widget.TextView textView, com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) {
    }
    public void sendMessageDelayed(android.os.Message message, int value) { }
}
