package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

/**
 * A one-to-one call in the chat and the call log (message type 18). Its call type says how the
 * call went: 0 audio and 4 video made, 1 audio and 5 video answered, 2 audio and 6 video missed.
 */
public class MessageSingleCallLog extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_CALL_TYPE = 1;
    private static final byte HEADER_DURATION = 2;
    private static final byte HEADER_MISSED_CALL_TYPE = 3;
    private static final byte HEADER_CALL_STATUS = 4;
    private static final byte HEADER_CALL_BACK_STATE = 5;
    private static final byte HEADER_MISS_CALL_IS_DIAL = 6;
    private static final byte HEADER_READ_TIME = 7;
    private static final byte HEADER_DISABLED = 8;
    private static final byte HEADER_HANDLED_BY_OTHER_CLIENT = 9;

    private int callType;
    private long callDuration;
    private int missedCallType;
    private int callStatus;
    /** 0 while a missed call is not called back, 1 once it is. */
    private int callBackState;
    private int missCallIsDial;
    private long readTime;
    private boolean disabled;
    private boolean handleByOtherClient;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallLogType() {
        return callType;
    }

    public void setCallLogType(int callLogType) {
        this.callType = callLogType;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public long getDuration() {
        return callDuration;
    }

    public void setDuration(long duration) {
        this.callDuration = duration;
    }

    public int getMissedCallType() {
        return missedCallType;
    }

    public void setMissedCallType(int missedCallType) {
        this.missedCallType = missedCallType;
        // the offline call logs give a missed call's type (2 voice, 6 video) here; its rows read getCallType
        this.callType = missedCallType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallBackState() {
        return callBackState;
    }

    public void markCalledBack() {
        callBackState = 1;
    }

    public int getMissCallIsDial() {
        return missCallIsDial;
    }

    public long getReadTime() {
        return readTime;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isHandleByOtherClient() {
        return handleByOtherClient;
    }

    public boolean isMissedCall() {
        return callType == 2 || callType == 6;
    }

    public boolean isUnread() {
        return !isRead();
    }

    public void setServerDateTime(long serverDateTime) {
        setDateTime(serverDateTime);
    }

    public void setServerSequence(long serverSequence) {
        setSequence(serverSequence);
    }

    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case HEADER_CALL_TYPE:
                    callType = (int) header.getInt64();
                    break;
                case HEADER_DURATION:
                    callDuration = header.getInt64();
                    break;
                case HEADER_MISSED_CALL_TYPE:
                    missedCallType = (int) header.getInt64();
                    break;
                case HEADER_CALL_STATUS:
                    callStatus = (int) header.getInt64();
                    break;
                case HEADER_CALL_BACK_STATE:
                    callBackState = (int) header.getInt64();
                    break;
                case HEADER_MISS_CALL_IS_DIAL:
                    missCallIsDial = (int) header.getInt64();
                    break;
                case HEADER_READ_TIME:
                    readTime = header.getInt64();
                    break;
                case HEADER_DISABLED:
                    disabled = header.getInt64() == 1;
                    break;
                case HEADER_HANDLED_BY_OTHER_CLIENT:
                    handleByOtherClient = header.getInt64() == 1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public byte[] buildContent() {
        CinMessage packet = new CinMessage((byte) 31);
        packet.addHeader(new CinHeader(HEADER_CALL_TYPE, (long) callType));
        packet.addHeader(new CinHeader(HEADER_DURATION, callDuration));
        packet.addHeader(new CinHeader(HEADER_MISSED_CALL_TYPE, (long) missedCallType));
        packet.addHeader(new CinHeader(HEADER_CALL_STATUS, (long) callStatus));
        packet.addHeader(new CinHeader(HEADER_CALL_BACK_STATE, (long) callBackState));
        packet.addHeader(new CinHeader(HEADER_MISS_CALL_IS_DIAL, (long) missCallIsDial));
        packet.addHeader(new CinHeader(HEADER_READ_TIME, readTime));
        packet.addHeader(new CinHeader(HEADER_DISABLED, disabled ? 1L : 0L));
        packet.addHeader(new CinHeader(HEADER_HANDLED_BY_OTHER_CLIENT, handleByOtherClient ? 1L : 0L));
        return packet.build();
    }

    public static CinBody buildMessageCalllogBody(MessageSingleCallLog message) {
        return message.toMessageBody();
    }

    public static CinBody toPacket(MessageSingleCallLog message) {
        return buildMessageCalllogBody(message);
    }

    /** The call log a session request carries; null when its body is cut. */
    public static MessageSingleCallLog parseFromBody(CinBody body) {
        MessageSingleCallLog message = new MessageSingleCallLog();
        return readMessageBody(body, message) ? message : null;
    }

    public static MessageSingleCallLog parse(CinBody body) {
        return parseFromBody(body);
    }
}
