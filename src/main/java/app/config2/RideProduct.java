/*
 * Gson model of a ride product with id, display name, localized name and estimate, all strings.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class RideProduct {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("estimate")
    private String estimate;

    @SerializedName("localized_display_name")
    private String localizedDisplayName;



    @Override
    public final String toString() {
        // Ends with a newline, so a list prints one product per line.
        return "[" + localizedDisplayName + " " + estimate + " " + displayName + " " + productId + "]\n";
    }
}
