package app.task;

import android.os.Bundle;

import app.chat.favorite.PendingDownload;
import app.chat.helper.ActivityUtils;
import app.chat.message.MessageUtils;
import app.core.AppContextHolder;
import app.message.MessageDispatcher;
import app.notify.BackgroundTask;

import com.bumptech.glide.manager.MessageContentFiller;
import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.service.CoreService;

import java.util.HashMap;

/**
 * The core's receiver of the chat messages the server sends (its connection's receivers' b, made
 * by ConnectionState.receivers): the protocol library's MessageReceived for the core. A message of
 * method 2 (event 1: one-to-one), 17 (group), 31 (public account) or 32 (chat type 4) is read as
 * MessageReceived.parseMessage reads it, made with ActivityUtils.createMessage, filled from its
 * content by MessageContentFiller (the parts MessageParseUtil reads) and stored by
 * ActivityUtils.saveReceivedMessage.
 * The read receipts (method 2 event 18) are stored by BackgroundTask 1, a mini app card's update
 * (2/19, 17/36) goes to the card, and a peer's typing (method 12) is told to the main process, as
 * MessageReceived hands them on. A part of a download (method 21 event 34) goes to the download of
 * its file that the transfer manager keeps (PendingDownload.receive), as the library's
 * dataDownloadReceived hands it to its downloads. The methods' other requests (replies, read
 * reports of method 4) have no receiver in the core's files.
 */
public final class CallTask {

    /** The client's message event (ConnectionState.utils), as ChatMessageBuilder reads it. */
    public final Object handler;

    public CallTask(Object handler) {
        this.handler = handler;
    }

    public void receive(CinRequest req) {
        switch (req.method) {
        case 2:
            if (req.Event.getInt64() == 1) {
                store(2, req);
            } else if (req.Event.getInt64() == 19) {
                updateMiniApp(req);
            } else if (req.Event.getInt64() == 18) {
                new BackgroundTask(1, this, req.getBodys()).run();
            }
            break;
        case 17:
            if (req.Event != null && req.Event.getInt64() == 36) {
                updateMiniApp(req);
            } else {
                store(1, req);
            }
            break;
        case 21:
            if (req.Event.getInt64() == 34) {
                PendingDownload task = (PendingDownload) ((HashMap) AppContextHolder.instance.coreListener.getTransferManager().b)
                        .get(req.getHeader((byte) 18).getString());
                if (task != null) {
                    task.receive(req.getBody().getValue(), req.containsHeader((byte) 22) ? req.getHeader((byte) 22).getInt64() : 0);
                }
            }
            break;
        case 31:
            store(3, req);
            break;
        case 32:
            store(4, req);
            break;
        case 12: {
            Bundle data = new Bundle();
            data.putLong("user_id", req.From.getInt64());
            CoreService.sendToMain("NOTIFY_TYPING", 1048581, data);
            break;
        }
        default:
            break;
        }
    }

    /**
     * A mini app card's update (method 2 event 19, a group's 17 event 36), read as
     * MessageReceived.handleMiniAppHtml reads it: each body decrypted under header 28, of kind 2
     * (header 24), holds the app's id (25) and the card's new page; the card (message id 5) in the
     * chat of the From takes it (ActivityUtils.updateMiniAppMessage).
     */
    private static void updateMiniApp(CinRequest req) {
        try {
            for (CinBody body : req.getBodys()) {
                CinMessage part = CinMessageReader.parse(CinHelper.decrypt(body.getValue(), CinHelper.token,
                        req.getHeader((byte) 28).getValue()));
                if (part.containsHeader((byte) 24) && part.getHeader((byte) 24).getInt64() == 2
                        && part.containsHeader((byte) 25)) {
                    ActivityUtils.updateMiniAppMessage(req.From.getInt64(), part.getHeader((byte) 25).getInt64(),
                            req.getHeader((byte) 5).getHexString(),
                            part.getBody() == null ? null : new String(part.getBody().getValue()));
                }
            }
        } catch (Exception e) {
            // an update that can't be read changes nothing, as the library's reader has it
        }
    }

    /**
     * A group message's sender is header 22 and its group the From; otherwise the From sends to the
     * To. Header 6 is the status (flag 2: the user's own message, synced), 19 the time, 21 the
     * sequence.
     */
    private static void store(int chatType, CinRequest req) {
        long from = chatType == 1 ? req.getHeader((byte) 22).getInt64() : req.From.getInt64();
        long to = req.containsHeader((byte) 2) ? (chatType == 1 ? req.From.getInt64() : req.To.getInt64()) : 0;
        long status = req.containsHeader((byte) 6) ? req.getHeader((byte) 6).getInt64() : 0;
        long time = req.containsHeader((byte) 19) ? req.getHeader((byte) 19).getInt64() : 0;
        long sequence = req.containsHeader((byte) 21) ? req.getHeader((byte) 21).getInt64() : 0;
        MessageBase message = ActivityUtils.createMessage(chatType, MessageUtils.messageType(req), from, to,
                req.getHeader((byte) 5).getValue(), status, time, sequence);
        MessageParseUtil.parse(req, new MessageContentFiller(AppContextHolder.instance.getContext(), true, message));
        // A group text's mentions come in a body of kind 6 (header 24), which MessageParseUtil skips,
        // and with it the text, which it then does not hand on: both read as MessageDispatcher reads
        // them (extractTextContent, the decrypted first body) for the message ChatMessageBuilder makes.
        try {
            String mentions = MessageDispatcher.extractTextContent(req, req.getBodys());
            if (mentions != null) {
                message.setMentions(MessageUtils.parseMentions(mentions));
            }
            if (mentions != null && message.getContent() == null) {
                message.setContent(new String(CinHelper.decrypt(req.getBody().getValue(), CinHelper.token, req.getHeader((byte) 28).getValue())));
            }
        } catch (Exception e) {
            // an unencrypted message (no header 28) carries no mentions
        }
        ActivityUtils.saveReceivedMessage(chatType, message);
    }
}
