/*
 * Gson model of one ride estimate for a category. It maps snake_case JSON keys onto camelCase
 * fields and carries a nested fares list. The accessors only copy values in and out.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideEstimate {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("travel_time_in_minutes")
    @Expose
    private int travelTimeInMinutes;
    /**
     * amount_min and amount_max parse into int, so a fractional JSON value makes Gson parsing fail
     * rather than being rounded.
     */
    @SerializedName("amount_min")
    @Expose
    private int amountMin;
    @SerializedName("amount_max")
    @Expose
    private int amountMax;
    /**
     * The JSON key fares fills this list, and it stays null when that key is missing.
     */
    @SerializedName("fares")
    @Expose
    private List<OlaShareEstimate> olaShareEstimateList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getTravelTimeInMinutes() {
        return travelTimeInMinutes;
    }

    public void setTravelTimeInMinutes(int travelTimeInMinutes) {
        this.travelTimeInMinutes = travelTimeInMinutes;
    }

    public int getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(int amountMin) {
        this.amountMin = amountMin;
    }

    public int getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(int amountMax) {
        this.amountMax = amountMax;
    }

    public List<OlaShareEstimate> getOlaShareEstimateList() {
        return olaShareEstimateList;
    }

    public void setOlaShareEstimateList(List<OlaShareEstimate> olaShareList) {
        this.olaShareEstimateList = olaShareList;
    }
}
