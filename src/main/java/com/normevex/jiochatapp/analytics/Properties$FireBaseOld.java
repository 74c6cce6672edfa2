package com.normevex.jiochatapp.analytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Underscore-style equivalents of the Properties$CleverTapOld events, one per event in the same
 * order of meaning. Note that CreateNewGroup corresponds to NEW_GROUP here.
 */
public class Properties$FireBaseOld {
    public static final String MESSAGE_SENT = "Message_Sent";
    public static final String LOGON_SOCKET_FAILED = "Logon_Socket_Failed";
    public static final String LOGON_SOCKET_CONNECTED = "Logon_Socket_Connected";
    public static final String LOGOUT = "Logout";
    public static final String SUCCESSFUL_LOGIN = "Successful_Login";
    public static final String UNSUCCESSFUL_LOGIN = "Unsuccessful_Login";
    public static final String MESSAGE_FORWARD = "Message_Forward";
    public static final String MESSAGE_DELETE = "Message_Delete";
    public static final String NEW_GROUP = "New_Group";
    public static final String PROFILE_UPDATE_PHOTO = "Profile_Update_Photo";
    public static final String PROFILE_UPDATE_MY_MOOD = "Profile_Update_Mood";
    public static final String PROFILE_UPDATE_GENDER = "Profile_Update_Gender";
    public static final String PROFILE_UPDATE_NAME = "Profile_Update_Name";
    public static final String PROFILE_UPDATE_WHATS_UP = "Profile_Update_What'sUp";
    public static final String STICKER_DOWNLOADED = "Sticker_Download";
    public static final String CHANNEL_OPEN = "Channel_Open";
    public static final String CHANNEL_FOLLOWED = "Channel_Followed";
    public static final String CHANNEL_UNFOLLOWED = "Channel_Unfollowed";
    public static final String CHANNEL_MENU = "Channel_Menu";
    public static final String MESSAGE_QUOTE = "Message_Quote";
    public static final String MESSAGE_LONG_PRESS = "Message_LongPress";
    public static final String MESSAGE_COPY = "Message_Copy";
    public static final String MESSAGE_SHARE_ATTEMPTED = "Message_Share_Attempted";
    public static final String STORY_VIEWED = "Story_Viewed";
    public static final String STORY_SHARED = "Story_Shared";
    /**
     * Returns a fresh set holding all 25 constants in this class, one for each CleverTap event
     * name. Keep the two lists in step when adding events.
     */
    static Set<String> getEventNames() {
        Set<String> eventNames = new HashSet<String>();
        eventNames.add(MESSAGE_SENT);
        eventNames.add(NEW_GROUP);
        eventNames.add(LOGON_SOCKET_FAILED);
        eventNames.add(LOGON_SOCKET_CONNECTED);
        eventNames.add(LOGOUT);
        eventNames.add(SUCCESSFUL_LOGIN);
        eventNames.add(UNSUCCESSFUL_LOGIN);
        eventNames.add(MESSAGE_DELETE);
        eventNames.add(MESSAGE_FORWARD);
        eventNames.add(PROFILE_UPDATE_PHOTO);
        eventNames.add(PROFILE_UPDATE_MY_MOOD);
        eventNames.add(PROFILE_UPDATE_GENDER);
        eventNames.add(PROFILE_UPDATE_NAME);
        eventNames.add(PROFILE_UPDATE_WHATS_UP);
        eventNames.add(STICKER_DOWNLOADED);
        eventNames.add(CHANNEL_OPEN);
        eventNames.add(CHANNEL_FOLLOWED);
        eventNames.add(CHANNEL_UNFOLLOWED);
        eventNames.add(CHANNEL_MENU);
        eventNames.add(MESSAGE_QUOTE);
        eventNames.add(MESSAGE_LONG_PRESS);
        eventNames.add(MESSAGE_COPY);
        eventNames.add(MESSAGE_SHARE_ATTEMPTED);
        eventNames.add(STORY_VIEWED);
        eventNames.add(STORY_SHARED);

        return eventNames;
    }
}
