/*
 * Logs home screen actions such as tab changes, chat long-press options, search, logon socket
 * results, login, logout and resumes from idle. Each method fills a property map from the base
 * class and sends it at once; login, logout and the socket methods send each action under two
 * names with differently spelled keys. Two pieces of instance state carry across calls: a swipe
 * flag set by setSwiped and cleared by tapOrSwipe, and a pause time set by setPauseTime and
 * cleared by appOpenFromIdleState. Tab events are named by AnalyticsUtil from the tab id.
 */
package com.normevex.jiochatapp.analytics;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.MainActivity;

import java.util.HashMap;

public class HomePageEvents extends EventLogBase {

    /**
     * Set by setSwiped and read once by the next tapOrSwipe, which clears it.
     */
    private Boolean swiped = false;
    /**
     * Null until setPauseTime is called; 0 also means no pause is pending.
     */
    private Long pauseTime;

    public static final String UNPIN_CHAT_FROM_TOP = "Unpin_Chat_from_Top";
    public static final String PIN_CHAT_TO_TOP = "Pin_Chat_to_Top";
    public static final String CALL_DELETE_ALL = "Call_Delete_All";
    public static final String CLEAR_CHAT_HISTORY = "Clear_Chat_History";
    public static final String THREE_DOT_MENU_TAP = "3_Dot_Menu_Tap";

    public void tabBarClicked(int tabButtonId, String initiationPoint) {
        // The event name comes from the tab id and is looked up again for logging, so both lookups
        // must return the same name.
        HashMap<String, Object> props = getProperties(AnalyticsUtil.getSelectedTabTypeFromValue(tabButtonId));
        props.put("Initiation_Point", initiationPoint);
        if (tabButtonId == MainActivity.TABHOST_SESSION) {
            // Only the session tab reports the number of sessions displayed, read from the group
            // message manager at the time of the call.
            props.put("Chat_List_Size", RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed2().size());
        }
        logEvent(AnalyticsUtil.getSelectedTabTypeFromValue(tabButtonId), props);
    }

    public void tapOrSwipe(int tabId, Boolean logEvent) {
        HashMap<String, Object> props = getProperties(AnalyticsUtil.getSelectedTabTypeFromValue(tabId));
        props.put("Initiation_Point", "Home Page");
        if (tabId == MainActivity.TABHOST_SESSION) {
            props.put("Chat_List_Size", RcsAppContext.instance.getGroupMessageManager().getSessionsDisplayed2().size());
        }
        // The logEvent parameter hides the base method's name. Action is added when that flag is
        // true or a swipe was flagged; e.g. setSwiped then tapOrSwipe(id, false) adds the value
        // for false, while tapOrSwipe(id, false) alone adds no Action.
        if (logEvent || swiped) {
            props.put("Action", AnalyticsUtil.getTapOrSwipe(logEvent));
        }
        logEvent(AnalyticsUtil.getSelectedTabTypeFromValue(tabId), props);
        // Cleared even when no Action was added, so a flag covers one tab event only.
        swiped = false;
    }

    public void plusIcon(String initiationPoint) {
        HashMap<String, Object> props = getProperties("Plus_Icon");
        props.put("Initiation_Point", initiationPoint);
        logEvent("Plus_Icon", props);
    }

    public void floatingBtnClicked() {
        logEvent("Floating_Btn_Click", getProperties("Floating_Btn_Click"));
    }

    public void pinUnpinChat(Boolean unpinned, int sessionType, String initiationPoint) {
        // unpinned is unboxed, so null throws; true picks the unpin event.
        String eventName = unpinned ? UNPIN_CHAT_FROM_TOP : PIN_CHAT_TO_TOP;
        HashMap<String, Object> props = getProperties(eventName);
        props.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        props.put("Initiation_Point", initiationPoint);
        logEvent(eventName, props);
    }

    public void createShortcut(String name, int sessionType) {
        HashMap<String, Object> props = getProperties("Create_Shortcut");
        props.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        // channel session
        if (sessionType == 4)
            props.put("Channel_Name", name);
        logEvent("Create_Shortcut", props);
    }

    public void deleteChat(int sessionType, String name) {
        HashMap<String, Object> props = getProperties("Long_Press_Delete");
        props.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        // channel session
        if (sessionType == 4)
            props.put("Channel_Name", name);
        logEvent("Long_Press_Delete", props);
    }

    public void longPress(int sessionType) {
        HashMap<String, Object> props = getProperties("Chat_Long_Press");
        props.put("Session_Type", AnalyticsUtil.getSessionSingleName(sessionType));
        logEvent("Chat_Long_Press", props);
    }

    public void channelSearch(int previousLength, int size) {
        HashMap<String, Object> props = getProperties("Channel_Search");
        props.put("Search_Text_Length", previousLength);
        props.put("Channels_Found", size);
        logEvent("Channel_Search", props);
    }

