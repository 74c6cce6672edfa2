/*
 * Gson model of one ride estimate, with every value kept as a string, including distance, duration
 * and surge multiplier.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class RideEstimate {

    @SerializedName("surge_multiplier")
    private String surgeMultiplier;

    @SerializedName("low_estimate")
    private String lowEstimate;

    @SerializedName("duration")
    private String duration;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("estimate")
    private String estimate;

    @SerializedName("distance")
    private String distance;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("high_estimate")
    private String highEstimate;



    @Override
    public final String toString() {
        // Prints the display name, currency, estimate and product id and ends with a newline, so a
        // list of estimates logs one per line.
        return "[" + displayName + " " + currencyCode + " " + estimate + " " + productId + "]\n";
    }
}
