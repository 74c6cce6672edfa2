/*
 * Gson-mapped list reply whose "body" array is parsed into MiniAppInfo objects.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResponse {

    @Expose
    @SerializedName("body")
    private List<MiniAppInfo> body;

    @Expose
    @SerializedName("details")
    private String details;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Returns the parsed list with a raw type, so callers cast each element to MiniAppInfo.
     */
    public final List getBody() {
        return this.body;
    }
}
