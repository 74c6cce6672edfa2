/*
 * Models one social topic post and converts it in two ways. getRequestBodys builds the CinBody
 * list for sending text, location and images, while toBlob and parseBlob store and restore only
 * atUserIds and the image data as a CinMessage blob. Objects are built by SocialTopicInfoFactory
 * through the protected constructor. Equality and hashing rest only on messageId.
 */
package com.normevex.jiochatapp.model.social;

import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.social.SocialBodyUtil;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialTopicInfo {

    public static final int STATUS_SENDING = 1;

    public static final int STATUS_SEND_OK = 2;

    public static final int STATUS_FAILED = 3;

    public String messageId;

    public long topicId;

    public String content;

    public RCSLocation location;

    public List<ImageInfo> imageInfos;

    public long version;

    public long dateTime;

    public long userId;

    public List<Long> atUserIds;

    public List<SocialComment> commentIds;

    public HashMap<Long, SocialPraise> praiseMap;

    public TContact rcsContact;

    public int status;

    protected SocialTopicInfo() {
    }

    /**
     * True only when content is null or empty and there are no images. Location and atUserIds are
     * ignored, so a topic that has only a place still counts as empty.
     */
    public boolean isContentEmpty() {
        return TextUtils.isEmpty(content)
            && (imageInfos == null || imageInfos.isEmpty());
    }

    /**
     * Bodies come out in a fixed order: text, then location, then one per image, with null passed
     * as the third image argument. The result is an empty list when none of these is set.
     */
    public ArrayList<CinBody> getRequestBodys() {
        ArrayList<CinBody> bodys = new ArrayList<CinBody>();

        if (!TextUtils.isEmpty(content)) {
            bodys.add(SocialBodyUtil.getTextBody(content));
        }

        if (null != location && !TextUtils.isEmpty(location.address)) {
            bodys.add(SocialBodyUtil.getLocationBody(location.address));
        }

        if (null != imageInfos && !imageInfos.isEmpty()) {
            for (ImageInfo imageInfo : imageInfos) {
                bodys.add(SocialBodyUtil.getImageBody(imageInfo.fileId,
                        imageInfo.fileSize, null, imageInfo.thumbId,
                        imageInfo.thumbSize));
            }
        }

        return bodys;
    }

    /**
     * A null blob returns at once and leaves atUserIds and imageInfos as they were; otherwise both
     * are replaced by new lists, even when the blob holds no entries.
     */
    public void parseBlob(byte[] blob) {
        if (null == blob)
            return;

        CinMessage msg = CinMessageReader.parse(blob);

        atUserIds = new ArrayList<Long>();
        // Each header of type 0x01 holds one user id, which matches what toBlob writes.
        List<CinHeader> headers = msg.getHeaders((byte) 0x01);
        for (CinHeader header : headers) {
            atUserIds.add(header.getInt64());
        }
        imageInfos = new ArrayList<ImageInfo>();
        List<CinBody> bodys = msg.getBodys();

        // Every body is read as a nested message holding one ImageInfo, so the order of the bodies
        // gives the order of the images.
        for (CinBody body : bodys) {
            CinMessage objectMsg = CinHelper.parseMsgFromBody(body);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.parseFromBlob(objectMsg);
            imageInfos.add(imageInfo);
        }
    }

    /**
     * Writes a message of type 0x62 with one 0x01 header per at-user id and one body per image;
     * content, location, version and the other fields are left out of the blob.
     */
    public byte[] toBlob() {
        CinMessage msg = new CinMessage((byte) 0x62);

        if (atUserIds != null && !atUserIds.isEmpty()) {
            for (Long userId : atUserIds) {
                CinHeader header = new CinHeader((byte) 0x01, userId);
                msg.addHeader(header);
            }
        }

        if (imageInfos != null && !imageInfos.isEmpty()) {
            for (ImageInfo imageInfo : imageInfos) {
                CinBody cinBody = new CinBody(imageInfo.toBlob());
                msg.addBody(cinBody);
            }
        }

        return msg.toBytes();
    }

    /**
     * Uses only messageId, so a null id hashes to 31, that is 31 * 1 + 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
            + ((messageId == null) ? 0 : messageId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass rather than using instanceof means a subclass object never equals a
        // base object, even with the same messageId.
        if (getClass() != obj.getClass())
            return false;
        SocialTopicInfo other = (SocialTopicInfo) obj;
        if (messageId == null) {
            if (other.messageId != null)
                return false;
        } else if (!messageId.equals(other.messageId))
            return false;
        return true;
    }

}
