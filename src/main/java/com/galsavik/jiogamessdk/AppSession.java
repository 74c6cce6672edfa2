/*
 * Mutable record of one app session: a key, session id, open time, duration, tracked time,
 * subscriber id and source. Fields are public and also exposed through accessors. The no-argument
 * constructor sets every Long to 0 and every String to "", so a default instance holds no nulls.
 */
package com.galsavik.jiogamessdk;

public final class AppSession {
    public long primaryKey;
    /**
     * Final, so the source can only be set through the constructor; it has no setter.
     */
    public final String source;
    public Long trackedTime;
    public Long duration;
    public Long openTime;
    public String sessionId;
    public String subscriberId;

    public AppSession() {
        this(0L, "", 0L, 0L, 0L, "", "");
    }
    /**
     * Parameter order differs from field order: key, session id, open time, duration, tracked
     * time, subscriber id, source.
     */
    public AppSession(long primaryKey, String sessionId, Long openTime, Long duration, Long trackedTime, String subscriberId, String source) {
        this.primaryKey = primaryKey;
        this.sessionId = sessionId;
        this.openTime = openTime;
        this.duration = duration;
        this.trackedTime = trackedTime;
        this.subscriberId = subscriberId;
        this.source = source;
    }

    public final Long getDuration() {
        return duration;
    }

    public final Long getTrackedTime() {
        return trackedTime;
    }

    public final void setTrackedTime(Long trackedTime) {
        this.trackedTime = trackedTime;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final Long getOpenTime() {
        return openTime;
    }

    public final void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }
    public final String getSource() {
        return source;
    }

    public final long getPrimaryKey() {
        return primaryKey;
    }

    public final String getSubscriberId() {
        return subscriberId;
    }

    public final void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }
}
