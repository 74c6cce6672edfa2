package app.session;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.f_2;
import android.text.TextUtils;

import com.android.api.broadcast.DataBroadcast;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.RcsAppContext;
import app.notify.DialogUtils;

/**
 * The chat session list of the signed-in user (RcsAppContext.getGroupMessageManager()): the
 * sessions read from the session table, kept by peer id and by session id, the list the chats tab
 * shows (pinned first, then newest), unread counts and the session open on screen. Changes are
 * written to the session table and end in a NOTIFY_SESSION_LIST_REFRESH broadcast; the app
 * context builds it, fills its collections and starts the first load.
 */
public final class SessionManager implements DataBroadcast.DataBroadcasterListener, RejectedExecutionHandler {

    public boolean refreshing;
    public boolean loaded;
    public ThreadPoolExecutor executor;
    public ScheduledThreadPoolExecutor scheduledExecutor;
    /** Refreshes scheduled and not yet run; a change while one is pending adds no other. */
    public int pendingCount;
    public Runnable loadTask;
    public Runnable updateTask;
    public Runnable notifyTask;
    public BroadcastReceiver receiver;
    public Handler handler;
    public ContentResolver contentResolver;
    /** Sessions by peer id. */
    public Map<Long, RCSSession> sessionMap;
    /** The shown sessions in list order (see updateSessionList). */
    public ConcurrentSkipListMap<String, RCSSession> sortedMap;
    public ArrayList<RCSSession> sessionList;
    /** Sessions by session id, and each peer id's session id. */
    public Map<String, RCSSession> sessions;
    public Map<Long, String> sessionKeys;
    /** Sessions made on this device for several peers at once (peer id -1), by session id. */
    public Map<String, RCSSession> sessionNameMap = new ConcurrentHashMap<>();
    public Map<RCSSession, String> sessionKeyMap = new ConcurrentHashMap<>();
    /** Ids of the sessions hidden from the list since the last load. */
    public ArrayList<String> hiddenIds = new ArrayList<>();
    public int unreadSessionCount;
    /** The session open in the chat screen, or null. */
    public RCSSession currentSession;
    public RCSGroup currentGroup;

    public SessionManager() {
    }

    /** Starts reading the session table on the manager's executor. */
    public final void loadSessions() {
        this.refreshing = true;
        this.executor.execute(this.loadTask);
    }

    /** Reads every shown session from the session table, then rebuilds the list and tells it. */
    public final void load() {
        List<RCSSession> stored = SessionDAO.getSessionListShow(this.contentResolver);
        for (RCSSession session : stored) {
            // a stored session carries its peer's contact (0) or group (2), as
            // DialogUtils.getOrCreateSession fills a new one (the rows and the shortcut read them)
            if (session.getType() == 0) {
                session.setContact(RCSContactDataDAO.getContactByUserId(this.contentResolver, session.getPeerId()));
            } else if (session.getType() == 2) {
                session.setGroup(GroupDAO.getGroupForSession(this.contentResolver, session.getPeerId()));
            }
        }
        // The maps are emptied only once the sessions are read, and refilled by one load at a time
        // (the chats tab starts several): a screen looking its session up meanwhile finds it.
        synchronized (this) {
            this.clear();
            for (RCSSession session : stored) {
                this.putSession(session);
            }
        }
        this.hiddenIds.clear();
        this.loaded = true;
        this.refreshing = false;
        this.updateSessionList();
        this.recalculateUnreadCounts();
        this.handler.post(this.notifyTask);
    }

    public final void reloadSessions() {
        this.loaded = false;
        this.loadSessions();
    }

    /** The same load as loadSessions, on the calling thread. */
    public final void refreshAll() {
        this.load();
    }

    private void putSession(RCSSession session) {
        if (session == null || session.getSessionId() == null) {
            return;
        }
        // the unread count is kept for the peer in the session info table (as f_2 15 loads a session)
        session.setUnreadCount(SessionInfoDAO.getAllUnreadCount(this.contentResolver, session.getPeerId()));
        this.sessions.put(session.getSessionId(), session);
        if (session.getPeerId() == -1L) {
            this.sessionNameMap.put(session.getSessionId(), session);
            this.sessionKeyMap.put(session, session.getSessionId());
        } else {
            this.sessionMap.put(session.getPeerId(), session);
            this.sessionKeys.put(session.getPeerId(), session.getSessionId());
        }
    }

