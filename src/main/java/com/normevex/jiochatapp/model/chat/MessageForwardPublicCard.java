package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

/**
 * The card of a public account passed on in a chat (message type 17): the account, its name and
 * its picture.
 */
public class MessageForwardPublicCard extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_PUBLIC_ID = 1;
    private static final byte HEADER_NAME = 2;
    private static final byte HEADER_PORTRAIT_ID = 3;
    private static final byte HEADER_AVATAR_URL = 4;
    private static final byte HEADER_CARD_ACCOUNT = 5;
    private static final byte HEADER_ACCOUNT_ID = 6;
    private static final byte HEADER_PROFILE_ID = 7;
    private static final byte HEADER_SERVER_UID = 8;
    private static final byte HEADER_EXTRA_DATA = 9;

    private long publicId;
    private String name;
    private String portraitId;
    private String avatarUrl;
    private String cardAccount;
    private String accountId;
    private String profileId;
    private String serverUid;
    private byte[] extraData;

    public long getPublicId() {
        return publicId;
    }

    public long getCardUserId() {
        return publicId;
    }

    public void setPublicId(long publicId) {
        this.publicId = publicId;
    }

    public String getName() {
        return name;
    }

    public String getPublicName() {
        return name;
    }

    public String getCardName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublicName(String name) {
        this.name = name;
    }

    public String getPortraitId() {
        return portraitId;
    }

    public String getCardAvatarVersion() {
        return portraitId;
    }

    public void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setPublicAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCardAccount() {
        return cardAccount;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getServerUid() {
        return serverUid;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }


    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case HEADER_PUBLIC_ID:
                    publicId = header.getInt64();
                    break;
                case HEADER_NAME:
                    name = header.getString();
                    break;
                case HEADER_PORTRAIT_ID:
                    portraitId = header.getString();
                    break;
                case HEADER_AVATAR_URL:
                    avatarUrl = header.getString();
                    break;
                case HEADER_CARD_ACCOUNT:
                    cardAccount = header.getString();
                    break;
                case HEADER_ACCOUNT_ID:
                    accountId = header.getString();
                    break;
                case HEADER_PROFILE_ID:
                    profileId = header.getString();
                    break;
                case HEADER_SERVER_UID:
                    serverUid = header.getString();
                    break;
                case HEADER_EXTRA_DATA:
                    extraData = header.getValue();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public byte[] buildContent() {
        CinMessage packet = new CinMessage((byte) 31);
        packet.addHeader(new CinHeader(HEADER_PUBLIC_ID, publicId));
        if (name != null) {
            packet.addHeader(new CinHeader(HEADER_NAME, name));
        }
        if (portraitId != null) {
            packet.addHeader(new CinHeader(HEADER_PORTRAIT_ID, portraitId));
        }
        if (avatarUrl != null) {
            packet.addHeader(new CinHeader(HEADER_AVATAR_URL, avatarUrl));
        }
        if (cardAccount != null) {
            packet.addHeader(new CinHeader(HEADER_CARD_ACCOUNT, cardAccount));
        }
        if (accountId != null) {
            packet.addHeader(new CinHeader(HEADER_ACCOUNT_ID, accountId));
        }
        if (profileId != null) {
            packet.addHeader(new CinHeader(HEADER_PROFILE_ID, profileId));
        }
        if (serverUid != null) {
            packet.addHeader(new CinHeader(HEADER_SERVER_UID, serverUid));
        }
        if (extraData != null) {
            packet.addHeader(new CinHeader(HEADER_EXTRA_DATA, extraData));
        }
        return packet.build();
    }
}
