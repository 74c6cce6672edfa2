package com.normevex.jiochatapp.model;

import java.util.Comparator;

/**
 * Pairs a product key with its time and price schemas and doubles as their comparator.
 */
public class UberRideDetails implements Comparator<UberRideDetails> {
    private String productKey;
    private TimesSchema timesSchema;
    private PricesSchema pricesSchema;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public TimesSchema getTimesSchema() {
        return timesSchema;
    }

    public void setTimesSchema(TimesSchema timesSchema) {
        this.timesSchema = timesSchema;
    }

    public PricesSchema getPricesSchema() {
        return pricesSchema;
    }

    public void setPricesSchema(PricesSchema pricesSchema) {
        this.pricesSchema = pricesSchema;
    }

    // Orders by low price estimate; rides without an estimate sort last
    @Override
    public int compare(UberRideDetails p, UberRideDetails q) {
        // A null schema or estimate sorts after any present estimate;
        // estimates must be integer strings or Integer.valueOf throws.
        boolean hasP = p.getPricesSchema() != null && p.getPricesSchema().getLowEstimate() != null;
        boolean hasQ = q.getPricesSchema() != null && q.getPricesSchema().getLowEstimate() != null;
        if (!hasP || !hasQ) {
            return hasP == hasQ ? 0 : (hasP ? -1 : 1);
        }
        return Integer.compare(Integer.valueOf(p.getPricesSchema().getLowEstimate()), Integer.valueOf(q.getPricesSchema().getLowEstimate()));
    }
}
