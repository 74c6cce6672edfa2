/*
 * Builds and parses the nested CinMessage bodies used for social posts. The three builders wrap
 * text, location or image content in a message of class 98 whose header 10 marks the content type,
 * and return it serialized as one CinBody. parseSocialBody walks a list of response bodies and
 * dispatches each on the first byte of its header 10 (topic, comment or praise). It reports the
 * decoded fields through a SocialBodyParseListener. topicParser decodes a topic's headers, then
 * its content bodies, using the same content-type values the builders write. No state is kept
 * between calls, and results reach the caller only through the listener.
 */
package com.dalnetix.cinclient.brokers.social;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.List;

public class SocialBodyUtil {
    /**
     * Kinds of top-level body dispatched by parseSocialBody; a body whose header 10 starts with
     * any other byte is skipped.
     */
    public static final byte TYPE_TOPIC = 1;
    public static final byte TYPE_COMMENT = 2;
    public static final byte TYPE_PRAISE = 3;

    /**
     * Content-type markers in header 10 of each content message; the builders write the same
     * literal values (0x0, 0x7, 0x8), so a change here must be mirrored there.
     */
    public static final byte CONTENT_TYPE_IMAGE = 0x0;
    public static final byte CONTENT_TYPE_LOCATION = 0x7;
    public static final byte CONTENT_TYPE_TEXT = 0x8;

    /**
     * 生成一个文字body
     */
    public static CinBody getTextBody(String content) {
        CinMessage body = new CinMessage((byte) 98);
        // 0x8 equals CONTENT_TYPE_TEXT, which topicParser checks before reading this body's string
        // as the post text.
        body.addHeader(new CinHeader((byte) 10, (byte) 0x8));
        body.addBody(new CinBody(content));
        return new CinBody(body.toBytes());
    }

    public static CinBody getLocationBody(String address) {
        CinMessage locationMsg = new CinMessage((byte) 98);
        locationMsg.addHeader(new CinHeader((byte) 10, (byte) 0x7));
        // Only the address carries data, and the other arguments are zero or null; topicParser
        // looks for the location string in header 5 of this inner message.
        locationMsg.addBody(MessageBroker.getLocationBody(0L, 0L, null, 0, address));
        return new CinBody(locationMsg.toBytes());
    }

    /**
     * 生成一个图片body
     */
    public static CinBody getImageBody(String fileds, int type, String fpath,
                                       String md5, int imgSize) {
        CinMessage body = new CinMessage((byte) 98);
        body.addHeader(new CinHeader((byte) 10, (byte) 0x0));
        // The inner message comes from MessageBroker.getImageBody; topicParser expects it to have
        // headers 1, 2, 4 and 5, with header 3 optional.
        body.addBody(MessageBroker.getImageBody(fileds, type, fpath,
                md5, imgSize, null, 0, 0L, 0L, false));
        return new CinBody(body.toBytes());
    }

    /**
     * 解析对话消息
     */
    public static void parseSocialBody(ArrayList<CinBody> bodysResponse,
                                       SocialBodyParseListener listener) {
        // Bodies are handled in list order; each yields one callback (topic or praise) or one
        // callback per comment it contains.
        for (CinBody cinBody : bodysResponse) {
            final CinMessage topicMsg = CinHelper.parseMsgFromBody(cinBody);
            switch (topicMsg.getHeader((byte) 10).getValue()[0]) {
                case TYPE_TOPIC:
                    topicParser(listener, topicMsg);
                    break;
                case TYPE_COMMENT:
                    for (CinBody cinbody : topicMsg.getBodys()) {
                        // Fields missing from a comment's headers stay 0, headers of other types
                        // are ignored, and if a type repeats the last one wins.
                        long commentId = 0, commentFromUser = 0, commentToUser = 0, commentDate = 0;
                        CinMessage comment = CinHelper.parseMsgFromBody(cinbody);
                        for (CinHeader cinHeader : comment.getHeaders()) {
                            switch (cinHeader.getType()) {
                                case 1:
                                    commentFromUser = cinHeader.getInt64();
                                    break;
                                case 2:
                                    commentToUser = cinHeader.getInt64();
                                    // A receiver header of 0 is reported as -1, so the listener
                                    // sees -1 for an explicit 0 and 0 when the header is missing.
                                    if (commentToUser == 0) {
                                        commentToUser = -1;
                                    }
                                    break;
                                case 6:
                                    commentDate = cinHeader.getInt64();
                                    break;
                                case 22:
                                    commentId = cinHeader.getInt64();
                                    break;
                            }
                        }
                        // comment.getBody() is used without a null check, so each comment must
                        // carry a body.
                        listener.commentParsed(commentId, commentFromUser, commentToUser, commentDate, comment.getBody().getString());
                    }
                    break;
                case TYPE_PRAISE:
                    // The count comes from header 22 of the praise message itself, not from the
                    // number of entries parsed below, so the two can differ.
                    int praiseCount = (int) topicMsg.getHeader((byte) 22).getInt64();
                    List<SocialPraiseEntity> entities = new ArrayList<>();
                    for (CinBody cinbody : topicMsg.getBodys()) {
                        CinMessage busyGroupShareFeelPraise = CinHelper.parseMsgFromBody(cinbody);
                        SocialPraiseEntity item = new SocialPraiseEntity();
                        // Headers 22, 1 and 6 of each praise entry are read without null checks
                        // and must be present.
                        item.praiseId = busyGroupShareFeelPraise.getHeader((byte) 22).getInt64();
                        item.userId = busyGroupShareFeelPraise.getHeader((byte) 1).getInt64();
                        item.dateTime = busyGroupShareFeelPraise.getHeader((byte) 6).getInt64();
                        entities.add(item);
                    }
                    listener.praiseParsed(praiseCount, entities);
                    break;
            }
        }
    }

