package com.galsavik.unity.plugin.android;

import android.util.Log;

/**
 * The ad plug-in's bridge to the Unity host: here only its log (PermissionUtils.sendUnityMessage,
 * app.contacts.DispatchTask).
 */
public class UnityBridge {
    /** The Unity host's view the banner sits in (unityads.AdLoadTask watches its layout). */
    public android.view.View b;
    /** The ad view the host asked for (unityads.AdLoadTask loads it). */
    public com.galsavik.jioads.adinterfaces.JioAdView d;

    public static void log(String message) {
        Log.d("UnityBridge", message);
    }
}
