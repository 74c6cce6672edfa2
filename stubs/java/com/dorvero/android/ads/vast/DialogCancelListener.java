package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    public DialogCancelListener(com.dorvero.android.ads.vast.VmaxAudioAdActivity vmaxAudioAdActivity) {
    }
    public void onCancel(android.content.DialogInterface dialogInterface) { }
}
