package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;

/**
 * A text message; the text is the message's content.
 */
public class MessageText extends MessageBase {
    private static final long serialVersionUID = 1L;

    /**
     * A text message carried whole in a session request body (ServerMessageDispatcher, type 124):
     * what MessageBase.toMessageBody wrote, or null when the body is cut.
     */
    public static MessageText parse(CinBody body) {
        MessageText message = new MessageText();
        return readMessageBody(body, message) ? message : null;
    }
}
