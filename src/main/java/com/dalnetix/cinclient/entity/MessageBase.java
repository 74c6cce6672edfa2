package com.dalnetix.cinclient.entity;

import com.android.api.utils.Ojbect2ByteArray;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import java.io.Serializable;
import java.util.ArrayList;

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
    private boolean groupMessage;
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

    /**
     * The receivers of a message sent to several peers, as stored (msg_tos): its user ids and
     * mobiles (getUserIds/getMobiles, which the core reads from the stored message); null when none.
     */
    public byte[] getTos() {
        return userIds == null && mobiles == null ? null : Ojbect2ByteArray.oject2ByteArray(new ArrayList[] {userIds, mobiles});
    }

    public void setTos(byte[] tos) {
        ArrayList[] receivers = tos == null ? null : (ArrayList[]) Ojbect2ByteArray.byteArray2Object(tos);
        if (receivers != null) {
            userIds = receivers[0];
            mobiles = receivers[1];
        }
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

    /** A message that came to a group (method 17: header 1 holds the group id). */
    public boolean isGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(boolean groupMessage) {
        this.groupMessage = groupMessage;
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

    // The names the chat core's callers use for the members above (the message id, its times, its
    // status and session, the reply it carries), and what a row or a sender keeps beside them.

    /** Whether the chat list shows the time above this message. */
    private boolean showTime;
    /** The members mentioned in the message, as the input gave them. */
    private ArrayList mentions;
    /** False when the message's file is already on the server, so sending skips the upload. */
    private boolean fileUploadRequired = true;
    /** Set while a message that failed is sent again. */
    private boolean resend;
    /** The message this one answers (ParentMessageIdDAO keeps it); null for none. */
    private String parentMsgId;
    /** The transaction a money message reports. */
    private String jioMoneyTranId;
    private String jioMoneyTranType;
    private String jioMoneyTranAmount;
    private String jioMoneyTranStatus;
    private String jioMoneyTranErrorCode;
    private String jioMoneyExternalTranId;

    public String getMessageId() {
        return msgId;
    }

    public void setMessageId(String messageId) {
        this.msgId = messageId;
    }

    public long getDatetime() {
        return dateTime;
    }

    public void setDatetime(long datetime) {
        this.dateTime = datetime;
    }

    public void setLocalDatetime(long localDatetime) {
        this.localDateTime = localDatetime;
    }

    public int getMsgStatus() {
        return status;
    }

    public void setMsgStatus(int msgStatus) {
        this.status = msgStatus;
    }

    public String getSessionID() {
        return sessionId;
    }

    public void setSessionID(String sessionID) {
        this.sessionId = sessionID;
    }

    public byte[] getReplyMessageBlob() {
        return replyMessageBlob;
    }

    public void setReplyMessageBlob(byte[] replyMessageBlob) {
        this.replyMessageBlob = replyMessageBlob;
    }

    public void setIsGiphy() {
        this.isGiphy = true;
    }

    public void setForward(int isForward) {
        this.isForward = isForward;
    }

    public void setMsgOwner(long msgOwner) {
        this.msgOwner = msgOwner;
    }

    public boolean hasThumb() {
        return hasThumbnail();
    }

    /** Whether the message carries a file that is sent or fetched apart from it. */
    public boolean needHandleFile() {
        switch (mType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
            case 15:
            case 21:
                return true;
            default:
                return false;
        }
    }

    public boolean isFileUploadRequired() {
        return fileUploadRequired;
    }

    public void setFileUploadRequired(boolean fileUploadRequired) {
        this.fileUploadRequired = fileUploadRequired;
    }

    public boolean isResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public String getParentMsgId() {
        return parentMsgId;
    }

    public void setParentMsgId(String parentMsgId) {
        this.parentMsgId = parentMsgId;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public ArrayList getMentions() {
        return mentions;
    }

    public void setMentions(ArrayList mentions) {
        this.mentions = mentions;
    }

    public String getJioMoneyTranId() {
        return jioMoneyTranId;
    }

    public void setJioMoneyTranId(String jioMoneyTranId) {
        this.jioMoneyTranId = jioMoneyTranId;
    }

    public String getJioMoneyTranType() {
        return jioMoneyTranType;
    }

    public void setJioMoneyTranType(String jioMoneyTranType) {
        this.jioMoneyTranType = jioMoneyTranType;
    }

    public String getJioMoneyTranAmount() {
        return jioMoneyTranAmount;
    }

    public void setJioMoneyTranAmount(String jioMoneyTranAmount) {
        this.jioMoneyTranAmount = jioMoneyTranAmount;
    }

    public String getJioMoneyTranStatus() {
        return jioMoneyTranStatus;
    }

    public void setJioMoneyTranStatus(String jioMoneyTranStatus) {
        this.jioMoneyTranStatus = jioMoneyTranStatus;
    }

    public String getJioMoneyTranErrorCode() {
        return jioMoneyTranErrorCode;
    }

    public void setJioMoneyTranErrorCode(String jioMoneyTranErrorCode) {
        this.jioMoneyTranErrorCode = jioMoneyTranErrorCode;
    }

    public String getJioMoneyExternalTranId() {
        return jioMoneyExternalTranId;
    }

    public void setJioMoneyExternalTranId(String jioMoneyExternalTranId) {
        this.jioMoneyExternalTranId = jioMoneyExternalTranId;
    }

    /**
     * The whole message in one body, as a session request carries it to the user's other clients:
     * its id, ends, times, type, text, direction and session in headers, then its type's own data.
     */
    public CinBody toMessageBody() {
        CinMessage packet = new CinMessage((byte) 31);
        if (msgId != null) {
            packet.addHeader(new CinHeader((byte) 1, msgId));
        }
        packet.addHeader(new CinHeader((byte) 2, from));
        packet.addHeader(new CinHeader((byte) 3, to));
        packet.addHeader(new CinHeader((byte) 4, dateTime));
        packet.addHeader(new CinHeader((byte) 5, (long) mType));
        if (content != null) {
            packet.addHeader(new CinHeader((byte) 6, content));
        }
        packet.addHeader(new CinHeader((byte) 7, (long) direction));
        if (sessionId != null) {
            packet.addHeader(new CinHeader((byte) 8, sessionId));
        }
        byte[] data = getMultimediaData();
        if (data != null) {
            packet.addBody(new CinBody(data));
        }
        return new CinBody(packet.build());
    }

    /** Reads what toMessageBody wrote into the given message; false when the body is cut. */
    public static boolean readMessageBody(CinBody body, MessageBase message) {
        CinMessage packet = body == null ? null
                : CinMessageReader.parse(body.getValue());
        if (packet == null) {
            return false;
        }
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case 1:
                    message.msgId = header.getString();
                    break;
                case 2:
                    message.from = header.getInt64();
                    break;
                case 3:
                    message.to = header.getInt64();
                    break;
                case 4:
                    message.dateTime = header.getInt64();
                    break;
                case 5:
                    message.mType = (int) header.getInt64();
                    break;
                case 6:
                    message.content = header.getString();
                    break;
                case 7:
                    message.direction = (int) header.getInt64();
                    break;
                case 8:
                    message.sessionId = header.getString();
                    break;
                default:
                    break;
            }
        }
        if (packet.getBody() != null) {
            message.setMultimediaData(packet.getBody().getValue());
        }
        return true;
    }

    // The names the app reads these members under.

    /** The message's content type (the type the message factory builds it by). */
    public int getMessageType() {
        return mType;
    }

    public long getFromId() {
        return from;
    }

    public void setFromId(long fromId) {
        this.from = fromId;
    }

    public long getReceiverId() {
        return to;
    }

    public void setReceiverId(long receiverId) {
        this.to = receiverId;
    }

    public void setToId(long toId) {
        this.to = toId;
    }

    /** The message's time (the server's date time). */
    public long getTime() {
        return dateTime;
    }

    public void setTime(long time) {
        this.dateTime = time;
    }

    public long getTimestamp() {
        return dateTime;
    }

    // The app's names for the reply a message carries (main app's chat bubbles).

    /** The parsed quote (a QuoteMessageModel), made once when the bubble first shows it. */
    public transient Object mQuoteModel;

    public byte[] getQuoteInfo() {
        return replyMessageBlob;
    }

    /** The reply blob, sent as the body after the main one (MessageUtils.buildPacket). */
    public byte[] getExtraBytes() {
        return replyMessageBlob;
    }

    public void setShowDateHeader(boolean show) {
        setShowTime(show);
    }

    public long getDate() {
        return dateTime;
    }

    public long getSequenceId() {
        return sequence;
    }

    /** Set once the chat list has bound the message (MessageAdapter). */
    private transient boolean shown;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** Set when the chat scrolls to the message to point it out (ScrollToLatestClickListener). */
    private transient boolean highlighted;

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    // The chat database's names (ChatsDAO, MessagesVirtualDAO: msg_multimedia, msg_delete 2).

    /** Recalled by its sender: stored as msg_delete 2 and shown as type 28. */
    private boolean recalled;

    public boolean isRecalled() {
        return recalled;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    /** Whether the message carries a file: the types the message factory makes a MessageMultiple for (2-6, 9). */
    public boolean isFileMessage() {
        return (mType >= 2 && mType <= 6) || mType == 9;
    }

    public byte[] getMultimedia() {
        return getMultimediaData();
    }

    public void setMultimedia(byte[] data) {
        setMultimediaData(data);
    }

    public void setThumbnail(byte[] data) {
        setMultimediaData(data);
    }

    // The forward source's setter (the "smid" the forward JSON carries; MessageUtils, ActivityUtils).

    public void setOriginalForwardMsgId(String originalForwardMsgId) {
        this.originalForwardMsgId = originalForwardMsgId;
    }

    // The names the chat views read these members under.

    /** The sender's user id. */
    public long getSenderId() {
        return from;
    }

    // What the message builders set beside the message (ChatMessageBuilder, ChatMessageManager):
    // the order id they are given and the extra data a template or mini app message carries.

    private long orderId;
    private byte[] extraData;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /** A Giphy picture (MessageNotifier shows it as "[GIF]"). */
    public boolean isGif() {
        return getIsGiphy();
    }

    // A mass message's receivers (MessageUtil sends to them; the multiple list and the message
    // actions read them): their user ids and the mobile numbers without one; null when none.

    private ArrayList<Long> userIds;
    private ArrayList<String> mobiles;

    public ArrayList<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<Long> userIds) {
        this.userIds = userIds;
    }

    public ArrayList<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(ArrayList<String> mobiles) {
        this.mobiles = mobiles;
    }

    /**
     * The height a mini app card's page reported, kept so a row scrolled back does not reload the
     * card (MiniAppBubble, MiniAppChatBubble).
     */
    private transient int bubbleHeight;

    public int getBubbleHeight() {
        return bubbleHeight;
    }

    public void setBubbleHeight(int bubbleHeight) {
        this.bubbleHeight = bubbleHeight;
    }
}
