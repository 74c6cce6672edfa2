package app.socket;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's analytics: each event is a name with a property map, sent to the analytics services
 * (Firebase and CleverTap, set when the app starts). Screens fill a pending map for an
 * event (getProperties and its other names), then log it; the source and screen fields are set by
 * one screen and read by the next event. There is one tracker: every accessor returns it. The
 * class also holds the small network, process and file checks that its callers share.
 */
public class AnalyticsTracker {

    public static AnalyticsTracker instance;
    /** The analytics services, set when the app starts. */
    public static FirebaseAnalytics analytics;
    public static CleverTapAPI config;

    // State set by one screen and read when a later event is logged.
    public static String initiationPoint;
    public static String entryPoint;
    public static String entrySource;
    public static String source;
    public static String sourcePage;
    public static String screenName;
    public static String pageName;
    public static String currentPage;
    public static String cardSource;
    public static String menuSource;
    public static String sharedPostLabel;
    public static String oldBackground;
    public static String chatThemeSource;
    public static String themeColorName;
    public static String textColorName;
    public static String currentEvent;
    public static String eventName;
    public static String qrScanSource;
    public static String voiceSource;
    public static String channelName;
    public static String chatType;
    public static int activeUserCount;
    public static int fontSizeIndex;
    public static int selectedPosition;
    public static long lastActiveTime;
    public static Long idleStartTime = 0L;
    public static Boolean enabled = Boolean.TRUE;
    public static Boolean trackingEnabled = Boolean.TRUE;
    public static Boolean dragging = Boolean.FALSE;
    public static Boolean fromMultipleList = Boolean.FALSE;
    public static Boolean inviteCompleted = Boolean.FALSE;
    public static Boolean inviteFlag = Boolean.FALSE;
    public static final HashMap<String, Long> startTimes = new HashMap<>();
    public static final HashMap<String, Long> resendTimes = new HashMap<>();
    public static final HashMap<String, Long> downloadStartTimes = new HashMap<>();

    private final HashMap<String, HashMap<String, Object>> pendingProperties = new HashMap<>();
    private final HashMap<String, Integer> counts = new HashMap<>();

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    // The callers reach the one tracker under many names.
    public static AnalyticsTracker get() { return getInstance(); }
    public static AnalyticsTracker getTracker() { return getInstance(); }
    public static AnalyticsTracker tracker() { return getInstance(); }
    public static AnalyticsTracker getLogger() { return getInstance(); }
    public static AnalyticsTracker getEventLogger() { return getInstance(); }
    public static AnalyticsTracker getEventTracker() { return getInstance(); }
    public static AnalyticsTracker getEventRecorder() { return getInstance(); }
    public static AnalyticsTracker getEventBuilder() { return getInstance(); }
    public static AnalyticsTracker getEventCounter() { return getInstance(); }
    public static AnalyticsTracker getAnalytics() { return getInstance(); }
    public static AnalyticsTracker getAnalyticsTracker() { return getInstance(); }
    public static AnalyticsTracker getAnalyticsConfig() { return getInstance(); }
    public static AnalyticsTracker getConfig() { return getInstance(); }
    public static AnalyticsTracker getSettings() { return getInstance(); }
    public static AnalyticsTracker getAccountTracker() { return getInstance(); }
    public static AnalyticsTracker getActionTracker() { return getInstance(); }
    public static AnalyticsTracker getBuriedTracker() { return getInstance(); }
    public static AnalyticsTracker getCallTracker() { return getInstance(); }
    public static AnalyticsTracker getCameraTracker() { return getInstance(); }
    public static AnalyticsTracker channelEvents() { return getInstance(); }
    public static AnalyticsTracker channelTracker() { return getInstance(); }
    public static AnalyticsTracker getChannelEvents() { return getInstance(); }
    public static AnalyticsTracker getChannelFeedTracker() { return getInstance(); }
    public static AnalyticsTracker getChannelTracker() { return getInstance(); }
    public static AnalyticsTracker chatEvents() { return getInstance(); }
    public static AnalyticsTracker getChatTracker() { return getInstance(); }
    public static AnalyticsTracker getSessionTracker() { return getInstance(); }
    public static AnalyticsTracker messageEvents() { return getInstance(); }
    public static AnalyticsTracker getMessageTracker() { return getInstance(); }
    public static AnalyticsTracker getClickTracker() { return getInstance(); }
    public static AnalyticsTracker forCallLog() { return getInstance(); }
    public static AnalyticsTracker forContacts() { return getInstance(); }
    public static AnalyticsTracker forGeneral() { return getInstance(); }
    public static AnalyticsTracker getContactAnalytics() { return getInstance(); }
    public static AnalyticsTracker getContactTracker() { return getInstance(); }
    public static AnalyticsTracker getListTracker() { return getInstance(); }
    public static AnalyticsTracker getDeviceTracker() { return getInstance(); }
    public static AnalyticsTracker getEmoticonTracker() { return getInstance(); }
    public static AnalyticsTracker getStickerTracker() { return getInstance(); }
    public static AnalyticsTracker stickerTracker() { return getInstance(); }
    public static AnalyticsTracker getFeedTracker() { return getInstance(); }
    public static AnalyticsTracker getFeedbackTracker() { return getInstance(); }
    public static AnalyticsTracker getGeneralTracker() { return getInstance(); }
    public static AnalyticsTracker getGroupTracker() { return getInstance(); }
    public static AnalyticsTracker getHomeTracker() { return getInstance(); }
    public static AnalyticsTracker getTabTracker() { return getInstance(); }
    public static AnalyticsTracker getPageTracker() { return getInstance(); }
    public static AnalyticsTracker getScreenAnalytics() { return getInstance(); }
    public static AnalyticsTracker getPostTracker() { return getInstance(); }
    public static AnalyticsTracker getStoryTracker() { return getInstance(); }
    public static AnalyticsTracker storyTracker() { return getInstance(); }
    public static AnalyticsTracker getProfileEvents() { return getInstance(); }
    public static AnalyticsTracker getProfileTracker() { return getInstance(); }
    public static AnalyticsTracker getRoomLogger() { return getInstance(); }
    public static AnalyticsTracker getCallAnalytics() { return getInstance(); }
    public static AnalyticsTracker getChannelAnalytics() { return getInstance(); }
    public static AnalyticsTracker getReviewAnalytics() { return getInstance(); }
    public static AnalyticsTracker getSettingsTracker() { return getInstance(); }
    public static AnalyticsTracker getThemeTracker() { return getInstance(); }
    public static AnalyticsTracker themeEvents() { return getInstance(); }

