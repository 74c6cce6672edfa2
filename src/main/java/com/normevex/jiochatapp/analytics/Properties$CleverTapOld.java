package com.normevex.jiochatapp.analytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Event and property names in the CleverTap naming style, mostly CamelCase or spaced words.
 * Several names mirror entries in Properties$FireBaseOld but spell them differently.
 */
public class Properties$CleverTapOld {

    public static final String MESSAGE = "Message";
    public static final String CREATE_NEW_GROUP = "CreateNewGroup";
    public static final String APP_LOGON_SOCKET_FAILED = "App logon socket failed";
    public static final String APP_LOGON_SOCKET_CONNECTED = "App logon socket connected";
    public static final String LOGOUT = "logout";
    public static final String SUCCESSFUL_LOGIN = "SuccessfulLogin";
    public static final String UNSUCCESSFUL_LOGIN = "UnsuccessfulLogin";
    public static final String MESSAGE_DELETE = "MessageDelete";
    public static final String MESSAGE_FORWARD = "MessageForward";
    public static final String PROFILE_UPDATE_PHOTO = "Profile update photo";
    public static final String PROFILE_UPDATE_MY_MOOD = "Profile update my mood";
    public static final String PROFILE_UPDATE_GENDER = "Profile update gender";
    public static final String PROFILE_UPDATE_NAME = "Profile update name";
    public static final String PROFILE_UPDATE_WHATS_UP = "Profile update what\u2019s up";
    public static final String MESSAGE_TYPE = "MessageType";
    public static final String MESSAGE_ID = "Message_Id";
    public static final String SESSION_TYPE = "Session Type";
    public static final String STICKER_DOWNLOADED = "StickerDownloaded";
    public static final String TIME_TO_OPEN = "time to open";
    public static final String CHANNEL_NAME = "ChannelName";
    public static final String STICKER_NAME = "StickerName";
    public static final String MESSAGE_QUOTE = "MessageQuote";
    public static final String QUOTED_MESSAGE_TYPE = "QuotedMessageType";
    public static final String MESSAGE_LONG_PRESS = "MessageLongPress";
    public static final String MESSAGE_COPY = "MessageCopy";
    public static final String MESSAGE_SHARE_ATTEMPTED = "MessageShareAttempted";
    public static final String STORY_VIEWED = "StoryViewed";
    public static final String STORY_SHARED = "StoryShared";
    public static final String STORY_NAME = "StoryName";
    public static final String STORY_TYPE = "StoryType";
    /**
     * USERID and USERId differ only in the case of the final letter.
     */
    public static final String USERID = "UserID";
    public static final String USERId = "UserId";
    /**
     * CHAT_tYPE ("ChatType") and CHAT_TYPE ("Chattype") differ only in letter case, and both are
     * kept.
     */
    public static final String CHAT_tYPE = "ChatType";
    public static final String FROM_CHAT_TYPE = "FromChatType";
    public static final String CHANNEL_OPEN = "ChannelOpen";
    public static final String TYPE_OF_MESSAGE = "Type of message";
    public static final String CHANNEL_FOLLOWED = "ChannelFollowed";
    public static final String CHANNEL_UNFOLLOWED = "ChannelUnFollowed";
    public static final String TOTAL_MEMBERS = "Total members";
    public static final String CHANNEL_MENU = "ChannelMenu";
    public static final String CHAT_TYPE = "Chattype";

    /**
     * Builds a new mutable set on every call, so callers may change the result without affecting
     * others. Only event names are added, not property keys such as MESSAGE_TYPE or STORY_NAME. A
     * new event constant counts here only if it is also added to this set.
     */
    static Set<String> getEventNames() {
        Set<String> eventNames = new HashSet<String>();
        eventNames.add(MESSAGE);
        eventNames.add(CREATE_NEW_GROUP);
        eventNames.add(APP_LOGON_SOCKET_FAILED);
        eventNames.add(APP_LOGON_SOCKET_CONNECTED);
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
