/*
 * Mutable record of one game session: key, name, source, start and end times, status, duration,
 * subscriber, store front, game type and category. The no-argument constructor sets every Long to
 * 0 and every String to "", so a default instance holds no nulls. Only primaryKey is fixed after
 * construction.
 */
package com.galsavik.jiogamessdk;

public final class GameSession {
    /**
     * Final, unlike the other fields, so the key can only be chosen through the constructor.
     */
    public final long primaryKey;
    public String categoryId;
    public String gameType;
    public String storeFront;
    public String sessionName;
    public String status;
    public Long startTime;
    public Long endTime;
    public Long duration;
    public String sessionSource;
    public String subscriberId;

    public GameSession() {
        this(0L, "", "", 0L, 0L, "", 0L, "", "", "", "");
    }

    /**
     * Parameter order is not field order: key, name, source, start, end, status, duration,
     * subscriber, store front, game type, category. Swapping two String arguments still compiles.
     */
    public GameSession(long primaryKey, String sessionName, String sessionSource, Long startTime, Long endTime, String status, Long duration, String subscriberId, String storeFront, String gameType, String categoryId) {
        this.primaryKey = primaryKey;
        this.sessionName = sessionName;
        this.sessionSource = sessionSource;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.duration = duration;
        this.subscriberId = subscriberId;
        this.storeFront = storeFront;
        this.gameType = gameType;
        this.categoryId = categoryId;
    }

    public final String getSessionName() {
        return sessionName;
    }

    public final void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public final Long getStartTime() {
        return startTime;
    }

    public final void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public final Long getEndTime() {
        return endTime;
    }

    public final void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public final String getSessionSource() {
        return sessionSource;
    }

    public final void setSessionSource(String sessionSource) {
        this.sessionSource = sessionSource;
    }

    public final long getPrimaryKey() {
        return primaryKey;
    }

    public final Long getDuration() {
        return duration;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Subscriber, store front, game type and category have setters but no getters, so they are
     * read through the public fields.
     */
    public final void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public final void setStoreFront(String storeFront) {
        this.storeFront = storeFront;
    }

    public final void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
