package com.galsavik.services.jaa.core;

import android.os.Build;

/** What the agent tells the server about the device. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getUserAgent() {
        return "JAA/" + UpgradeData.VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
