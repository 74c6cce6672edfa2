/*
 * Per-participant state for a video session: a user id and name, a caller flag, a window id and
 * the LinearLayout that shows that participant's video.
 */
package com.normevex.jiochatapp.model;

import android.widget.LinearLayout;

public class VideoSessionModel {
    private long userId ;
    /**
     * Defaults to true, so a new model counts as the caller until setCaller(false) is called.
     */
    private boolean caller = true ;
    /**
     * userId and videoWindowsId start at 0, and the view starts null until it is set.
     */
    private int videoWindowsId ;
    private String userName ;
    private LinearLayout videoWindow ;
    public long getUserId() {
        return userId ;
    }
    public void setUserId(long userId) {
        this.userId = userId ;
    }
    public boolean isCaller() {
        return caller ;
    }
    public void setCaller(boolean caller) {
        this.caller = caller ;
    }
    public int getVideoWindowsId() {
        return videoWindowsId ;
    }
    public void setVideoWindowsId(int videoWindowsId) {
        this.videoWindowsId = videoWindowsId ;
    }
    public String getUserName() {
        return userName ;
    }
    public void setUserName(String userName) {
        this.userName = userName ;
    }
    public LinearLayout getVideoWindow() {
        return videoWindow ;
    }
    public void setVideoWindow(LinearLayout videoWindow) {
        this.videoWindow = videoWindow ;
    }
}
