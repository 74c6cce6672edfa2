package app.session;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import app.core.RcsAppContext;

/**
 * The chat sessions of the signed-in user (RcsAppContext.getGroupMessageManager builds it and
 * sets its fields): the rows of the session table kept by session id, by peer and by mobile
 * number, the list the chats tab shows (sessions set on top first, then the newest last message
 * first, hidden ones left out), the count of sessions with unread messages, and the chat that is
 * open (currentSession). A normal session's id is its peer id as text; the broadcast-list session
 * is "_multiple".
 */
public final class SessionManager implements DataBroadcast.DataBroadcasterListener, RejectedExecutionHandler {
    public static final String MULTIPLE_SESSION_ID = "_multiple";

    public boolean refreshing;
    public boolean loaded;
    public ThreadPoolExecutor executor;
    public ScheduledThreadPoolExecutor scheduledExecutor;
    public int pendingCount;
    public SessionRefreshTask loadTask;
    public SessionRefreshTask updateTask;
    public SessionRefreshTask notifyTask;
    public BroadcastReceiver receiver;
    public Handler handler;
    public ContentResolver resolver;
    /** Session id to session. */
    public Map sessionMap;
    /** List position key (see sortKey) to session, for the sessions shown. */
    public Map sortedMap;
    /** The sessions shown, in list order. */
    public List sessionList;
    /** Peer id to session. */
    public Map sessionCache;
    /** Mobile number to session. */
    public Map lookupMap;
    /** The chat that is open, set by the chat screens. */
    public RCSSession currentSession;
    /** Ids of the sessions hidden from the list. */
    public final ArrayList hiddenIds = new ArrayList();
    /** How many sessions shown have unread messages. */
    public int unreadSessionCount;

    /** Loads the sessions on the executor. */
    public final void loadSessions() {
        try {
            executor.execute(loadTask);
        } catch (Exception ignored) {
        }
    }

    /** Reloads on the executor and then tells the session list. */
    public final void reloadSessions() {
        try {
            executor.execute(updateTask);
        } catch (Exception ignored) {
        }
    }

    /** Reloads every session from the session table, on the calling thread. */
    public final synchronized void refreshAll() {
        refreshing = true;
        Map<Long, RCSSession> stored = SessionDAO.getSessionList(resolver);
        sessionMap.clear();
        sessionCache.clear();
        lookupMap.clear();
        hiddenIds.clear();
        for (RCSSession session : stored.values()) {
            RCSSession open = currentSession;
            // The open chat keeps its object, so the screen and the list see the same session.
            if (open != null && open.getSessionId() != null && open.getSessionId().equals(session.getSessionId())) {
                open.setLastMessage(session.getLastMessage());
                open.setShow(session.isShow());
                open.setTop(session.isTop());
                session = open;
            }
            put(session);
        }
        rebuildList();
        recalculateUnreadCounts();
        loaded = true;
        refreshing = false;
    }

    private void put(RCSSession session) {
        if (session == null || session.getSessionId() == null) {
            return;
        }
        sessionMap.put(session.getSessionId(), session);
        sessionCache.put(session.getPeerId(), session);
        if (!TextUtils.isEmpty(session.getMobileNumber())) {
            lookupMap.put(session.getMobileNumber(), session);
        }
        if (!session.isShow() && !hiddenIds.contains(session.getSessionId())) {
            hiddenIds.add(session.getSessionId());
        }
    }

    private void remove(RCSSession session) {
        sessionMap.remove(session.getSessionId());
        sessionCache.remove(session.getPeerId());
        if (!TextUtils.isEmpty(session.getMobileNumber())) {
            lookupMap.remove(session.getMobileNumber());
        }
        hiddenIds.remove(session.getSessionId());
    }

    /** Sessions on top first, then the newest last message first; ties by session id. */
    static String sortKey(RCSSession session) {
        MessageBase last = session.getLastMessage();
        long time = last == null ? 0L : last.getDateTime();
        return (session.isTop() ? "0" : "1") + String.format(Locale.US, "%020d", Long.MAX_VALUE - time) + session.getSessionId();
    }

