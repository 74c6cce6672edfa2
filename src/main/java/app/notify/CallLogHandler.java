/*
 * Turns offline call-log entries into missed-call chat messages, creating a user or group session
 * when none exists yet. insertCallLogs handles each entry in turn: it builds a group or single
 * call-log message, gives it the next local sequence, records the missed call, stores the message
 * and posts a message_received event. After the loop, one request goes through dispatchPacket.
 * dispatchPacket hands requests whose 0x0d header is 4 or 26 to mainHandler and sends all others
 * as transactions. insertEncryptionNotice separately adds a one-time, already-read notice to
 * sessions of type 0 or 2, the types insertCallLogs gives to user and group sessions.
 */
package app.notify;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.u_2;
import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.MissedCallDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import app.core.AppContextHolder;
import app.chat.notify.PushListener;
import app.chat.notify.SyncPacketHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import com.normevex.jiochatapp.R;

public final class CallLogHandler extends SyncPacketHandler implements PushListener {
    public static final HashMap pedingCallLogs = new HashMap();
    /**
     * Receives requests whose 0x0d header is 4 or 26, so it must be assigned before dispatchPacket
     * sees one.
     */
    public u_2 mainHandler;

    /**
     * Adds the notice at most once per session, because the fixed id from
     * getEncryptedNotifyMessageHexID is checked with findMessageExists first. The notice takes
     * lastSequence + 1 as its local sequence, e.g. 41 after 40, so it sorts after existing
     * messages.
     */
    public static void insertEncryptionNotice(RCSSession session, Long lastSequence) {
        if ((session.getSessionType() == 0 || session.getSessionType() == 2)
                && !ChatsDAO.findMessageExists(AppContextHolder.instance.getContext().getContentResolver(), session.getSessionId(), CinHelper.getEncryptedNotifyMessageHexID())) {
            MessageBase message = (MessageText) MessageFactory.createMessage(AppContextHolder.instance.getContext(), 1, CinHelper.getEncryptedNotifyMessageHexID());
            message.setContent("Your text messages are fully encrypted");
            message.setRead(true);
            message.setSequence(0L);
            ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
            message.setLocalSequence(lastSequence + 1L);
            message.setDateTime(System.currentTimeMillis());
            message.setLocalDateTime(System.currentTimeMillis());
            message.setDirection(1);
            if (session.getSessionType() == 4) {
                ChannelsDAO.insert(resolver, message, session.getSessionId(),
                        session.getPeerId() + "");
            } else {
                ChatsDAO.insert(resolver, message, session.getSessionId());
            }
            Bundle outBundle = new Bundle();
            outBundle.putString("session_id", session.getSessionId());
            // Posted only when a notice was inserted, and carries the session id.
            CoreService.postEvent("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048579, outBundle);
        }
    }

    /**
     * Every element must be a CalllogOfflineEntity. An empty list skips the loop but still sends
     * the final request.
     */
    public final void insertCallLogs(ArrayList callLogs) {
        Context context = AppContextHolder.instance.getContext();
        ContentResolver resolver = context.getContentResolver();

        for (Object element : callLogs) {
            CalllogOfflineEntity callLog = (CalllogOfflineEntity) element;
            // This check runs before any write, and the same DAO receives every processed entry
            // further down under the same call session id.
            if (MissedCallDAO.isPreviousMissedCall(resolver, callLog.sessionId))
                continue;
            MessageBase message;
            // A positive groupId selects type 19, a group call log that carries the call type.
            // Otherwise type 18, a single call log with zero duration, is built. The casts rely on
            // MessageFactory returning those classes.
            if (callLog.groupId > 0) {
                message = MessageFactory.createMessage(context, 19, CinHelper.newMessageId());
                MessageGroupCallLog groupCallLog = (MessageGroupCallLog) message;
                groupCallLog.setCallType((int) callLog.type);
            } else {
                message = MessageFactory.createMessage(context, 18, CinHelper.newMessageId());
                MessageSingleCallLog singleCallLog = (MessageSingleCallLog) message;
                singleCallLog.setDuration(0L);
                // hdCallType 1 maps to missed-call type 2 and any other value to 6. Both differ
                // from -1, so every single call log updates the session info below.
                if (callLog.hdCallType == 1) {
                    singleCallLog.setMissedCallType(2);
                } else {
                    singleCallLog.setMissedCallType(6);
                }
            }
            message.setRead(false);
            message.setSequence(0);
            message.setDateTime(callLog.time);
            message.setLocalDateTime(callLog.time);
            message.setDirection(1);
            message.setContent(AppContextHolder.instance.getContext().getString(R.string.calldetails_missedcalls));
            boolean isNewConversation = false;
            // The peer is the group id for group calls and the user id otherwise, the same peer
            // used to create a session when none is found.
            RCSSession session = DialogUtils.findSession(resolver, callLog.groupId > 0 ? callLog.groupId : callLog.userId);

            if (session == null) {
                message.setLocalSequence(1L);
                int sessionType = callLog.groupId > 0 ? 2 : 0;
                session = DialogUtils.createSession(sessionType, callLog.groupId > 0 ? callLog.groupId : callLog.userId, message, resolver);
                isNewConversation = true;
            } else {
                // An existing session gets its highest stored local sequence plus one, e.g. 13
                // after 12. Channel sessions (type 4) are read by peer id, others by session id.
                long sequence = 1L;
                if (session.getSessionType() == 4) {
                    sequence += ChannelsDAO.getMaxLocalSequence(resolver, session.getPeerId());
                } else {
                    sequence += ChatsDAO.getMaxLocalSequence(resolver, session.getSessionId());
                }
                message.setLocalSequence(sequence);
                SessionDAO.updateSessionLastMessage(resolver, session.getSessionId(), message);
            }
            MissedCallDAO.insert(resolver, callLog.userId, callLog.sessionId, session.getSessionId(), callLog.inviterName, Long.toString(callLog.status), callLog.time, Long.toString(callLog.groupId), ((int) callLog.hdCallType));
            // 1048582 marks a message that opened a new conversation and 1048576 any other. The
            // chosen code travels with the message_received event.
            int callLogType = 1048576;
            if (isNewConversation) {
                callLogType = 1048582;
            }
            // Only single call logs set a missed-call type; group ones keep -1 and leave the
            // session info untouched.
            int missedCallType = -1;
            if (message instanceof MessageSingleCallLog) {
                missedCallType = ((MessageSingleCallLog) message).getMissedCallType();
            }
            if (missedCallType != -1) {
                SessionInfoDAO.getCalllogUnreadCount(resolver, session.getPeerId());
                // The peer's call-log unread count is reset to 0 and the last missed-call type is
                // stored.
                SessionInfoDAO.updateCalllogUnreadCount(resolver, session.getPeerId(), 0);
                SessionInfoDAO.setLastMissedCallType(resolver, session.getPeerId(), missedCallType);
            }
            if (session.getSessionType() == 4) {
                ChannelsDAO.insert(resolver, message, session.getSessionId(),
                        session.getPeerId() + "");
            } else {
                ChatsDAO.insert(resolver, message, session.getSessionId());
            }
            Bundle outBundle = MessageBridge.buildMessageBundle(message.getMessageId(), session.getSessionId());
            outBundle.putLong("user_id", session.getPeerId());
            CoreService.postEvent("message_received", callLogType, outBundle);
        }
        // Built once after all entries, not per entry.
        CinMessage response = CinRequestHandler.createRequest(10L, (byte) 0x02);
        dispatchPacket(response);
    }

    /**
     * Routing depends only on header 0x0d: values 4 and 26 go to mainHandler with code 5, and
     * anything else goes to sendTransaction.
     */
    public final void dispatchPacket(CinMessage request) {
        if ((request.getHeader((byte) 0x0d).getLong() == 4L || request.getHeader((byte) 0x0d).getLong() == 26L)) {
            u_2 tabsDispatcher = mainHandler;
            tabsDispatcher.e(5, request);
        } else {
            sendTransaction(request);
        }
    }

    public CallLogHandler(int type) {
        super(type);
    }
}
