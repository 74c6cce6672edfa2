package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class PhoneStateReceiver extends android.content.BroadcastReceiver {
    public PhoneStateReceiver(com.dorvero.android.ads.vast.VmaxAudioAdActivity vmaxAudioAdActivity, com.dorvero.android.ads.vast.VastAudioPlayer vastAudioPlayer) {
    }
    public void onReceive(android.content.Context context, android.content.Intent intent) { }
}
