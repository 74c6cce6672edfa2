package com.giphy.sdk.analytics.models;

/**
 * Stand-in (the GIF SDK is not served): one GIF browsing session of its usage reports
 * ("pingbacks").
 */
public class Session {
    public final String sessionId;

    public Session(String sessionId) {
        this.sessionId = sessionId;
    }
}
