package com.normevex.jiochatapp.model.chat;

import com.android.api.utils.Ojbect2ByteArray;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;

import java.io.Serializable;

/**
 * One conversation in the session list: the peer (a user, a group or a channel), how it shows, and
 * its last and draft messages. The session table stores the last message as a MessageLastToShow
 * and the draft as a MessageText, each serialized whole.
 */
public class RCSSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sessionId;
    private long peerId;
    private String mobileNumber;
    private String name;
    private String userIds;
    private int sessionType;
    private boolean top;
    private boolean show = true;
    private long maxVersion;
    private MessageBase lastMessage;
    private MessageBase draftMessage;

    /** A session filled field by field (the database upgrade reads old session rows so). */
    public RCSSession() {
    }

    public RCSSession(long peerId, int sessionType) {
        this.peerId = peerId;
        this.sessionType = sessionType;
    }

    /** The part of a message that the session list shows; null for null. */
    public static MessageLastToShow serializeMessage(MessageBase message) {
        if (message == null) {
            return null;
        }
        MessageLastToShow last = new MessageLastToShow();
        last.setMsgId(message.getMsgId());
        last.setMsgType(message.getMsgType());
        last.setSessionMsgType(message.getMsgType());
        last.setDirection(message.getDirection());
        last.setContent(message.getContent());
        // a call log shows as its call type: the code the session list reads for its label and icon
        if (message instanceof MessageSingleCallLog) {
            last.setContent(String.valueOf(((MessageSingleCallLog) message).getCallType()));
        } else if (message instanceof MessageGroupCallLog) {
            last.setContent(String.valueOf(((MessageGroupCallLog) message).getCallType()));
        }
        last.setFrom(message.getFrom());
        last.setTo(message.getTo());
        last.setStatus(message.getStatus());
        last.setDateTime(message.getDateTime());
        last.setLocalDateTime(message.getLocalDateTime());
        last.setRead(message.isRead());
        last.setSequence(message.getSequence());
        last.setLocalSequence(message.getLocalSequence());
        last.setSessionId(message.getSessionId());
        last.filePath = message.getFilePath();
        return last;
    }

    public static byte[] encodeLastMessage(MessageLastToShow lastMessage) {
        return Ojbect2ByteArray.oject2ByteArray(lastMessage);
    }

    /** The stored last message, or null when none is stored or it can't be read. */
    public static MessageBase decodeLastMessage(byte[] data) {
        return decodeMessage(data);
    }

    public static byte[] encodeDraftMessage(MessageText draft) {
        return Ojbect2ByteArray.oject2ByteArray(draft);
    }

    /** The stored draft, or null when none is stored or it can't be read. */
    public static MessageBase decodeDraftMessage(byte[] data) {
        return decodeMessage(data);
    }

    private static MessageBase decodeMessage(byte[] data) {
        if (data == null) {
            return null;
        }
        Object message = Ojbect2ByteArray.byteArray2Object(data);
        return message instanceof MessageBase ? (MessageBase) message : null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getPeerId() {
        return peerId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public long getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }

    public MessageBase getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageBase lastMessage) {
        this.lastMessage = lastMessage;
    }

    public MessageBase getDraftMessage() {
        return draftMessage;
    }

    public void setDraftMessage(MessageBase draftMessage) {
        this.draftMessage = draftMessage;
    }

    /** Whether the peer is typing now, as the session list shows it; not stored. */
    private transient boolean typing;

    public boolean isTyping() {
        return typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    /** The last message of the open chat that shows its time: the next one shows a time only a minute or more after it. */
    private transient MessageBase lastShowTimeMessage;

    public MessageBase getLastShowTimeMessage() {
        return lastShowTimeMessage;
    }

    public void setLastShowTimeMessage(MessageBase message) {
        this.lastShowTimeMessage = message;
    }

    public MessageBase getLastTimeMessage() {
        return lastShowTimeMessage;
    }

    public void setLastTimeMessage(MessageBase message) {
        this.lastShowTimeMessage = message;
    }

    // Members the session list reads (app.session.SessionManager).
    private int unreadCount;
    private boolean switchOn;
    private boolean sessionFlag;
    private RCSGroup group;

    /** The session table's key of the session: its id. */
    public String getSessionKey() {
        return sessionId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public RCSGroup getGroup() {
        return group;
    }

    public void setGroup(RCSGroup group) {
        this.group = group;
    }

    /** The peer's id under the name the app's managers use. */
    public long getUserId() {
        return peerId;
    }

    /** The peer's contact of a one-to-one session, when the contact table holds one. */
    private transient TContact contact;

    public TContact getContact() {
        return contact;
    }

    public void setContact(TContact contact) {
        this.contact = contact;
    }

    /** The public account of a public-account session (type 4), when it is known. */
    private transient com.dalnetix.cinclient.entity.PublicEntity publicEntity;

    public com.dalnetix.cinclient.entity.PublicEntity getPublicEntity() {
        return publicEntity;
    }

    public void setPublicEntity(com.dalnetix.cinclient.entity.PublicEntity publicEntity) {
        this.publicEntity = publicEntity;
    }

    // The names other classes read these members under.

    public int getType() {
        return sessionType;
    }

    public String getSessionName() {
        return name;
    }

    public void setSessionName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public com.dalnetix.cinclient.entity.PublicEntity getPublicAccount() {
        return publicEntity;
    }

    public String getRemarkName() {
        return name;
    }

    /** Set while the chat list shows the session selected (its action mode). */
    private transient boolean highlighted;

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Asked of the aggregated session by MainActivityActionRunnable 6 (never built); nothing in
     * the tree shows what status it sets.
     */
    public void updateStatus(int status) {
    }

    // More names other classes read these members under: the peer id (a channel's id in a
    // channel session), the name, the mobile number, the group.

    public long getChannelId() {
        return peerId;
    }

    public long getPeerUserId() {
        return peerId;
    }

    public String getPeerName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getPhoneNumber() {
        return mobileNumber;
    }

    public String getMobile() {
        return mobileNumber;
    }

    public RCSGroup getGroupInfo() {
        return group;
    }

    public int getNewMessageCount() {
        return unreadCount;
    }

    /** A message just sent in this session becomes its last message (the callers' addMessage). */
    public void addMessage(MessageBase message) {
        setLastMessage(message);
    }
}
