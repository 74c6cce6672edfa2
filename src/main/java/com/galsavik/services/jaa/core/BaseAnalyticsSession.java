package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * An analytics session: each event written is handed, with the session's id and the time, to the
 * agent's EventComponent (dropped when the agent is not running). A timed event is remembered
 * until stopped; stopping writes it again with its duration in milliseconds. The flag given at
 * creation says whether events written without saying are timed.
 */
public class BaseAnalyticsSession implements Parcelable {

    private final Context context;

    private final String sessionId;

    private final boolean timedByDefault;

    private final HashMap<String, Long> timedEvents = new HashMap<>();

    protected BaseAnalyticsSession(Context context, boolean timedByDefault) {
        this.context = context.getApplicationContext();
        this.sessionId = UUID.randomUUID().toString();
        this.timedByDefault = timedByDefault;
    }

    /** A session read from a parcel writes through the context of the agent's registration. */
    protected BaseAnalyticsSession(Parcel parcel) {
        this.context = null;
        this.sessionId = parcel.readString();
        this.timedByDefault = parcel.readInt() != 0;
        parcel.readMap(timedEvents, Long.class.getClassLoader());
    }

    public void writeEvent(String event) {
        writeEvent(event, null, timedByDefault);
    }

    public void writeEvent(String event, boolean isTimed) {
        writeEvent(event, null, isTimed);
    }

    public void writeEvent(String event, Map<String, String> data) {
        writeEvent(event, data, timedByDefault);
    }

    public void writeEvent(String event, Map<String, String> data, boolean isTimed) {
        long now = System.currentTimeMillis();
        if (isTimed) {
            synchronized (timedEvents) {
                timedEvents.put(event, now);
            }
        }
        record(event, data, now);
    }

    public boolean stopTimedEvent(String event) {
        return stopTimedEvent(event, null);
    }

    /** False when no timed event of that name is running. */
    public boolean stopTimedEvent(String event, Map<String, String> endParams) {
        Long start;
        synchronized (timedEvents) {
            start = timedEvents.remove(event);
        }
        if (start == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        HashMap<String, String> params = endParams == null ? new HashMap<String, String>() : new HashMap<>(endParams);
        params.put("duration", String.valueOf(now - start));
        record(event, params, now);
        return true;
    }

    public void writeException(String event, String message, Throwable throwable, boolean isFatal) {
        HashMap<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("fatal", String.valueOf(isFatal));
        params.put("exception", Log.getStackTraceString(throwable));
        record(event, params, System.currentTimeMillis());
    }

    private void record(String event, Map<String, String> data, long time) {
        Intent extras = new Intent().putExtra(EventComponent.EXTRA_EVENT, new EventMessage(sessionId, event, time, data));
        if (!ComponentManager.getInstance().start(context, EventComponent.class, extras)) {
            AgentLog.debug("Agent not running, event dropped: " + event);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sessionId);
        parcel.writeInt(timedByDefault ? 1 : 0);
        synchronized (timedEvents) {
            parcel.writeMap(timedEvents);
        }
    }
}
