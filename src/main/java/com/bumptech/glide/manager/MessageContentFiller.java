package com.bumptech.glide.manager;

import android.content.Context;

import app.chat.message.MessageUtils;

import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's own listener that the shrinker moved into this package: it fills a message rebuilt
 * from a packet (MessageUtils.buildMessage, which has already set its type, ids, status and time)
 * with what MessageParseUtil reads out of the packet's content, part by part. The fields each
 * part sets are the ones the received-message events set from the same parts.
 */
public final class MessageContentFiller implements MessageParseUtil.MessageParseListener {

    /** The context the message's local file paths are built in. */
    public final Context context;
    /** Whether a received file gets a fresh local name when one of that name exists already. */
    public final boolean allocNewName;
    /** The message being filled. */
    public final MessageBase message;

    public MessageContentFiller(Context context, boolean allocNewName, MessageBase message) {
        this.context = context;
        this.allocNewName = allocNewName;
        this.message = message;
    }

    private void setReply(byte[] replyBlob) {
        if (replyBlob != null) {
            message.setReplyMessageBlob(replyBlob);
        }
    }

    @Override
    public void textMessageReceived(String text, byte[] replyBlob, String meta) {
        message.setContent(text);
        MessageUtils.applyForwardInfo(message, meta);
        setReply(replyBlob);
    }

