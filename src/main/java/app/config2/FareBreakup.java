/*
 * Gson model of one fare component: base fare, per-minute ride and waiting costs, cost per
 * distance, minimum time and distance, and a list of surcharge Attribute entries. @Expose matters
 * only if the Gson instance excludes fields that lack the annotation.
 */
package app.config2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FareBreakup {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("ride_cost_per_minute")
    private double rideCostPerMinute;

    @Expose
    @SerializedName("base_fare")
    private double baseFare;

    @Expose
    @SerializedName("waiting_cost_per_minute")
    private double waitingCostPerMinute;

    @Expose
    @SerializedName("minimum_time")
    private long minimumTime;

    @Expose
    @SerializedName("surcharge")
    private List<Attribute> surcharge;

    @Expose
    @SerializedName("minimum_distance")
    private double minimumDistance;

    @Expose
    @SerializedName("cost_per_distance")
    private double costPerDistance;
}