    /** Sorts the shown sessions: pinned first, then by the time of the last message, newest first. */
    public final synchronized void updateSessionList() {
        ArrayList<RCSSession> shown = new ArrayList<>();
        for (RCSSession session : this.sessions.values()) {
            if (session.isShow() && !this.hiddenIds.contains(session.getSessionId())) {
                shown.add(session);
            }
        }
        Collections.sort(shown, new Comparator<RCSSession>() {
            @Override
            public int compare(RCSSession a, RCSSession b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        this.sortedMap.clear();
        for (int i = 0; i < shown.size(); i++) {
            this.sortedMap.put(String.format(Locale.US, "%08d", i), shown.get(i));
        }
        this.sessionList = new ArrayList<>(this.sortedMap.values());
    }

    static long lastTime(RCSSession session) {
        MessageBase last = session.getLastMessage();
        return last != null ? last.getDateTime() : 0L;
    }

    /**
     * Rebuilds the list a moment later and then tells the screens; changes that come while a
     * refresh is waiting ride on it.
     */
    public final synchronized void scheduleRefresh() {
        if (this.pendingCount > 0) {
            return;
        }
        this.pendingCount++;
        this.scheduledExecutor.schedule(this.updateTask, 300L, TimeUnit.MILLISECONDS);
    }

    /** The scheduled refresh: the list is rebuilt, then NOTIFY_SESSION_LIST_REFRESH goes out. */
    public final void runScheduledRefresh() {
        synchronized (this) {
            this.pendingCount = 0;
        }
        this.updateSessionList();
        this.recalculateUnreadCounts();
        this.handler.post(this.notifyTask);
    }

    /**
     * The list was rebuilt: the chats tab reloads it at once (1048577). A throttled notice would be
     * dropped within 2.5 s of another one (a new message's own notices come just before), and a
     * new chat would stay off the tab.
     */
    public final void notifyListChanged() {
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
    }

    public final List<RCSSession> getSessions() {
        return new ArrayList<>(this.sessions.values());
    }

    public final ArrayList<RCSSession> getSessionsDisplayed2() {
        return new ArrayList<>(this.sessionList);
    }

    /** The shown sessions, pinned ones first, as the list shows them. */
    public final ArrayList<RCSSession> getTopSessions() {
        return this.getSessionsDisplayed2();
    }

    /** The session with this session id, or null. */
    public final RCSSession findSession(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        RCSSession session = this.sessions.get(sessionId);
        return session != null ? session : this.sessionNameMap.get(sessionId);
    }

    public final RCSSession getSession(String sessionId) { return this.findSession(sessionId); }
    public final RCSSession getSessionById(String sessionId) { return this.findSession(sessionId); }
    public final RCSSession findById(String sessionId) { return this.findSession(sessionId); }
    public final RCSSession getSessionByName(String sessionId) { return this.findSession(sessionId); }

    /** The session of a peer (a user, a group or a channel), or null. */
    public final RCSSession getSession(long peerId) {
        return this.sessionMap.get(peerId);
    }

    public final RCSSession getSessionById(long peerId) { return this.getSession(peerId); }
    public final RCSSession getSessionByUserId(long peerId) { return this.getSession(peerId); }

    public final boolean containsGroup(long groupId) {
        RCSSession session = this.getSession(groupId);
        return session != null && session.getSessionType() == 2;
    }

    /** By session id, else by peer id, else by mobile number. */
    public final RCSSession getSession(String mobileNumber, String sessionId, long peerId) {
        RCSSession session = this.findSession(sessionId);
        if (session == null && peerId > 0L) {
            session = this.getSession(peerId);
        }
        if (session == null && !TextUtils.isEmpty(mobileNumber)) {
            for (RCSSession candidate : this.sessions.values()) {
                if (mobileNumber.equals(candidate.getMobileNumber())) {
                    return candidate;
                }
            }
        }
        return session;
    }

    /**
     * Makes the session of a peer in the session table; it joins the list when its
     * NOTIFY_SESSION_CREATE_SESSION comes back.
     */
    public final RCSSession createSession(int sessionType, String mobileNumber, long peerId) {
        return DialogUtils.getOrCreateSession(sessionType, peerId, 0L, mobileNumber, null, this.contentResolver, false);
    }

    /** The session of a peer as the chat screen opens it: made when missing, shown again when hidden. */
    public final void resetSession(int sessionType, String mobileNumber, long peerId) {
        RCSSession session = this.getSession(mobileNumber, null, peerId);
        if (session == null) {
            this.createSession(sessionType, mobileNumber, peerId);
        } else if (!session.isShow()) {
            session.setShow(true);
            SessionDAO.showSession(this.contentResolver, session.getSessionId(), null);
            this.hiddenIds.remove(session.getSessionId());
            this.scheduleRefresh();
        }
    }

    /** Sends a message to a peer without a chat screen: the message is stored in the peer's session and sent. */
    public final void sendMessage(int sessionType, long peerId, MessageBase message, String mobileNumber) {
        RCSSession session = DialogUtils.getOrCreateSession(sessionType, peerId, 0L, mobileNumber, message, this.contentResolver, true);
        this.updateLastMessage(message, session.getSessionId());
        RcsAppContext.instance.getMainListener().sendMessage(session.getSessionId(), sessionType, message.getMessageId(), null);
    }

    public final void updateSession(RCSSession session) {
        this.putSession(session);
        this.scheduleRefresh();
    }

    /** Reads the session's row again and replaces the one held. */
    public final void refreshSession(RCSSession session) {
        if (session == null) {
            return;
        }
        RCSSession stored = SessionDAO.getSessionBySessionId(this.contentResolver, session.getSessionId());
        if (stored != null) {
            stored.setUnreadCount(session.getUnreadCount());
            this.putSession(stored);
        }
        this.scheduleRefresh();
    }

    public final void removeSession(RCSSession session) {
        if (session == null) {
            return;
        }
        this.sessions.remove(session.getSessionId());
        this.sessionKeyMap.remove(session);
        this.sessionNameMap.remove(session.getSessionId());
        if (session.getSessionId() != null && session.getSessionId().equals(this.sessionKeys.get(session.getPeerId()))) {
            this.sessionMap.remove(session.getPeerId());
            this.sessionKeys.remove(session.getPeerId());
        }
        if (this.currentSession != null && this.currentSession.getSessionId().equals(session.getSessionId())) {
            this.currentSession = null;
        }
    }

    /** Deletes the session's row and takes it off the list. */
    public final void deleteSession(RCSSession session) {
        if (session == null) {
            return;
        }
        SessionDAO.delete(this.contentResolver, session.getSessionId(), null);
        this.removeSession(session);
        this.updateSessionList();
        this.recalculateUnreadCounts();
        this.handler.post(this.notifyTask);
    }

    /** Hides the session from the list; it comes back with its next message. */
    public final void hideSession(RCSSession session) {
        session.setShow(false);
        SessionDAO.hideSession(this.contentResolver, session.getSessionId(), null);
        if (!this.hiddenIds.contains(session.getSessionId())) {
            this.hiddenIds.add(session.getSessionId());
        }
        this.scheduleRefresh();
    }

    /**
     * The server cleared the user's history: every session and its message table leave the phone,
     * the list empties, and NOTIFY_SESSION_DELETE_ALL_COMPLETE ends the settings screens' wait.
     */
    public final void deleteAll() {
        for (String sessionId : SessionDAO.getShownSessionIds(this.contentResolver)) {
            ProviderExecSQL.deleteVirtualMessageTable(this.contentResolver, "chat_" + sessionId);
        }
        SessionDAO.deleteAll(this.contentResolver);
        this.clear();
        this.hiddenIds.clear();
        this.updateSessionList();
        this.recalculateUnreadCounts();
        this.handler.post(this.notifyTask);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_DELETE_ALL_COMPLETE", 1048579, null);
    }

    public final void removeClosedSessions() {
        for (RCSSession session : this.getSessions()) {
            if (!session.isShow()) {
                this.removeSession(session);
            }
        }
        this.updateSessionList();
    }

    /** Pins the session to the top of the list, or unpins it. */
    public final void toggleTop(RCSSession session) {
        session.setTop(!session.isTop());
        SessionDAO.update(this.contentResolver, session);
        this.scheduleRefresh();
    }

    public final void toggleSwitch(RCSSession session) {
        session.setSwitchOn(!session.isSwitchOn());
        SessionDAO.update(this.contentResolver, session);
        this.scheduleRefresh();
    }

    public final void toggleSessionFlag(RCSSession session) {
        session.setSessionFlag(!session.getSessionFlag());
        SessionDAO.update(this.contentResolver, session);
        this.scheduleRefresh();
    }

    public final void updateGroup(RCSGroup group, boolean refresh) {
        RCSSession session = this.getSession(group.groupId);
        if (session != null) {
            if (group.groupName != null) {
                session.setName(group.groupName);
            }
            session.setGroup(group);
        }
        if (this.currentGroup != null && this.currentGroup.groupId == group.groupId) {
            this.currentGroup = group;
        }
        if (refresh || session != null) {
            this.scheduleRefresh();
        }
    }

    /** A new last message for the session: stored, and the session moves up the list. */
    public final void updateLastMessage(MessageBase message, String sessionId) {
        RCSSession session = this.findSession(sessionId);
        SessionDAO.updateSessionLastMessage(this.contentResolver, sessionId, message);
        if (session != null) {
            session.setLastMessage(message);
            if (!session.isShow()) {
                session.setShow(true);
                this.hiddenIds.remove(sessionId);
            }
        }
        this.scheduleRefresh();
    }

    public final void refreshMessage(MessageBase message, String sessionId) { this.updateLastMessage(message, sessionId); }
    public final void onMessageResent(MessageBase message, String sessionId) { this.updateLastMessage(message, sessionId); }

    /** A status change of a message that is the session's last one. */
    public final void updateLastMessageStatus(int status, String sessionId, String messageId) {
        RCSSession session = this.findSession(sessionId);
        if (session == null || session.getLastMessage() == null || !messageId.equals(session.getLastMessage().getMessageId())) {
            return;
        }
        session.getLastMessage().setStatus(status);
        SessionDAO.updateSessionLastMessage(this.contentResolver, sessionId, session.getLastMessage());
        this.scheduleRefresh();
    }

    public final void updateMessageStatus(int status, String sessionId, String messageId) {
        this.updateLastMessageStatus(status, sessionId, messageId);
    }

    public final MessageBase getLastMessage(RCSSession session) {
        return SessionDAO.getSessionLastMessage(this.contentResolver, session.getSessionId());
    }

    public final MessageBase getDraftMessage(RCSSession session) {
        return SessionDAO.getSessionDraftMessage(this.contentResolver, session.getSessionId());
    }

    /** Counts the shown sessions that have unread messages. */
    public final void recalculateUnreadCounts() {
        int count = 0;
        for (RCSSession session : this.sessionList) {
            if (session.getUnreadCount() > 0) {
                count++;
            }
        }
        this.unreadSessionCount = count;
    }

    /** Sets the held session's unread count to 0 and counts the sessions with unread messages again. */
    public final void resetSessionUnreadCount(RCSSession session) {
        RCSSession held = session == null ? null : this.findSession(session.getSessionId());
        if (held != null) {
            held.setUnreadCount(0);
        }
        this.recalculateUnreadCounts();
    }

    public final void refreshUnread() {
        this.recalculateUnreadCounts();
        Bundle bundle = new Bundle();
        bundle.putInt("total_count", this.unreadSessionCount);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_UNREAD_COUNT_CHANGE", 1048581, bundle);
    }

    /** Names one-to-one sessions that have none from the stored contacts. */
    public final void loadMissingContacts() {
        for (RCSSession session : this.getSessions()) {
            if (session.getSessionType() == 0 && TextUtils.isEmpty(session.getName())) {
                String name = RCSContactDataDAO.getNameByUserId(this.contentResolver, session.getPeerId());
                if (!TextUtils.isEmpty(name)) {
                    session.setName(name);
                }
            }
        }
    }

    /** The shown sessions whose name or number holds the query, ignoring case. */
    public final ArrayList<RCSSession> search(String query) {
        ArrayList<RCSSession> found = new ArrayList<>();
        String lower = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (RCSSession session : this.sessionList) {
            String name = session.getName();
            String number = session.getMobileNumber();
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(lower))
                    || (number != null && number.contains(lower))) {
                found.add(session);
            }
        }
        return found;
    }

    /** Forgets every session held (the table is left as it is). */
    public final void clear() {
        this.sessions.clear();
        this.sessionMap.clear();
        this.sessionKeys.clear();
        this.sessionNameMap.clear();
        this.sessionKeyMap.clear();
    }

    /** Back to the state before the first load, as after a log-off. */
    public final void reset() {
        this.clear();
        this.sortedMap.clear();
        this.sessionList = new ArrayList<>();
        this.hiddenIds.clear();
        this.currentSession = null;
        this.currentGroup = null;
        this.unreadSessionCount = 0;
        this.loaded = false;
    }

    /** Stops listening and stops the executors; the app context then drops the manager. */
    public final void release() {
        RcsAppContext.instance.getBroadcast().unregisterReceiver(this.receiver);
        this.executor.shutdownNow();
        this.scheduledExecutor.shutdownNow();
    }

    /**
     * Session events from the core: a made or read session joins the list, a deleted one leaves
     * it, a log-off empties it, a cleared history deletes them all, and the other changes (names,
     * contacts, cards, channel settings) reload it.
     */
    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        if ("NOTIFY_SESSION_CREATE_SESSION".equals(action) || "NOTIFY_SESSION_GET_SESSION".equals(action)) {
            RCSSession session = bundle == null ? null : (RCSSession) bundle.getSerializable("GET_SESSION");
            if (session != null) {
                this.putSession(session);
                this.executor.execute(new f_2(this, 15, session, bundle));
            }
        } else if ("NOTIFY_SESSION_DELETE".equals(action)) {
            if (bundle != null) {
                this.removeSession(this.findSession(bundle.getString("session_id")));
                this.scheduleRefresh();
            }
        } else if ("NOTIFY_UNLINK_LOG_OUT".equals(action)) {
            this.reset();
        } else if ("NOTIFY_MESSAGE_CLEARRECORD".equals(action) && code == 1048579) {
            this.deleteAll();
        } else if (this.loaded) {
            this.reloadSessions();
        }
    }

    /** A task the executors can't take is dropped; the next change schedules another refresh. */
    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        synchronized (this) {
            if (task == this.updateTask) {
                this.pendingCount = 0;
            }
        }
    }
}
