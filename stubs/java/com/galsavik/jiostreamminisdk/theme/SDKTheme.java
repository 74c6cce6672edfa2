package com.galsavik.jiostreamminisdk.theme;

/**
 * Stand-in for the streaming mini SDK (not served, not rebuilt): the theme its host hands it.
 */
public enum SDKTheme {
    DARK,
    LIGHT
}
