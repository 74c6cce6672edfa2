package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class FullscreenDismissListener implements android.widget.PopupWindow.OnDismissListener {
    public FullscreenDismissListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) {
    }
    public void onDismiss() { }
}