    /**
     * Public, so a single topic message can be decoded outside parseSocialBody; each call ends
     * with exactly one topicParsed callback.
     */
    public static void topicParser(SocialBodyParseListener listener, CinMessage topicMsg) {
        List<ClientImageInfo> images = new ArrayList<>();
        String text = null;
        // Defaults reported for anything the topic lacks: 0 for ids and date, null for text and
        // location, and empty lists.
        long topicId = 0, fromUserId = 0, dateTime = 0;
        List<Long> fromFriendIds = new ArrayList<>();
        long galleryId = 0;
        String location = null;
        for (CinHeader cinHeader : topicMsg.getHeaders()) {
            switch (cinHeader.getType()) {
                case 1:
                    fromUserId = cinHeader.getInt64();
                    break;
                case 6:
                    dateTime = cinHeader.getInt64();
                    break;
                case 18:
                    topicId = cinHeader.getInt64();
                    break;
                case 22:
                    // Header 22 may repeat, and each occurrence is appended in order; the other
                    // header types overwrite, so their last occurrence wins.
                    fromFriendIds.add(cinHeader.getInt64());
                    break;
                case 21:
                    galleryId = cinHeader.getInt64();
                    break;
            }
        }

        for (CinBody body : topicMsg.getBodys()) {
            CinMessage contentMsg = CinHelper.parseMsgFromBody(body);
            byte contentType = contentMsg.getHeader((byte) 10).getValue()[0];
            // If a topic carries several text bodies, only the last one's string is kept, while
            // images accumulate in order.
            if (contentType == CONTENT_TYPE_TEXT) {
                CinBody cinBody = contentMsg.getBody();
                text = cinBody.getString();
            } else if (contentType == CONTENT_TYPE_IMAGE) {
                CinBody cinBody = contentMsg.getBody();
                CinMessage cinMessage = CinHelper.parseMsgFromBody(cinBody);
                String bigImgUrl = cinMessage.getHeader((byte) 1).getString();
                int bigImgSize = (int) cinMessage.getHeader((byte) 2).getInt64();
                String smallImgUrl = null;
                // A missing header 3 falls back to the fixed name "img.jpg" rather than null;
                // headers 1, 2, 4 and 5 are read without checks and must exist.
                if (cinMessage.getHeader((byte) 3) != null) {
                    smallImgUrl = cinMessage.getHeader((byte) 3).getString();
                } else {
                    smallImgUrl = "img.jpg";
                }
                String originFileName = cinMessage.getHeader((byte) 4).getString();
                int origFileSize = (int) cinMessage.getHeader((byte) 5).getInt64();
                ClientImageInfo clientImageInfo = new ClientImageInfo(bigImgUrl, bigImgSize,
                        smallImgUrl, originFileName, origFileSize);
                images.add(clientImageInfo);
            } else if (contentType == CONTENT_TYPE_LOCATION) {
                CinBody cinBody = contentMsg.getBody();
                CinMessage cinMessage = CinHelper.parseMsgFromBody(cinBody);
                // The location stays null when the inner message or its header 5 is absent, so a
                // topic without a usable location still parses.
                if (cinMessage != null && cinMessage.getHeader((byte) 5) != null) {
                    location = cinMessage.getHeader((byte) 5).getString();
                }
            }
        }
        listener.topicParsed(topicId, fromUserId, fromFriendIds, dateTime, text, images, location, galleryId);
    }

    /**
     * Receives the parsed fields; parseSocialBody calls these in the order the bodies arrive.
     */
    public interface SocialBodyParseListener {
        void commentParsed(long commentId, long commentFromUser, long commentToUser, long commentDate, String content);

        void topicParsed(long topicId, long fromUserId, List<Long> fromFriendIds, long dateTime, String text,
                         List<ClientImageInfo> imageInfos, String address, long galleryId);

        void praiseParsed(int praiseCount, List<SocialPraiseEntity> entities);
    }

}
