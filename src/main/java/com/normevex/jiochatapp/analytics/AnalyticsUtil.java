package com.normevex.jiochatapp.analytics;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The names the analytics events give to values (session and message types, tabs, switches).
 * app.chat.helper.ActivityUtils holds copies of getMessageTypeNameFromValue (getMessageTypeName),
 * getSelectedTabTypeFromValue (getTabName), getSessionSingleName (getChatTypeName), getTimeinString
 * (formatSeconds) and getTopActivityName.
 */
public class AnalyticsUtil {

    /** -2 Call, 7 Explore, 0 P2P, 1 Broadcast, 2 Group, 4 Channel, 5 Channel List, else Unknown_Type. */
    public static String getSessionSingleName(int sessionType) {
        switch (sessionType) {
            case -2: return "Call";
            case 7: return "Explore";
            case 0: return "P2P";
            case 1: return "Broadcast";
            case 2: return "Group";
            case 4: return "Channel";
            case 5: return "Channel List";
            default: return "Unknown_Type";
        }
    }

    public static String getMessageTypeNameFromValue(int messageType) {
        switch (messageType) {
            case -1: return "GIF";
            case 0: return "Text";
            case 2: return "Image";
            case 3: return "Voice";
            case 4: return "File";
            case 5: return "Video";
            case 6: return "Sticker";
            case 8: return "Contact Card";
            case 9: return "Location";
            case 12: return "Free SMS";
            case 13:
            case 14:
            case 15: return "Rich Media";
            case 17: return "Channel Contact Card";
            case 18:
            case 19: return "Call Record";
            case 21: return "Story Share";
            case 25: return "Micro_App";
            case 26: return "Mini App";
            case 28: return "Deleted indicator";
            case 62: return "Clubbed";
            default: return "Unknown Type";
        }
    }

    /** The event of a main tab: MainActivity's tab index 0 to 5, null for any other. */
    public static String getSelectedTabTypeFromValue(int tab) {
        switch (tab) {
            case 0: return "Chats_Tab";
            case 1: return "Stories_Tab";
            case 2: return "Channels_Tab";
            case 3: return "Calls_Tab";
            case 4: return "Games_Tab";
            case 5: return "Cancel_GamesTab";
            default: return null;
        }
    }

    /** The tab the contacts icon opened: 0 contacts, 1 groups, 2 channels. */
    public static String getContactsTab(int tab) {
        switch (tab) {
            case 0: return "Contacts_Tab";
            case 1: return "Groups_Tab";
            case 2: return "Channels_Tab";
            default: return "Others";
        }
    }

    /** MESSAGE_FONT_SIZE_INDEX as the settings screen names it: 0 normal, 1 large, 2 huge. */
    public static String getFontSizeString(int index) {
        switch (index) {
            case 0: return "Normal";
            case 1: return "Large";
            case 2: return "Huge";
            default: return null;
        }
    }

    /** Milliseconds as seconds with two decimals. */
    public static String getTimeinString(long millis) {
        return new DecimalFormat("#.00").format(millis / 1000.0);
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

    /** The class name of this app's top activity, "" when there is none. */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                return tasks.get(0).getTaskInfo().topActivity.getClassName();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
