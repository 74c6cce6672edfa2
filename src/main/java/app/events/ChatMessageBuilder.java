/*
 * Turns one incoming chat message, whose header was captured at construction, into a stored
 * message of the kind chosen by whichever listener callback fires. Each callback casts the owner's
 * handler to ActivityUtils and asks ActivityUtils.createMessage for an object of a fixed numeric
 * kind built from the shared header. It fills in that kind's own fields, parses mentions from the
 * shared text buffer in most cases, and usually hands the result to
 * ActivityUtils.saveReceivedMessage. A few callbacks do more: the mini-app one reports analytics,
 * the declined-invoice one rewrites an earlier template message, and the public-message one either
 * defers to a background link load or first registers an unknown public account. setTextBuffer
 * replaces the buffer contents, so it must run before a callback for its mentions to be used.
 */
package app.events;

import app.socket.AnalyticsTracker;

import app.callback.LinkPreviewCallback;

import app.chat.message.MessageUtils;

import app.core.AppContextHolder;

import app.group.actions.BackgroundLoadTask;

import app.chat.helper.ActivityUtils;

import app.listener.ViewCallbackHandler;

import app.message.MessageListener;

import app.notify.DialogUtils;


import app.task.CallTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.ParentMessageIdDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.model.chat.CustomJsonMessage;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is final, so each builder carries the header of a single message: every message it
 * creates shares the same ids, key and timestamp, and only the callback that fires decides the
 * message kind.
 */
public final class ChatMessageBuilder implements MessageListener {
    /**
     * Passed to createMessage and saveReceivedMessage in most callbacks. The value 1 also makes
     * sendMiniApp use the peer as the analytics destination, and 3 triggers the public-account
     * check in sendPublicMessage.
     */
    public final int chatType;
    public final long fromId;
    public final long toId;
    /**
     * The array reference is stored as given, so later changes the caller makes to that array are
     * seen by every message built afterwards.
     */
    public final byte[] key;
    public final long seqId;
    public final long msgId;
    public final long timestamp;
    public final long orderId;
    /**
     * Used only as the row key handed to ParentMessageIdDAO.delete after a declined invoice
     * updates its original message.
     */
    public final String extraInfo;
    /**
     * Holds the text that mentions are parsed from. The reference is stored without copying, so
     * setTextBuffer also changes the builder the caller passed in.
     */
    public final StringBuilder textBuffer;
    /**
     * publicTitle and publicLogo are read only when sendPublicMessage registers a public account
     * that is not yet stored.
     */
    public final String publicTitle;
    public final String publicLogo;
    /**
     * Its handler is cast to ActivityUtils at the start of each callback, and a handler of another
     * type throws ClassCastException before any message is built.
     */
    public final CallTask owner;

    /**
     * Only stores its arguments, with no checks or copies.
     */
    public ChatMessageBuilder(CallTask owner, int chatType, long fromId, long toId, byte[] key,
            long seqId, long msgId, long timestamp, long orderId, StringBuilder textBuffer,
            String publicTitle, String publicLogo, String extraInfo) {
        super();
        this.owner = owner;
        this.chatType = chatType;
        this.fromId = fromId;
        this.toId = toId;
        this.key = key;
        this.seqId = seqId;
        this.msgId = msgId;
        this.timestamp = timestamp;
        this.orderId = orderId;
        this.textBuffer = textBuffer;
        this.publicTitle = publicTitle;
        this.publicLogo = publicLogo;
        this.extraInfo = extraInfo;
    }

    /**
     * Stores a mini-app share as a text message whose content is the given JSON with the mini-app
     * id added, and reports the share to analytics along the way. The message is saved only when
     * the content parses. The analytics step has its own try, so a failure there does not stop the
     * save.
     */
    @Override
    public void sendMiniApp(long miniAppId, String content) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        long orderId = this.orderId;
        String mentionText = this.textBuffer.toString();

        // getClass() on the cast handler throws NullPointerException when the owner has no
        // handler, so nothing is built in that case. The same call opens the other callbacks.
        activityUtils.getClass();

