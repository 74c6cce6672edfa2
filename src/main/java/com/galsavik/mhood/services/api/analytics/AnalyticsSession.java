/*
 * Adds debug logging of event names, timed flags and parameter maps to each session call, then
 * passes every call on unchanged to BaseAnalyticsSession. A CREATOR lets sessions be rebuilt from
 * a Parcel.
 */
package com.galsavik.mhood.services.api.analytics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsavik.services.jaa.core.AgentLog;
import com.galsavik.services.jaa.core.BaseAnalyticsSession;

import java.util.Map;

public class AnalyticsSession extends BaseAnalyticsSession implements Parcelable {

    /**
     * The ignored byte parameter only sets this constructor apart from the private Parcel one,
     * giving package code access to it.
     */
    AnalyticsSession(Parcel parcel, byte b){this(parcel);}

    AnalyticsSession(Context context) {
        super(context, false);
    }


    private AnalyticsSession(Parcel parcel) {
        super(parcel);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public void writeEvent(String event) {
        AgentLog.debug("Writing event: " + event);
        super.writeEvent(event);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public void writeEvent(String event, boolean isTimed) {
        AgentLog.debug("Writing event: " + event + " timed: " + isTimed);
        super.writeEvent(event, isTimed);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public void writeEvent(String event, Map<String, String> data) {
        // The parameter text is built only when logging is on, in the form "k1: v1 | k2: v2"; a
        // null map logs empty params and is still passed to super as null.
        if(AgentLog.isEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            if(data != null) {
                for (String key : data.keySet()) {
                    if(stringBuilder.length() > 0){
                        stringBuilder.append(" | ");
                    }
                    stringBuilder.append(key).append(": ").append(data.get(key));
                }
            }
            AgentLog.debug("Writing event: " + event + " params: " + stringBuilder);
        }
        super.writeEvent(event, data);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public void writeEvent(String event, Map<String, String> data, boolean isTimed) {
        // Same formatting as the untimed overload, with the timed flag added to the log line.
        if(AgentLog.isEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            if(data != null) {
                for (String key : data.keySet()) {
                    if(stringBuilder.length() > 0){
                        stringBuilder.append(" | ");
                    }
                    stringBuilder.append(key).append(": ").append(data.get(key));
                }
            }
            AgentLog.debug("Writing event: " + event + " timed: " + isTimed + " params: " + stringBuilder);
        }
        super.writeEvent(event, data, isTimed);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public boolean stopTimedEvent(String event) {
        AgentLog.debug("Stopping timed event: " + event);
        // Returns the base class result unchanged.
        return super.stopTimedEvent(event);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public boolean stopTimedEvent(String event, Map<String, String> endParams) {
        // Builds the end parameters in the same format, only when logging is enabled.
        if(AgentLog.isEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            if(endParams != null) {
                for (String key : endParams.keySet()) {
                    if(stringBuilder.length() > 0){
                        stringBuilder.append(" | ");
                    }
                    stringBuilder.append(key).append(": ").append(endParams.get(key));
                }
            }
            AgentLog.debug("Stopping event: " + event + " params: " + stringBuilder);
        }
        return super.stopTimedEvent(event, endParams);
    }

    @Override  // com.galsavik.services.jaa.core.BaseAnalyticsSession
    public void writeException(String event, String message, Throwable throwable, boolean isFatal){
        // The value printed after "caught:" is isFatal, and the throwable goes to AgentLog for
        // logging before the base call.
        AgentLog.logException("Writing exception event: " + event + " message: " + message + " caught: " + isFatal, throwable);
        super.writeException(event, message, throwable, isFatal);
    }



    /**
     * Android's Parcelable contract looks up this static field to create instances from a Parcel.
     */
    public static final Parcelable.Creator<AnalyticsSession> CREATOR = new AnalyticsSessionCreator();
}
