package com.galsavik.unity.plugin.android;

import android.util.Log;

/**
 * The ad plug-in's bridge to the Unity host: here only its log (PermissionUtils.sendUnityMessage,
 * app.contacts.DispatchTask).
 */
public class UnityBridge {
    public static void log(String message) {
        Log.d("UnityBridge", message);
    }
}
