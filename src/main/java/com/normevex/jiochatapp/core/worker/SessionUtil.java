/*
 * Builds, looks up and filters chat sessions, and builds the request message that opens one. The
 * creatSession overloads fill in defaults and end in one synchronized method. That method builds
 * the session through SessionFactory, names it from contact or group data, and stores it if no row
 * exists for the peer. It then creates the session's full-text message table and posts a create
 * notice to the main side. findSession reads a stored session, marks it shown and fills in a
 * missing name. The call-log helpers read the session manager's in-memory list and keep type 0
 * sessions, optionally matched case-insensitively against a search word.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionFactory;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class SessionUtil {

    /**
     * Daemon timer, so pending message notices do not keep the process alive; every insertMessage
     * call shares its single background thread, so notices run one at a time in scheduling order.
     */
    private static final Timer MESSAGE_TIMER = new Timer(true);

    /**
     * These three overloads only supply defaults (myUserId 0, sessionId null, hasMigrationDatas
     * false) and end in the synchronized overload.
     */
    public static RCSSession creatSession(int sessionType, long peerId, MessageBase messageBase, ContentResolver contentResolver) {
        return creatSession(sessionType, peerId, 0, messageBase, contentResolver);
    }
    
    public static RCSSession creatSession(int sessionType, long peerId, long myUserId, MessageBase messageBase, ContentResolver contentResolver) {
        return creatSession(sessionType, peerId, myUserId, null, messageBase, contentResolver);
    }

    public static RCSSession creatSession(int sessionType, long peerId, long myUserId, String sessionId, MessageBase messageBase, ContentResolver contentResolver) {
        return creatSession(sessionType, peerId, myUserId, sessionId, messageBase, contentResolver, false);
    }
    
    /**
     * Synchronized on the class, so two callers of this method cannot interleave the existence
     * check and insert below; other writers to the session table are not covered by this lock.
     */
    public static synchronized RCSSession creatSession(int sessionType, long peerId, long myUserId, String sessionId, MessageBase messageBase, ContentResolver contentResolver, boolean hasMigrationDatas) {

        RCSSession session = SessionFactory.createSession(peerId, myUserId, sessionId, sessionType, messageBase);
        // Type 0 takes its name from contact data; the name is set whether or not a contact row is
        // found, and the contact is attached only when one exists.
        if (sessionType == 0) {
            TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, peerId);
            session.setName(RCSContactDataDAO.getNameByUserId(contentResolver, peerId));
            if (contact != null) {
                session.setContact(contact);
            }
        } else if (sessionType == 2) {
            // Type 2 prefers the full group row with its member ids loaded; if that row is missing
            // it falls back to the name alone, keeping the factory's name when that lookup returns
            // null.
            RCSGroup group = GroupDAO.getGroupForSession(contentResolver, peerId);
            if (group != null) {
                session.setName(group.groupName);
                group.setGroupMemberList(GroupMappingDAO.getGroupMemberUserId(contentResolver, peerId));
                session.setGroup(group);
            } else {
            	String name = GroupDAO.getGroupName(contentResolver, peerId);
                if(name != null) {
                	session.setName(name);
                }
            }
        }

        // session is not exist, insert into
        if (SessionDAO.getSession(contentResolver, peerId) == null) {
            SessionDAO.insert(contentResolver, session);
        }

        // per-session full-text message table
        String tableName = session.getSessionId();
        String sql = String.format("CREATE VIRTUAL TABLE IF NOT EXISTS %s USING fts3(msg_id TEXT,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT);",
                "message" + tableName);

        // Runs through the user cipher SQL path with the application context's resolver rather
        // than the one passed in.
        ProviderExecSQL.execUserCipherSQL(CoreContext.getInstance().getContext().getContentResolver(), sql, null);

        Bundle bundle = new Bundle();
        bundle.putSerializable("GET_SESSION", session);
        // The notice goes out before any migrated message is written, so listeners see the session
        // before its first message.
        CoreService.sendToMain("NOTIFY_SESSION_CREATE_SESSION", 1048582, bundle);

        // Only migration callers store the triggering message here; otherwise messageBase is used
        // only to build the session.
        if(hasMigrationDatas) {
        	insertMessage(contentResolver, messageBase, session);
        }
        return session;
    }

    /**
     * Writes the message into the session's fts table, then announces it on a shared Timer after
     * 500 ms.
     */
    public static void insertMessage(ContentResolver contentResolver, MessageBase messageBase, RCSSession session) {
        MessagesVirtualDAO.insert(contentResolver, messageBase, session.getSessionId());
        Bundle bundle = MessageWorker.getMsgBundle(messageBase.getMessageId(), session.getSessionId());
        // Adds the peer id under user_id to the bundle MessageWorker builds from the message and
        // session ids.
        bundle.putLong("user_id", session.getPeerId());
        // The bundle is read later on the timer thread, so callers should not change it after this
        // call.
        MESSAGE_TIMER.schedule(new MessageBundleTask(bundle), 500L);
    }

    /**
     * Returns null when no row exists for the peer, with nothing written or posted. Otherwise a
     * hidden session is made visible in memory and in storage, and the get notice is posted before
     * any missing name is filled in below.
     */
    public static RCSSession findSession(ContentResolver contentResolver, long peerId) {

        RCSSession session = SessionDAO.getSession(contentResolver, peerId);

        if (session != null && !session.isShow()) {
            session.setShow(true);
            SessionDAO.showSession(CoreContext.getInstance().getContext().getContentResolver(), session.getSessionId(), "SessionManager");
        }

        if (session != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GET_SESSION", session);
            CoreService.sendToMain("NOTIFY_SESSION_GET_SESSION", 1048582, bundle);
        }

        // The update runs whenever the name was null, even when no contact or group is found or
        // the type is neither 0 nor 2.
        if (session != null && session.getName() == null) {
            if (session.getSessionType() == 0) {
                TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver, peerId);
                if (contact != null)
                	session.setName(contact.getDisplayName());
            } else if (session.getSessionType() == 2) {
                RCSGroup group = GroupDAO.getGroup(contentResolver, peerId);
                if (group != null)
                	session.setName(group.groupName);
            }
            SessionDAO.update(contentResolver, session);
        }
        return session;

    }

    /**
     * Builds a CIN request with command byte 124 and headers for peer id, msisdn, setType, and the
     * isAccept and isThird flags as 1 or 0. With a message, its type goes in header 13; a body is
     * added only for types 18, 19, 21 and 0, and other types get the header alone.
     */
    public static CinMessage createSessionRequest(long peerID, String msisdn, int setType, MessageBase messageBase, boolean isAccept, boolean isThird) {
        CinMessage cinMessage = new CinMessage((byte) 124);
        cinMessage.addHeader(new CinHeader((byte) 2, peerID));
        cinMessage.addHeader(new CinHeader((byte) 11, msisdn));
        cinMessage.addHeader(new CinHeader((byte) 10, setType));
        cinMessage.addHeader(new CinHeader((byte) -3, (isAccept ? 1L : 0L)));
        cinMessage.addHeader(new CinHeader((byte) 19, isThird ? 1L : 0L));

        if (messageBase != null) {
            cinMessage.addHeader(new CinHeader((byte) 13, messageBase.getType()));
            // Each branch casts to the subclass matching the type code; a message whose type code
            // does not match its class throws ClassCastException.
            if (messageBase.getType() == 18) {
                cinMessage.addBody(MessageSingleCallLog.buildMessageCalllogBody((MessageSingleCallLog) messageBase));
            } else if (messageBase.getType() == 19) {
                cinMessage.addBody(MessageGroupCallLog.buildMessageCalllogBody((MessageGroupCallLog) messageBase));
            } else if (messageBase.getType() == 21) {
                cinMessage.addBody(((MessageShareStory) messageBase).buildeMessageBody());
            } else if (messageBase.getType() == 0) {
                cinMessage.addBody(MessageText.buildTextMessage((MessageText) messageBase));
            }
        }

        return cinMessage;
    }
    
    /**
     * Returns a new list, empty when the app context or session manager is missing.
     */
    public static ArrayList<RCSSession> getCallLogRcsSessionList(String searchContent) {
        List<RCSSession> sessions = null;
        if (RCSAppContext.getInstance() != null && RCSAppContext.getInstance().getSessionManager() != null) {
        	sessions = RCSAppContext.getInstance().getSessionManager().getSessions();
        }
        ArrayList<RCSSession> tempSessions = new ArrayList<RCSSession>();
        // TextUtils.isEmpty treats null and "" alike, so both mean no filtering.
        boolean isSearch = !TextUtils.isEmpty(searchContent);
        if (sessions != null) {
            for (RCSSession session : sessions) {
                boolean isAddList = false;
                // The switch has only case 0, so every other session type is dropped.
                switch (session.getSessionType()) {
                    case 0:
                        if (!isSearch || contains(session, searchContent))
                            isAddList = true;
                        break;
                }
                if (isAddList) {
                    tempSessions.add(session);
                }
            }
        }
        return tempSessions;
    }
    
    /**
     * Keys by session id; if two sessions share an id, the later one in the list wins.
     */
    public static HashMap<String, RCSSession> getCallLogRcsSessionMap(String searchContent) {
        List<RCSSession> sessions = getCallLogRcsSessionList(searchContent);
        HashMap<String, RCSSession> tempSessions = new HashMap<>();
        for (RCSSession session : sessions) {
            tempSessions.put(session.getSessionId(), session);
        }
        return tempSessions;
    }
    
    /**
     * True if the session name, contact display name or group name contains the keyword, ignoring
     * case; e.g. name "Team Alpha" and keyword "alp" become "TEAM ALPHA" and "ALP" and match.
     */
    public static boolean contains(RCSSession session, String keyWord) {
        boolean flag = false;
        TContact contact = session.getContact();
        RCSGroup group = session.getGroup();
        if (
                (!TextUtils.isEmpty(session.getName()) && contains(session.getName(), keyWord)) ||
                (contact != null && contains(contact.getDisplayName(), keyWord))||
                (group != null && contains(group.groupName, keyWord))) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns false when either string is null or empty, so an empty keyword never matches here;
     * the list method avoids calling this by treating an empty search as no filter. Upper-casing
     * uses the default locale.
     */
    public static boolean contains(String content, String keyWord) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(keyWord)) {
            return content.toUpperCase().contains(keyWord.toUpperCase());
        }
        return false;
    }
}
