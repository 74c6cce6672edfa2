/*
 * Describes one mini app as eight string fields that Gson maps to the JSON keys written on each
 * field. An object can be filled by Gson from a response through the empty constructor and field
 * access, or by code through the full constructor and the setters. Each getter returns its field
 * unchanged.
 */
package com.normevex.jiochatapp.model.miniapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniAppBody {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("auth")
    @Expose
    private String auth;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("miniappid")
    @Expose
    private String miniappid;
    /**
     * The endpoint is kept exactly as given; nothing here checks or normalises the string.
     */
    @SerializedName("apiendpoint")
    @Expose
    private String apiendpoint;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("listenertype")
    @Expose
    private String listenertype;

    /**
     * Leaves every field null; Gson can build the object through a no-argument constructor like
     * this, and any key missing from the JSON leaves its field null.
     */
    public MiniAppBody() {
    }

    /**
     * Parameters follow the field order, name first and listenertype last; since every one is a
     * String, swapping two of them compiles without error.
     */
    public MiniAppBody(String name, String auth, String icon, String version, String miniappid, String apiendpoint, String description, String listenertype) {
        this.name = name;
        this.auth = auth;
        this.icon = icon;
        this.version = version;
        this.miniappid = miniappid;
        this.apiendpoint = apiendpoint;
        this.description = description;
        this.listenertype = listenertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMiniappid() {
        return miniappid;
    }

    public void setMiniappid(String miniappid) {
        this.miniappid = miniappid;
    }

    public String getApiendpoint() {
        return apiendpoint;
    }

    public void setApiendpoint(String apiendpoint) {
        this.apiendpoint = apiendpoint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getListenertype() {
        return listenertype;
    }

    public void setListenertype(String listenertype) {
        this.listenertype = listenertype;
    }

}
