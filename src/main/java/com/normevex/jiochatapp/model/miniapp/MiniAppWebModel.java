/*
 * Holds one message made of a type, a callback and a content string, each mapped by Gson to the
 * JSON key of the same name. None of the values is checked, and the empty constructor leaves all
 * three null until Gson or the setters fill them.
 */
package com.normevex.jiochatapp.model.miniapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniAppWebModel {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("callback")
    @Expose
    private String callback;
    @SerializedName("content")
    @Expose
    private String content;

    public MiniAppWebModel() {
    }

    public MiniAppWebModel(String type, String callback, String content) {
        this.type = type;
        this.callback = callback;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
