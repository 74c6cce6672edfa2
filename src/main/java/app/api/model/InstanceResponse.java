/*
 * Gson-mapped reply holding details, status and an instance id read from JSON key "instanceid".
 * Only the id has a getter.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstanceResponse {

    @Expose
    @SerializedName("details")
    private String details;

    @Expose
    @SerializedName("instanceid")
    private String instanceId;

    @Expose
    @SerializedName("status")
    private String status;

    public final String getInstanceId() {
        return this.instanceId;
    }
}
