package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the active-user count that the conference server returns for a group.
 */
public class ActiveUsers {

    @Expose
    @SerializedName("activeUsers")
    private int activeUsers;

    public final int getActiveUsers() {
        return this.activeUsers;
    }
}
