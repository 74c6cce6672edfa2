/*
 * Gson model for one product's price estimate, with every value, including numeric-looking ones,
 * kept as a string and null when absent from the JSON.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used as a pojo class for storing the prices information from the service response
 */
public class PricesSchema {


    @SerializedName("product_id")
    private String productId = null;

    @SerializedName("currency_code")
    private String currencyCode = null;

    @SerializedName("display_name")
    private String displayName = null;

    @SerializedName("estimate")
    private String estimate = null;

    /**
     * surgeMultiplier, duration and distance are filled by Gson but have no getters in this class.
     */
    @SerializedName("surge_multiplier")
    private String surgeMultiplier = null;

    @SerializedName("duration")
    private String duration = null;

    @SerializedName("distance")
    private String distance = null;

    @SerializedName("low_estimate")
    private String lowEstimate = null;

    @SerializedName("high_estimate")
    private String highEstimate = null;

    /**
     * Prints only the display name, currency, estimate and product id, each separated by a space
     * and followed by a newline, so a list of these prints one per line.
     */
    @Override
    public String toString() {
        String str = "[" + displayName + " " + currencyCode + " "
                + estimate + " "
                + productId + "]\n";
        return str;
    }

    /**
     * Returns the field read from the "currency_code" key.
     */
    public String getCurrCode() {
        return currencyCode;
    }

    public String getEstimate() {
        return estimate;
    }

    public String getLowEstimate() {
        return lowEstimate;
    }

    public String getHighEstimate() {
        return highEstimate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProdId() {
        return productId;
    }
}
