/*
 * Wraps one response made of a status string, a details string and the list of MiniAppBody entries
 * under the JSON key body, so a single parse yields every mini app in the reply.
 */
package com.normevex.jiochatapp.model.miniapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniAppInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("details")
    @Expose
    private String details;
    /**
     * Starts null and stays null when the JSON has no body key, so a caller has to test for null
     * as well as for an empty list.
     */
    @SerializedName("body")
    @Expose
    private List<MiniAppBody> body = null;

    public MiniAppInfo() {
    }

    public MiniAppInfo(String status, String details, List<MiniAppBody> body) {
        this.status = status;
        this.details = details;
        this.body = body;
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

    public List<MiniAppBody> getBody() {
        return body;
    }

    public void setBody(List<MiniAppBody> body) {
        this.body = body;
    }

}
