/*
 * Holds one mini-app instance record as five strings that Gson maps to the JSON keys status,
 * timestamp, sessionid, adminid and miniappid. Values are set once through the constructor and
 * read through getters, and with no setters an instance does not change after it is built.
 */
package com.normevex.jiochatapp.model.miniapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstanceBody {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("sessionid")
    @Expose
    private String sessionid;
    @SerializedName("adminid")
    @Expose
    private String adminid;
    @SerializedName("miniappid")
    @Expose
    private String miniappid;

    /**
     * All five parameters are Strings in field order, so a swapped pair still compiles.
     */
    public InstanceBody(String status, String timestamp, String sessionid, String adminid, String miniappid) {
        this.status = status;
        this.timestamp = timestamp;
        this.sessionid = sessionid;
        this.adminid = adminid;
        this.miniappid = miniappid;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getAdminid() {
        return adminid;
    }

    public String getMiniappid() {
        return miniappid;
    }
}
