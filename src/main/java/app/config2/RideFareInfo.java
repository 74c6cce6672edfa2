/*
 * Gson model of a ride product's fare details: id, image, display name, units, currency, an
 * integer eta, a double distance and a FareBreakup list. It declares no accessors.
 */
package app.config2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideFareInfo {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("display_name")
    private String displayName;

    @Expose
    @SerializedName("distance_unit")
    private String distanceUnit;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("eta")
    private int eta;

    /**
     * Numeric, unlike the distance string in RideEstimate.
     */
    @Expose
    @SerializedName("distance")
    private double distance;

    @Expose
    @SerializedName("time_unit")
    private String timeUnit;

    @Expose
    @SerializedName("fare_breakup")
    private List<FareBreakup> fareBreakup;

}
