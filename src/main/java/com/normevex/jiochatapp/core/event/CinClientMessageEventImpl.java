/*
 * Turns callbacks from the CIN client into stored chat messages, read receipts and UI
 * notifications. Most message callbacks build a MessageBase with buildMessageBase, using a fixed
 * message type code per callback. They fill the type-specific fields, optionally apply Base64 JSON
 * metadata through setMessageData, and pass the message to saveAndNotify. saveAndNotify works out
 * the peer session id and may drop some JioCare public-account messages. It then creates or
 * updates the session and its sequence counters, inserts the message, queues media downloads and
 * posts events through CoreService.sendToMain. The JioMoney and mini-app callbacks find existing
 * sessions and messages by id and rewrite stored template content through
 * updateInvoiceTransactionStatus or MessagesVirtualDAO. The class has no fields, so all shared
 * state lives in CoreContext singletons and the DAO tables.
 */
package com.normevex.jiochatapp.core.event;

import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dalnetix.cinclient.CinClientMessageEvent;
import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.PublicBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.dalnetix.cinclient.entity.MessageStatus;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.core.worker.MessageReadReceiptWorker;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.core.worker.SessionUtil;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.JioMoneyTransactionsDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.ParentMessageIdDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.CustomJsonMessage;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageFactory;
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
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.TemplateUtil;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinClientMessageEventImpl implements CinClientMessageEvent
{

	/**
	 * Stores an incoming text message as type 0. For session type 3 it also makes sure the sending
	 * public account is known: if PublicDAO has no row for senderId, it inserts a minimal
	 * PublicEntity built only from the name and portrait URL passed in, then sends
	 * NOTIFY_RESET_PUBLIC_MANAGER.
	 */
	@Override
    public void textMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
            long status, long sequence, long dateTime, String messageText, byte[] replyCheckSum,String name,
            String publicUrl,String metaData) {
        // The cast to MessageText depends on MessageFactory returning that class for type code 0;
        // changing the code here without changing the cast throws ClassCastException.
        MessageText msg = (MessageText)buildMessageBase(sessionType, 0, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setContent(messageText);
        if (metaData!=null){
            // metaData is expected to be Base64-encoded JSON; setMessageData reads only the
            // forward flag and owner from it, and leaves the message unchanged if decoding or
            // parsing fails.
            setMessageData(msg,metaData);
        }
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        if (sessionType == 3){
            // Set only when a new row was actually inserted, so the reset notification fires once
            // per newly seen account rather than on every message from it.
            boolean isSavePublicAccount = false;
            boolean isExists = PublicDAO.getThisPublicEntityExists(CoreContext.getInstance().getContext().getContentResolver(), senderId);
            if(!isExists){
                PublicEntity publicEntity = new PublicEntity();
                publicEntity.setName(name);
                publicEntity.setPortraitId(publicUrl);
                publicEntity.setPublicId(senderId);
                isSavePublicAccount = true;
                // The insert runs before saveAndNotify, so the PublicDAO.containsOne check there
                // runs after this row has been written.
                PublicDAO.insertOne(CoreContext.getInstance().getContext().getContentResolver(), publicEntity);
            }
            if (isSavePublicAccount){
                CoreService.sendToMain("NOTIFY_RESET_PUBLIC_MANAGER",0);
            }
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a custom JSON message as type 24. When the message carries an invoice id and its text
     * is classified as NOTIFY_INVOICE_DECLINED, the original invoice message in the peer session
     * is rewritten first. In that call invoiceStatus is passed as the request message id, the
     * JioMoney transaction id is null and the status is "TRANS_DECLINED".
     */
    @Override
    public void customJsonMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
            long status, long sequence, long dateTime, String messageText,String invoiceRId, String invoiceStatus,byte[] replyCheckSum) {
        if(Objects.nonNull(invoiceRId) && ChatTextFormatter.getMessageType(messageText) == CustomMessageType.NOTIFY_INVOICE_DECLINED.getId()) {
            // Returns null when no session exists with the other party;
            // updateInvoiceTransactionStatus then searches with a null session id.
            String sessionId = getSessionIdForPeer(senderId, receiverId);
            updateInvoiceTransactionStatus(sessionId, invoiceRId, invoiceStatus, null, "TRANS_DECLINED");
        }
        CustomJsonMessage msg = (CustomJsonMessage)buildMessageBase(sessionType, 24, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setContent(messageText);
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a JioMoney transfer message as type 22 and copies the transaction id, status, type,
     * error code and other fields onto it. When invoiceId is set, the matching request-money
     * message is updated first. In that call jiomoneyTransferStatus is the request message id and
     * tranId and tranStatus are written into the template.
     */
    @Override
    public void JioMoneyReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
           long status, long sequence, long dateTime, String messageText,String tranType, String tranId,
           String tranStatus, String tranAmount, String senderEmail, String responseMsg, String errorCode,
           String receiverEmail, String senderMobileNumber, String receiverMobileNumber, String invoiceId,
           String jiomoneyTransferStatus, byte[] jiomoneyReplyBlob) {
        if (Objects.nonNull(invoiceId)) {
            String sessionId = getSessionIdForPeer(senderId, receiverId);
            updateInvoiceTransactionStatus(sessionId, invoiceId, jiomoneyTransferStatus, tranId, tranStatus);
        }

        MessageText msg = (MessageText)buildMessageBase(sessionType, 22, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setContent(messageText);
        msg.setJioMoneyTranId(tranId);
        msg.setJioMoneyTranStatus(tranStatus);
        msg.setJioMoneyTranType(tranType);
        msg.setJioMoneyTranAmount(messageText);
        msg.setJioMoneyTranErrorCode(errorCode);
        msg.setJioMoneyExternalTranId(receiverMobileNumber);
        if (jiomoneyReplyBlob!=null) {
            msg.setReplyMessageBlob(jiomoneyReplyBlob);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a contact card as type 8. The display content is name and mobile joined by a newline,
     * so name "A" and mobile "123" give the content "A\n123"; the user id is kept separately for
     * lookups.
     */
    @Override
    public void cardMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
            long status, long sequence, long dateTime, long userId, String name, String mobile,
            byte[] replyCheckSum,String meta) {
        MessageText msg = (MessageText)buildMessageBase(sessionType, 8, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setName(name);
        msg.setMobileNum(mobile);
        msg.setUserId(userId);
        msg.setContent(name + "\n" + mobile);
        if (meta!=null){
            setMessageData(msg,meta);
        }
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a location message as type 9. The thumbnail's id and size are set before
     * updateThumbPath, the same order every handler here uses when it calls that method, and the
     * address becomes the text content.
     */
    @Override
    public void locationMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                                        long sequence, long dateTime, long latitude, long longitude, String thumbId,
                                        int thumbSize, String address,byte[] replyCheckSum,String meta) {
        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 9, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setThumbFileSize(thumbSize);
        msg.setThumbId(thumbId);
        msg.updateThumbPath();
        msg.setContent(address);
        msg.setLatitude(latitude);
        msg.setLongitude(longitude);
        if (meta!=null){
            setMessageData(msg,meta);
        }
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a single image as type 2 from the ClientImageInfo fields. The original-size image,
     * the reply target, the Giphy flag and the metadata are each applied only when present. A null
     * clientImageInfo throws NullPointerException before anything is saved.
     */
    @Override
    public void imageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
                              long status,long sequence, long dateTime, ClientImageInfo clientImageInfo,
                              byte[] targetMessageId) {

        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 2, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setThumbFileSize(clientImageInfo.getThumbSize());
        msg.setThumbId(clientImageInfo.getThumbId());
        msg.updateThumbPath();
        msg.setFileId(clientImageInfo.getFileId());
        msg.setFileSize(clientImageInfo.getFileSize());
        msg.setFileName(clientImageInfo.getFileName());
        // The file path is rebuilt only after file id, size and name are set; updateOriginPath
        // below follows the same rule for the origin fields.
        msg.updateFilePath(true);
        if (clientImageInfo.getOriginId()!=null) {
            msg.setOriginId(clientImageInfo.getOriginId());
            msg.setOriginSize(clientImageInfo.getOriginSize());
            msg.updateOriginPath();
        }
        if (targetMessageId != null){
            msg.setReplyMessageBlob(targetMessageId);
        }
        // Only ever sets the flag to true; a non-Giphy image keeps whatever default the message
        // type has.
        if(clientImageInfo.getIsGiphy()){
            msg.setGiphy(true);
        }
        if (clientImageInfo.getImgData()!=null) {
            setMessageData(msg, clientImageInfo.getImgData());
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a voice message as type 3. Before the insert, saveAndNotify sets the file status of
     * type 3 messages to 12, and afterward it queues a download in mode 2 in addition to any
     * thumbnail download.
     */
    @Override
    public void voiceReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                              long sequence, long dateTime,  String fileId, int fileSize, int voiceType,
                              int rate, int totalTime,byte[] targetMessageId,String meta) {
        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 3, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setVoiceType(voiceType);
        msg.updateFilePath(true);
        msg.setVoiceTotalTime(totalTime);
        msg.setRate(rate);
        if (meta!=null){
            setMessageData(msg,meta);
        }
        if (targetMessageId != null){
            msg.setReplyMessageBlob(targetMessageId);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a generic file attachment as type 4, with the path computed from id and name after
     * both are set.
     */
    @Override
    public void fileReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                             long sequence, long dateTime, String fileId, int fileSize, String fileName,
                             byte[] replyCheckSum,String meta) {
        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 4, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setFileName(fileName);
        msg.updateFilePath(true);
        if (meta!=null){
            setMessageData(msg,meta);
        }
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a video as type 5 with both a file path and a thumbnail path; since it has a
     * thumbnail, saveAndNotify queues it through appendMessageToDownload in mode 1.
     */
    @Override
    public void videoReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                              long sequence, long dateTime, String fileId, int fileSize, String fileName,
                              String thumbId, int thumbSize, long mediaDuration, byte[] replyCheckSum,String meta) {
        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 5, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setFileId(fileId);
        msg.setFileSize(fileSize);
        msg.setFileName(fileName);
        msg.updateFilePath(true);
        msg.setThumbId(thumbId);
        msg.setThumbFileSize(thumbSize);
        msg.updateThumbPath();
        msg.setMediaDuration(mediaDuration);

        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        if (meta!=null){
            setMessageData(msg,meta);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a multi-image message as type 10. It computes thumbnail, file and, for
     * original-quality entries, origin paths on each ClientImageInfo in the given list, changing
     * those objects in place. The same list is then attached to the message. An empty list stores
     * a message with no images; a null list throws before the message is saved.
     */
    @Override
    public void multiImgReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                                 long sequence, long dateTime, List<ClientImageInfo> imgList,byte[] replyCheckSum) {
        MessageImages msg = (MessageImages)buildMessageBase(sessionType, 10, senderId, receiverId, messageId, status,
                sequence, dateTime);
        for (ClientImageInfo clientImageInfo : imgList) {
            clientImageInfo.setThumbPath(MessageMultiple.buildThumbPath(RCSApplication.getInstance(), clientImageInfo.getThumbId()));
            // Type code 10 is passed to buildFilePath, so these paths are computed for the
            // multi-image type rather than for the single-image type 2 used by imageReceived.
            clientImageInfo.setFilePath(MessageMultiple.buildFilePath(RCSApplication.getInstance(), true, 10, 
            		clientImageInfo.getFileId(), clientImageInfo.getFileName()));
            if(clientImageInfo.isOrigin()){
            	clientImageInfo.setOriginPath(MessageMultiple.buildOriginPath(RCSApplication.getInstance(), clientImageInfo.getOriginId()));
            }
        }
        msg.setImgInfos(imgList);
        if (replyCheckSum != null){
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }


    /**
     * Stores a sticker/emoticon as type 6. Width and height go into the latitude and longitude
     * fields, and saveAndNotify reads them back from there, cast to int, when it caches the
     * emoticon. This handler does not call updateThumbPath.
     */
    @Override
    public void emoticonReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
                                 long sequence, long dateTime, String text, String fileId, int fileSize,
                                 int width, int height, String thumbId, int thumbSize, long packageId,
                                 byte[] replyCheckSum,String meta) {
        MessageMultiple msg = (MessageMultiple)buildMessageBase(sessionType, 6, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setContent(text);
        msg.setFileSize(fileSize);
        msg.setFileId(fileId);
        msg.setLatitude(width);
        msg.setLongitude(height);
        msg.setThumbId(thumbId);
        msg.setThumbFileSize(thumbSize);
        msg.setStickerPackageId(packageId);
        if (replyCheckSum != null){
            msg.setReplyMessageBlob(replyCheckSum);
        }
        if (meta!=null){
            setMessageData(msg,meta);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Always stored with session type 2 and message type 12, whatever the session id argument
     * says. Type 12 is exempt from the contact-existence check in saveAndNotify, so no contact row
     * is added and no card is requested for the sender.
     */
    @Override
    public void freeSMSMessageReceived(long senderId, long receiverId, String sessionId, byte[] messageId, long status,
                                       long sequence, long dateTime, String content) {
        MessageText msg = (MessageText)buildMessageBase(2, 12, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setContent(content);
        saveAndNotify(2, msg);
    }

    /**
     * Stores a public plain-text article as type 13 with title, platform date, description, link
     * and public message id.
     */
    @Override
    public void PlainTextReceived(int sessionType, long senderId, long receiverId, byte[] messageId,long status,
			long sequence, long dateTime, String imagetextTitle,
			long platformDatetime, String imagetextStory, String imagetextLink,
			String publicMsgId, byte[] replyCheckSum) {
		MessagePlainText msg = (MessagePlainText)buildMessageBase(sessionType, 13, senderId, receiverId, messageId, status,
				sequence, dateTime);
		msg.setTitle(imagetextTitle);
		msg.setDate(platformDatetime);
		msg.setDescription(imagetextStory);
		msg.setUrl(imagetextLink);
		msg.setPublicMessageId(publicMsgId);
		if (replyCheckSum != null){
			msg.setReplyMessageBlob(replyCheckSum);
		}
    	saveAndNotify(sessionType, msg);
	}

	/**
	 * Stores an image-text article as type 14. Each entity gets a local image path derived from
	 * its image id before the list is attached, and saveAndNotify then queues the images with
	 * appendMessageImageTextToDownload.
	 */
	@Override
	public void ImageTextReceived(int sessionType, long senderId, long receiverId, byte[] messageId, long status,
			long sequence, long dateTime, ArrayList<ImageTextEntity> imagetext,byte[] replyCheckSum) {
		MessageImageText messageImageText = (MessageImageText)buildMessageBase(sessionType, 14, senderId, receiverId, messageId, status,
				sequence, dateTime);	
		for (ImageTextEntity imageTextEntity :imagetext) {
			imageTextEntity.setImagePath(MessageImageText.getImagePath(CoreContext.getInstance().getContext(), String.valueOf(imageTextEntity.getImageId())));
		}
		messageImageText.setList(imagetext);
		if (replyCheckSum!=null){
			messageImageText.setReplyMessageBlob(replyCheckSum);
		}
		saveAndNotify(sessionType, messageImageText);
	}

	/**
	 * Stores a forwarded article as type 15. Image fields are set only when forwardImageId is
	 * non-empty.
	 */
	@Override
	public void ForwardReceived(int sessionType, long senderId,
			long receiverId, byte[] messageId, long status, long sequence, long dateTime,
			String forwardTitle, String forwardImageId, long forwardImageSize,
			String forwardDescription, long forwardPlatformId,
			String forwardPlatformName, long forwardImageTextType,
			String forwardUrl, String publicMsgId, byte[] checkSum) {
		MessageForward msg = (MessageForward)buildMessageBase(sessionType, 15, senderId, receiverId, messageId, status,
				sequence, dateTime);
		msg.setTitle(forwardTitle);
		if(!TextUtils.isEmpty(forwardImageId)){
			msg.setImageId(forwardImageId);
			msg.setImageSize(forwardImageSize);
			// saveAndNotify queues a forward for download only when getImagePath() is non-null,
			// and this branch is the only place the default image path is set.
			msg.setDefaultImagePath();
		}
		msg.setDescription(forwardDescription);
		msg.setPlatformId(forwardPlatformId);
		msg.setPlatformName(forwardPlatformName);
		msg.setImagetextType(forwardImageTextType);
		msg.setUrl(forwardUrl);
		msg.setPublicMessageId(publicMsgId);
		if(checkSum != null) {
			msg.setReplyMessageBlob(checkSum);
		}
		saveAndNotify(sessionType, msg);
	}

	/**
	 * Typing indicators are not stored; the sender id is only passed on in a bundle under
	 * "user_id".
	 */
	@Override
	public void typingReceived(long senderId) {
		Bundle data = new Bundle();
		data.putLong("user_id", senderId);
		CoreService.sendToMain("NOTIFY_TYPING", 1048581, data);
	}

    @Override
    public void readReplyReceived(long userId, boolean isActiveUser, long timeStamp) {

    }

    @Override
    public void replyReceived(long userId, byte[] checkSum) {

    }

    /**
     * Stores a forwarded public-account card as type 17 with the account id, name and the
     * signature argument kept as its portrait id.
     */
    @Override
	public void forwardPublicAccountCardMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
			long status, long sequence, long dateTime, long publicId,
			String name, String signature, byte[] checkSum) {
		MessageForwardPublicCard msg = (MessageForwardPublicCard)buildMessageBase(sessionType, 17, senderId, receiverId, messageId, status,
				sequence, dateTime);
		msg.setPublicId(publicId);
		msg.setName(name);
		msg.setPortraitId(signature);
		if (checkSum != null){
			msg.setReplyMessageBlob(checkSum);
		}
		saveAndNotify(sessionType, msg);
	}

	/**
	 * Stores a shared story as type 21. thumbSize is narrowed to int, so values above
	 * Integer.MAX_VALUE wrap around. The image path is set only when thumbId is non-null, and
	 * saveAndNotify downloads the image only when hasImage() reports one. mediaUrl is parsed by
	 * setMessageData as Base64 JSON metadata.
	 */
	@Override
    public void forwardRmcShareMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
            long status, long sequence, long dateTime, String storyText, String thumbId, long thumbSize,
            long originSize, long chatId, byte[] checkSum, String mediaUrl) {
        MessageShareStory msg = (MessageShareStory)buildMessageBase(sessionType, 21, senderId, receiverId, messageId, status,
                sequence, dateTime);
        msg.setmStoryTitle(storyText);
        msg.setmImageId(thumbId);
        msg.setmImageSize((int)thumbSize);
        msg.setmChannelId(originSize);
        if (thumbId != null) {
        	msg.setmImagePath(MessageMultiple.buildThumbPath(RCSApplication.getInstance(), thumbId));
        }
        if (mediaUrl != null) {
        	setMessageData(msg, mediaUrl);
        }
        msg.setmStoryId(chatId);
        if (checkSum != null) {
            msg.setReplyMessageBlob(checkSum);
        }
        saveAndNotify(sessionType,msg);
    }

    /**
     * Handles a JioMoney transaction status update for an already stored message. It finds the
     * peer session, asks the UI to refresh the balance and waits one second. It updates the linked
     * request-money template when the status is past "Initiated" and sends the status bundle. On
     * error code "017" it also sends a limit-breach event and records the transaction.
     */
    @Override
    public void jioMoneyTransactionDetailsReceived(long fromUserId, long toUserId, String messageId, String tranStatus,
                                                   String errorCode, String jioMoneyTranId, String jioMoneyTranAmount,
                                                   String jioMoneyTranType, String senderContactNum, String receiverContactNum,
                                                   String extTransactionRefNumber, String jioMoneyResponse) {
        RCSSession session;
        // Chooses the party that is not the active user: if toUserId is someone else the session
        // is keyed on it, otherwise on fromUserId. For example, with active user 10 and a transfer
        // from 10 to 20, session 20 is used.
        if(toUserId != CoreContext.getInstance().mActiveUser.userId) {
            session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), toUserId);
        } else {
            session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), fromUserId);
        }
        CoreService.sendToMain("NOTIFY_JIOMONEY_UPDATE_BALANCE", 0);
        try
        {
            // Blocks the calling thread for one second between the balance refresh event and the
            // status processing; an interruption is only logged and processing continues.
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException exception)
        {
           FinLog.logException(exception);
        }
        Bundle bundle = new Bundle();
        String sessionId = null;

        if(Objects.nonNull(session)) {
            sessionId = session.getSessionId();
            bundle.putString("session_id", sessionId);
        }
        // ParentMessageIdDAO maps this transfer message id to the id of the request-money message
        // it answers; it returns null when the transfer was not a reply to a request.
        String requestMoneyTransactionId = ParentMessageIdDAO.getParentId(CoreContext.getInstance().getContext().getContentResolver(),
                messageId);
        // Skips the template rewrite while the transfer is still "Initiated" (compared ignoring
        // case), so only a final status such as success or failure is written into the request
        // message.
        if (Objects.nonNull(requestMoneyTransactionId) && !"Initiated".equalsIgnoreCase(tranStatus)) {
            updateInvoiceTransactionStatus(sessionId, requestMoneyTransactionId, messageId, jioMoneyTranId, tranStatus);
        }
        MessageBase message = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, messageId);

        bundle.putString("message_id", messageId);
        bundle.putString("JIO_MONEY_TRAN_ID", jioMoneyTranId);
        bundle.putString("JIO_MONEY_TRAN_STATUS", tranStatus);
        bundle.putString("JIO_MONEY_TRAN_AMOUNT", jioMoneyTranAmount);
        bundle.putString("JIO_MONEY_TRAN_TYPE", jioMoneyTranType);
        bundle.putString("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER", extTransactionRefNumber);
        bundle.putString("JIO_MONEY_TRANSACTION_ERROR_CODE", errorCode);
        bundle.putString("JIO_MONEY_RESPONSE_MSG", jioMoneyResponse);

        // Direction 0 means the message was sent by the active user, as set in buildMessageBase,
        // so the failure toast appears only on the sender's device and only when the message is
        // found locally.
        if("Failed".equalsIgnoreCase(tranStatus) && message != null && message.getDirection() == 0) {
            CinLog.cinLog(jioMoneyResponse);
            ToastUtils.showLongToast(CoreContext.getInstance().getContext(),
                    CoreContext.getInstance().getContext().getString(2131755575));
        }

        // For error code "017" the broadcast status is replaced with "Initiated" before sending,
        // so listeners see the transfer as pending rather than failed.
        if("017".equalsIgnoreCase(errorCode)) {
            bundle.putString("JIO_MONEY_TRAN_STATUS", "Initiated");
        }
        CoreService.sendToMain("NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED", 0, bundle);

        // Reuses the same bundle, already sent and already carrying the "Initiated" override, and
        // adds the error and phone number keys for the limit-breach event. The transaction row is
        // stored only for the sender's own message.
        if("017".equalsIgnoreCase(errorCode) && message != null && message.getDirection() == 0) {
            bundle.putString("JIO_MONEY_ERROR_MSG", errorCode);
            bundle.putString("JIO_MONEY_SENDER_MOBILE_NUMBER", senderContactNum);
            bundle.putString("JIO_MONEY_RECEIVER_MOBILE_NUMBER", receiverContactNum);
            CoreService.sendToMain("NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED", 0, bundle);
            JioMoneyTransactionsDAO.insert(CoreContext.getInstance().getContext().getContentResolver(),
                    messageId, sessionId, jioMoneyTranId, extTransactionRefNumber, errorCode, jioMoneyTranType);
        }
    }

    /**
     * Returns the session id for whichever of the two ids is not the active user, or null when no
     * such session exists. With active user 10, sender 10 and receiver 20, it looks up 20; with
     * sender 30 and receiver 10, it looks up 30.
     */
    private static String getSessionIdForPeer(long senderId, long receiverId) {
        String sessionrId = null;
        RCSSession session;
        if(senderId == CoreContext.getInstance().mActiveUser.userId) {
            session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), receiverId);
        } else {
            session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), senderId);
        }
        if(Objects.nonNull(session))
            sessionrId = session.getSessionId();
        return sessionrId;
    }

    /**
     * Finds the request-money message transactionId in sessionId and rewrites its template content
     * with the new transaction id and status. It deletes the parent-id mapping for
     * requestMessageId only if the content update changed at least one row. Once the message is
     * found, the UI event is sent even if the update changed nothing; if the message is not found,
     * nothing happens.
     */
    private static void updateInvoiceTransactionStatus(String sessionId, String transactionId, String requestMessageId,
                                                       String jioMoneyTranId, String jioMoneyTranStatus) {
        MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), sessionId, transactionId);
        if (Objects.nonNull(messageBase)) {
            String updatedTemplateData = TemplateUtil.updateRequestMoneyStatus(messageBase.getContent(), jioMoneyTranId, jioMoneyTranStatus);
            if (MessagesVirtualDAO.updateMessageContent(CoreContext.getInstance().getContext().getContentResolver(), sessionId, transactionId, updatedTemplateData) > 0)
            {
                ParentMessageIdDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), requestMessageId);
            }
            Bundle data = new Bundle();
            data.putString("message_id", transactionId);
            data.putString("TEMPLATE_MESSAGE", updatedTemplateData);
            CoreService.sendToMain("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED", 0, data);
        }
    }

    /**
     * Applies a batch of delivery/read receipts. Group receipts are upserted into the receipt
     * details table first and then the group message's overall status is recomputed from those
     * details. One-to-one receipts update the message row's status with delivery and read times
     * first and then add a receipt detail row.
     */
    @Override
    public void messageReadReceiptReceived(ArrayList<MessageReceiptEntity> messageReceiptList) {
        for(MessageReceiptEntity msgReceiptEntity : messageReceiptList) {
            // Group versus one-to-one is decided from the receipt's session id alone, so a receipt
            // is routed by CinHelper.isGroupId and not by any stored session type.
            if (CinHelper.isGroupId(msgReceiptEntity.getSessionId())){
                MessageReceiptDetailsDAO.insertOrUpdate(CoreContext.getInstance().getContext().getContentResolver(),msgReceiptEntity.getMessageId(),msgReceiptEntity.getSessionId(),
                        msgReceiptEntity.getReceiverId(),msgReceiptEntity.getReceiptId(),msgReceiptEntity.getDeliveryTime(),msgReceiptEntity.getMessageStatus(),msgReceiptEntity.getMessageReadTime());
                MessageReadReceiptWorker.updateGroupMessageStatusInMainMessageDB(CoreContext.getInstance().getContext().getContentResolver(),msgReceiptEntity.getMessageId(),msgReceiptEntity.getSessionId());
            }
            else {
                MessageReadReceiptWorker.updateP2PMessageStatusInMessageDB(CoreContext.getInstance().getContext().getContentResolver(),msgReceiptEntity.getMessageId(), msgReceiptEntity.getSessionId(),
                        msgReceiptEntity.getDeliveryTime(), msgReceiptEntity.getMessageReadTime());
                MessageReceiptDetailsDAO.insert(CoreContext.getInstance().getContext().getContentResolver(), msgReceiptEntity.getMessageId(), msgReceiptEntity.getSessionId(),
                        msgReceiptEntity.getReceiverId(), msgReceiptEntity.getReceiptId(), msgReceiptEntity.getDeliveryTime(), msgReceiptEntity.getMessageStatus(),
                        msgReceiptEntity.getMessageReadTime());
            }
        }
        // Sent once after the whole batch, including when the list is empty; a null list throws
        // before this point.
        CoreService.sendToMain("NOTIFY_UPDATE_UI", 1048577, null);
    }

    /**
     * Passes the JioMoney sign-up result to the UI unchanged, under three bundle keys.
     */
    @Override
    public void jioMoneySignupDetailsReceived(String status, String errorCode, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("jmsignup_status", status);
        bundle.putString("jmsignup_errorcode", errorCode);
        bundle.putString("jmsignup_error_message", errorMessage);
        CoreService.sendToMain("NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED", 0, bundle);
    }

    /**
     * Handles the return from a JioMoney load-money page. If a JioMoney message with this external
     * reference number exists in the peer session, a limit-breach status event with full
     * transaction details is sent. Otherwise a plain load-money status event is sent.
     */
    @Override
    public void jioMoneyLoadJioMoneyRetUrlCalled(String fromUserId, String toUserId, String errorCode, String status, String message,
                                                 String amount, String transactionType, String externalRefNumber, String jioTransactionId) {
        MessageBase messageBase = null;
        RCSSession session;
        String sessionId = null;
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric id; the catch
            // below logs it and leaves messageBase null, so a bad id always leads to the
            // load-money branch.
            if(Long.parseLong(fromUserId) == CoreContext.getInstance().mActiveUser.userId) {
                session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), Long.parseLong(toUserId));
            } else {
                session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), Long.parseLong(fromUserId));
            }
            if(Objects.nonNull(session))
                sessionId = session.getSessionId();
            // The final true argument is passed through to the DAO as is; a null sessionId reaches
            // this call when no session was found.
            messageBase = MessagesVirtualDAO.getJioMoneyMessageId(CoreContext.getInstance().getContext().getContentResolver(), sessionId, externalRefNumber, true);
        } catch (Exception e) {
            FinLog.logException(e);
        }
        if(Objects.nonNull(messageBase)) {
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putString("from", fromUserId);
            bundle.putString("to", toUserId);
            bundle.putString("jmloadmoney_errorcode", errorCode);
            bundle.putString("jmloadmoney_error_message", message);
            bundle.putString("jmloadmoney_transaction_amount", amount);
            bundle.putString("jmloadmoney_transaction_type", transactionType);
            bundle.putString("jmloadmoney_transaction_ext_ref_id", externalRefNumber);
            bundle.putString("JIO_MONEY_TRAN_ID", jioTransactionId);
            CoreService.sendToMain("NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED", 0, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("jmloadmoney_status", errorCode);
            bundle.putString("jmloadmoney_errorcode", status);
            bundle.putString("jmloadmoney_error_message", message);
            bundle.putString("jmloadmoney_transaction_amount", amount);
            CoreService.sendToMain("NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED", 0, bundle);
        }
    }

    /**
     * Stores a channel HTML message as type 23 with the raw text as content.
     */
    @Override
    public void channelHtmlMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
                                           long status, long sequence, long datetime, String messageText,
                                           byte[] replyCheckSum) {
        MessageText msg = (MessageText)buildMessageBase(sessionType, 23, senderId, receiverId, messageId, status,
                sequence, datetime);
        msg.setContent(messageText);
        if (replyCheckSum!=null) {
            msg.setReplyMessageBlob(replyCheckSum);
        }
        saveAndNotify(sessionType, msg);
    }

    /**
     * Stores a mini-app message as type 25 whose content is miniAppJson with "mini_app_id" added.
     * For example, {"a":1} with id 7 becomes {"a":1,"mini_app_id":7}. If miniAppJson is not a
     * valid JSON object, the exception is logged and nothing is built or stored, because parsing
     * happens before buildMessageBase.
     */
    @Override
    public void miniAppHtmlMessageReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
                                           long status, long sequence, long dateTime, String messageText, String miniAppJson,
                                           long miniAppId, byte[] replyCheckSum) {
        MessageText msg;
        try {
            JSONObject jsonObj = new JSONObject(miniAppJson);
            jsonObj.put("mini_app_id", miniAppId);
            msg = (MessageText)buildMessageBase(sessionType, 25, senderId, receiverId, messageId, status,
                    sequence, dateTime);
            msg.setContent(jsonObj.toString());
            if (replyCheckSum!=null) {
                msg.setReplyMessageBlob(replyCheckSum);
            }
            saveAndNotify(sessionType, msg);
        } catch (JSONException e) {
            FinLog.logException(e);
        }
    }

    /**
     * Rewrites an existing mini-app message's content in the session keyed by senderId. It adds
     * "mini_app_id" and "update_flag": true to the new JSON, writes it, and tells the UI. Nothing
     * happens when the session or message is missing or the JSON is invalid.
     */
    @Override
    public void miniAppHtmlMessageUpdateReceived(long senderId, String messageId, String miniAppJson, long miniAppId) {
        RCSSession session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), senderId);
        if (Objects.nonNull(session)) {
            MessageBase msgBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), session.getSessionId(),
                    messageId);
            if (msgBase == null) {
                return;
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(miniAppJson);
                    jsonObj.put("mini_app_id", miniAppId);
                    jsonObj.put("update_flag", true);
                    String newMessage = jsonObj.toString();
                    FinLog.d("CinClientMessageEventImpl", "updateMiniAppHtmlMessageStatus: " + newMessage);
                    // The session and message are looked up again, this time through the
                    // application's content resolver, and only a non-null result from this second
                    // lookup is updated.
                    RCSSession session1 = SessionDAO.getSession(RCSApplication.getInstance().getContentResolver(), senderId);
                    if(Objects.nonNull(session1)) {
                        MessageBase messageBase = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(),
                                session1.getSessionId(), messageId);
                        if (Objects.nonNull(messageBase) && newMessage != null) {
                            FinLog.d("CinClientMessageEventImpl", "updateMiniAppHtmlMessageStatus: message found");
                            MessagesVirtualDAO.updateMessageContent(CoreContext.getInstance().getContext().getContentResolver(),
                                    session1.getSessionId(), messageId, newMessage);
                            Bundle data = new Bundle();
                            data.putString("message_id", messageId);
                            data.putString("session_id", session1.getSessionId());
                            data.putString("content", newMessage);
                            // The same JSON goes out under both "content" and "TEMPLATE_MESSAGE",
                            // so listeners reading either key get the new text.
                            data.putString("TEMPLATE_MESSAGE", newMessage);
                            CoreService.sendToMain("notify_miniapp_html_message_changed", 1048581, data);
                        }
                    }
                } catch (JSONException e) {
                    FinLog.logException(e);
                }
            }
        }
    }

    /**
     * Stores a mini-app notification as type 26 with plain text content and no reply or metadata
     * handling.
     */
    @Override
    public void miniAppNotificationReceived(int sessionType, long senderId, long receiverId, byte[] messageId,
                                            long status, long sequence, long datetime, String messageText) {
        MessageText msg = (MessageText)buildMessageBase(sessionType, 26, senderId, receiverId, messageId, status,
                sequence, datetime);
        msg.setContent(messageText);
        saveAndNotify(sessionType, msg);
    }

    /**
     * Passes each downloaded chunk, with its file id and byte offset, straight to the data
     * transfer worker, which reassembles the file.
     */
    @Override
	public void dataDownloadReceived(String fid, byte[] datas, long dataOffset) {
		CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
				.receiveData(fid,datas,dataOffset);
	}

    /**
     * Creates the message for msgType with the hex form of msgId and sets direction, from/to,
     * time, id and sequence. For session type 1 the direction comes from comparing the sender with
     * the active user. For other session types it comes from the sync flag in the status. Sync
     * messages become direction 0 with from and to swapped, so from 20 to 10 is stored as from 10
     * to 20.
     */
    private static MessageBase buildMessageBase(int sessionType, int msgType, long from, long to,
                                                byte[] msgId, long msgStatus, long msgSequence, long datatime) {
        MessageBase msg = MessageFactory.createMessage( msgType, CinHelper.bytes2Hex(msgId));
        if (sessionType == 1) {
            if(from == CoreContext.getInstance().mActiveUser.userId) {
                msg.setDirection(0);
            }else {
                msg.setDirection(1);
            }
            msg.setTo(to);
            msg.setFrom(from);
        }else {
            MessageStatus status = new MessageStatus(msgStatus);
            // Sync marks a message the active user sent from another device. Swapping makes "to"
            // the peer, which saveAndNotify uses as the session id for direction 0 messages.
            if (status.isSync) {
                msg.setDirection(0);
                msg.setTo(from);
                msg.setFrom(to);
 
            } else {
                msg.setDirection(1);
                msg.setTo(to);
                msg.setFrom(from);
            }
        }
        msg.setDatetime(datatime);
        // Sets the same hex id that was given to the factory; saveAndNotify may later replace it
        // with a fresh UUID when a duplicate id arrives with a different sequence.
        msg.setMessageId(CinHelper.bytes2Hex(msgId));
        msg.setSequence(msgSequence);
        return msg;
    }

    /**
     * Persists one incoming message and notifies the UI. Steps run in this order: session id,
     * JioCare filtering, checks that the contact, public account or group is known, session
     * creation or sequence update, insert, download queueing, emoticon caching, and finally
     * unknown-peer requests and alerts. Several early returns drop the message without storing it.
     */
    public static void saveAndNotify(int sessionType, final MessageBase msg) {
    	ContentResolver contentResolver = CoreContext.getInstance().getContext()
        .getContentResolver();
        // The session id is the peer: "to" by default, which for groups is the group and for own
        // or synced messages is the other party, and "from" for incoming non-group messages. For
        // example, an incoming message from 30 to 10 in session type 2 is filed under 30.
        long sessionId =  msg.getTo();
        if(sessionType!= 1 && msg.getDirection() == 1) {
            sessionId = msg.getFrom();
        }
        // Filtering below applies only to public-account messages with text content from the
        // account id in the comment below; other senders go straight to storage.
        if(Objects.nonNull(msg.getContent())&& sessionType == 3) {
            // 600000000513 is the JioCare public account
            if(sessionId == 600000000513l) {
                CinLog.cinLog("saveAndNotify : content"+msg.getContent());
                // Type 0 text from this account can be dropped as blank or as a bare conversation
                // id. A welcome message is flagged in settings but still stored. Interaction-id,
                // channelling-ended and deep-link messages are turned into UI events and not
                // stored.
                if(msg.getType() == 0) {
                    if (JioCareUtils.isBlankMessage(msg.getContent())) {
                        return;
                    }
                    if (JioCareUtils.isConversationId(msg.getContent())) {
                        return;
                    }
                    if (JioCareUtils.isWelcomeMessage(msg.getContent())) {
                        CoreContext.getInstance().getSettingManager().getUserSetting().setIsWelcomeMessagePopulated(true);
                    }
                    if (Objects.nonNull(msg.getContent()) && msg.getContent()
                            .contains("INTERACTION_ID_")) {
                        // Removes every occurrence of the marker, so "INTERACTION_ID_42" saves
                        // "42" as the feedback interaction id before the handover flag is set.
                        String strInteractionId = msg.getContent().replace("INTERACTION_ID_", "");
                        PreferenceUtils.getPreferences(CoreContext.getInstance().getContext())
                                .put("feedback_interaction_id",
                                        strInteractionId);

                        CoreService.sendToMain("NOTIFY_AGENT_CONNECTED", 1048581);
                        CoreContext.getInstance().getSettingManager().getUserSetting().setWelrolixHandoverInProgress(true);
                        return;
                    } else if (msg.getContent().contains("CHANNELLING_ENDED")) {
                        Bundle data = new Bundle();
                        data.putString("public_msg", msg.getContent());
                        CoreService.sendToMain("NOTIFY_PP_AGENT_LEFT", 1048581, data);
                        return;
                    } else if (JioCareUtils.isDeepLink(JioCareUtils.getContentFromJson(msg.getContent()))) {
                        Bundle data = new Bundle();
                        data.putString("deep_link_response", JioCareUtils.getContentFromJson(msg.getContent()));
                        CoreService.sendToMain("NOTIFY_DEEP_LINK_FLAG", 1048581, data);
                        return;
                    }
                }else if(msg.getType() == 14){
                    if(!CoreContext.getInstance().getSettingManager().getUserSetting().isFirstLoginJioCare()){
                        if (SessionUtil.findSession(contentResolver, sessionId) == null) {
                            SessionUtil.creatSession(4, sessionId, 0, null,
                                    contentResolver);
                        }
                       return;
                    }
                }

            }
        }
        // msgResult -1 with defaultStatus 1 marks an unknown peer: a public account with no
        // PublicDAO row, or a contact missing from RCSContactDataDAO. For groups, msgResult holds
        // the group's msgType, or 0 when the group is not found.
        int msgResult = 0;
        int defaultStatus = 0;
        if (sessionType == 3) {
            if (!PublicDAO.containsOne(contentResolver, sessionId)) {
                msgResult = -1;
                defaultStatus = 1;
            }
        }else if (sessionType == 2
                || sessionType == 4) {
            // Type 12 messages skip the contact check, so they never trigger the contact insert or
            // the card request below.
            if(msg.getType()!= 12 && !RCSContactDataDAO.hasContactByUserId(contentResolver, sessionId)) {
                msgResult = -1;
                defaultStatus = 1;
            }
        } else if (sessionType == 1) {
            RCSGroup group = GroupDAO.getGroup(contentResolver, sessionId);
            msgResult = group != null ? group.msgType : 0;
        }
        // Messages the active user sent are stored as read with status 1 so they never add to the
        // unread count.
        if (msg.getDirection() == 0) {
        	msg.setMsgStatus(1);
        	msg.setRead(true);
        }
        boolean isNewSession = false;
        RCSSession session = SessionUtil.findSession(contentResolver, sessionId);
        // First message for this peer: increment unread count for incoming messages, set the local
        // sequence, add an unknown contact, create the session and seed the session info's max
        // index with this sequence.
        if (session == null) {
            if (msg.getDirection() == 1) {
                int newUnreadCount = SessionInfoDAO.getUnreadCount(contentResolver, sessionId) + 1;
                SessionInfoDAO.updateUnreadCount(contentResolver, sessionId, newUnreadCount);
            }
            if(sessionType == 2 || sessionType == 1 || sessionType == 3) {
                // Session types 1, 2 and 3 order messages by server sequence times 100, so
                // sequence 7 gets local sequence 700; session type 4 starts at 1.
                msg.setLocalSequence(msg.getSequence()*100);
            }else if(sessionType == 4) {
                msg.setLocalSequence(1);
            }
            if (sessionType == 2 || sessionType == 4) {
                // Unknown contacts get a minimal row with only user id and active_status 1, and
                // the UI is told a user was added; the full card is requested at the end of this
                // method.
                if (msgResult == -1 && msg.getType() != 12) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_id", sessionId);
                    contentValues.put("active_status", 1);
                    RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), contentValues, sessionId);
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", sessionId);
                    CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB",
                            1048576,
                            bundle);
                }
            }
            isNewSession = true;
            // Maps the incoming session type to a session kind: 1 to 2, 3 to 4, 4 to 6, and
            // anything else, including type 12 SMS, to 0. Kind 0 also receives the mobile number
            // for type 12 messages.
            if(sessionType == 1){
                session = SessionUtil.creatSession(2, sessionId, msg.getSequence(),msg, contentResolver);
            }else if(sessionType == 3){
                session = SessionUtil.creatSession(4, sessionId, msg.getSequence(),msg, contentResolver);
            }else if(sessionType == 4){
                session = SessionUtil.creatSession(6, sessionId, msg.getSequence(),msg, contentResolver);
            }else {
                String receiverNumber = null;
                if (msg.getType() == 12) {
                    receiverNumber = ((MessageText) msg).getMobileNum();
                }
                session = SessionUtil.creatSession(0, sessionId,msg.getSequence(), receiverNumber, msg,
                        contentResolver);
            }
            ConversionInfo conversion = new ConversionInfo();
            conversion.peerId = sessionId;
            conversion.maxMsgIndex = msg.getSequence();
            SessionInfoDAO.insertOrUpdate(contentResolver, conversion);
        }else {
            // Duplicate check against stored messages in this session. The same id with the same
            // sequence is a replay and is dropped. The same id with a different sequence gets a
            // new random hex id so both rows are kept. A stored sequence of 0 is treated as not
            // found.
            long sequence = MessagesVirtualDAO.getMessageSequence(contentResolver, session.getSessionId(), msg.getMessageId());
            if (sequence > 0) {
                if(sequence == msg.getSequence()){
                    return;
                }
                msg.setMessageId(CinHelper.getHexUUID());
            }
            if (msg.getDirection() == 1) {
                int newUnreadCount = SessionInfoDAO.getUnreadCount(contentResolver, sessionId) + 1;
                SessionInfoDAO.updateUnreadCount(contentResolver, sessionId, newUnreadCount);
            }

            // Messages without a positive server sequence change the session only for session type
            // 4, where they are appended after the highest local sequence and become the last
            // message; other types keep them without touching the session row.
            long receivedSequence = msg.getSequence();
            if (receivedSequence <= 0) {
                if(sessionType == 4){
                    long maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
                    msg.setLocalSequence(maxLocalSequence + 1);
                    SessionDAO.updateSessionLastMessage(contentResolver,session.getSessionId(),msg);
                }
            } else {
                if(sessionType == 2 || sessionType == 1 || sessionType == 3) {
                    // For session type 4 the new local sequence is one past the stored maximum, so
                    // a maximum of 15 gives 16.
                    msg.setLocalSequence(msg.getSequence()*100);
                }else if(sessionType == 4) {
                    msg.setLocalSequence(MessagesVirtualDAO.getMaxLocalSequence(contentResolver, session.getSessionId())+1);
                }
                // Ties also raise the max version, so repeating the current maximum still writes
                // the session info row; a lower sequence leaves both untouched.
                if (receivedSequence >= session.getMaxVersion()) {
                    session.setMaxVersion(receivedSequence);
                    ConversionInfo conversion = new ConversionInfo();
                    conversion.peerId = sessionId;
                    conversion.maxMsgIndex = receivedSequence;
                    SessionInfoDAO.insertOrUpdate(contentResolver, conversion);
                }
                // Tags JioCare text by agent type. Content with the bot marker gets type 0 and the
                // marker stripped. Otherwise the type is 2 during a handover and 1 outside one.
                // JSON content that is not a deep link is always forced to 1.
                if(msg.getType() == 0 && sessionId == 600000000513l) {
                    if(msg.getContent().contains("CONNECTOR_MSG_BOT=")) {
                        ((MessageText) msg).setJioCareAgentType(0L);
                        msg.setContent(msg.getContent().replace("CONNECTOR_MSG_BOT=", ""));
                    }else {
                        if(CoreContext.getInstance().getSettingManager().getUserSetting().getWelrolixHandoverInProgress()) 
                            ((MessageText) msg).setJioCareAgentType(2L);
                        else
                            ((MessageText) msg).setJioCareAgentType(1L);
                    }
                    if(JioCareUtils.isJson(msg.getContent())
                            && !JioCareUtils.isDeepLink(JioCareUtils.getContentFromJson(msg.getContent()))) {
                        ((MessageText) msg).setJioCareAgentType(1L);
                    }
                }
                long maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
                // The session's last message changes only when this message sorts at or after
                // everything stored, so with a stored maximum of 700 a late message at 500 is
                // inserted but not shown as the latest.
                if (msg.getLocalSequence() >= maxLocalSequence) {
                    // The text is saved before the marker is removed for setLastMessage. For this
                    // account the saved text is then put back on msg before the insert below.
                    String text = msg.getContent();
                    if(sessionId == 600000000513l && msg.getContent().contains("CONNECTOR_MSG_BOT=")) {
                        msg.setContent(msg.getContent().replaceFirst("CONNECTOR_MSG_BOT=", ""));
                    }
                    session.setLastMessage(msg);
                    if(sessionId == 600000000513l) {
                        msg.setContent(text);
                    }
                }
                SessionDAO.update(contentResolver, session);
            }
        }
        // Thumbnail and voice file statuses are set before the insert so the stored row already
        // carries them for the download worker.
        if (msg.hasThumb()) {
        	msg.setThumbStatus(12);
        }
        if (msg.getType() == 3) {
        	msg.setFileStatus(12);
        }
        // The session id is set on the message before the insert, and the insert uses the same
        // session id for its table.
        msg.setSessionID(session.getSessionId());
        MessagesVirtualDAO.insert(contentResolver, msg, session.getSessionId());
        // Download routing depends on this order. Types 10, 15 and 14 are checked before the
        // generic thumbnail case, and type 21 is reached only when the message has no thumbnail.
        // Voice (type 3) is queued separately below in mode 2.
        if (msg.getType() == 10) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendMessageMultiImageToDownload(session.getSessionId(),
                            (MessageImages)msg, 1, 0);
        } else if (msg.getType() == 15) {
        	MessageForward forwardMsg = (MessageForward)msg;
        	if (forwardMsg.getImagePath() != null) {
        		CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                	.appendMessageForwardToDownLoad(session.getSessionId(),
                			forwardMsg, 1);
        	}
        } else if (msg.getType() == 14) {
        	CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
        		.appendMessageImageTextToDownload(session.getSessionId(),
        				(MessageImageText)msg, 1, 0);
        }else if ( msg.hasThumb()) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendMessageToDownload(session.getSessionId(), (MessageMultiple)msg, 1);
        } else if (msg.getType() == 21) {
            MessageShareStory rmcShareMsg = (MessageShareStory)msg;
            if (rmcShareMsg.hasImage()) {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendRmcShareToDownload(session.getSessionId(), rmcShareMsg);
            }
        }
        if (msg.getType()== 3) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendMessageToDownload(session.getSessionId(), (MessageMultiple)msg, 2);
        }
        // if is emoticon data should cache in DB
        if (6 == msg.getType()) {
			// The emoticon cache row is added only when none exists for this file id. The target
			// path is the emoticon directory plus the file id, and it must resolve inside that
			// directory, so an id containing segments such as "../" is not cached or downloaded.
			MessageMultiple emoticonMsg = (MessageMultiple) msg;
			String fileId = emoticonMsg.getFileId();
			int fileSize = emoticonMsg.getFileSize();
			long packageId = emoticonMsg.getStickerPackageId();
			EmoticonBean emoticon = EmoticonDAO.getEmoticon(contentResolver, fileId);
			if (null == emoticon && isPathInsideDirectory(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE),
					DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE) + fileId)) {
				emoticon = new EmoticonBean();
				emoticon.setFileId(fileId);
				emoticon.setPackageId(packageId);
				emoticon.setFileSize(fileSize);
				emoticon.setPath(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE) + fileId);
				emoticon.setStatus(1);
				emoticon.setPackageToken(msg.getContent());
				// Width and height are read back from the latitude and longitude fields where
				// emoticonReceived stored them, narrowed to int.
				emoticon.setWidth((int) emoticonMsg.getLatitude());
				emoticon.setHeight((int) emoticonMsg.getLongitude());

				EmoticonDAO.insert(contentResolver, emoticon);
				// The download destination is the same path stored in the new row, so the cache
				// entry and the file it points to stay in step.
				CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
						.appendEmoticonToDownload(5, -1, fileId, fileSize,
								emoticon.getPath());
			}
		}
        // A first message in a new session is reported with a different notify type than a message
        // added to an existing session.
        int uiNotifyType = 1048576;
        if (isNewSession) {
        	uiNotifyType = 1048582;
        }
        Bundle bundle = MessageWorker.getMsgBundle(msg.getMessageId(), session.getSessionId());
        // A group whose msgType is 2 sets "status" true in the bundle; the public-account branch
        // below can overwrite that key for session type 3.
        if (sessionType == 1 && msgResult == 2) {
            bundle.putBoolean("status", true);
        }
        // Unknown peers flagged earlier are resolved now that the message is stored. For contacts
        // a card is requested. For public accounts the account is marked attentive and its card
        // info is requested.
        if (defaultStatus == 1) {
        	if (sessionType == 4
					|| sessionType == 2) {
				CoreContext
						.getInstance()
						.mCoreDispatcher
						.getCardWorker()
						.sendMessage(
								CardBroker.takeCard(sessionId, 0));
        	} else if (sessionType == 3) {
				ContentValues values = new ContentValues();
				values.put("public_id", sessionId);
				values.put("public_is_attentive", 1);
				PublicDAO.insertOrUpdateOne(contentResolver, sessionId, values);
        		CoreContext
						.getInstance()
						.mCoreDispatcher
						.getPublicWorker()
						.sendMessage(
				PublicBroker.requestPublicCardInfo(sessionId, 0));
        	}
        }
        // Alerts are raised for every non-public message. Public-account messages alert only when
        // the account is pinned in the focus list; the bundle's "status" is false for pinned
        // accounts and true otherwise. The public-account read-list flag is cleared either way.
        if (sessionType != 3) {
        	CoreContext
            .getInstance().mNewsAlertManager.notify(msg, session.getSessionType());
        } else {
            PublicEntity channelPinned = findIsChannelPinnedFromPublicFocusList(sessionId,(ArrayList<PublicEntity>)(PublicDAO.getFocusPublicList(CoreContext.getInstance().getContext().getContentResolver())));
            if(Objects.nonNull(channelPinned)) {
                CoreContext
                        .getInstance().mNewsAlertManager.notify(msg, session.getSessionType());
                bundle.putBoolean("status", false);
            } else {
                bundle.putBoolean("status", true);
            }
            CoreContext.getInstance().getSettingManager().getUserSetting().setReadPublicAccountList(false);
        }
        // Every path that gets here has a session, either found or created above, and its peer id
        // and last message id are added to the bundle.
        if(Objects.nonNull(session)) {
            MessageBase lastMessage = session.getLastMessage();
            bundle.putLong("user_id", session.getPeerId());
            bundle.putString("LAST_MESSAGE_ID", lastMessage.getMessageId());
        }
        // Final broadcast for every stored message, carrying the message and session ids and any
        // status or last-message extras added above.
        CoreService.sendToMain("message_received", uiNotifyType, bundle);
    }

    /**
     * Returns true only when path, after canonical resolution, lies strictly below baseDir; a null
     * or empty baseDir means the current directory. The separator is appended so base "/a/emo"
     * does not match "/a/emo2/x", and the base directory itself does not pass. Any IOException is
     * logged and returns false.
     */
    private static boolean isPathInsideDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir == null || baseDir.isEmpty() ? "." : baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            FinLog.logException(e);
            return false;
        }
    }

    /**
     * Returns the first focus-list entry with this public id whose pin flag is 1, skipping
     * unpinned entries with the same id; returns null when none match or the list is empty.
     */
    public static PublicEntity findIsChannelPinnedFromPublicFocusList(long publicId, ArrayList<PublicEntity> focusPublicList) {
        for(PublicEntity entity : focusPublicList) {
            if(publicId == entity.getPublicId()) {
                if(entity.isPinToChat() == 1) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Reads forwarding metadata from a Base64 string. The decoded text has every backslash
     * removed, is parsed as a JSON array, and each element's "mFwd" and "mOwner" are read, so only
     * the last element's values are used. The forward flag becomes 1 only when mFwd is 1. The
     * owner is set when it is 0 or more.
     */
    public void setMessageData(MessageBase mBase, String messageJson) {
        if (messageJson != null){
            try {
                String jsonString = new String(Base64.decode(messageJson, Base64.DEFAULT)).replaceAll("\\\\", "");
                JSONArray jsonArray = new JSONArray(jsonString);
                // Defaults used when the array is empty: forward is set to 0 and owner to 0.
                int mForwardData = 0;
                long mOwner = 0;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object!=null) {
                        // getInt and getLong throw when the key is missing; since every setter
                        // runs after the loop, such a failure, like bad Base64 or bad JSON, leaves
                        // the message unchanged.
                        mForwardData = object.getInt("mFwd");
                        mOwner = object.getLong("mOwner");
                    }
                }
                // For example, [{"mFwd":1,"mOwner":5}] sets forward 1 and owner 5, while
                // [{"mFwd":2,"mOwner":-1}] sets forward 0 and leaves the owner unchanged.
                if (mForwardData==1){
                    mBase.setForward(1);
                }else {
                    mBase.setForward(0);
                }
                if (mOwner >=0){
                    mBase.setMsgOwner(mOwner);
                }

           } catch (Exception e) {
                    e.printStackTrace();
            }
        }
    }
}
