package com.galsavik.jiostreamminisdk.utils.analyticstracker.model;

/**
 * Stand-in for the streaming mini SDK (not served, not rebuilt): the host's analytics identity
 * (subscriber, device model, traffic source).
 */
public final class AnalyticsData {
    private final String subscriberId;
    private final String model;
    private final String source;

    public AnalyticsData(String subscriberId, String model, String source) {
        this.subscriberId = subscriberId;
        this.model = model;
        this.source = source;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getModel() {
        return model;
    }

    public String getSource() {
        return source;
    }
}
