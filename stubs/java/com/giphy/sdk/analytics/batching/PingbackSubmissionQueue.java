package com.giphy.sdk.analytics.batching;

import com.giphy.sdk.analytics.models.Session;

import java.util.LinkedList;

/**
 * Plain stand-in (the GIF SDK is not served; its usage reports go to the GIF provider's analytics,
 * which is not rebuilt): the queue of sessions waiting to be reported, newest first, kept to at
 * most MAX_SESSIONS; submitting hands them over, so nothing is sent and the queue empties.
 */
public class PingbackSubmissionQueue {
    public static final int MAX_SESSIONS = 10;
    private final LinkedList<Session> sessions = new LinkedList<>();

    public LinkedList<Session> getSessions() {
        return sessions;
    }

    public void trimQueueIfNecessary() {
        while (sessions.size() > MAX_SESSIONS) {
            sessions.removeLast();
        }
    }

    public void submitAllSessions() {
        sessions.clear();
    }
}
