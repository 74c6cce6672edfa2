/*
 * Records settings changes. Each method gets a property map from the inherited getProperties using
 * an event name, adds one or two entries keyed by Properties constants, then passes the map to
 * logEvent under that same name.
 */
package com.normevex.jiochatapp.analytics;

import java.util.HashMap;

public class SettingEvents extends EventLogBase {
    public void settings(String eventName){
        HashMap<String, Object> props = getProperties("Settings");
        props.put(Properties.SELECTED_MENU, eventName);
        logEvent("Settings", props);
    }

    public void chatSetting(String event, boolean status){
        HashMap<String, Object> props = getProperties(event);
        props.put(Properties.STATUS, AnalyticsUtil.isOn(status));
        logEvent(event, props);
    }

    public void delaySending(String delay){
        HashMap<String, Object> props = getProperties(Properties.DELAY_SENDING_MESSAGE);
        props.put(Properties.DELAY_TIME, delay);
        logEvent(Properties.DELAY_SENDING_MESSAGE, props);
    }

    public void dndTime(boolean isEnabled, long hours) {
        HashMap<String, Object> props = getProperties(Properties.DO_NOT_DISTURB_TOGGLE);
        props.put(Properties.STATUS, AnalyticsUtil.isOn(isEnabled));
        // DND_Time is added only when enabled; for example, hours = 8 gives "8 Hours".
        if (isEnabled) {
            props.put(Properties.DND_TIME, hours + " Hours");
        }
        logEvent(Properties.DO_NOT_DISTURB_TOGGLE, props);
    }
}
