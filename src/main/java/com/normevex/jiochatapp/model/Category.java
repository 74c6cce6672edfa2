package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ride category of the service's response: its id, the name it is shown under, the currency of
 * its fares and the minutes until a car arrives.
 */
public class Category {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("eta")
    private int eta;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCurrency() {
        return currency;
    }

    public int getEta() {
        return eta;
    }
}
