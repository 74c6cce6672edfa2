package com.normevex.jiochatapp.model.chat;

import android.content.Context;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;

/**
 * A forward (message type 15): an article of a public account or a message passed on from another
 * chat, with its image and, where it carries one, its file.
 */
public class MessageForward extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_TITLE = 1;
    private static final byte HEADER_DESCRIPTION = 2;
    private static final byte HEADER_SUMMARY = 3;
    private static final byte HEADER_URL = 4;
    private static final byte HEADER_ORIGINAL_URL = 5;
    private static final byte HEADER_H5_URL = 6;
    private static final byte HEADER_DATE = 7;
    private static final byte HEADER_TEXT = 8;
    private static final byte HEADER_IMAGE_ID = 9;
    private static final byte HEADER_IMAGE_SIZE = 10;
    private static final byte HEADER_IMAGE_NAME = 11;
    private static final byte HEADER_IMAGE_PATH = 12;
    private static final byte HEADER_THUMB_ID = 13;
    private static final byte HEADER_THUMB_PATH = 14;
    private static final byte HEADER_IMAGETEXT_TYPE = 15;
    private static final byte HEADER_PLATFORM_ID = 16;
    private static final byte HEADER_PLATFORM_NAME = 17;
    private static final byte HEADER_PUBLIC_ID = 18;
    private static final byte HEADER_PUBLIC_NAME = 19;
    private static final byte HEADER_PUBLIC_MESSAGE_ID = 20;
    private static final byte HEADER_FORWARD_TEXT = 21;
    private static final byte HEADER_FORWARD_CONTENT = 22;
    private static final byte HEADER_FORWARD_MESSAGE_ID = 23;
    private static final byte HEADER_FORWARD_MESSAGE_TYPE = 24;
    private static final byte HEADER_FORWARD_STATUS = 25;
    private static final byte HEADER_FORWARD_GID = 26;
    private static final byte HEADER_FORWARD_FILE_MSG_ID = 27;
    private static final byte HEADER_FILE_ID = 28;
    private static final byte HEADER_FILE_SIZE = 29;
    private static final byte HEADER_FILE_NAME = 30;
    private static final byte HEADER_FILE_PATH = 31;
    private static final byte HEADER_ACCOUNT = 32;
    private static final byte HEADER_ORIGIN_ACCOUNT = 33;
    private static final byte HEADER_ORIGIN_NAME = 34;
    private static final byte HEADER_SOURCE_ID = 35;
    private static final byte HEADER_SOURCE_NAME = 36;
    private static final byte HEADER_SENDER_ID = 37;
    private static final byte HEADER_SENDER_NAME = 38;
    private static final byte HEADER_RECIPIENT_ID = 39;
    private static final byte HEADER_RECIPIENT_TYPE = 40;
    private static final byte HEADER_EXTRA = 41;
    private static final byte HEADER_EXTRA_DATA = 42;

    private String title;
    private String description;
    private String summary;
    private String url;
    private String originalUrl;
    private String h5Url;
    private String date;
    private String text;
    private String imageId;
    private long imageSize;
    private String imageName;
    private String imagePath;
    private String thumbId;
    private String thumbPath;
    private long imagetextType;
    private long platformId;
    private String platformName;
    private long publicId;
    private String publicName;
    private String publicMessageId;
    private String forwardText;
    private String forwardContent;
    private String forwardMessageId;
    private int forwardMessageType;
    private String forwardStatus;
    private String forwardGid;
    private String forwardFileMsgId;
    private String fileId;
    private long fileSize;
    private String fileName;
    private String filePath;
    private String account;
    private String originAccount;
    private String originName;
    private long sourceId;
    private String sourceName;
    private long senderId;
    private String senderName;
    private long recipientId;
    private String recipientType;
    private String extra;
    private byte[] extraData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /** The forwarded item's date as sent (header 7). */
    public String getSendTime() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbnailPath() {
        return thumbPath;
    }

    public long getImagetextType() {
        return imagetextType;
    }

    public long getImageTextType() {
        return imagetextType;
    }

    public void setImagetextType(long imagetextType) {
        this.imagetextType = imagetextType;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public long getPublicId() {
        return publicId;
    }

    public void setPublicId(long publicId) {
        this.publicId = publicId;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public void setPublicMessageId(String publicMessageId) {
        this.publicMessageId = publicMessageId;
    }

    public String getForwardText() {
        return forwardText;
    }

    public void setForwardText(String forwardText) {
        this.forwardText = forwardText;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }

    public String getForwardMessageId() {
        return forwardMessageId;
    }

    public int getForwardMessageType() {
        return forwardMessageType;
    }

    public String getForwardStatus() {
        return forwardStatus;
    }

    public String getForwardGid() {
        return forwardGid;
    }

    public String getForwardFileMsgId() {
        return forwardFileMsgId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getDownloadFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(long recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /** The size of the forwarded file as the download asks for it. */
    public int getDownloadFileSize() {
        return (int) fileSize;
    }

    /** Where the image of the given id is kept. */
    public String getDefaultThumbPath(String imageId) {
        return PathUtils.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_IMAGE) + imageId + ".jpg";
    }

    public void setDefaultImagePath() {
        imagePath = getDefaultThumbPath(imageId);
    }

    /** Points the forwarded file at its place in the file folder, named by its id. */
    public void initFilePath(Context context) {
        fileName = fileId;
        filePath = PathUtils.getDirectoryPath(context, Directory.DIR_FILE) + fileId;
    }

    public boolean isImageDownloaded() {
        return !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
    }

    public boolean hasLocalThumb() {
        return !TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists();
    }

    /** Whether the image shown for the forward is on this device. */
    public boolean isThumbReady() {
        return hasLocalThumb() || isImageDownloaded();
    }

    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case HEADER_TITLE:
                    title = header.getString();
                    break;
                case HEADER_DESCRIPTION:
                    description = header.getString();
                    break;
                case HEADER_SUMMARY:
                    summary = header.getString();
                    break;
                case HEADER_URL:
                    url = header.getString();
                    break;
                case HEADER_ORIGINAL_URL:
                    originalUrl = header.getString();
                    break;
                case HEADER_H5_URL:
                    h5Url = header.getString();
                    break;
                case HEADER_DATE:
                    date = header.getString();
                    break;
                case HEADER_TEXT:
                    text = header.getString();
                    break;
                case HEADER_IMAGE_ID:
                    imageId = header.getString();
                    break;
                case HEADER_IMAGE_SIZE:
                    imageSize = header.getInt64();
                    break;
                case HEADER_IMAGE_NAME:
                    imageName = header.getString();
                    break;
                case HEADER_IMAGE_PATH:
                    imagePath = header.getString();
                    break;
                case HEADER_THUMB_ID:
                    thumbId = header.getString();
                    break;
                case HEADER_THUMB_PATH:
                    thumbPath = header.getString();
                    break;
                case HEADER_IMAGETEXT_TYPE:
                    imagetextType = header.getInt64();
                    break;
                case HEADER_PLATFORM_ID:
                    platformId = header.getInt64();
                    break;
                case HEADER_PLATFORM_NAME:
                    platformName = header.getString();
                    break;
                case HEADER_PUBLIC_ID:
                    publicId = header.getInt64();
                    break;
                case HEADER_PUBLIC_NAME:
                    publicName = header.getString();
                    break;
                case HEADER_PUBLIC_MESSAGE_ID:
                    publicMessageId = header.getString();
                    break;
                case HEADER_FORWARD_TEXT:
                    forwardText = header.getString();
                    break;
                case HEADER_FORWARD_CONTENT:
                    forwardContent = header.getString();
                    break;
                case HEADER_FORWARD_MESSAGE_ID:
                    forwardMessageId = header.getString();
                    break;
                case HEADER_FORWARD_MESSAGE_TYPE:
                    forwardMessageType = (int) header.getInt64();
                    break;
                case HEADER_FORWARD_STATUS:
                    forwardStatus = header.getString();
                    break;
                case HEADER_FORWARD_GID:
                    forwardGid = header.getString();
                    break;
                case HEADER_FORWARD_FILE_MSG_ID:
                    forwardFileMsgId = header.getString();
                    break;
                case HEADER_FILE_ID:
                    fileId = header.getString();
                    break;
                case HEADER_FILE_SIZE:
                    fileSize = header.getInt64();
                    break;
                case HEADER_FILE_NAME:
                    fileName = header.getString();
                    break;
                case HEADER_FILE_PATH:
                    filePath = header.getString();
                    break;
                case HEADER_ACCOUNT:
                    account = header.getString();
                    break;
                case HEADER_ORIGIN_ACCOUNT:
                    originAccount = header.getString();
                    break;
                case HEADER_ORIGIN_NAME:
                    originName = header.getString();
                    break;
                case HEADER_SOURCE_ID:
                    sourceId = header.getInt64();
                    break;
                case HEADER_SOURCE_NAME:
                    sourceName = header.getString();
                    break;
                case HEADER_SENDER_ID:
                    senderId = header.getInt64();
                    break;
                case HEADER_SENDER_NAME:
                    senderName = header.getString();
                    break;
                case HEADER_RECIPIENT_ID:
                    recipientId = header.getInt64();
                    break;
                case HEADER_RECIPIENT_TYPE:
                    recipientType = header.getString();
                    break;
                case HEADER_EXTRA:
                    extra = header.getString();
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
        if (title != null) {
            packet.addHeader(new CinHeader(HEADER_TITLE, title));
        }
        if (description != null) {
            packet.addHeader(new CinHeader(HEADER_DESCRIPTION, description));
        }
        if (summary != null) {
            packet.addHeader(new CinHeader(HEADER_SUMMARY, summary));
        }
        if (url != null) {
            packet.addHeader(new CinHeader(HEADER_URL, url));
        }
        if (originalUrl != null) {
            packet.addHeader(new CinHeader(HEADER_ORIGINAL_URL, originalUrl));
        }
        if (h5Url != null) {
            packet.addHeader(new CinHeader(HEADER_H5_URL, h5Url));
        }
        if (date != null) {
            packet.addHeader(new CinHeader(HEADER_DATE, date));
        }
        if (text != null) {
            packet.addHeader(new CinHeader(HEADER_TEXT, text));
        }
        if (imageId != null) {
            packet.addHeader(new CinHeader(HEADER_IMAGE_ID, imageId));
        }
        packet.addHeader(new CinHeader(HEADER_IMAGE_SIZE, imageSize));
        if (imageName != null) {
            packet.addHeader(new CinHeader(HEADER_IMAGE_NAME, imageName));
        }
        if (imagePath != null) {
            packet.addHeader(new CinHeader(HEADER_IMAGE_PATH, imagePath));
        }
        if (thumbId != null) {
            packet.addHeader(new CinHeader(HEADER_THUMB_ID, thumbId));
        }
        if (thumbPath != null) {
            packet.addHeader(new CinHeader(HEADER_THUMB_PATH, thumbPath));
        }
        packet.addHeader(new CinHeader(HEADER_IMAGETEXT_TYPE, imagetextType));
        packet.addHeader(new CinHeader(HEADER_PLATFORM_ID, platformId));
        if (platformName != null) {
            packet.addHeader(new CinHeader(HEADER_PLATFORM_NAME, platformName));
        }
        packet.addHeader(new CinHeader(HEADER_PUBLIC_ID, publicId));
        if (publicName != null) {
            packet.addHeader(new CinHeader(HEADER_PUBLIC_NAME, publicName));
        }
        if (publicMessageId != null) {
            packet.addHeader(new CinHeader(HEADER_PUBLIC_MESSAGE_ID, publicMessageId));
        }
        if (forwardText != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_TEXT, forwardText));
        }
        if (forwardContent != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_CONTENT, forwardContent));
        }
        if (forwardMessageId != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_MESSAGE_ID, forwardMessageId));
        }
        packet.addHeader(new CinHeader(HEADER_FORWARD_MESSAGE_TYPE, (long) forwardMessageType));
        if (forwardStatus != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_STATUS, forwardStatus));
        }
        if (forwardGid != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_GID, forwardGid));
        }
        if (forwardFileMsgId != null) {
            packet.addHeader(new CinHeader(HEADER_FORWARD_FILE_MSG_ID, forwardFileMsgId));
        }
        if (fileId != null) {
            packet.addHeader(new CinHeader(HEADER_FILE_ID, fileId));
        }
        packet.addHeader(new CinHeader(HEADER_FILE_SIZE, fileSize));
        if (fileName != null) {
            packet.addHeader(new CinHeader(HEADER_FILE_NAME, fileName));
        }
        if (filePath != null) {
            packet.addHeader(new CinHeader(HEADER_FILE_PATH, filePath));
        }
        if (account != null) {
            packet.addHeader(new CinHeader(HEADER_ACCOUNT, account));
        }
        if (originAccount != null) {
            packet.addHeader(new CinHeader(HEADER_ORIGIN_ACCOUNT, originAccount));
        }
        if (originName != null) {
            packet.addHeader(new CinHeader(HEADER_ORIGIN_NAME, originName));
        }
        packet.addHeader(new CinHeader(HEADER_SOURCE_ID, sourceId));
        if (sourceName != null) {
            packet.addHeader(new CinHeader(HEADER_SOURCE_NAME, sourceName));
        }
        packet.addHeader(new CinHeader(HEADER_SENDER_ID, senderId));
        if (senderName != null) {
            packet.addHeader(new CinHeader(HEADER_SENDER_NAME, senderName));
        }
        packet.addHeader(new CinHeader(HEADER_RECIPIENT_ID, recipientId));
        if (recipientType != null) {
            packet.addHeader(new CinHeader(HEADER_RECIPIENT_TYPE, recipientType));
        }
        if (extra != null) {
            packet.addHeader(new CinHeader(HEADER_EXTRA, extra));
        }
        if (extraData != null) {
            packet.addHeader(new CinHeader(HEADER_EXTRA_DATA, extraData));
        }
        return packet.build();
    }
}
