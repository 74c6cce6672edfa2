/*
 * Gson-mapped response holding status, details and a MiniAppInfo body; only the body has a getter,
 * and the class is Serializable.
 */
package com.normevex.jiochatapp.model.miniapp;

import app.api.model.MiniAppInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiniAppAuthInfo implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("details")
    private String details;

    public final MiniAppInfo getBody() {
        return body;
    }

    @SerializedName("body")
    private MiniAppInfo body;
}
