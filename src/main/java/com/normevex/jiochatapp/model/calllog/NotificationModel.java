package com.normevex.jiochatapp.model.calllog;

/**
 * Fields start as null, false, 0 or an empty string, so unset values differ by type. Session id
 * and mobile number start empty rather than null.
 */
public class NotificationModel{

    private String name = null;
    private String callMessage = null;
    private boolean actionable = false;
    private int notificationId = 0;
    /**
     * The getter and setter expose this field under the name lastCallAudio.
     */
    private boolean isLsatcallAudio = false;
    private long peerId = 0;
    private String mobileNumber = "";
    private String sessionId = "";
    private long dateTime = 0;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isLastCallAudio() {
        return isLsatcallAudio;
    }

    public void setLastCallAudio(boolean islsatCallAudio) {
        this.isLsatcallAudio = islsatCallAudio;
    }

    /**
     * Get the peer ID
     *
     * @return
     */
    public long getPeerId() {
        return peerId;
    }

    /**
     * Set the peer id
     *
     * @param mPeerId
     */
    public void setPeerId(long mPeerId) {
        this.peerId = mPeerId;
    }

    /**
     * Return the user name of notification
     *
     * @return user name
     */
    public String getName() {
        return name;

    }

    /**
     * set user name
     *
     * @param userName
     */
    public void setName(String userName) {
        this.name = userName;

    }

    /**
     * Returns the notification call message
     *
     * @return
     */
    public String getCallMessage() {
        return callMessage;
    }

    /**
     * Set the notification call message
     *
     * @param callMessage
     */
    public void setCallMessage(String callMessage) {
        this.callMessage = callMessage;
    }

    /**
     * Check for whether notification clickable or not
     *
     * @return
     */
    public boolean isActionable() {
        return actionable;
    }

    /**
     * Set whether notification clicakble or not
     *
     * @param isactionable
     */
    public void setActionable(boolean isactionable) {
        this.actionable = isactionable;
    }

    /**
     * Returns the notification id
     *
     * @return
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Set the notification id
     *
     * @param notificationId
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Returns the date time of notification
     *
     * @return
     */
    public long getDateTime() {
        return dateTime;
    }
    /**
     * Set the date and time of notification
     *
     * @param dateTime
     */
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
