/*
 * Base for the analytics event classes: it keeps, per instance, one pending property map per event
 * name and forwards filled maps to Analytics.logEvent. Subclasses call getProperties, fill the
 * map, then call logEvent, which drops the cached map so the next use of that name starts with an
 * empty one.
 */
package com.normevex.jiochatapp.analytics;

import java.util.HashMap;
import java.util.Set;

public abstract class EventLogBase {

    private final HashMap<String, HashMap<String, Object>> eventProperties = new HashMap<>();
    protected static Set<String> cleverTapMap;
    protected static Set<String> fireBaseMap;

    /**
     * Each construction reassigns these static sets, which all subclasses share.
     */
    public EventLogBase() {
        cleverTapMap = Properties.CleverTapOld.getEventNames();
        fireBaseMap = Properties.FireBaseOld.getEventNames();
    }

    protected void logEvent(String eventName, HashMap<String, Object> properties) {
        Analytics.logEvent(eventName, properties);
        eventProperties.remove(eventName);
    }

    // Properties collect per event name until the event is logged.
    protected HashMap<String, Object> getProperties(String eventName) {
        HashMap<String, Object> props = eventProperties.get(eventName);
        if (props == null) {
            props = new HashMap<>();
            eventProperties.put(eventName, props);
        }
        return props;
    }
}
