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
     * Sorts by ascending cost and never returns 0. A zero cost on either side gives -1.
     */
    @Override
    public int compare(OlaShareEstimate olaShareEstimate, OlaShareEstimate olaShareEstimate1) {
        if (olaShareEstimate.getCost() != 0 && olaShareEstimate1.cost != 0) {
            if (olaShareEstimate.getCost() > olaShareEstimate1.getCost())
                return 1;
            else
                return -1;
        }
        return -1;
    }
}
