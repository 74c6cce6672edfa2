package com.normevex.jiochatapp.bundlenotification;

import com.dalnetix.cinclient.entity.MessageBase;

import java.util.List;

/**
 * One conversation's part of a bundled notification: its unread messages, newest first, posted
 * under the conversation's tag.
 */
public class MessageNotificationDetailModel {
    private final String sessionId;
    private final NotificationMessageType notificationMessageType;
    private final List<MessageBase> messageBaseList;

    public MessageNotificationDetailModel(String sessionId, NotificationMessageType type, List<MessageBase> messages) {
        this.sessionId = sessionId;
        this.notificationMessageType = type;
        this.messageBaseList = messages;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNotificationTag() {
        return sessionId;
    }

    public NotificationMessageType getNotificationMessageType() {
        return notificationMessageType;
    }

    public List<MessageBase> getMessageBaseList() {
        return messageBaseList;
    }
}
