package com.galsavik.jiowebviewsdk;

/** The state JioWebViewManager reports for the app; it starts active. */
public enum ApplicationState {
    ACTIVE
}