    public void searchEvent(String initiationPoint) {
        HashMap<String, Object> properties = getProperties("Search");
        properties.put("Initiation_Point", initiationPoint);
        logEvent("Search", properties);
    }

    public void contactsIcon(int isCallIconClicked) {
        HashMap<String, Object> props = getProperties("Contacts_Icon");
        props.put("Option_Selected", AnalyticsUtil.getContactsTab(isCallIconClicked));
        logEvent("Contacts_Icon", props);
    }

    public void eventWithUserIdParameter(String eventName, Long userId) {
        HashMap<String, Object> props = getProperties(eventName);
        // eventName must not be null. Force_Logout carries a fixed Logout_Message and no user id;
        // every other name carries User_ID, which may be null.
        if (eventName.equals("Force_Logout")) {
            props.put("Logout_Message", "Warning");
        } else {
            props.put("User_ID", userId);
        }
        logEvent(eventName, props);
    }

    public void socketConnected(Long userId) {
        HashMap<String, Object> props = getProperties("Logon_Socket_Connected");
        HashMap<String, Object> propsOld = getProperties("App logon socket connected");
        props.put("User_ID", userId);
        propsOld.put("UserId", userId);
        logEvent("Logon_Socket_Connected", props);
        logEvent("App logon socket connected", propsOld);
    }

    public void socketFailed(Long userId, byte failType) {
        HashMap<String, Object> props = getProperties("Logon_Socket_Failed");
        HashMap<String, Object> propsOld = getProperties("App logon socket failed");
        props.put("User_ID", userId);
        propsOld.put("UserId", userId);
        // The fail type is boxed and stored as a Byte in both maps.
        props.put("Fail_Type", failType);
        propsOld.put("Fail_Type", failType);
        logEvent("Logon_Socket_Failed", props);
        logEvent("App logon socket failed", propsOld);
    }

    public void appOpenFromIdleState(long resumeTime) {
        // Logs only when a pause was recorded; null or 0 means none.
        if (getPauseTime() != null && getPauseTime() != 0) {
            HashMap<String, Object> props = getProperties("Open_Idle_App");
            // Example: a pause at 1000 and a resume at 6000 give 5000, which getTimeinString
            // formats before " Seconds" is appended.
            long duration = resumeTime - getPauseTime();
            props.put("Idle_Time", AnalyticsUtil.getTimeinString(duration) + " Seconds");
            // Cleared before logging, so a second resume without a new pause logs nothing.
            setPauseTime(0l);
            logEvent("Open_Idle_App", props);
        }
    }

    public void appLaunched(String timeToOpen) {
        HashMap<String, Object> properties = getProperties("App_Launched_Normevex");
        properties.put("App_Type", "NormeVex Android");
        properties.put("Time to open", timeToOpen);
        logEvent("App_Launched_Normevex", properties);
    }

    public void logout() {
        HashMap<String, Object> props = getProperties("Logout");
        HashMap<String, Object> propsOld = getProperties("logout");
        logEvent("Logout", props);
        logEvent("logout", propsOld);
    }

    public void login(Long userId, String loginType) {
        // An empty login type marks a failed login, and any other type a successful one that also
        // carries the type; null throws.
        if (loginType.isEmpty()) {
            HashMap<String, Object> props = getProperties("Unsuccessful_Login");
            HashMap<String, Object> propsOld = getProperties("UnsuccessfulLogin");
            props.put("User_ID", userId);
            propsOld.put("UserId", userId);
            logEvent("Unsuccessful_Login", props);
            logEvent("UnsuccessfulLogin", propsOld);
        } else {
            HashMap<String, Object> props = getProperties("Successful_Login");
            HashMap<String, Object> propsOld = getProperties("SuccessfulLogin");
            props.put("User_ID", userId);
            props.put("Type", loginType);
            propsOld.put("UserId", userId);
            propsOld.put("Type", loginType);
            logEvent("Successful_Login", props);
            logEvent("SuccessfulLogin", propsOld);
        }
    }

    public void allCallDelete() {
        // No properties are added, so the pending map is sent as fetched.
        logEvent(CALL_DELETE_ALL, getProperties(CALL_DELETE_ALL));
    }

    public void clearHistory(String sessionType) {
        HashMap<String, Object> properties = getProperties(CLEAR_CHAT_HISTORY);
        properties.put("Session_Type", sessionType);
        logEvent(CLEAR_CHAT_HISTORY, properties);
    }

    public void threeDotTap(String initiationPoint) {
        HashMap<String, Object> properties = getProperties(THREE_DOT_MENU_TAP);
        properties.put("Initiation_Point", initiationPoint);
        logEvent(THREE_DOT_MENU_TAP, properties);
    }

    public Long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(Long pauseTime) {
        this.pauseTime = pauseTime;
    }

    /**
     * Must be called before the matching tapOrSwipe for the swipe to be reported.
     */
    public void setSwiped() {
        swiped = true;
    }
}
