package com.normevex.jiochatapp.model;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;

import java.io.Serializable;
import java.util.List;

import app.core.RcsAppContext;
import app.session.SessionManager;

/**
 * The message a reply quotes, read from the reply's quote data (what
 * ChatMessageManager.buildMessagePayload writes): header 1 the sender, 22 the quoted message's
 * index, 23 the sender's name, 10 the wire type plus one (0 for text and unknown types), 5 the
 * message id, then the quoted content in the body. The chat's bubbles show it above the reply.
 */
public class QuoteMessageModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The quoted message as the open chat stores it; null when it is not stored there. */
    public transient MessageBase mMessage;

    private long senderId;
    private long sequence;
    private String senderName;
    private int type = 127;
    private String messageId;
    private String content;
    private String fileId;

    public QuoteMessageModel(byte[] quoteData) {
        CinMessage quote = quoteData == null ? null : CinMessageReader.parse(quoteData);
        if (quote == null) {
            return;
        }
        for (CinHeader header : quote.getHeaders()) {
            switch (header.getType()) {
                case 1:
                    senderId = header.getInt64();
                    break;
                case 22:
                    sequence = header.getInt64();
                    break;
                case 23:
                    senderName = header.getString();
                    break;
                case 10:
                    int value = (int) header.getInt64();
                    type = value == 0 ? 127 : value - 1;
                    break;
                case 5:
                    messageId = CinHelper.bytes2Hex(header.getValue());
                    break;
                default:
                    break;
            }
        }
        CinBody body = quote.getBody();
        if (body != null) {
            if (type == 127) {
                content = body.getString();
            } else {
                // A media body is a message of its own whose header 1 is the file id.
                CinMessage media = CinMessageReader.parse(body.getValue());
                if (media != null && media.getHeader((byte) 1) != null) {
                    fileId = media.getHeader((byte) 1).getString();
                }
            }
        }
        SessionManager sessions = RcsAppContext.instance == null ? null
                : RcsAppContext.instance.getGroupMessageManager();
        if (messageId != null && sessions != null && sessions.currentSession != null) {
            mMessage = RcsAppContext.instance.getChatMessageManager()
                    .findMessageInSession(sessions.currentSession.getSessionId(), messageId);
        }
    }

    public String getMessageId() {
        return messageId;
    }

    /** The quoted message's id, as the bubble's tag for the jump to it. */
    public String getQuoteSender() {
        return messageId;
    }

    public long getSequence() {
        return sequence;
    }

    /** The quoted message's index, as the bubble's tag for the jump to it. */
    public long getQuoteMessageId() {
        return sequence;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    /** The wire type of the quoted message (0 image, 1 voice, 2 file ..., 127 text). */
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFileId() {
        return fileId;
    }

    public List getMentions() {
        return mMessage == null ? null : mMessage.getMentions();
    }
}
