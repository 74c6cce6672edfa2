package com.galsavik.services.jaa.core;

import java.util.HashMap;
import java.util.Map;

/** An analytics event: its session, name, time and parameters. */
public class EventMessage extends UpstreamMessage {

    /** The row of the event in the EventStore. */
    public transient long id;

    public String session;
    public String name;
    public long time;
    public HashMap<String, String> params;

    public EventMessage(String session, String name, long time, Map<String, String> params) {
        this.session = session;
        this.name = name;
        this.time = time;
        this.params = params == null ? null : new HashMap<>(params);
    }
}