    /**
     * The pending property map of an event: the same map until the event is logged, so several
     * screens can add to it.
     */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> getProperties(String eventName) {
        synchronized (pendingProperties) {
            HashMap<String, Object> properties = pendingProperties.get(eventName);
            if (properties == null) {
                properties = new HashMap<>();
                pendingProperties.put(eventName, properties);
            }
            return (HashMap<String, V>) properties;
        }
    }

    public <V> HashMap<String, V> buildProperties(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createEvent(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createEventMap(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createEventParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createEventProperties(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> createProperties(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> event(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> eventParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> getAttributes(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> getEventMap(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> getEventParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> getEventProperties(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> getParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> newAttributes(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> newEventMap(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> newEventParams(String eventName) { return getProperties(eventName); }
    public <V> HashMap<String, V> newParams(String eventName) { return getProperties(eventName); }

    /**
     * Sends the event with its properties to the analytics services and drops its pending map.
     * Nothing is sent while analytics is disabled.
     */
    public void logEvent(String eventName, Map<String, ?> properties) {
        HashMap<String, Object> values = new HashMap<>();
        if (properties != null) {
            values.putAll(properties);
        }
        synchronized (pendingProperties) {
            pendingProperties.remove(eventName);
        }
        if (!Boolean.TRUE.equals(enabled)) {
            return;
        }
        if (analytics != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                bundle.putString(entry.getKey().trim().replace(' ', '_'), String.valueOf(entry.getValue()));
            }
            analytics.logEvent(eventName.trim().replace(' ', '_'), bundle);
        }
        if (config != null) {
            config.pushEvent(eventName.trim(), values);
        }
    }

    public void trackEvent(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void pushEvent(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void sendEvent(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void track(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void record(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    /**
     * A channel asked for from the floating button and not found yet (ChannelProfileTask 2, never
     * built): nothing in the tree shows which event it logs.
     */
    public void track(long channelId, String initiation) {
    }
    public void setParams(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void saveParams(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }
    public void putEventParams(String eventName, Map<String, ?> properties) { logEvent(eventName, properties); }

    public void logEvent(String eventName) {
        logEvent(eventName, getProperties(eventName));
    }

    public void trackEvent(String eventName) { logEvent(eventName); }
    public void trackAction(String eventName) { logEvent(eventName); }
    public void trackClick(String eventName) { logEvent(eventName); }

    private void logWith(String eventName, String key, Object value) {
        HashMap<String, Object> properties = getProperties(eventName);
        properties.put(key, value);
        logEvent(eventName, properties);
    }

    /** An event with its initiation point. */
    public void logEvent(String eventName, String initiation) { logWith(eventName, "Initiation_Point", initiation); }
    public void logEvent(String eventName, long userId) { logWith(eventName, "User_ID", userId); }
    public void logEvent(String eventName, boolean on) { logWith(eventName, "Status", onOff(on)); }
    public void trackEvent(String eventName, boolean on) { logEvent(eventName, on); }
    public void logEvent(int sessionType, String eventName) { logWith(eventName, "Session_Type", sessionName(sessionType)); }
    public void trackEvent(int sessionType, String eventName) { logEvent(sessionType, eventName); }

    public void trackEvent(int sessionType, String eventName, String stickerName) {
        HashMap<String, Object> properties = getProperties(eventName);
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Sticker_Name", stickerName);
        logEvent(eventName, properties);
    }

    static String onOff(boolean on) {
        return on ? "On" : "Off";
    }

    /** The name of a session type in the events: 0 one-to-one chat, 2 group, 4 channel. */
    public static String sessionName(int sessionType) {
        switch (sessionType) {
            case 0: return "P2P";
            case 2: return "Group";
            case 4: return "Channel";
            default: return String.valueOf(sessionType);
        }
    }

    // Settings.
    public void trackToggle(String eventName, boolean on) { logWith(eventName, "Status", onOff(on)); }
    public void logSwitchChange(String sessionId, String initiation, Boolean on) {
        HashMap<String, Object> properties = getProperties("Chat_Switch_Toggle");
        properties.put("Session_ID", sessionId);
        properties.put("Initiation_Point", initiation);
        properties.put("Status", onOff(Boolean.TRUE.equals(on)));
        logEvent("Chat_Switch_Toggle", properties);
    }

    /** Do-not-disturb on or off; the hours are recorded only when it is on. */
    public void trackDoNotDisturb(long hours, boolean on) {
        HashMap<String, Object> properties = getProperties("Do_Not_Disturb_Toggle");
        properties.put("Status", onOff(on));
        if (on) {
            properties.put("DND_Time", hours + " Hours");
        }
        logEvent("Do_Not_Disturb_Toggle", properties);
    }

    public void setDnd(long hours, boolean on) { trackDoNotDisturb(hours, on); }

    public void setEnabled(boolean on) {
        enabled = on;
    }

    public void setDbUpgradeDone(boolean done) { logWith("DB_Upgrade", "Status", done ? "Done" : "Failed"); }

    public void trackThemeChange(String fontColor, String color) {
        HashMap<String, Object> properties = getProperties("Chat_Theme_Change");
        if (fontColor != null) {
            properties.put("Font_Color", fontColor);
        }
        if (color != null) {
            properties.put("Theme_Color", color);
        }
        logEvent("Chat_Theme_Change", properties);
    }

    // Screens, tabs and pages.
    public void trackScreen(String screen) { logWith("Screen_View", "Screen", screen); }
    public void trackScreen(String screen, boolean call) { logWith(call ? "Call_Initiated" : "Chat_Open", "Initiation_Point", screen); }
    public void startScreen(String screen) { logWith("Screen_View", "Screen", screen); }
    public void trackPage(String page) { logWith("Page_View", "Screen", page); }
    public void trackPage(String page, boolean call) { trackScreen(page, call); }
    public void trackPageView(String page) { trackPage(page); }

    public void setEntryPoint(String point) {
        entryPoint = point;
    }

    public void setTabState(int tab, boolean swiped) {
        HashMap<String, Object> properties = getProperties("Tab_Open");
        properties.put("Tab", tab);
        properties.put("Action", swiped ? "Swipe" : "Tap");
        logEvent("Tab_Open", properties);
    }

    public void trackTab(int tab, String initiation) {
        HashMap<String, Object> properties = getProperties("Tab_Open");
        properties.put("Tab", tab);
        properties.put("Initiation_Point", initiation);
        logEvent("Tab_Open", properties);
    }

    public void logTabOpened(int tab, String initiation) { trackTab(tab, initiation); }
    public void logHomeClick(String initiation) { logWith("Home_Click", "Initiation_Point", initiation); }
    public void logAction(String initiation) { logWith("Search", "Initiation_Point", initiation); }
    public void logAction(String initiation, boolean call) { trackScreen(initiation, call); }
    public void onClickItemOf(String initiation) { logWith("Create_Video_Room", "Initiation_Point", initiation); }
    public void flush() { logEvent("Close_Web_View"); }

    // Chats and calls.
    public void trackChat(int sessionType, String initiation) {
        HashMap<String, Object> properties = getProperties("Chat_Window");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Initiation_Point", initiation);
        logEvent("Chat_Window", properties);
    }

    public void trackChatOpened(int sessionType, String initiation) { trackChat(sessionType, initiation); }
    /** A public account's profile opened from a search result: its name and where it was opened. */
    public void trackProfileOpen(String accountName, String initiation) {
        HashMap<String, Object> properties = getProperties("Chat_Window");
        properties.put("Session_Type", sessionName(4));
        properties.put("Channel_Name", accountName);
        properties.put("Initiation_Point", initiation);
        logEvent("Chat_Window", properties);
    }

    public void trackSessionEvent(int sessionType, String initiation) { trackChat(sessionType, initiation); }
    public void trackProfileView(int sessionType, String initiation) { trackChat(sessionType, initiation); }
    public void trackChatOpen(String initiation, boolean call) { trackScreen(initiation, call); }
    public void trackCall(String initiation, boolean call) { trackScreen(initiation, call); }
    public void trackSession(String initiation, boolean call) { trackScreen(initiation, call); }
    public void logCallSource(String initiation, boolean call) { trackScreen(initiation, call); }
    public void onBackButton() { logEvent("Back_Ongoing_Call"); }

    public void trackPinToggle(int sessionType, String initiation, boolean pinned) {
        String name = pinned ? "Unpin_Chat_from_Top" : "Pin_Chat_to_Top";
        HashMap<String, Object> properties = getProperties(name);
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Initiation_Point", initiation);
        logEvent(name, properties);
    }

    public void trackReceivedMessage(int sessionType, int messageType, String messageId) {
        HashMap<String, Object> properties = getProperties("Message_Received");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Message_Type", messageType);
        properties.put("Message_Id", messageId);
        logEvent("Message_Received", properties);
    }

    public void trackPush(int messageType, String initiation) {
        HashMap<String, Object> properties = getProperties("Notification_Received");
        properties.put("Message_Type", messageType);
        properties.put("Initiation_Point", initiation);
        logEvent("Notification_Received", properties);
    }

    public void trackForward(int sessionType, boolean group, String messageId, int messageType, String channelName, int count) {
        HashMap<String, Object> properties = getProperties("Forward");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("To_Chat_Type", group ? "Group" : "P2P");
        properties.put("Message_Id", messageId);
        properties.put("Message_Type", messageType);
        properties.put("Channel_Name", channelName);
        properties.put("Message_Count", count);
        logEvent("Forward", properties);
    }

    /** A forward started from a chat's selection: the session's and the message's type. */
    public void trackForward(int sessionType, int messageType) {
        HashMap<String, Object> properties = getProperties("Forward");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Message_Type", messageType);
        logEvent("Forward", properties);
    }

    /**
     * An item of a chat's attachment drawer (Camera, Contacts, File ...); channelName is set for
     * channel chats only.
     */
    public void trackAttachment(int sessionType, String channelName, String attachment) {
        HashMap<String, Object> properties = getProperties("Attachment");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Channel_Name", channelName);
        properties.put("Attachment_Type", attachment);
        logEvent("Attachment", properties);
    }

    public void trackFeedForward(boolean group, String messageId, int messageType, String channelName, int count) {
        trackForward(4, group, messageId, messageType, channelName, count);
    }

    public void trackForward(String messageId, String channelName, String initiation) {
        HashMap<String, Object> properties = getProperties("Forward");
        properties.put("Message_Id", messageId);
        properties.put("Channel_Name", channelName);
        properties.put("Initiation_Point", initiation);
        logEvent("Forward", properties);
    }

    public void trackDownload(int sessionType, Long messageIndex, long duration, int messageType, String kind) {
        HashMap<String, Object> properties = getProperties("Download_OK");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Message_Index", messageIndex);
        properties.put("Duration", duration);
        properties.put("Message_Type", messageType);
        properties.put("Type", kind);
        logEvent("Download_OK", properties);
    }

    public void recordDownloadStart(String messageId, long time) {
        downloadStartTimes.put(messageId, time);
    }

    public void recordStartTime(String messageId, long time) {
        startTimes.put(messageId, time);
    }

    public void recordTimestamp(String key, long time) {
        startTimes.put(key, time);
    }

    public int getCount(String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    public void putCount(String key, int count) {
        counts.put(key, count);
    }

    public void saveCount(String key, int count) { putCount(key, count); }

    /** The kind of chat (P2P, group or channel chat) the next chat events are about. */
    public void setChatType(String type) {
        chatType = type;
    }

    public void trackLongPress(int sessionType, int messageType) {
        HashMap<String, Object> properties = getProperties("Chat_Long_Press");
        properties.put("Session_Type", sessionName(sessionType));
        properties.put("Message_Type", messageType);
        logEvent("Chat_Long_Press", properties);
    }

    public void logMiniAppShared(String sessionType, int memberCount, String appType, String instanceId) {
        HashMap<String, Object> properties = getProperties("Mini_App_Shared");
        properties.put("Session_Type", sessionType);
        properties.put("Member_Count", memberCount);
        properties.put("Mini_App_Type", appType);
        properties.put("Instance_Id", instanceId);
        logEvent("Mini_App_Shared", properties);
    }

    /** A group's message setting chosen (the readable GroupEvents.groupNotification). */
    public void trackMessageSetting(int memberCount, String setting) {
        HashMap<String, Object> properties = getProperties("Group_Notification_Settings");
        properties.put("Selected_Option", setting);
        properties.put("Group_Size", memberCount + 1);
        logEvent("Group_Notification_Settings", properties);
    }

    /** Admin rights handed over (the readable GroupEvents.transferAdminRights). */
    public void trackAdminTransfer(int memberCount, String initiation, long groupId) {
        HashMap<String, Object> properties = getProperties("Transfer_Admin_Rights");
        properties.put("Initiation_Point", initiation);
        properties.put("Group ID", groupId);
        properties.put("Group_Size", memberCount + 1);
        logEvent("Transfer_Admin_Rights", properties);
    }

    // Contacts and profiles.
    public void trackContact(boolean normeVexUser) { logWith("Unknown_Chat", "NormeVex_Contact", normeVexUser ? "Yes" : "No"); }
    public void trackRcsStatus(boolean normeVexUser) { logWith("Block", "NormeVex_Contact", normeVexUser ? "Yes" : "No"); }
    public void trackRcsStatus(Boolean normeVexUser) { trackRcsStatus(Boolean.TRUE.equals(normeVexUser)); }
    public void trackAddContact(long userId, String initiation) {
        HashMap<String, Object> properties = getProperties("Add_To_Phone_Book");
        properties.put("User_ID", userId);
        properties.put("Initiation_Point", initiation);
        logEvent("Add_To_Phone_Book", properties);
    }

    /** An item of a channel's menu tapped (PublicMenuClickListener): the channel, the menu and the item. */
    public void logMenuClick(String channelName, String menuName, String itemName) {
        HashMap<String, Object> properties = getProperties("Channel_Menu");
        properties.put("Channel_Name", channelName);
        properties.put("Menu_Name", menuName);
        properties.put("Item_Name", itemName);
        logEvent("Channel_Menu", properties);
    }

    public void logContactMenuShown(String initiation) { logWith("Contact_Long_Press", "Initiation_Point", initiation); }
    public void logContactOpened(int sessionType, String initiation) { trackChat(sessionType, initiation); }
    public void logProfileViewed(String initiation) { logWith("View_Profile", "Initiation_Point", initiation); }
    public void logProfileOpen(String initiation) { logProfileViewed(initiation); }
    public void trackProfileView(String initiation) { logProfileViewed(initiation); }
    public void trackInviteShare(String medium) { logWith("Invite", "Medium", medium); }

    public void logUserType(long userId, String type) {
        HashMap<String, Object> properties = getProperties("User_Type");
        properties.put("User_ID", userId);
        properties.put("Type", type);
        logEvent("User_Type", properties);
    }

    /** Names the signed-in user to the analytics services. */
    public void setUser(long userId, String name) {
        if (analytics != null) {
            analytics.setUserId(String.valueOf(userId));
        }
        if (config != null) {
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("Identity", String.valueOf(userId));
            if (name != null && !name.isEmpty()) {
                profile.put("Name", name);
            }
            config.onUserLogin(profile);
        }
    }

    public void setUser(String userId, String name) {
        setUser(Long.parseLong(userId), name);
    }

    /** Leaving the delete-account flow, with the step it was left from. */
    public void logExit(int step) { logWith("DeleteAccount_Exit", "Step", step); }

    // Channels, stories, stickers, groups, rooms and ads.
    public void trackChannelOpen(String channelName, String initiation) {
        HashMap<String, Object> properties = getProperties("Channel_Open");
        properties.put("Channel_Name", channelName);
        properties.put("Initiation_Point", initiation);
        logEvent("Channel_Open", properties);
    }

    public void trackChannelFollow(String channelName, String initiation) {
        HashMap<String, Object> properties = getProperties("Channel_Followed");
        properties.put("Channel_Name", channelName);
        properties.put("Initiation_Point", initiation);
        logEvent("Channel_Followed", properties);
    }

    public void logChannelProfileView(String channelName, String initiation) {
        HashMap<String, Object> properties = getProperties("View_Channel_Profile");
        properties.put("Channel_Name", channelName);
        properties.put("Initiation_Point", initiation);
        logEvent("View_Channel_Profile", properties);
    }

    public void logChannelHeaderClick(String channelName, String initiation) { logChannelProfileView(channelName, initiation); }
    public void trackCardView(String channelName, String initiation) { logChannelProfileView(channelName, initiation); }

    public void trackReadMore(String channelName, String postName) {
        HashMap<String, Object> properties = getProperties("Channel_Post_Read_More");
        properties.put("Channel_Name", channelName);
        properties.put("Post_ID", postName);
        logEvent("Channel_Post_Read_More", properties);
    }

    public void trackShare(String channelName, String medium, String title) {
        HashMap<String, Object> properties = getProperties("Story_Shared");
        properties.put("Channel_Name", channelName);
        properties.put("Medium", medium);
        properties.put("Story_Name", title);
        logEvent("Story_Shared", properties);
    }

    public void trackStoryShare(String channelName, String storyName) { trackShare(channelName, "", storyName); }

    /** A channel post shared from its chat (logPostShared) or from the channels feed (logFeedPostShared). */
    public void logPostShared(String channelName, String postId) {
        HashMap<String, Object> properties = getProperties("Channel_Post_Shared");
        properties.put("Channel_Name", channelName);
        properties.put("Post_ID", postId);
        logEvent("Channel_Post_Shared", properties);
    }

    public void logFeedPostShared(String channelName, String postId) {
        HashMap<String, Object> properties = getProperties("Feed_Post_Shared");
        properties.put("Channel_Name", channelName);
        properties.put("Post_ID", postId);
        logEvent("Feed_Post_Shared", properties);
    }

    /** The in-app review prompt: its outcome for an event, or why it could not be asked. */
    public void logReviewResult(int callDuration, int eventType, String shown, String trigger) {
        HashMap<String, Object> properties = getProperties("App_Review");
        properties.put("Call_Duration", callDuration);
        properties.put("Event", eventType);
        properties.put("Shown", shown);
        properties.put("Trigger", trigger);
        logEvent("App_Review", properties);
    }

    public void logReviewError(String error) { logWith("App_Review_Error", "Error", error); }

    public void trackStoryView(String storyName, boolean tracked, boolean forward) {
        if (!tracked) {
            return;
        }
        HashMap<String, Object> properties = getProperties("Story_Viewed");
        properties.put("Story_Name", storyName);
        properties.put("Action", forward ? "Next" : "Previous");
        logEvent("Story_Viewed", properties);
    }

    public void trackStoryView(String channelKey, String contentId) {
        HashMap<String, Object> properties = getProperties("Story_Viewed");
        properties.put("Channel_Name", channelKey);
        properties.put("Story_Name", contentId);
        logEvent("Story_Viewed", properties);
    }

    public void trackShopOpen(String initiation) { logWith("Visit_Sticker_Store", "Initiation_Point", initiation); }
    public void logStoreOpened(String initiation) { trackShopOpen(initiation); }

    public void trackStickerDetail(String stickerName, String initiation) {
        HashMap<String, Object> properties = getProperties("Stickers_Details");
        properties.put("Sticker_Name", stickerName);
        properties.put("Initiation_Point", initiation);
        logEvent("Stickers_Details", properties);
    }

    public void trackGroupAction(boolean creator, long groupId, String eventName) {
        HashMap<String, Object> properties = getProperties(eventName);
        properties.put("Group ID", groupId);
        properties.put("User_Type", creator ? "Admin" : "Non-admin");
        logEvent(eventName, properties);
    }

    public void trackGroupEvent(long groupId, String initiation) { trackRoomJoin(groupId, initiation); }

    public void trackRoomJoin(long groupId, String initiation) {
        HashMap<String, Object> properties = getProperties("Join_Video_Room");
        properties.put("Group ID", groupId);
        properties.put("Initiation_Point", initiation);
        logEvent("Join_Video_Room", properties);
    }

    public void trackRoomCreation(String initiation) { logWith("Create_Video_Room", "Initiation_Point", initiation); }

    public void trackAdLoaded(String spot) { logWith("Ad_Loaded", "Ad_Spot", spot); }

    /** An ad spot's outcome: an empty error is a served ad. */
    public void trackAdStatus(String spot, String error) {
        HashMap<String, Object> properties = getProperties("Ad_Status");
        properties.put("Ad_Spot", spot);
        properties.put("Status", error == null || error.isEmpty() ? "Success" : "Failure");
        if (error != null && !error.isEmpty()) {
            properties.put("Error", error);
        }
        logEvent("Ad_Status", properties);
    }

    public void trackAudioRoute(String callType, boolean connected) { logWith("Bluetooth_Connected", "Call_Type", callType); }
    public void trackBluetoothUi(String callType, boolean shown) { logWith("Bluetooth_Option_Shown", "Call_Type", callType); }

    public void logError(String message) { logWith("Error", "Message", message); }

    /** The properties of a call event: its duration (when known), the peer and the call type. */
    public static HashMap<String, Object> callParams(String duration, String peerName, boolean audioOnly) {
        HashMap<String, Object> properties = new HashMap<>();
        if (duration != null) {
            properties.put("Call_Duration", duration);
        }
        properties.put("Peer_Name", peerName);
        properties.put("Call_Type", audioOnly ? "Voice_Call" : "Video_Call");
        return properties;
    }

    public static HashMap<String, Object> create(String duration, String peerName, boolean audioOnly) {
        return callParams(duration, peerName, audioOnly);
    }

    // Shared checks.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) { return isNetworkAvailable(context); }
    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
    public static boolean isAvailable(Context context) { return isNetworkAvailable(context); }

    public static boolean isRestricted(Context context) {
        return context.isRestricted();
    }

    /** Whether the device can keep rendering video in the background (picture in picture). */
    public static boolean isCapableDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the app's own process is in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) { return isAppForeground(context); }

    /** The class name of the activity on top of the app's task, or null. */
    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** The text of a user's QR code: the configured address followed by the encoded card. */
    public static String buildQrData(long userId, String baseUrl) {
        CinMessage card = new CinMessage((byte) 17);
        card.addHeader(new CinHeader((byte) 2, userId));
        return baseUrl + CinBase64.encode(card.toBytes());
    }

    /** An HTTP client that sends the given headers with every request. */
    public static OkHttpClient getBaseUrl(Map<String, String> headers) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            return chain.proceed(request.build());
        }).build();
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** A new empty file in the cache folder, or null when none can be made. */
    public static File getTempFile(Context context) {
        try {
            return File.createTempFile("tmp", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyStreamToFile(InputStream stream, File file) {
        if (stream == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream stream = null;
        try {
            stream = resources.openRawResource(id);
            return copyStreamToFile(stream, file);
        } catch (Resources.NotFoundException e) {
            return false;
        } finally {
            closeQuietly(stream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
