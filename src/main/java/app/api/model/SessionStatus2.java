/*
 * Gson-mapped session status record with admin, mini app and session ids, a status and a
 * timestamp, all strings under lowercase JSON keys. It has no getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionStatus2 {
    @Expose
    @SerializedName("adminid")
    private String adminId;

    @Expose
    @SerializedName("miniappid")
    private String miniAppId;

    @Expose
    @SerializedName("sessionid")
    private String sessionId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Arguments come in a different order from the fields: status, timestamp, session id, admin
     * id, then mini app id.
     */
    public SessionStatus2(String status2, String timestamp2, String sessionId2, String adminId2, String miniAppId2) {
        this.status = status2;
        this.timestamp = timestamp2;
        this.sessionId = sessionId2;
        this.adminId = adminId2;
        this.miniAppId = miniAppId2;
    }
}
