/*
 * Applies message receipts to stored message status. parseMsgReceipt turns response bodies into
 * receipt entities. updateGroupMessageStatus sets a group message read (6) when every member has
 * read it, or delivered (2) when read plus delivered reaches the member count.
 * updateMessageStatusFromReceipt sets one message from its read and delivered times. Both write
 * through ChatsDAO, or ChannelsDAO for sessions of type 4, and then post
 * NOTIFY_GROUP_MSG_STATUS_CHANGED.
 */
package app.notify;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import app.chat.notify.MessageHandler;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.CinTransaction;

import java.util.ArrayList;
import java.util.LinkedList;

public final class MessageReceiptHandler extends CinRequestHandler implements MessageHandler {

    /**
     * Uses one shared parser in body order. A body that fails parsing is dropped, so 5 bodies with
     * 1 bad yield 4 receipts.
     */
    public static ArrayList parseMsgReceipt(ArrayList items) {
        ArrayList receipts = new ArrayList();
        int size = items.size();
        CinMessageParser cinMessageParser = new CinMessageParser();
        for (int i = 0; i < size; ++i) {
            CinBody item = (CinBody) items.get(i);
            byte[] data = item.value;

            try {
                LinkedList attrs = cinMessageParser.parse(data.length, data);
                MessageReceiptEntity receipt = new MessageReceiptEntity();
                receipt.parseFromMsg(attrs);
                receipts.add(receipt);

            } catch (CinParseException ex) {
                // Receipts that cannot be parsed are skipped.
            }

        }
        return receipts;
    }

    /**
     * Counts are read at call time, and the peer's session id is resolved once. If no session is
     * found, the chat path is used.
     */
    public static void updateGroupMessageStatus(ContentResolver resolver, long peerId, String msgId) {
        int messageReadListCount = MessageReceiptDetailsDAO.getMessageReadListCount(resolver, msgId);
        int memberCount = GroupMappingDAO.getGroupMemberCount(resolver, peerId);
        String sessionId = SessionDAO.getSessionIdByPeerId(resolver, peerId);

        Bundle outBundle = com.google.android.gms.internal.location.a_2.bundleOf("message_id", msgId);
        // The session is looked up by the same session id used for the status update.
        RCSSession rCSSession = SessionDAO.getSessionBySessionId(resolver, sessionId);
        boolean isChat = true;
        if (rCSSession != null) {
            int type = rCSSession.getSessionType();
            isChat = type != 4;
        }


        // The test is equality: with 5 members, exactly 5 reads marks the message read.
        if (messageReadListCount == memberCount) {
            if (isChat) {
                ChatsDAO.updateStatus(resolver, 6, sessionId, msgId, 0L, 0L, 0L);
            } else {
                ChannelsDAO.updateStatus(resolver, 6, rCSSession.getPeerId(), msgId, 0L, 0L, 0L);
            }
            MessageReceiptDetailsDAO.updatedGroupMsgReadStatusInMessageDB(resolver, msgId);
            outBundle.putInt("status", 6);
            CoreService.postEvent("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, outBundle);
        } else {
            // Readers also count as delivered: 3 delivered plus 2 read among 5 members marks it
            // delivered. A smaller sum writes nothing and posts no event.
            int messageDeliveredListCount = MessageReceiptDetailsDAO.getMessageDeliveredListCount(resolver, msgId);
            if (messageReadListCount > 0)
                messageDeliveredListCount += messageReadListCount;
            if (messageDeliveredListCount == memberCount) {
                if (isChat) {
                    ChatsDAO.updateStatus(resolver, 2, sessionId, msgId, 0L, 0L, 0L);
                } else {
                    ChannelsDAO.updateStatus(resolver, 2, rCSSession.getPeerId(), msgId, 0L, 0L, 0L);
                }
                outBundle.putInt("status", 2);
                CoreService.postEvent("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, outBundle);
            }

        }
    }

    /**
     * Read takes precedence: a read time of 0 or more sets 6, otherwise a delivered time of 0 or
     * more sets 2. When both are -1, nothing changes and no event is posted.
     */
    public static void updateMessageStatusFromReceipt(ContentResolver resolver, long peerId, String msgId, long deliveredTime, long readTime) {
        String sessionId = SessionDAO.getSessionIdByPeerId(resolver, peerId);
        RCSSession rCSSession = SessionDAO.getSessionBySessionId(resolver, sessionId);
        boolean isChat = true;
        if (rCSSession != null) {
            int type = rCSSession.getSessionType();
            isChat = type != 4;
        }
        Bundle outBundle = com.google.android.gms.internal.location.a_2.bundleOf("message_id", msgId);
        if (readTime > -1L) {
            if (isChat) {
                ChatsDAO.updateStatus(resolver, 6, sessionId, msgId, 0L, 0L, 0L);
            } else {
                ChannelsDAO.updateStatus(resolver, 6, rCSSession.getPeerId(), msgId, 0L, 0L, 0L);
            }
            MessageReceiptDetailsDAO.updatedGroupMsgReadStatusInMessageDB(resolver, msgId);
            outBundle.putInt("status", 6);
            CoreService.postEvent("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, outBundle);
        } else if (deliveredTime > -1L) {
            if (isChat) {
                ChatsDAO.updateStatus(resolver, 2, sessionId, msgId, 0L, 0L, 0L);
            } else {
                ChannelsDAO.updateStatus(resolver, 2, rCSSession.getPeerId(), msgId, 0L, 0L, 0L);
            }
            outBundle.putInt("status", 2);
            CoreService.postEvent("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, outBundle);
        }
    }

    /**
     * For events 16 and 17, the response bodies go with code 1 to a ButtonClickListener that runs
     * on a new thread, outside this callback.
     */
    @Override
    public final void onResponse(CinTransaction response, CinResponse body) {
        int insnCode = CinRequestHandler.getEvent(response);
        switch (insnCode) {
            case 16:
                MessageReceiptHandler receiptHandler = (MessageReceiptHandler) listener;
                Thread receiptThread = new Thread(new ButtonClickListener(1, receiptHandler, body.bodies));
                receiptThread.start();
                break;
            case 17:
                MessageReceiptHandler writeMessageReceiptHandler = (MessageReceiptHandler) listener;
                Thread messageThread = new Thread(new ButtonClickListener(1, writeMessageReceiptHandler, body.bodies));
                messageThread.start();
                break;
            default:
        }
    }

    @Override
    public final void onErrorResponse(byte errorCode, CinTransaction response) {
        // Failed receipt requests need no further handling.
        CinRequestHandler.getEvent(response);
    }

    public MessageReceiptHandler(int type) {
        super(type);
    }
}
