/*
 * Declares the contract a notification manager implements, taking message lists for notify and
 * update calls and sessions or id strings for read-state calls.
 */
package com.normevex.jiochatapp.bundlenotification;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.List;

public interface IJCNotificationManager {
    List<MessageBase> notify(List<MessageBase> list);

    void setSessionToRead(RCSSession rCSSession, String str);

    void setSessionToRead(String str, String str2);

    void setSyncCompleted();

    void notifyForMessageUpdate(boolean z, List<MessageBase> list);
}
