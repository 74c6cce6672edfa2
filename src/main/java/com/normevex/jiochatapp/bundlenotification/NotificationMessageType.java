package com.normevex.jiochatapp.bundlenotification;

/**
 * The kind of conversation a message notification belongs to; each kind is bundled under its own
 * notification id.
 */
public enum NotificationMessageType {
    ONE_ON_ONE,
    GROUP,
    CHANNEL,
    OTHER
}
