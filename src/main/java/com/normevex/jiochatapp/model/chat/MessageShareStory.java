package com.normevex.jiochatapp.model.chat;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import java.io.File;

/**
 * A story of a channel shared into a chat (message type 21): the channel, the story and its image,
 * and the share itself.
 */
public class MessageShareStory extends MessageBase {
    private static final long serialVersionUID = 1L;

    private static final byte HEADER_M_CHANNEL_ID = 1;
    private static final byte HEADER_M_STORY_ID = 2;
    private static final byte HEADER_M_STORY_TITLE = 3;
    private static final byte HEADER_M_IMAGE_ID = 4;
    private static final byte HEADER_M_IMAGE_SIZE = 5;
    private static final byte HEADER_M_IMAGE_PATH = 6;
    private static final byte HEADER_IMAGE_NAME = 7;
    private static final byte HEADER_THUMB_ID = 8;
    private static final byte HEADER_THUMB_PATH = 9;
    private static final byte HEADER_STORY_ID = 10;
    private static final byte HEADER_STORY_TYPE = 11;
    private static final byte HEADER_STORY_CONTENT = 12;
    private static final byte HEADER_STORY_USER_ID = 13;
    private static final byte HEADER_OWNER_ID = 14;
    private static final byte HEADER_PARENT_MESSAGE_ID = 15;
    private static final byte HEADER_SHARE_TIME = 16;
    private static final byte HEADER_EXPIRE_TIME = 17;
    private static final byte HEADER_DETAIL_INFO = 18;
    private static final byte HEADER_CONTENT_TYPE = 19;
    private static final byte HEADER_FILE_TYPE = 20;
    private static final byte HEADER_GID = 21;
    private static final byte HEADER_SHARE_TIME_STAMP = 22;
    private static final byte HEADER_SNS_UID = 23;
    private static final byte HEADER_EXTRA_DATA = 24;

    private long mChannelId;
    private long mStoryId;
    private String mStoryTitle;
    private String mImageId;
    private int mImageSize;
    private String mImagePath;
    private String imageName;
    private String thumbId;
    private String thumbPath;
    private String storyId;
    private int storyType;
    private String storyContent;
    private long storyUserId;
    private long ownerId;
    private int parentMessageId;
    private long shareTime;
    private long expireTime;
    private String detailInfo;
    private String contentType;
    private String fileType;
    private String gid;
    private String shareTimeStamp;
    private String snsUid;
    private byte[] extraData;

