package com.normevex.jiochatapp.analytics;

import app.chat.helper.ActivityUtils;

/**
 * The value names the analytics events carry. The type, tab and session names are the ones
 * ActivityUtils gives the new screens; the others read as the new screens write them.
 */
public class AnalyticsUtil {

    public static String getSessionSingleName(int sessionType) {
        return ActivityUtils.getChatTypeName(sessionType);
    }

    public static String getSelectedTabTypeFromValue(int tab) {
        return ActivityUtils.getTabName(tab);
    }

    public static String getMessageTypeNameFromValue(int type) {
        return ActivityUtils.getMessageTypeName(type);
    }

    /** Milliseconds as seconds with two decimals (the callers add " Seconds"). */
    public static String getTimeinString(long millis) {
        return ActivityUtils.formatSeconds(millis);
    }

    /** The screen in front ("" when none): the page an event is logged from. */
    public static String getTopActivityName(android.content.Context context) {
        return ActivityUtils.getTopActivityName(context);
    }

    public static String getTapOrSwipe(boolean tap) {
        return tap ? "Tap" : "Swipe";
    }

    public static String getYesNo(boolean yes) {
        return yes ? "Yes" : "No";
    }

    public static String isOn(boolean on) {
        return on ? "On" : "Off";
    }

    /** The contact selector's tab: 0 contacts, 1 groups, 2 channels, any other "Others". */
    public static String getContactsTab(int tab) {
        switch (tab) {
            case 0:
                return "Contacts_Tab";
            case 1:
                return "Groups_Tab";
            case 2:
                return "Channels_Tab";
            default:
                return "Others";
        }
    }

    /** The message font size index: 0 normal, 1 large, any other huge. */
    public static String getFontSizeString(int index) {
        return index == 0 ? "Normal" : index == 1 ? "Large" : "Huge";
    }
}
