package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

/**
 * A group call in the chat and the call log (message type 19): the group's call type as the
 * offline call history gives it, and the status the call ended with.
 */
public class MessageGroupCallLog extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_CALL_TYPE = 1;
    private static final byte HEADER_CALL_STATUS = 2;

    private int callType;
    private int callStatus;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getGroupCallType() {
        return callType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        for (CinHeader header : packet.getHeaders()) {
            if (header.getType() == HEADER_CALL_TYPE) {
                callType = (int) header.getInt64();
            } else if (header.getType() == HEADER_CALL_STATUS) {
                callStatus = (int) header.getInt64();
            }
        }
    }

    @Override
    public byte[] buildContent() {
        CinMessage packet = new CinMessage((byte) 31);
        packet.addHeader(new CinHeader(HEADER_CALL_TYPE, (long) callType));
        packet.addHeader(new CinHeader(HEADER_CALL_STATUS, (long) callStatus));
        return packet.build();
    }

    public static CinBody buildMessageCalllogBody(MessageGroupCallLog message) {
        return message.toMessageBody();
    }

    public static CinBody toPacket(MessageGroupCallLog message) {
        return buildMessageCalllogBody(message);
    }

    /** The group call log a session request carries; null when its body is cut. */
    public static MessageGroupCallLog parseFromBody(CinBody body) {
        MessageGroupCallLog message = new MessageGroupCallLog();
        return readMessageBody(body, message) ? message : null;
    }

    public static MessageGroupCallLog parse(CinBody body) {
        return parseFromBody(body);
    }
}
