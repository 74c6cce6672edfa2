/*
 * Serializable holder for one session record: its id, default info, start and end timestamps, sync
 * status, offline/current/ended flags, time zone and length, all read and written through plain
 * accessors. The nested enum gives the column name in the "SessionInfo" table for each of these
 * values. Being Serializable lets a filled instance travel in an Intent bundle; EventSyncService
 * reads it back under the "sessionObject" key and hands it to DBManager.saveSessionInfo.
 */
package com.cloud.datagrinchsdk.utils.db;

import java.io.Serializable;

public class SessionInfoTable implements Serializable{
    private String SessionId;

    private String DefaultInfo;
    private long START_TIME_STAMP;
    private long END_TIME_STAMP;
    private int SyncStatus;
    private boolean isOfflineSession;
    private boolean IsCurrentSession;
    private boolean IsEndSession;
    private String TimeZone;
    /**
     * Stored as given; no setter derives it from the start and end timestamps.
     */
    private float sessionLength;


    public final static String TABLE_NAME = "SessionInfo";

    /**
     * Column names do not always match the field names, so code that builds or reads rows should
     * go through getColumnName; for example START_TIME_STAMP maps to "timestamp" and
     * END_TIME_STAMP to "endTimestamp".
     */
    public enum SessionInfoTableEnum {
        SESSION_ID ("SessionId"),
        DEFAULT_INFO("DefaultInfo"),
        IS_OFFLINE_SESSION("isOfflineSession"),
        SYNC_STATUS("SyncStatus"),
        IS_CURRENT_SESSION("IsCurrentSession"),
        START_TIME_STAMP("timestamp"),
        TIME_ZONE("TimeZone"),
        IS_END_SESSION("IsEndSession"),
        END_TIME_STAMP("endTimestamp"),
        SESSION_LENGHT("sessionLength");

        private String mColumnName;

        SessionInfoTableEnum(String columnName) {
            mColumnName = columnName;
        }

        public String getColumnName() {
            return mColumnName;
        }
    }

    public String getDefaultInfo() {
        return DefaultInfo;
    }

    public long getEndTimeStamp() {
        return END_TIME_STAMP;
    }

    public String getSessionId() {
        return SessionId;
    }

    public float getSessionLength() {
        return sessionLength;
    }

    public long getStartTimeStamp() {
        return START_TIME_STAMP;
    }

    public int getSyncStatus() {
        return SyncStatus;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public boolean isCurrentSession() {
        return IsCurrentSession;
    }

    public boolean isEndSession() {
        return IsEndSession;
    }

    public boolean isOfflineSession() {
        return isOfflineSession;
    }

    public void setCurrentSession(boolean currentSession) {
        IsCurrentSession = currentSession;
    }

    public void setDefaultInfo(String defaultInfo) {
        DefaultInfo = defaultInfo;
    }

    public void setEndSession(boolean endSession) {
        IsEndSession = endSession;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        END_TIME_STAMP = endTimeStamp;
    }

    public void setOfflineSession(boolean offlineSession) {
        isOfflineSession = offlineSession;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSessionLength(float sessionLength) {
        this.sessionLength = sessionLength;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        START_TIME_STAMP = startTimeStamp;
    }

    public void setSyncStatus(int syncStatus) {
        SyncStatus = syncStatus;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }
}
