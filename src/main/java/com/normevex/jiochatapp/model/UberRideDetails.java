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

    // Orders by low price estimate; never reports equality
    @Override
    public int compare(UberRideDetails p, UberRideDetails q) {
        // Any null schema or estimate, or equal estimates, gives -1, so the order is inconsistent
        // for such pairs; estimates must be integer strings or Integer.valueOf throws.
        return (p.getPricesSchema() != null && q.getPricesSchema() != null && p.getPricesSchema().getLowEstimate() != null) && q.getPricesSchema().getLowEstimate() != null && (Integer.valueOf(p.getPricesSchema().getLowEstimate()) > Integer.valueOf(q.getPricesSchema().getLowEstimate())) ? 1 : -1;
    }
}
