/*
 * Records channel actions as analytics events, each built by fetching a pending property map from
 * the base class, filling it and handing it to logEvent. Several actions are sent twice, under an
 * underscored name and a run-together name whose keys are spelled differently, and the two maps
 * are tracked separately. A static initiation point is shared by every instance: setOpenScreen
 * sets it, and channelOpen uses it and then restores the default. followedClick only fills the
 * pending Channel_Followed maps, so a later followed call sends them carrying the click's
 * initiation point.
 */
package com.normevex.jiochatapp.analytics;

import android.text.TextUtils;

import java.util.HashMap;

public class ChannelEvents extends EventLogBase {

    /**
     * Static, so a screen set through one instance is seen by channelOpen on any other instance;
     * it starts as the channels tab.
     */
    private static String initiationPoint = "Channels Tab";

    public void channelOpen(String channelName) {
        HashMap<String, Object> props = getProperties("Channel_Open");
        HashMap<String, Object> propsOld = getProperties("ChannelOpen");
        props.put("Channel_Name", channelName);
        props.put("Initiation_Point", initiationPoint);
        propsOld.put("ChannelName", channelName);
        propsOld.put("Initiation_Point", initiationPoint);
        logEvent("Channel_Open", props);
        logEvent("ChannelOpen", propsOld);
        // Reset after logging, so the next open is attributed to the channels tab unless
        // setOpenScreen runs again. Example: setOpenScreen("Search") followed by two opens logs
        // Search, then Channels Tab.
        initiationPoint = "Channels Tab";
    }

    /**
     * The initiationPoint parameter hides the static field, so the caller's value is stored and
     * the static is untouched. Nothing is logged here: both maps stay cached in the base class
     * until followed sends them.
     */
    public void followedClick(String channelName, String initiationPoint) {
        HashMap<String, Object> props = getProperties("Channel_Followed");
        HashMap<String, Object> propsOld = getProperties("ChannelFollowed");
        props.put("Channel_Name", channelName);
        propsOld.put("ChannelName", channelName);
        props.put("Initiation_Point", initiationPoint);
        propsOld.put("Initiation_Point", initiationPoint);
    }

    public void followed(String channelName) {
        HashMap<String, Object> props = getProperties("Channel_Followed");
        HashMap<String, Object> propsOld = getProperties("ChannelFollowed");
        // Null means no followedClick ran for this pending event, so the channel name is filled in
        // and the follow is attributed to Notification; otherwise the maps filled by followedClick
        // are sent unchanged, keeping that call's channel name rather than this one.
        if (propsOld.get("Initiation_Point") == null) {
            props.put("Channel_Name", channelName);
            propsOld.put("ChannelName", channelName);
            props.put("Initiation_Point", "Notification");
            propsOld.put("Initiation_Point", "Notification");
        }
        logEvent("Channel_Followed", props);
        logEvent("ChannelFollowed", propsOld);
    }

    public void unfollowed(String channelName) {
        HashMap<String, Object> props = getProperties("Channel_Unfollowed");
        props.put("Channel_Name", channelName);
        HashMap<String, Object> propsOld = getProperties("ChannelUnFollowed");
        propsOld.put("Channel_Name", channelName);
        logEvent("Channel_Unfollowed", props);
        logEvent("ChannelUnFollowed", propsOld);
    }

    public void followedToggle(Boolean newState) {
        HashMap<String, Object> properties = getProperties("Followed_Channels_Toggle");
        properties.put("Action", AnalyticsUtil.isOn(newState));
        logEvent("Followed_Channels_Toggle", properties);
    }

    public void messageReceiveToggle(String channelName, Boolean newState) {
        // A null or empty channel name drops the event without logging.
        if (!TextUtils.isEmpty(channelName)) {
            HashMap<String, Object> properties = getProperties("Channel_Receive_Message_Toggle");
            properties.put("Channel_Name", channelName);
            properties.put("Action", AnalyticsUtil.isOn(newState));
            logEvent("Channel_Receive_Message_Toggle", properties);
        }
    }

    public void viewProfile(String channelName, String initiationPoint) {
        if (!TextUtils.isEmpty(channelName)) {
            HashMap<String, Object> properties = getProperties("View_Channel_Profile");
            properties.put("Channel_Name", channelName);
            properties.put("Initiation_Point", initiationPoint);
            logEvent("View_Channel_Profile", properties);
        }
    }

    public void messageHistory(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            HashMap<String, Object> properties = getProperties("Channel_Message_History");
            properties.put("Channel_Name", channelName);
            logEvent("Channel_Message_History", properties);
        }
    }

    public void readMore(String channelName, String postId) {
        HashMap<String, Object> properties = getProperties("Channel_Post_Read_More");
        properties.put("Channel_Name", channelName);
        properties.put("Post_ID", postId);
        logEvent("Channel_Post_Read_More", properties);
    }

    public void channelMenu(String channelName, String menuName, String menuAction) {
        HashMap<String, Object> props = getProperties("Channel_Menu");
        HashMap<String, Object> propsOld = getProperties("ChannelMenu");
        props.put("Channel_Name", channelName);
        propsOld.put("ChannelName", channelName);
        // menuAction must not be null, or equals throws; an empty action keeps the menu name
        // alone, otherwise the two are joined with an underscore, e.g. menu Mute and action 8h
        // give Mute_8h.
        if (menuAction.equals("")) {
            props.put("Menu_Name", menuName);
            propsOld.put("Menu_Name", menuName);
        } else {
            props.put("Menu_Name", menuName + "_" + menuAction);
            propsOld.put("Menu_Name", menuName + "_" + menuAction);
        }
        logEvent("Channel_Menu", props);
        logEvent("ChannelMenu", propsOld);
    }

    public void channelHistory(String channelName, Boolean isGroup) {
        HashMap<String, Object> properties = getProperties("Send_Channel_History");
        properties.put("Channel_Name", channelName);
        // isGroup is unboxed, so null throws; true sends Group and false sends P2P.
        properties.put("Send_To", isGroup ? "Group" : "P2P");
        logEvent("Send_Channel_History", properties);
    }

    public void shareChannelCard(String channelName, Boolean isGroup) {
        HashMap<String, Object> properties = getProperties("Share_Channel_Contact");
        properties.put("Channel_Name", channelName);
        properties.put("Send_To", isGroup ? "Group" : "P2P");
        logEvent("Share_Channel_Contact", properties);
    }

    /**
     * Only the next channelOpen sees this value, because that call resets it.
     */
    public void setOpenScreen(String screenName) {
        initiationPoint = screenName;
    }
}
