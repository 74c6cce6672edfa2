package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as a pojo class for storing the rides information from the service response
 */
public class OlaRides {
    @Expose
    @SerializedName("ride_estimate")
    private RideEstimate rideEstimate;
    @Expose
    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * @return rides categories list
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * @param categories categories list
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * @return ride estimate
     */
    public RideEstimate getRideEstimate() {
        return rideEstimate;
    }

    /**
     * @param rideEstimate ride estimate
     */
    public void setRideEstimate(RideEstimate rideEstimate) {
        this.rideEstimate = rideEstimate;
    }
}
