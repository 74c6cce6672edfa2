package com.dalnetix.cinclient.entity;

import java.io.Serializable;

/**
 * One chat message as the client keeps it: who sent it to whom, when, in which state, and the data
 * of its type. A type's own data (file, images, links ...) is kept by the subclass: it reads it in
 * parseBody (or parseContent) and writes it in buildBody (or buildContent); getMultimediaData and
 * setMultimediaData carry it to and from storage.
 */
public abstract class MessageBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msgId;
    private int direction;
    /** The message's type (0 text, 2 image, 3 voice, 4 file, 5 video, 9 location ...). */
    protected int mType;
    private String content;
    private long from;
    private long to;
    private int status;
    private int fileStatus;
    private int thumbStatus;
    private long dateTime;
    private long localDateTime;
    private boolean read;
    private long sequence;
    private long localSequence;
    private boolean deleted;
    private byte[] tos;
    private boolean listened;
    private String sessionId;
    private int broadcastType;

    /** The unread count of the message's session, where a query gives it. */
    public int sessionTotalUnreadCount;

    /** The message this one replies to, as its type's data carries it; null for no reply. */
    protected byte[] replyMessageBlob;
    protected boolean isGiphy;
    private boolean hidden;
    private boolean forwardFriendship;
    /** 1 when the message was forwarded. */
    protected int isForward;
    /** Who first sent a forwarded message, and that message's id. */
    protected long msgOwner;
    protected String originalForwardMsgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getMsgType() {
        return mType;
    }

    public void setMsgType(int msgType) {
        this.mType = msgType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The message's text: its content. */
    public String getBody() {
        return content;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public int getThumbStatus() {
        return thumbStatus;
    }

    public void setThumbStatus(int thumbStatus) {
        this.thumbStatus = thumbStatus;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(long localDateTime) {
        this.localDateTime = localDateTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getLocalSequence() {
        return localSequence;
    }

    public void setLocalSequence(long localSequence) {
        this.localSequence = localSequence;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** The receivers of a message sent to several peers, as stored. */
    public byte[] getTos() {
        return tos;
    }

    public void setTos(byte[] tos) {
        this.tos = tos;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public boolean getIsGiphy() {
        return isGiphy;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isForwardFriendship() {
        return forwardFriendship;
    }

    public void setForwardFriendship(boolean forwardFriendship) {
        this.forwardFriendship = forwardFriendship;
    }

    public int getIsForward() {
        return isForward;
    }

    public long getMsgOwner() {
        return msgOwner;
    }

    public String getOriginalForwardMsgId() {
        return originalForwardMsgId;
    }

    /** The local file that the message carries; null for a type without one. */
    public String getFilePath() {
        return null;
    }

    /** Whether messages of this type carry a thumbnail: images, videos and locations. */
    public boolean hasThumbnail() {
        return mType == 2 || mType == 5 || mType == 6 || mType == 9;
    }

    /** The type's own data as stored; null for a type that has none. */
    public byte[] getMultimediaData() {
        return buildBody();
    }

    /** Reads back what getMultimediaData gave; null leaves the message as it is. */
    public void setMultimediaData(byte[] data) {
        if (data != null) {
            parseBody(data);
        }
    }

    public void parseBody(byte[] body) {
        parseContent(body);
    }

    public byte[] buildBody() {
        return buildContent();
    }

    public void parseContent(byte[] data) {
    }

    public byte[] buildContent() {
        return null;
    }
}
