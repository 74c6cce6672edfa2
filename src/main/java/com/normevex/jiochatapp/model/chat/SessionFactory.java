package com.normevex.jiochatapp.model.chat;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * make a session item
 */
public class SessionFactory {
    public static RCSSession createSession(long peerId, int targetType) {
        return createSession(peerId, 0, null, targetType, null);
    }

    /**
     * A version of zero or less, empty mobiles and a null message leave the session defaults
     * untouched.
     */
    public static RCSSession createSession(long peerId, long version, String mobiles, int targetType, MessageBase message) {
        RCSSession session = new RCSSession(peerId, targetType);
        // a session is stored and found under its peer's id (SessionDAO, chat_<session id>); the
        // one multiple (broadcast) session under "_multiple", where its screens look it up
        session.setSessionId(targetType == 1 ? "_multiple" : String.valueOf(peerId));
        if (version > 0) {
            session.setMaxVersion(version);
        }
        if (!TextUtils.isEmpty(mobiles)) {
            session.setMobileNumber(mobiles);
        }
        if (message != null) {
            session.setLastMessage(message);
        }
        return session;
    }
}