    public long getmChannelId() {
        return mChannelId;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public void setmChannelId(long mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setChannelId(long mChannelId) {
        this.mChannelId = mChannelId;
    }

    public long getmStoryId() {
        return mStoryId;
    }

    public void setmStoryId(long mStoryId) {
        this.mStoryId = mStoryId;
    }

    public String getmStoryTitle() {
        return mStoryTitle;
    }

    public String getTitle() {
        return mStoryTitle;
    }

    public String getStoryName() {
        return mStoryTitle;
    }

    public void setmStoryTitle(String mStoryTitle) {
        this.mStoryTitle = mStoryTitle;
    }

    public void setStoryTitle(String mStoryTitle) {
        this.mStoryTitle = mStoryTitle;
    }

    public String getmImageId() {
        return mImageId;
    }

    public String getFileId() {
        return mImageId;
    }

    public void setmImageId(String mImageId) {
        this.mImageId = mImageId;
    }

    public int getmImageSize() {
        return mImageSize;
    }

    public int getFileSize() {
        return mImageSize;
    }

    public void setmImageSize(int mImageSize) {
        this.mImageSize = mImageSize;
    }

    public void setImageSize(int mImageSize) {
        this.mImageSize = mImageSize;
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getFilePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public String getFileName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getSubType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public String getStoryContent() {
        return storyContent;
    }

    public String getStoryText() {
        return storyContent;
    }

    public void setStoryContent(String storyContent) {
        this.storyContent = storyContent;
    }

    public long getStoryUserId() {
        return storyUserId;
    }

    public void setStoryUserId(long storyUserId) {
        this.storyUserId = storyUserId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getParentMessageId() {
        return parentMessageId;
    }

    public void setParentMessageId(int parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getGid() {
        return gid;
    }

    public String getShareTimeStamp() {
        return shareTimeStamp;
    }

    public String getSnsUid() {
        return snsUid;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(mImageId);
    }

    /** Whether the story's image is on this device. */
    public boolean isImageAvaliable() {
        return !TextUtils.isEmpty(mImagePath) && new File(mImagePath).exists();
    }

    public boolean isImageDownloaded() {
        return isImageAvaliable();
    }

    public boolean isThumbDownloaded() {
        return !TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists();
    }

    /** A story with an image that is not on this device yet. */
    public boolean isDownloadNeeded() {
        return hasImage() && !isImageAvaliable();
    }

    /** A story whose image is here but has no id on the server yet. */
    public boolean needsUpload() {
        return isImageAvaliable() && !hasImage();
    }

    /** The whole message in one body, for the session request that shares it. */
    public CinBody buildeMessageBody() {
        return toMessageBody();
    }

    public CinBody toPacket() {
        return buildeMessageBody();
    }

    /** The shared story a session request carries; null when its body is cut. */
    public static MessageShareStory parseMessageBody(CinBody body) {
        MessageShareStory message = new MessageShareStory();
        return readMessageBody(body, message) ? message : null;
    }

    public static MessageShareStory parse(CinBody body) {
        return parseMessageBody(body);
    }

    @Override
    public void parseContent(byte[] data) {
        CinMessage packet = CinMessageReader.parse(data);
        if (packet == null) {
            return;
        }
        for (CinHeader header : packet.getHeaders()) {
            switch (header.getType()) {
                case HEADER_M_CHANNEL_ID:
                    mChannelId = header.getInt64();
                    break;
                case HEADER_M_STORY_ID:
                    mStoryId = header.getInt64();
                    break;
                case HEADER_M_STORY_TITLE:
                    mStoryTitle = header.getString();
                    break;
                case HEADER_M_IMAGE_ID:
                    mImageId = header.getString();
                    break;
                case HEADER_M_IMAGE_SIZE:
                    mImageSize = (int) header.getInt64();
                    break;
                case HEADER_M_IMAGE_PATH:
                    mImagePath = header.getString();
                    break;
                case HEADER_IMAGE_NAME:
                    imageName = header.getString();
                    break;
                case HEADER_THUMB_ID:
                    thumbId = header.getString();
                    break;
                case HEADER_THUMB_PATH:
                    thumbPath = header.getString();
                    break;
                case HEADER_STORY_ID:
                    storyId = header.getString();
                    break;
                case HEADER_STORY_TYPE:
                    storyType = (int) header.getInt64();
                    break;
                case HEADER_STORY_CONTENT:
                    storyContent = header.getString();
                    break;
                case HEADER_STORY_USER_ID:
                    storyUserId = header.getInt64();
                    break;
                case HEADER_OWNER_ID:
                    ownerId = header.getInt64();
                    break;
                case HEADER_PARENT_MESSAGE_ID:
                    parentMessageId = (int) header.getInt64();
                    break;
                case HEADER_SHARE_TIME:
                    shareTime = header.getInt64();
                    break;
                case HEADER_EXPIRE_TIME:
                    expireTime = header.getInt64();
                    break;
                case HEADER_DETAIL_INFO:
                    detailInfo = header.getString();
                    break;
                case HEADER_CONTENT_TYPE:
                    contentType = header.getString();
                    break;
                case HEADER_FILE_TYPE:
                    fileType = header.getString();
                    break;
                case HEADER_GID:
                    gid = header.getString();
                    break;
                case HEADER_SHARE_TIME_STAMP:
                    shareTimeStamp = header.getString();
                    break;
                case HEADER_SNS_UID:
                    snsUid = header.getString();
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
        packet.addHeader(new CinHeader(HEADER_M_CHANNEL_ID, mChannelId));
        packet.addHeader(new CinHeader(HEADER_M_STORY_ID, mStoryId));
        if (mStoryTitle != null) {
            packet.addHeader(new CinHeader(HEADER_M_STORY_TITLE, mStoryTitle));
        }
        if (mImageId != null) {
            packet.addHeader(new CinHeader(HEADER_M_IMAGE_ID, mImageId));
        }
        packet.addHeader(new CinHeader(HEADER_M_IMAGE_SIZE, (long) mImageSize));
        if (mImagePath != null) {
            packet.addHeader(new CinHeader(HEADER_M_IMAGE_PATH, mImagePath));
        }
        if (imageName != null) {
            packet.addHeader(new CinHeader(HEADER_IMAGE_NAME, imageName));
        }
        if (thumbId != null) {
            packet.addHeader(new CinHeader(HEADER_THUMB_ID, thumbId));
        }
        if (thumbPath != null) {
            packet.addHeader(new CinHeader(HEADER_THUMB_PATH, thumbPath));
        }
        if (storyId != null) {
            packet.addHeader(new CinHeader(HEADER_STORY_ID, storyId));
        }
        packet.addHeader(new CinHeader(HEADER_STORY_TYPE, (long) storyType));
        if (storyContent != null) {
            packet.addHeader(new CinHeader(HEADER_STORY_CONTENT, storyContent));
        }
        packet.addHeader(new CinHeader(HEADER_STORY_USER_ID, storyUserId));
        packet.addHeader(new CinHeader(HEADER_OWNER_ID, ownerId));
        packet.addHeader(new CinHeader(HEADER_PARENT_MESSAGE_ID, (long) parentMessageId));
        packet.addHeader(new CinHeader(HEADER_SHARE_TIME, shareTime));
        packet.addHeader(new CinHeader(HEADER_EXPIRE_TIME, expireTime));
        if (detailInfo != null) {
            packet.addHeader(new CinHeader(HEADER_DETAIL_INFO, detailInfo));
        }
        if (contentType != null) {
            packet.addHeader(new CinHeader(HEADER_CONTENT_TYPE, contentType));
        }
        if (fileType != null) {
            packet.addHeader(new CinHeader(HEADER_FILE_TYPE, fileType));
        }
        if (gid != null) {
            packet.addHeader(new CinHeader(HEADER_GID, gid));
        }
        if (shareTimeStamp != null) {
            packet.addHeader(new CinHeader(HEADER_SHARE_TIME_STAMP, shareTimeStamp));
        }
        if (snsUid != null) {
            packet.addHeader(new CinHeader(HEADER_SNS_UID, snsUid));
        }
        if (extraData != null) {
            packet.addHeader(new CinHeader(HEADER_EXTRA_DATA, extraData));
        }
        return packet.build();
    }
}
