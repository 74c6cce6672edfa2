package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.ui.holder.custombubble.CustomBubble;

/**
 * A text message; the text is the message's content. A shared contact card keeps its user id,
 * name and mobile number (the card body's headers 1, 3 and 2, as MessageBroker.getCardBody writes
 * them) and a link message its title, address and id; both are stored as the message's own data.
 */
public class MessageText extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_CARD_USER_ID = 1;
    private static final byte HEADER_CARD_MOBILE = 2;
    private static final byte HEADER_CARD_NAME = 3;
    private static final byte HEADER_LINK_TITLE = 4;
    private static final byte HEADER_LINK_URL = 5;
    private static final byte HEADER_LINK_ID = 6;
    private static final byte HEADER_UPGRADE_TEXT = 7;
    /** The reply type (0: the quote follows as the first body), as MessageMultiple stores a reply. */
    private static final byte HEADER_REPLY_TYPE = 126;

    private long userId;
    private String name;
    private String mobileNum;
    private String linkTitle;
    private String linkUrl;
    private long linkId;
    private long jioCareAgentType;
    /** The text body sent before the nested content of a mini-app (type 26/27) message. */
    private String upgradeText;
    /** The mini-app bubble shown for this message, kept so that a row scrolled back reuses it (not stored). */
    private transient CustomBubble bubble;

    public CustomBubble getBubble() {
        return bubble;
    }

    public void setBubble(CustomBubble bubble) {
        this.bubble = bubble;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setJioCareAgentType(long jioCareAgentType) {
        this.jioCareAgentType = jioCareAgentType;
    }

    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = data == null ? null : CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        int replyType = -1;
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case HEADER_CARD_USER_ID:
                    userId = header.getInt64();
                    break;
                case HEADER_CARD_MOBILE:
                    mobileNum = header.getString();
                    break;
                case HEADER_CARD_NAME:
                    name = header.getString();
                    break;
                case HEADER_LINK_TITLE:
                    linkTitle = header.getString();
                    break;
                case HEADER_LINK_URL:
                    linkUrl = header.getString();
                    break;
                case HEADER_LINK_ID:
                    linkId = header.getInt64();
                    break;
                case HEADER_UPGRADE_TEXT:
                    upgradeText = header.getString();
                    break;
                case HEADER_REPLY_TYPE:
                    replyType = (int) header.getInt64();
                    break;
                default:
                    break;
            }
        }
        if (replyType == 0 && packet.getBody() != null) {
            replyMessageBlob = packet.getBody().getValue();
        }
    }

    /** Nothing is stored for a plain text that quotes nothing. */
    @Override
    public byte[] buildContent() {
        if (userId == 0L && name == null && mobileNum == null && linkTitle == null && linkUrl == null
                && linkId == 0L && upgradeText == null && replyMessageBlob == null) {
            return null;
        }
        CinMessage packet = new CinMessage((byte) 2);
        if (replyMessageBlob != null) {
            packet.addHeader(new CinHeader(HEADER_REPLY_TYPE, 0L));
            packet.addBody(replyMessageBlob);
        }
        if (userId != 0L) {
            packet.addHeader(new CinHeader(HEADER_CARD_USER_ID, userId));
        }
        if (mobileNum != null) {
            packet.addHeader(new CinHeader(HEADER_CARD_MOBILE, mobileNum));
        }
        if (name != null) {
            packet.addHeader(new CinHeader(HEADER_CARD_NAME, name));
        }
        if (linkTitle != null) {
            packet.addHeader(new CinHeader(HEADER_LINK_TITLE, linkTitle));
        }
        if (linkUrl != null) {
            packet.addHeader(new CinHeader(HEADER_LINK_URL, linkUrl));
        }
        if (linkId != 0L) {
            packet.addHeader(new CinHeader(HEADER_LINK_ID, linkId));
        }
        if (upgradeText != null) {
            packet.addHeader(new CinHeader(HEADER_UPGRADE_TEXT, upgradeText));
        }
        return packet.toBytes();
    }

    /** The text message a session request carries whole (the user's other clients). */
    public static CinBody buildTextMessage(MessageText message) {
        return message.toMessageBody();
    }

    /** The text message of a session request's body; null when the body is cut. */
    public static MessageText parseTextMessage(CinBody body) {
        MessageText message = new MessageText();
        return readMessageBody(body, message) ? message : null;
    }

    /** The name ServerMessageDispatcher reads the session request's text message under. */
    public static MessageText parse(CinBody body) {
        return parseTextMessage(body);
    }

    // The names other classes read these members under.

    public long getCardUserId() {
        return userId;
    }

    public String getCardName() {
        return name;
    }

    public String getCardPhoneNumber() {
        return mobileNum;
    }

    public String getCardPhone() {
        return mobileNum;
    }

    public String getTitle() {
        return linkTitle;
    }

    public String getUrl() {
        return linkUrl;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    /**
     * The text's format, as ChatAttachClickListener 13 hands it to NavigationUtils.showTextMessage:
     * no file shows a format a text message keeps, so it is the default, 0.
     */
    public int getFormat() {
        return 0;
    }
}
