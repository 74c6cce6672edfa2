package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * This class provides all the methods to get the Ola share estimate
 */
public class OlaShareEstimate implements Comparator<OlaShareEstimate> {
    @Expose
    @SerializedName("seats")
    private int seats;

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    @Expose
    @SerializedName("cost")
    private int cost;

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    /**
     * Sorts by ascending cost. Equal costs give 0.
     */
    @Override
    public int compare(OlaShareEstimate olaShareEstimate, OlaShareEstimate olaShareEstimate1) {
        return Integer.compare(olaShareEstimate.getCost(), olaShareEstimate1.getCost());
    }
}
