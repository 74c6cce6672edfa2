package com.welrolix.sdkcore.types;

/**
 * An event of a UI component: its action and the data that goes with it.
 */
public class EventInfo {

    private final String action;
    private final Object extraData;

    public EventInfo(String action, Object extraData) {
        this.action = action;
        this.extraData = extraData;
    }

    public Object getExtraData() {
        return extraData;
    }
}
