/*
 * Gson-mapped description of a mini app: name, icon, version, ids, endpoint, listener type, auth
 * and a nested FileMeta under "additionalinfo". The constructor fills everything except auth, and
 * setters exist only for name, icon, version and the file metadata. The endpoint, ids, listener
 * type and auth are fixed after construction. @Expose matters only when the Gson instance excludes
 * fields without it.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniAppInfo {

    @Expose
    @SerializedName("additionalinfo")
    private FileMeta additionalInfo;

    @Expose
    @SerializedName("apiendpoint")
    private String apiEndpoint;

    @Expose
    @SerializedName("auth")
    private String auth;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("listenertype")
    private String listenerType;

    @Expose
    @SerializedName("miniappid")
    private String miniAppId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("version")
    private String version;

    /**
     * Takes no auth value and sets auth to an empty string rather than leaving it null. No setter
     * exists for auth.
     */
    public MiniAppInfo(String name2, String icon2, String version2, String miniAppId2, String apiEndpoint2, FileMeta fileMeta, String listenerType2) {
        this.name = name2;
        this.auth = "";
        this.icon = icon2;
        this.version = version2;
        this.miniAppId = miniAppId2;
        this.apiEndpoint = apiEndpoint2;
        // Stores the caller's FileMeta object itself, so later changes to it show through
        // getAdditionalInfo.
        this.additionalInfo = fileMeta;
        this.listenerType = listenerType2;
    }

    public final FileMeta getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final String getApiEndpoint() {
        return this.apiEndpoint;
    }

    public final String getAuth() {
        return this.auth;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getListenerType() {
        return this.listenerType;
    }

    public final String getMiniAppId() {
        return this.miniAppId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setAdditionalInfo(FileMeta fileMeta) {
        this.additionalInfo = fileMeta;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setVersion(String str) {
        this.version = str;
    }
}
