/*
 * Combines an Ola category and ride estimate with a product key, and can be used as a Comparator
 * that orders such entries by estimate. A static table maps display names to product keys.
 */
package com.normevex.jiochatapp.model;

import java.util.Comparator;
import java.util.HashMap;

/**
 * This class provides all the required methods to get and set OLA rides details
 */
public class OlaRideDetails implements Comparator<OlaRideDetails> {
    private Category category;
    private RideEstimate rideEstimate;
    private String productKey;
    /**
     * Static, so one table is shared by every instance; the static block fills it once when the
     * class loads.
     */
    private static HashMap<String, String> productKeyMap = new HashMap<String, String>();

    static {
        productKeyMap.put("Micro", "micro");
        productKeyMap.put("Mini", "compact");
        productKeyMap.put("Sedan", "economy_sedan");
        productKeyMap.put("Prime", "luxury_sedan");
        productKeyMap.put("Share", "share");
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public RideEstimate getRideEstimate() {
        return rideEstimate;
    }

    public void setRideEstimate(RideEstimate rideEstimate) {
        this.rideEstimate = rideEstimate;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Sorts by ascending minimum amount. Equal amounts give 0, and details without an estimate
     * sort after those with one.
     */
    @Override
    public int compare(OlaRideDetails olaRideDetails1, OlaRideDetails olaRideDetails2) {
        // When both estimates exist, their minimum amounts decide the order; for example minimums
        // of 120 and 90 give 1, so the 90 entry comes first. The instance the comparator is called
        // on is never used.
        if (olaRideDetails1.getRideEstimate() != null && olaRideDetails2.getRideEstimate() != null) {
            if (olaRideDetails1.getRideEstimate().getAmountMin() > olaRideDetails2.getRideEstimate().getAmountMin())
                return 1;
            else if (olaRideDetails1.getRideEstimate().getAmountMin() < olaRideDetails2.getRideEstimate().getAmountMin())
                return -1;
            else
                return 0;
        }
        if (olaRideDetails1.getRideEstimate() == null && olaRideDetails2.getRideEstimate() == null)
            return 0;
        // Only one estimate is null here; returning 1 when the first one is null puts it after the
        // other entry.
        return olaRideDetails1.getRideEstimate() == null ? 1 : -1;
    }

    /**
     * Lookup is exact and case-sensitive: "Mini" gives "compact", while a name not in the table,
     * such as "mini", gives null from HashMap.get.
     */
    public static String getMappedValue(String display_name) {
        return productKeyMap.get(display_name);
    }
}