    @Override
    public void emoticonReceived(String text, String fileId, int fileSize, int width, int height, String thumbId,
                                 int thumbSize, long packageId, byte[] replyBlob, String meta) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setContent(text);
        msg.setFileSize(fileSize);
        msg.setFileId(fileId);
        msg.setLatitude(width);
        msg.setLongitude(height);
        msg.setThumbId(thumbId);
        msg.setThumbFileSize(thumbSize);
        msg.updateThumbPath();
        msg.setStickerPackageId(packageId);
        setReply(replyBlob);
        MessageUtils.applyForwardInfo(msg, meta);
    }

    @Override
    public void fileReceived(String fileId, int fileSize, String fileName, byte[] replyBlob, String meta) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setFileName(fileName);
        msg.updateFilePath(allocNewName);
        MessageUtils.applyForwardInfo(msg, meta);
        setReply(replyBlob);
    }

    /**
     * The parser keeps an image body's thumbnail id and size (MessageBroker.IMAGEBODY_THUMB_ID/SIZE,
     * headers 4 and 5) in the image info's url and status.
     */
    @Override
    public void imageReceived(ClientImageInfo imageInfo, byte[] replyBlob) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setThumbFileSize(imageInfo.getStatus());
        msg.setThumbId(imageInfo.getFileUrl());
        msg.updateThumbPath();
        msg.setFileId(imageInfo.getFileId());
        msg.setFileSize(imageInfo.getFileSize());
        msg.setFileName(imageInfo.getFileName());
        msg.updateFilePath(allocNewName);
        msg.setMediaWidth(imageInfo.getmImgWidth());
        msg.setMediaHeight(imageInfo.getmImgHeight());
        if (imageInfo.getOriginId() != null) {
            msg.setOriginId(imageInfo.getOriginId());
            msg.setOriginSize(imageInfo.getOriginSize());
            msg.updateOriginPath();
        }
        setReply(replyBlob);
        if (imageInfo.getIsGiphy()) {
            msg.setGiphy(true);
        }
        MessageUtils.applyForwardInfo(msg, imageInfo.getImgData());
    }

    /**
     * Each image gets its thumbnail (read from the body's headers 4 and 5 as in imageReceived) and
     * its local paths, which the downloads of the message's images write to.
     */
    @Override
    public void multiImageReceived(List<ClientImageInfo> images, byte[] replyBlob) {
        MessageImages msg = (MessageImages) message;
        for (ClientImageInfo imageInfo : images) {
            imageInfo.setThumbId(imageInfo.getFileUrl());
            imageInfo.setThumbSize(imageInfo.getStatus());
            imageInfo.setThumbPath(MessageMultiple.buildThumbPath(context, imageInfo.getThumbId()));
            imageInfo.setFilePath(MessageMultiple.buildFilePath(context, allocNewName, 10, imageInfo.getFileId(), imageInfo.getFileName()));
            if (imageInfo.isOrigin()) {
                imageInfo.setOriginPath(MessageMultiple.buildOriginPath(context, imageInfo.getOriginId()));
            }
        }
        msg.setImgInfos(images);
        setReply(replyBlob);
    }

    @Override
    public void videoReceived(String fileId, int fileSize, String fileName, String thumbId, int thumbSize,
                              long mediaDuration, byte[] replyBlob, String meta) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setFileName(fileName);
        msg.updateFilePath(allocNewName);
        msg.setThumbId(thumbId);
        msg.setThumbFileSize(thumbSize);
        msg.updateThumbPath();
        msg.setMediaDuration(mediaDuration);
        setReply(replyBlob);
        MessageUtils.applyForwardInfo(msg, meta);
    }

    @Override
    public void voiceReceived(String fileId, int fileSize, int voiceType, int rate, int totalTime, byte[] replyBlob,
                              String meta) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setVoiceType(voiceType);
        msg.updateFilePath(allocNewName);
        msg.setVoiceTotalTime(totalTime);
        msg.setRate(rate);
        MessageUtils.applyForwardInfo(msg, meta);
        setReply(replyBlob);
    }

    /** A visit card: its content is the name and the number on two lines, as the chat list shows it. */
    @Override
    public void cardMessageReceived(long userId, String name, String mobile, byte[] replyBlob, String meta) {
        MessageText msg = (MessageText) message;
        msg.setName(name);
        msg.setMobileNum(mobile);
        msg.setUserId(userId);
        msg.setContent(name + "\n" + mobile);
        MessageUtils.applyForwardInfo(msg, meta);
        setReply(replyBlob);
    }

    @Override
    public void locationMessageReceived(long latitude, long longitude, String thumbId, int thumbSize, String address,
                                        byte[] replyBlob, String meta) {
        MessageMultiple msg = (MessageMultiple) message;
        msg.setThumbFileSize(thumbSize);
        msg.setThumbId(thumbId);
        msg.updateThumbPath();
        msg.setContent(address);
        msg.setLatitude(latitude);
        msg.setLongitude(longitude);
        MessageUtils.applyForwardInfo(msg, meta);
        setReply(replyBlob);
    }

    @Override
    public void forwardRmcShareMessageReceived(String storyTitle, String thumbId, long thumbSize, long channelId,
                                               long storyId, byte[] replyBlob, String mediaUrl) {
        MessageShareStory msg = (MessageShareStory) message;
        msg.setmStoryTitle(storyTitle);
        msg.setmImageId(thumbId);
        msg.setmImageSize((int) thumbSize);
        msg.setmChannelId(channelId);
        if (thumbId != null) {
            msg.setmImagePath(MessageMultiple.buildThumbPath(context, thumbId));
        }
        MessageUtils.applyForwardInfo(msg, mediaUrl);
        msg.setmStoryId(storyId);
        setReply(replyBlob);
    }

    /** A mini app's card: its content is the page's JSON with the app's id in "mini_app_id". */
    @Override
    public void miniAppHtmlMessageReceived(String text, String miniAppJson, long miniAppId, byte[] replyBlob) {
        try {
            JSONObject jsonObj = new JSONObject(miniAppJson);
            jsonObj.put("mini_app_id", miniAppId);
            message.setContent(jsonObj.toString());
            setReply(replyBlob);
        } catch (JSONException e) {
        }
    }

    /** An update names an earlier message (by id) and changes that one; this message gets nothing from it. */
    @Override
    public void miniAppHtmlMessageUpdateReceived(long messageId, String appId, String html, long version) {
    }

    @Override
    public void miniAppNotificationReceived(String notification) {
        message.setContent(notification);
    }

    @Override
    public void forwardPublicAccountCardMessageReceived(long publicId, String name, String portraitId, byte[] replyBlob) {
        MessageForwardPublicCard msg = (MessageForwardPublicCard) message;
        msg.setPublicId(publicId);
        msg.setName(name);
        msg.setPortraitId(portraitId);
        setReply(replyBlob);
    }

    @Override
    public void ForwardMessageReceived(String title, String imageId, long imageSize, String description, long platformId,
                                       String platformName, long imagetextType, String url, String publicMsgId,
                                       byte[] replyBlob) {
        MessageForward msg = (MessageForward) message;
        msg.setTitle(title);
        if (imageId != null && imageId.length() > 0) {
            msg.setImageId(imageId);
            msg.setImageSize(imageSize);
            msg.setDefaultImagePath();
        }
        msg.setDescription(description);
        msg.setPlatformId(platformId);
        msg.setPlatformName(platformName);
        msg.setImagetextType(imagetextType);
        msg.setUrl(url);
        msg.setPublicMessageId(publicMsgId);
        setReply(replyBlob);
    }

    @Override
    public void ImageTextMessageReceived(ArrayList<ImageTextEntity> entities, byte[] replyBlob) {
        MessageImageText msg = (MessageImageText) message;
        for (ImageTextEntity entity : entities) {
            entity.setImagePath(MessageImageText.getImagePath(context, String.valueOf(entity.getImageId())));
        }
        msg.setList(entities);
        setReply(replyBlob);
    }

    /**
     * A money transfer's record (header 29), read as MessageUtil.cinMsgToEntity reads the same
     * record's headers: the parser hands header 5 first (the transfer type), then 4 (the amount,
     * which is also the text), 1 (the transaction id), 2 (the status, already "Success" or
     * "Failed"), 3, 6, 7, 8 (the error code), 9, 10, 11 (the external transaction id). The last
     * argument is the record's own body, not a reply.
     */
    @Override
    public void jioMoneyReceived(String type, String amount, String tranId, String status, String h3, String h6,
                                 String h7, String errorCode, String h9, String h10, String externalTranId,
                                 String invoiceId, byte[] recordBody) {
        MessageText msg = (MessageText) message;
        msg.setContent(amount);
        msg.setJioMoneyTranId(tranId);
        msg.setJioMoneyTranStatus(status);
        msg.setJioMoneyTranType(type);
        msg.setJioMoneyTranAmount(amount);
        msg.setJioMoneyTranErrorCode(errorCode);
        msg.setJioMoneyExternalTranId(externalTranId);
    }

    @Override
    public void channelHtmlMessageReceived(String html, byte[] replyBlob) {
        message.setContent(html);
        setReply(replyBlob);
    }

    @Override
    public void customJsonMessageReceived(String invoiceId, String json, byte[] replyBlob) {
        message.setContent(json);
        setReply(replyBlob);
    }

    @Override
    public void freeSmsMessageReceived(String phoneNumber, String text) {
        message.setContent(text);
    }

    @Override
    public void PlainTextMessageReceived(String title, long date, String description, String url, String publicMsgId,
                                         byte[] replyBlob) {
        MessagePlainText msg = (MessagePlainText) message;
        msg.setTitle(title);
        msg.setDate(date);
        msg.setDescription(description);
        msg.setUrl(url);
        msg.setPublicMessageId(publicMsgId);
        setReply(replyBlob);
    }
}