        try {
            // Malformed JSON content drops the message and is logged; a missing "miniapptype" or
            // "instanceid" only skips the analytics report.
            final JSONObject jsonObject = new JSONObject(content);
            // put replaces any mini_app_id key already present in the content, so the id passed to
            // this method always wins.
            jsonObject.put("mini_app_id", miniAppId);

            // setContent below takes the re-serialised JSON, so key order and spacing may differ
            // from the string that was received.
            MessageBase text = (MessageText)ActivityUtils.createMessage(chatType, 25, fromId, toId, key, seqId, msgId, timestamp);
            ((MessageText)text).setContent(jsonObject.toString());
            ((MessageText)text).setMentions(MessageUtils.parseMentions(mentionText));

            long destinationID = -1;
            // For chat type 1, or when the message direction is not 1, the peer id names the chat;
            // otherwise the sender id does. For example, chat type 2 with direction 1 takes
            // getFrom(), while chat type 2 with direction 0 takes getPeerId().
            if (chatType == 1 || text.getDirection() != 1) {
                destinationID = text.getPeerId();
            }
            else
                destinationID = text.getFrom();

            // Report the shared mini app with the chat kind and its member count
            String messgaeTypeGroup = null;
            int memberCount = 0;
            // The session is looked up by that destination id, through the content resolver of the
            // shared application context.
            RCSSession rcsSession = DialogUtils.findSession(AppContextHolder.instance.getContext().getContentResolver(), destinationID);
            // Session types other than 0 and 2 leave the group label null and the member count 0.
            // A missing session leaves them the same way.
            if(rcsSession != null && rcsSession.getSessionType() == 0){
                messgaeTypeGroup = "P2P";
            }
            else if(rcsSession != null && rcsSession.getSessionType() == 2){
                messgaeTypeGroup = "Group";
                // For a group, the member count is the size of the member list of the stored group
                // looked up by the same destination id.
                memberCount = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), destinationID).getMembers().size();
            }

            try {
                AnalyticsTracker analytics = AnalyticsTracker.getAnalytics();
                // The type is lower-cased with the root locale, and then its first character is
                // upper-cased, so "ABC" becomes "Abc".
                String miniAppType = jsonObject.get("miniapptype").toString().toLowerCase(Locale.ROOT);
                miniAppType = miniAppType.substring(0, 1).toUpperCase() + miniAppType.substring(1);

                // The group label may be null and the count 0 here when no P2P or group session
                // was matched.
                analytics.logMiniAppShared(messgaeTypeGroup, memberCount, miniAppType, jsonObject.getString("instanceid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((MessageText)text).setOrderId(orderId);
            // Saving happens after analytics and inside the outer try, so content that fails to
            // parse never reaches it.
            ActivityUtils.saveReceivedMessage(chatType, text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a custom JSON notice. When a message id is given and the content's type is the
     * declined-invoice notice, the earlier template message with that id is first rewritten as
     * declined and an update notification is sent. In every case the notice itself is then stored
     * as a message with its mentions and extra bytes.
     */
    @Override
    public void sendInvoiceDeclined(String messageId, String content, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long fromId = this.fromId;
        long toId = this.toId;
        // A declined invoice also rewrites the original template message as declined
        if(messageId != null && ChatTextFormatter.getMessageType(content) == CustomMessageType.NOTIFY_INVOICE_DECLINED.getValue()) {
            RCSSession session;
            MessageBase message;
            // The session belongs to the other party. When the active user sent the notice it is
            // looked up by the receiver id, and otherwise by the sender id.
            if (fromId == AppContextHolder.instance.getActiveUser().userId) {
                session = SessionDAO.getSession(AppContextHolder.instance.getContext().getContentResolver(), toId);
            } else {
                session = SessionDAO.getSession(AppContextHolder.instance.getContext().getContentResolver(), fromId);
            }

            // The session is read again by its session id, and that id string also keys the
            // chat-table lookup and update below.
            String sessionValue = (session == null ? null : session.getSessionId());
            session = SessionDAO.getSessionBySessionId(RCSApplication.instance.getContentResolver(), sessionValue);
            // Session type 4 keeps its messages under a channel id in the channel table. Every
            // other type uses the chat table under the session id.
            if (session.getSessionType() == 4) {
                message = ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getChannelId(), messageId);
            } else {
                message = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), sessionValue, messageId);
            }

            // With no matching original message, nothing is rewritten and no notification is sent,
            // but the notice is still stored below.
            if (message != null) {
                String contentValue = message.getContent();
                JsonObject jsonObject = ChatTextFormatter.getMessageData(contentValue);
                // When the stored content holds no data object, contentValue stays the original
                // content and is written back unchanged.
                if(jsonObject != null) {

                    // The template is rebuilt from the original's own fields, with only the
                    // request-money status replaced by the declined value.
                    JsonObject object = PermissionUtils.buildTemplate(
                            PermissionUtils.getTemplateId(jsonObject),
                            PermissionUtils.getStringValue("referenceNo", jsonObject),
                            PermissionUtils.getJsonValue("templateHeader", jsonObject),
                            PermissionUtils.getJsonValue("templateData", jsonObject),
                            RequestMoney.REQUEST_MONEY_DECLINED.getValue(),
                            PermissionUtils.getStringValue("billAmt", jsonObject),
                            PermissionUtils.getStringValue("transStatus", jsonObject),
                            PermissionUtils.getJsonValue("statusArray", jsonObject));

                    // The rebuilt object is wrapped as a template-type custom message, and that
                    // becomes the new stored content.
                    contentValue = ChatTextFormatter.buildMessage(CustomMessageType.TEMPLATE.getValue(), object);
                }
                // The update picks the table the same way the lookup did and returns the number of
                // rows changed.
                int updated = (session.getSessionType() == 4 ? ChannelsDAO.updateMessageContent(AppContextHolder.instance.getContext().getContentResolver(), session.getChannelId(), messageId, contentValue) : ChatsDAO.updateMessageContent(AppContextHolder.instance.getContext().getContentResolver(), sessionValue, messageId, contentValue));
                // The row keyed by extraInfo is removed only when the original message actually
                // changed; zero updated rows keep it.
                if (updated > 0) {
                    ParentMessageIdDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), extraInfo);
                }

                // The notification is sent whether or not a row was updated, and carries the
                // message id and the content that was written.
                Bundle bundle = new Bundle();
                bundle.putString("message_id", messageId);
                bundle.putString("TEMPLATE_MESSAGE", contentValue);
                CoreService.sendNotification("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED", 0, bundle);

            }
        }
        // Built on every call, including calls that rewrote an original message above.
        MessageBase text = (CustomJsonMessage)ActivityUtils.createMessage(this.chatType, 24, fromId, toId, this.key, this.seqId, this.msgId, this.timestamp);
        text.setContent(content);
        text.setMentions(MessageUtils.parseMentions(mentionText));
        if(extraData != null) {
            text.setExtraData(extraData);
        }
        ActivityUtils.saveReceivedMessage(this.chatType, text);
    }

    /**
     * Stores a forwarded message carrying the forward text, the original sender and source, a
     * thumbnail id, a free-form extra string and, when given, a file.
     */
    @Override
    public void sendForward(String forwardText, String fileId, long fileSize, String senderName, long senderId, String sourceName, long sourceId, String thumbId, String extra, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        // The cast throws ClassCastException if createMessage returns another type for this kind.
        MessageForward messageForward = (MessageForward)ActivityUtils.createMessage(chatType, 15, fromId, toId, key, seqId, msgId, timestamp);

        ((MessageForward)messageForward).setMentions(MessageUtils.parseMentions(mentionText));
        ((MessageForward)messageForward).setForwardText(forwardText);
        // TextUtils.isEmpty treats null and "" alike, so the file id, size and local path are set
        // only for a non-empty file id. initFilePath runs last, after the id and size are in
        // place.
        if(!TextUtils.isEmpty(fileId)) {
            ((MessageForward)messageForward).setFileId(fileId);
            ((MessageForward)messageForward).setFileSize(fileSize);
            ((MessageForward)messageForward).initFilePath(AppContextHolder.instance.getContext());
        }

        ((MessageForward)messageForward).setSenderName(senderName);
        ((MessageForward)messageForward).setSenderId(senderId);
        ((MessageForward)messageForward).setSourceName(sourceName);
        ((MessageForward)messageForward).setSourceId(sourceId);
        ((MessageForward)messageForward).setThumbId(thumbId);
        ((MessageForward)messageForward).setExtra(extra);
        if(extraData != null) {
            ((MessageForward)messageForward).setExtraData(extraData);
        }

        ActivityUtils.saveReceivedMessage(this.chatType, messageForward);
    }

    /**
     * Stores a single attachment with file id, size and name, marked as having an attachment. A
     * non-null reference adds the forward details before the extra bytes and order id are set.
     */
    @Override
    public void sendMediaMessage(String fileId, int fileSize, String fileName, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageMultiple multiple = (MessageMultiple)ActivityUtils.createMessage(chatType, 4, fromId, toId, key, seqId, msgId, timestamp);

        ((MessageMultiple)multiple).setMentions(MessageUtils.parseMentions(mentionText));
        ((MessageMultiple)multiple).setFileId(fileId);
        ((MessageMultiple)multiple).setFileSize(fileSize);
        ((MessageMultiple)multiple).setFileName(fileName);
        ((MessageMultiple)multiple).setHasAttachment(true);
        if(reference != null) {
            ActivityUtils.applyForwardInfo(multiple, reference);
        }

        if(extraData != null) {
            ((MessageMultiple)multiple).setExtraData(extraData);
        }

        ((MessageMultiple)multiple).setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, multiple);
    }

    /**
     * Stores a MessageMultiple with content text, file, pixel size, thumbnail and duration. Unlike
     * sendMediaMessage, it does not mark the message as having an attachment.
     */
    @Override
    public void sendMultipleMedia(String content, String fileId, int fileSize, int width, int height, String thumbId, int thumbSize, long duration, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        // This uses a different numeric kind from sendMediaMessage, so the two are stored as
        // different message kinds even though both are MessageMultiple.
        MessageMultiple multiple = (MessageMultiple)ActivityUtils.createMessage(chatType, 6, fromId, toId, key, seqId, msgId, timestamp);

        multiple.setMentions(MessageUtils.parseMentions(mentionText));
        multiple.setContent(content);
        multiple.setFileSize(fileSize);
        multiple.setFileId(fileId);
        multiple.setWidth(width);
        multiple.setHeight(height);
        multiple.setThumbId(thumbId);
        multiple.setThumbSize(thumbSize);
        multiple.setDuration(duration);
        if(extraData != null) {
            multiple.setExtraData(extraData);
        }

        if(reference != null) {
            ActivityUtils.applyForwardInfo(multiple, reference);
        }

        multiple.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, multiple);
    }

    /**
     * Stores an audio attachment with its duration, format and sample rate beside the file id and
     * size. The three audio values are copied as received, with no range checks.
     */
    @Override
    public void sendAudio(byte[] extraData, String fileId, int fileSize, String reference, int audioDuration, int audioFormat, int sampleRate) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageBase audioMessage = (MessageMultiple)ActivityUtils.createMessage(chatType, 3, fromId, toId, key, seqId, msgId, timestamp);

        ((MessageMultiple)audioMessage).setMentions(MessageUtils.parseMentions(mentionText));
        ((MessageMultiple)audioMessage).setFileId(fileId);
        ((MessageMultiple)audioMessage).setFileSize(fileSize);
        ((MessageMultiple)audioMessage).setAudioDuration(audioDuration);
        ((MessageMultiple)audioMessage).setHasAttachment(true);
        ((MessageMultiple)audioMessage).setAudioSampleRate(sampleRate);
        ((MessageMultiple)audioMessage).setAudioFormat(audioFormat);
        if(reference != null) {
            ActivityUtils.applyForwardInfo(audioMessage, reference);
        }
        if(extraData != null) {
            ((MessageMultiple)audioMessage).setExtraData(extraData);
        }

        ((MessageMultiple)audioMessage).setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, audioMessage);
    }

    /**
     * Stores a MessageMultiple holding content text, a thumbnail, and width and height, without a
     * file id or attachment flag. Forward details and extra bytes are added only when non-null.
     */
    @Override
    public void sendContact(long width, long height, String thumbId, int thumbSize, String content, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageMultiple contactMessage = (MessageMultiple)ActivityUtils.createMessage(chatType, 9, fromId, toId, key, seqId, msgId, timestamp);

        contactMessage.setMentions(MessageUtils.parseMentions(mentionText));
        contactMessage.setThumbSize(thumbSize);
        contactMessage.setThumbId(thumbId);
        contactMessage.initThumbPath();
        contactMessage.setContent(content);
        contactMessage.setWidth(width);
        contactMessage.setHeight(height);
        if(reference != null) {
            ActivityUtils.applyForwardInfo(contactMessage, reference);
        }

        if(extraData != null) {
            contactMessage.setExtraData(extraData);
        }
        contactMessage.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, contactMessage);
    }

    /**
     * Stores one image from its ClientImageInfo: the thumbnail, the file and, when present, the
     * original copy, plus HD and forward details taken from the same object.
     */
    @Override
    public void sendImage(ClientImageInfo clientImageInfo, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();
        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageMultiple imageMessage = (MessageMultiple)ActivityUtils.createMessage(chatType, 2, fromId, toId, key, seqId, msgId, timestamp);

        ((MessageMultiple)imageMessage).setMentions(MessageUtils.parseMentions(mentionText));

        ((MessageMultiple)imageMessage).setThumbSize(clientImageInfo.getThumbSize());
        ((MessageMultiple)imageMessage).setThumbId(clientImageInfo.getThumbId());
        ((MessageMultiple)imageMessage).initThumbPath();
        ((MessageMultiple)imageMessage).setFileId(clientImageInfo.getFileId());
        ((MessageMultiple)imageMessage).setFileSize(clientImageInfo.getFileSize());
        ((MessageMultiple)imageMessage).setFileName(clientImageInfo.getFileName());
        ((MessageMultiple)imageMessage).setHasAttachment(true);
        // The original copy's id, size and local path are set only when the info carries an origin
        // id.
        if(clientImageInfo.getOriginId() != null) {
            ((MessageMultiple)imageMessage).setOriginId(clientImageInfo.getOriginId());
            ((MessageMultiple)imageMessage).setOriginSize(clientImageInfo.getOriginSize());
            ((MessageMultiple)imageMessage).initOriginPath();
        }
        if(extraData != null) {
            ((MessageMultiple)imageMessage).setExtraData(extraData);
        }

        // HD is only ever switched on here; a non-HD image leaves the message's default value.
        if(clientImageInfo.isHd()) {
            ((MessageMultiple)imageMessage).setHd(true);
        }
        // Here the forward reference comes from the image info rather than from a separate
        // argument.
        if(clientImageInfo.getReference() != null) {
            ActivityUtils.applyForwardInfo(imageMessage, clientImageInfo.getReference());
        }
        ((MessageMultiple)imageMessage).setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, imageMessage);
    }

    /**
     * Stores a multi-image message from a raw list of ClientImageInfo. The list's own objects are
     * given local paths and then attached, so the caller's list is changed.
     */
    @Override
    public void sendImages(byte[] extraData, ArrayList images) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();
        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageImages messageImages = (MessageImages)ActivityUtils.createMessage(chatType, 10, fromId, toId, key, seqId, msgId, timestamp);
        messageImages.setMentions(MessageUtils.parseMentions(mentionText));

        // Resolve the local thumbnail, file and original paths of every image
        Iterator iterator = images.iterator();
        // Each element is cast to ClientImageInfo, so any other element type throws
        // ClassCastException part way through, after earlier elements have already been changed.
        // An empty list skips the loop, and an empty image list is stored.
        while(iterator.hasNext()) {
            ClientImageInfo clientImageInfo = (ClientImageInfo)iterator.next();
            clientImageInfo.setThumbPath(MessageMultiple.buildThumbPath(AppContextHolder.instance.getContext(), clientImageInfo.getThumbId()));
            // The 10 passed to buildFilePath matches the kind this message was created with.
            clientImageInfo.setFilePath(MessageMultiple.buildFilePath(AppContextHolder.instance.getContext(), true, 10, clientImageInfo.getFileId(), clientImageInfo.getFileName()));
            // The origin path is set only for images whose info reports an origin.
            if(clientImageInfo.hasOrigin()) {
                clientImageInfo.setOriginPath(MessageMultiple.buildOriginPath(AppContextHolder.instance.getContext(), clientImageInfo.getOriginId()));
            }
        }

        messageImages.setImages(images);
        if(extraData != null) {
            messageImages.setExtraData(extraData);
        }

        messageImages.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, messageImages);
    }

    /**
     * Stores a text message with a label and content. Mentions still come from the shared buffer,
     * not from the content argument.
     */
    @Override
    public void sendText(String label, String content, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String messageBody = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageText text = (MessageText)ActivityUtils.createMessage(chatType, 27, fromId, toId, key, seqId, msgId, timestamp);
        text.setMentions(MessageUtils.parseMentions(messageBody));
        text.setContent(content);
        text.setLabel(label);
        if(extraData != null) {
            text.setExtraData(extraData);
        }

        ActivityUtils.saveReceivedMessage(chatType, text);
    }

    /**
     * Stores a link message holding its id, title and address; the display content joins the title
     * and the address.
     */
    @Override
    public void sendLinkText(long linkId, String title, String url, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;

        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageText messageText = (MessageText)ActivityUtils.createMessage(chatType, 8, fromId, toId, key, seqId, msgId, timestamp);

        messageText.setMentions(MessageUtils.parseMentions(mentionText));
        messageText.setLinkTitle(title);
        messageText.setLinkUrl(url);
        messageText.setLinkId(linkId);
        // String concatenation writes a null title or url as the four letters null, so a null
        // title gives content that starts with null followed by a newline.
        messageText.setContent(title + "\n" + url);
        if(reference != null) {
            ActivityUtils.applyForwardInfo(messageText, reference);
        }

        if(extraData != null) {
            messageText.setExtraData(extraData);
        }

        messageText.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, messageText);
    }

    /**
     * Stores a file attachment with its name, a thumbnail, and an expiry copied as received. The
     * thumb path is initialised after the thumb id and size are set.
     */
    @Override
    public void sendFile(String fileId, int fileSize, String fileName, String thumbId, int thumbSize, long expiry, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageMultiple fileMessage = (MessageMultiple)ActivityUtils.createMessage(chatType, 5, fromId, toId, key, seqId, msgId, timestamp);

        fileMessage.setMentions(MessageUtils.parseMentions(mentionText));
        fileMessage.setFileId(fileId);
        fileMessage.setFileSize(fileSize);
        fileMessage.setFileName(fileName);
        fileMessage.setHasAttachment(true);
        fileMessage.setThumbId(thumbId);
        fileMessage.setThumbSize(thumbSize);
        fileMessage.initThumbPath();
        fileMessage.setExpiry(expiry);
        if(extraData != null) {
            fileMessage.setExtraData(extraData);
        }

        if(reference != null) {
            ActivityUtils.applyForwardInfo(fileMessage, reference);
        }

        fileMessage.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, fileMessage);
    }

    /**
     * Stores a MessagePlainText with a title, source id and name, url and description, plus
     * mentions, extra bytes and the order id.
     */
    @Override
    public void sendPlainText(String title, long sourceId, String sourceName, String url, String description, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String messageBody = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessagePlainText text = (MessagePlainText)ActivityUtils.createMessage(chatType, 13, fromId, toId, key, seqId, msgId, timestamp);
        text.setMentions(MessageUtils.parseMentions(messageBody));
        text.setTitle(title);
        text.setSourceId(sourceId);
        text.setSourceName(sourceName);
        text.setUrl(url);
        text.setDescription(description);
        if(extraData != null) {
            text.setExtraData(extraData);
        }

        text.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, text);
    }

    /**
     * Stores the content as a text message of its own kind, with mentions, extra bytes and the
     * order id.
     */
    @Override
    public void sendNotice(String content, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageBase text = (MessageText)ActivityUtils.createMessage(chatType, 23, fromId, toId, key, seqId, msgId, timestamp);
        ((MessageText)text).setMentions(MessageUtils.parseMentions(mentionText));
        ((MessageText)text).setContent(content);
        if(extraData != null) {
            ((MessageText)text).setExtraData(extraData);
        }

        ((MessageText)text).setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, text);
    }

    /**
     * Stores a list of image-text items after giving each entity a local image path derived from
     * its numeric id turned into a string.
     */
    @Override
    public void sendImageText(ArrayList items, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageImageText messageText = (MessageImageText)ActivityUtils.createMessage(chatType, 14, fromId, toId, key, seqId, msgId, timestamp);
        messageText.setMentions(MessageUtils.parseMentions(mentionText));

        Iterator iterator = items.iterator();
        // Elements are cast to ImageTextEntity and changed in place, so the caller's list objects
        // gain the paths.
        while(iterator.hasNext()) {
            ImageTextEntity entity = (ImageTextEntity)iterator.next();
            entity.setImagePath(MessageImageText.getImagePath(AppContextHolder.instance.getContext(), String.valueOf(entity.getId())));
        }

        messageText.setItems(items);
        if(extraData != null) {
            messageText.setExtraData(extraData);
        }

        messageText.setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, messageText);
    }

    /**
     * Stores the content as a note text message. It ignores the builder's chatType and text
     * buffer, so no mentions are parsed.
     */
    @Override
    public void sendPlainNote(String title, String content) {
        ((ActivityUtils)this.owner.handler).getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        // Notes are always built for chat type 2
        MessageBase text = (MessageText)ActivityUtils.createMessage(2, 12, this.fromId, this.toId, this.key, this.seqId, msgId, timestamp);
        ((MessageText)text).setContent(content);
        ActivityUtils.saveReceivedMessage(2, text);
    }

    /**
     * Stores a card that points at a public account, with its id, name and avatar, plus mentions
     * and extra bytes.
     */
    @Override
    public void sendPublicCard(long publicId, String publicName, String publicAvatar, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageForwardPublicCard forwardPublicMessage = (MessageForwardPublicCard)ActivityUtils.createMessage(chatType, 17, fromId, toId, key, seqId, msgId, timestamp);
        forwardPublicMessage.setMentions(MessageUtils.parseMentions(mentionText));
        forwardPublicMessage.setPublicId(publicId);
        forwardPublicMessage.setPublicName(publicName);
        forwardPublicMessage.setPublicAvatar(publicAvatar);
        if(extraData != null) {
            forwardPublicMessage.setExtraData(extraData);
        }

        ActivityUtils.saveReceivedMessage(chatType, forwardPublicMessage);
    }

    /**
     * Stores a shared-story message with the story id, thumbnail, type, owner and expiry time.
     */
    @Override
    public void sendShareStory(String storyId, String thumbId, long storyType, long ownerId, long expireTime, byte[] extraData, String reference) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();

        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        MessageShareStory messageShareStory = (MessageShareStory)ActivityUtils.createMessage(chatType, 21, fromId, toId, key, seqId, msgId, timestamp);

        messageShareStory.setMentions(MessageUtils.parseMentions(mentionText));
        messageShareStory.setStoryId(storyId);
        messageShareStory.setThumbId(thumbId);
        // The long story type is narrowed to int, so values outside the int range wrap; for
        // example, 4294967297 becomes 1.
        messageShareStory.setStoryType(((int)storyType));
        messageShareStory.setOwnerId(ownerId);
        // A local thumb path is built only for a non-null thumb id.
        if(thumbId != null) {
            messageShareStory.setThumbPath(MessageMultiple.buildThumbPath(AppContextHolder.instance.getContext(), thumbId));
        }

        if(reference != null) {
            ActivityUtils.applyForwardInfo(messageShareStory, reference);
        }

        messageShareStory.setExpireTime(expireTime);
        if(extraData != null) {
            messageShareStory.setExtraData(extraData);
        }

        ActivityUtils.saveReceivedMessage(this.chatType, messageShareStory);
    }

    /**
     * Stores the content as a text message of its own kind, with mentions and the order id. This
     * callback takes no extra bytes or reference.
     */
    @Override
    public void sendRecall(String content) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        long msgId = this.msgId;
        long timestamp = this.timestamp;
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;

        MessageBase text = (MessageText)ActivityUtils.createMessage(chatType, 26, fromId, toId, key, seqId, msgId, timestamp);
        ((MessageText)text).setMentions(MessageUtils.parseMentions(mentionText));
        ((MessageText)text).setContent(content);
        ((MessageText)text).setOrderId(this.orderId);
        ActivityUtils.saveReceivedMessage(this.chatType, text);
    }

    /**
     * Stores a plain text message. When the trimmed content contains at least one URL, it instead
     * hands all the data to a background link load and returns without storing anything here.
     */
    @Override
    public void sendPublicMessage(String content, String reference, byte[] extraData) {
        ActivityUtils activityUtils = (ActivityUtils) this.owner.handler;
        String mentionText = this.textBuffer.toString();

        activityUtils.getClass();
        // content.trim() throws NullPointerException for null content, before any message is
        // built.
        Object urls = MessageUtils.extractUrls(content.trim());
        int numberOfUrls = ((ArrayList)urls).size();
        int chatType = this.chatType;
        long fromId = this.fromId;
        long toId = this.toId;
        byte[] key = this.key;
        long seqId = this.seqId;
        long msgId = this.msgId;
        long timestamp = this.timestamp;

        if(numberOfUrls > 0) {
            // Load the first link in the background; the callback builds the message afterwards
            ViewCallbackHandler listener = new ViewCallbackHandler(24);
            // Only the first URL found is loaded. For content with three URLs, the other two stay
            // as plain text inside the content.
            String targetUrl = ((ArrayList<String>) urls).get(0);
            // The callback receives the full header, the untrimmed content, the reference, the
            // extra bytes and the mention text read above, so it can build the message once
            // loading finishes.
            listener.callback = new LinkPreviewCallback(activityUtils, chatType, fromId, toId, key, seqId, msgId, timestamp, content, reference, extraData, mentionText);
            // THREAD_POOL_EXECUTOR lets this load run in parallel with other AsyncTasks instead of
            // queueing on the serial default executor.
            new BackgroundLoadTask(listener, targetUrl, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else {

            MessageBase text = (MessageText)ActivityUtils.createMessage(chatType, 0, fromId, toId, key, seqId, msgId, timestamp);
            ((MessageText)text).setMentions(MessageUtils.parseMentions(mentionText));
            ((MessageText)text).setContent(content);
            if(reference != null) {
                ActivityUtils.applyForwardInfo(text, reference);
            }

            if(extraData != null) {
                ((MessageText)text).setExtraData(extraData);
            }

            ((MessageText)text).setOrderId(this.orderId);
            // Register an unknown public account before its first message is stored
            if(chatType == 3 && !PublicDAO.getThisPublicEntityExists(AppContextHolder.instance.getContext().getContentResolver(), fromId)) {
                PublicEntity entity = new PublicEntity();
                entity.setName(publicTitle);
                entity.setLogo(publicLogo);
                entity.setPublicId(fromId);
                // The new entry uses the public title and logo captured at construction and takes
                // the sender id as its public id; a reset event is sent right after the insert.
                PublicDAO.insertOne(AppContextHolder.instance.getContext().getContentResolver(), entity);
                CoreService.sendEvent(0, "NOTIFY_RESET_PUBLIC_MANAGER");
            }

            // Saving comes after the registration, so the public account row exists by the time
            // the message is stored.
            ActivityUtils.saveReceivedMessage(chatType, text);
        }
    }

    /**
     * Replaces the buffer contents: the buffer is cleared first and the new text is appended only
     * when it is non-empty, so null or "" leaves it empty.
     */
    @Override
    public void setTextBuffer(String text) {
        this.textBuffer.setLength(0);
        if(text != null && text.length() > 0) {
            this.textBuffer.append(text);
        }

    }
}
