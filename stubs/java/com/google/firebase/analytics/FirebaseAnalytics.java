package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served here): the app's analytics hand their events to it.
 * It keeps the events and the user id it is given in memory, in the order they came, as the
 * service would collect them; nothing leaves the machine.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Each logged event: its name and its parameters. */
    public final List<Object[]> events = new ArrayList<>();
    public String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[] {name, params == null ? new Bundle() : new Bundle(params)});
        }
    }

    public void setUserId(String id) {
        userId = id;
    }
}