    private synchronized void rebuildList() {
        sortedMap.clear();
        for (Object value : sessionMap.values()) {
            RCSSession session = (RCSSession) value;
            if (session.isShow()) {
                sortedMap.put(sortKey(session), session);
            }
        }
        sessionList.clear();
        sessionList.addAll(sortedMap.values());
    }

    /** The sessions shown, in list order (a copy). */
    public final ArrayList getSessionsDisplayed2() {
        synchronized (this) {
            return new ArrayList(sessionList);
        }
    }

    public final ArrayList getSessions() {
        return getSessionsDisplayed2();
    }

    public final List getTopSessions() {
        return getSessionsDisplayed2();
    }

    /** The sessions shown whose name or mobile number holds the query, ignoring case. */
    public final ArrayList search(String query) {
        ArrayList result = new ArrayList();
        if (query == null) {
            return result;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        for (Object value : getSessionsDisplayed2()) {
            RCSSession session = (RCSSession) value;
            String name = session.getName();
            String number = session.getMobileNumber();
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(needle))
                    || (number != null && number.toLowerCase(Locale.ROOT).contains(needle))) {
                result.add(session);
            }
        }
        return result;
    }

    /** The session with this id, from memory or else from the session table; null when none. */
    public final RCSSession getSessionById(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        RCSSession session = (RCSSession) sessionMap.get(sessionId);
        if (session == null) {
            session = SessionDAO.getSessionBySessionId(resolver, sessionId);
            if (session != null) {
                put(session);
            }
        }
        return session;
    }

    /** The session with this peer, from memory or else from the session table; null when none. */
    public final RCSSession getSessionByUserId(long peerId) {
        RCSSession session = (RCSSession) sessionCache.get(peerId);
        if (session == null) {
            session = SessionDAO.getSession(resolver, peerId);
            if (session != null) {
                put(session);
            }
        }
        return session;
    }

    /** By peer when one is given, else by mobile number, else by session id. */
    public final RCSSession findSession(String mobileNumber, String sessionId, long peerId) {
        RCSSession session = null;
        if (peerId > 0L) {
            session = getSessionByUserId(peerId);
        }
        if (session == null && !TextUtils.isEmpty(mobileNumber)) {
            session = (RCSSession) lookupMap.get(mobileNumber);
            if (session == null) {
                session = SessionDAO.getSessionByMobileNumber(resolver, mobileNumber);
                if (session != null) {
                    put(session);
                }
            }
        }
        if (session == null && sessionId != null) {
            session = getSessionById(sessionId);
        }
        return session;
    }

    /**
     * The session of this peer, made and stored when there is none yet: type 1 is the
     * broadcast-list session, whose id is "_multiple".
     */
    public final RCSSession createSession(int type, String mobileNumber, long peerId) {
        String sessionId = type == 1 ? MULTIPLE_SESSION_ID : String.valueOf(peerId);
        RCSSession session = getSessionById(sessionId);
        if (session == null) {
            session = SessionFactory.createSession(peerId, 0L, mobileNumber, type, null);
            session.setSessionId(sessionId);
            SessionDAO.insert(resolver, session);
            put(session);
            rebuildList();
        }
        return session;
    }

    /** Stores a session that another process made or looked up, and shows it in the list. */
    public final void updateSession(RCSSession session) {
        if (session == null) {
            return;
        }
        RCSSession known = (RCSSession) sessionMap.get(session.getSessionId());
        if (known != null && known != session) {
            remove(known);
        }
        put(session);
        rebuildList();
    }

    /** The message becomes the session's last message, in memory and in the session table. */
    public final void setSessionLastMessage(MessageBase message, String sessionId) {
        RCSSession session = getSessionById(sessionId);
        if (session == null || message == null) {
            return;
        }
        session.setLastMessage(message);
        if (!session.isShow()) {
            session.setShow(true);
            hiddenIds.remove(sessionId);
            SessionDAO.showSession(resolver, sessionId, "SessionManager");
        }
        SessionDAO.updateSessionLastMessage(resolver, sessionId, message);
        rebuildList();
    }

    /** Sets the status of the session's last message when it is that message. */
    public final void updateLastMessageStatus(int status, String sessionId, String messageId) {
        RCSSession session = getSessionById(sessionId);
        if (session == null || messageId == null) {
            return;
        }
        MessageBase last = session.getLastMessage();
        if (last != null && messageId.equals(last.getMsgId())) {
            last.setStatus(status);
            SessionDAO.updateSessionLastMessage(resolver, sessionId, last);
        }
    }

    /**
     * A message for a peer: the peer's session, made when there is none (type 2 a group, 0 a
     * user), takes it as last message.
     */
    public final void notifyMessageUpdateWithBase(int type, long peerId, MessageBase message, String mobileNumber) {
        RCSSession session = findSession(mobileNumber, null, peerId);
        if (session == null) {
            session = createSession(type, mobileNumber, peerId);
        }
        setSessionLastMessage(message, session.getSessionId());
    }

    /** The chat with this peer is the open one again: it is shown and its messages read. */
    public final void updateState(int type, String mobileNumber, long peerId) {
        RCSSession session = findSession(mobileNumber, null, peerId);
        if (session == null) {
            return;
        }
        if (session.getSessionType() != type && type == 6) {
            return;
        }
        currentSession = session;
        markAsRead(session);
    }

    /** Removes the session from the list and the session table. */
    public final void deleteSession(RCSSession session) {
        if (session == null) {
            return;
        }
        remove(session);
        SessionDAO.delete(resolver, session.getSessionId(), "SessionManager");
        if (currentSession == session) {
            currentSession = null;
        }
        rebuildList();
        recalculateUnreadCounts();
        notifyListChanged();
    }

    /** Hides the session from the list; a new message shows it again. */
    public final void hideSession(RCSSession session) {
        if (session == null) {
            return;
        }
        session.setShow(false);
        if (!hiddenIds.contains(session.getSessionId())) {
            hiddenIds.add(session.getSessionId());
        }
        SessionDAO.hideSession(resolver, session.getSessionId(), "SessionManager");
        rebuildList();
        recalculateUnreadCounts();
        notifyListChanged();
    }

    /** Sets the session on top of the list, or back among the others. */
    public final void toggleTop(RCSSession session) {
        if (session == null) {
            return;
        }
        session.setTop(!session.isTop());
        SessionDAO.update(resolver, session);
        rebuildList();
        notifyListChanged();
    }

    /** Marks every message of the session read. */
    public final void markAsRead(RCSSession session) {
        if (session == null) {
            return;
        }
        if (session.getSessionType() == 4) {
            ChannelsDAO.read(resolver, session.getPeerId());
        } else {
            ChatsDAO.read(resolver, session.getSessionId());
        }
        session.setUnreadCount(0);
        recalculateUnreadCounts();
        notifyUnreadCount();
    }

    /** Counts each shown session's unread messages and the sessions that have any. */
    public final void recalculateUnreadCounts() {
        int count = 0;
        for (Object value : getSessionsDisplayed2()) {
            RCSSession session = (RCSSession) value;
            int unread;
            if (session.getSessionType() == 4) {
                unread = ChannelsDAO.getUnreadMessageCount(resolver, session.getPeerId());
            } else {
                unread = ChatsDAO.getUnreadMessageCount(resolver, session.getSessionId());
            }
            session.setUnreadCount(unread);
            if (unread > 0) {
                count++;
            }
        }
        unreadSessionCount = count;
    }

    /** Recounts the unread sessions on the executor and tells the tab badge. */
    public final void refreshUnread() {
        try {
            executor.execute(notifyTask);
        } catch (Exception ignored) {
        }
    }

    final void notifyUnreadCount() {
        Bundle bundle = new Bundle();
        bundle.putInt("total_count", unreadSessionCount);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_UNREAD_COUNT_CHANGE", 1048581, bundle);
    }

    final void notifyListChanged() {
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048581, null);
    }

    /** Sessions whose peer has no stored name take the name the session table gives them. */
    public final void loadMissingContacts() {
        for (Object value : getSessionsDisplayed2()) {
            RCSSession session = (RCSSession) value;
            if (TextUtils.isEmpty(session.getName())) {
                RCSSession stored = SessionDAO.getSessionBySessionId(resolver, session.getSessionId());
                if (stored != null && !TextUtils.isEmpty(stored.getName())) {
                    session.setName(stored.getName());
                }
            }
        }
    }

    /** A group changed: its session takes the group's name. */
    public final void onGroupUpdated(RCSGroup group, boolean notify) {
        if (group == null) {
            return;
        }
        RCSSession session = getSessionByUserId(group.groupId);
        if (session != null && group.groupName != null && !group.groupName.equals(session.getName())) {
            session.setName(group.groupName);
            SessionDAO.updateSessionName(resolver, group.groupId, group.groupName);
        }
        if (notify) {
            notifyListChanged();
        }
    }

    /** Forgets the open chat and every session (the user left or a new one signs in). */
    public final synchronized void clear() {
        currentSession = null;
        sessionMap.clear();
        sortedMap.clear();
        sessionList.clear();
        sessionCache.clear();
        lookupMap.clear();
        hiddenIds.clear();
        unreadSessionCount = 0;
        loaded = false;
    }

    /** Stops listening and forgets every session. */
    public final void release() {
        try {
            RcsAppContext.instance.getBroadcast().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        clear();
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        if ("NOTIFY_UNLINK_LOG_OUT".equals(action)) {
            clear();
            return;
        }
        if (("NOTIFY_SESSION_CREATE_SESSION".equals(action) || "NOTIFY_SESSION_GET_SESSION".equals(action))
                && bundle != null && bundle.getSerializable("GET_SESSION") instanceof RCSSession) {
            updateSession((RCSSession) bundle.getSerializable("GET_SESSION"));
            notifyListChanged();
            return;
        }
        if ("NOTIFY_SESSION_DELETE".equals(action) && bundle != null && bundle.getSerializable("KEY") instanceof Collection) {
            for (Object peerId : (Collection) bundle.getSerializable("KEY")) {
                RCSSession session = (RCSSession) sessionCache.get(peerId);
                if (session != null) {
                    remove(session);
                }
            }
            rebuildList();
            notifyListChanged();
            return;
        }
        // Every other session change is read again from the session table.
        reloadSessions();
    }

    /** A saturated executor drops the load; the next change loads again. */
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    // Other names the callers use for the same members.

    public final RCSSession getSessionByName(String sessionId) {
        return getSessionById(sessionId);
    }

    public final RCSSession getSession(String sessionId) {
        return getSessionById(sessionId);
    }

    public final RCSSession getSession(long peerId) {
        return getSessionByUserId(peerId);
    }

    public final RCSSession findSession(String sessionId) {
        return getSessionById(sessionId);
    }

    public final RCSSession findById(String sessionId) {
        return getSessionById(sessionId);
    }

    public final void updateLastMessage(MessageBase message, String sessionId) {
        setSessionLastMessage(message, sessionId);
    }

    public final void insertMessage(MessageBase message, String sessionId) {
        setSessionLastMessage(message, sessionId);
    }

    public final void onMessageResent(MessageBase message, String sessionId) {
        setSessionLastMessage(message, sessionId);
    }

    public final void updateMessageStatus(int status, String sessionId, String messageId) {
        updateLastMessageStatus(status, sessionId, messageId);
    }

    public final void resetSession(int type, String mobileNumber, long peerId) {
        updateState(type, mobileNumber, peerId);
    }

    public final void toggleSessionFlag(RCSSession session) {
        toggleTop(session);
    }

    public final void toggleSwitch(RCSSession session) {
        toggleTop(session);
    }

    public final void clearUnread(RCSSession session) {
        markAsRead(session);
    }

    public final void updateGroup(RCSGroup group, boolean notify) {
        onGroupUpdated(group, notify);
    }

    public final void reset() {
        clear();
    }
}
