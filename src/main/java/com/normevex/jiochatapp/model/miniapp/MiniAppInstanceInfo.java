/*
 * Carries the reply to an instance request: a status, a details string and the instance id stored
 * under the JSON key instanceid.
 */
package com.normevex.jiochatapp.model.miniapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniAppInstanceInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("details")
    @Expose
    private String details;
    /**
     * Gson maps this field through its SerializedName, so the accessor spelling getInstanceId and
     * setInstanceId has no effect on the JSON key.
     */
    @SerializedName("instanceid")
    @Expose
    private String instanceid;

    public MiniAppInstanceInfo() {
    }

    public MiniAppInstanceInfo(String status, String details, String instanceid) {
        this.status = status;
        this.details = details;
        this.instanceid = instanceid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getInstanceId() {
        return instanceid;
    }

    public void setInstanceId(String instanceid) {
        this.instanceid = instanceid;
    }
}
