package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialization result: here the player service is
 * always missing.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
