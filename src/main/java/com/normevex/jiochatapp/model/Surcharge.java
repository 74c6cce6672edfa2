/*
 * Gson model of one named surcharge with a type, a description and a numeric value, read from keys
 * of the same names.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Surcharge {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The type is a free string, and nothing here checks it against known kinds.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A double, so a missing value key leaves 0.0 and fractional amounts are kept.
     */
    @SerializedName("value")
    @Expose
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
