/*
 * Converts chat messages between the wire form (CinMessage and CinRequest objects made of numbered
 * headers and bodies) and the app's MessageBase entities, and maps local type codes to server type
 * codes and back. cinMsgToEntity picks a local type from header 10 (or header 29), has
 * MessageFactory create the matching entity class, and copies the addressing, sequence, status and
 * time headers. It then hands the bodies to MessageParseUtil with a listener that fills in the
 * content. entityToCinMsg goes the other way: it builds bodies for each local type through
 * MessageBroker and picks a request builder by chat type. The share helpers start Android intents,
 * deleteAlbumMessageFile removes a message's local media, and a static list holds deleted album
 * message ids for any caller.
 */
package com.normevex.jiochatapp.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import com.bumptech.glide.manager.MessageContentFiller;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageUtil {

	/** Server mime type of plain text, also used for any type without its own. */
	private static final int SERVER_TYPE_TEXT = 127;

	/**
	 * Static and shared by every caller in the process. This class only appends to it, and the
	 * getter hands out this same list object rather than a copy.
	 */
	private static ArrayList<String> deletedAlbumMessageIds = new ArrayList<String>();

	/**
	 * Convert from CinMessage to entity.
	 * 
	 * @param indebugMode
	 *            passed on to the parse listener: whether a received file gets a fresh local name
	 * @param selfUserID
	 *            the own user id
	 * @param message
	 *            the CinMessage
	 * @return the message entity
	 */
	public static MessageBase cinMsgToEntity(boolean indebugMode, long selfUserID, CinMessage message) {
		// The id header is dereferenced without a null check, unlike header 10 below, so every
		// incoming message must carry header 5. Its hex string becomes the entity's message id.
		String messageID = (String) message.getHeader((byte) 5).getHexString();
        CinHeader cohastMsgHeader = message.getHeader((byte) 10);
        // Stays 0, which is a text entity, when header 10 is absent or holds a value with no case.
        int type = 0;
		if (cohastMsgHeader != null) {
			// The header's long value is cast to int before the switch, so any value outside int
			// range is truncated first and then usually falls to the default text type.
			long headerTYpeLong = message.getHeader((byte) 10).getInt64();
		    // get media type from proprietary extended header
			switch ((int) headerTYpeLong) {
			case 0:
				// A single body means one image, so the message becomes local type 2.
				if (message.getBodys().size() == 1) {
					type = 2;
				} else {
					// more bodies than one image, a last body flagged 1 not counted, make a multi image message
					try {
						int bodyFlag = -1;
						// The last body is parsed as a nested CinMessage. A value of 1 in its
						// header 24 marks it as a non-image trailer, so it is left out of the
						// image count.
						CinMessage lastBody = CinHelper.parseMsgFromBody(message.getBodys().get(message.getBodys().size() - 1));
						if (lastBody.containsHeader((byte) 24)) {
							bodyFlag = (int) lastBody.getHeader((byte) 24).getInt64();
						}
						// Worked cases: 3 bodies with the last flagged 1 gives 2 images, so type
						// 10. 2 bodies with the last flagged 1 gives 1 image, so type 2. 2 bodies
						// with the last unflagged gives 2 images, so type 10.
						if ((bodyFlag == 1 && message.getBodys().size() > 2) || (bodyFlag != 1 && message.getBodys().size() > 1)) {
							type = 10;
						} else {
							type = 2;
						}
					} catch (Exception e) {
						FinLog.logException(e);
						// If the last body can't be parsed, the message falls back to a text
						// entity instead of an image entity.
						type = 0;
					}
				}
				break;

			case 1:
				type = 3;
				break;

			case 2:
				type = 4;
				break;

			case 3:
				type = 5;
				break;

			case 4:
				type = 6;
				break;
			case 6:
				type = 8;
				break;
			case 7:
				type = 9;
				break;
			case 8:
				type = 12;
				break;
			case 12:
				// Header 22 is read without a null check, so a server type 12 message must carry
				// it. The value 0 selects local type 13 and any other value selects 14.
				if (0L == message.getHeader((byte) 22).getInt64()) {
					type = 13;
				} else {
					type = 14;
				}
				break;
			case 13:
				type = 15;
				break;
			case 14:
				type = 17;
				break;
			case 15:
				type = 22;
				break;
			case 30:
				type = 21;
				break;
			case 31:
				type = 26;
				break;
			case 32:
				type = 24;
				break;
			case 35:
				type = 25;
				break;
			default:
				type = 0;
				break;
			}
		}

        // Header 29 overrides whatever header 10 chose. Because of this, the event parsing in case
        // 29 and the status rule in case 19 below both see type 22.
        if (message.containsHeader((byte) 29)) {
            type = 22;
		}
		MessageBase mbase = null;
		// The entity's class follows the type chosen here, and the casts in the body listener
		// depend on it matching.
		mbase = MessageFactory.createMessage(type, messageID);
		// Headers are visited in message order, and a later header that calls the same setter
		// overwrites an earlier one. For example, header 22 replaces the sender set from header 1
		// when it comes later in the list.
		for (CinHeader header : message.getHeaders()) {
			switch (header.getType()) {

			case 1:
				// Under method 17, header 1 holds the group id, so it becomes the recipient and
				// marks the entity as a group message. Otherwise header 1 is the sender.
				if (message.isMethod((byte) 17)) {
					mbase.setTo(header.getInt64());
					mbase.setGroupMessage(true);
				} else {
					mbase.setFrom(header.getInt64());
				}
				break;

			case 2:
				// Skipped under method 17 so that header 2 can't replace the group id already
				// taken from header 1.
				if (!message.isMethod((byte) 17)) {
					mbase.setTo(header.getInt64());
				}
				break;

			case 21:
				mbase.setSequence(header.getInt64());
				break;
			case 22:
				// id of the actual sender
				if (!message.isMethod((byte) 31)) {
					mbase.setFrom(header.getInt64());
				}
				break;
			case 29:
				try {
					int event = (int) message.Event.getInt64();
					String eventData = message.getHeader((byte) 5).getHexString();
					CinMessageParser parser = new CinMessageParser();
					// The payload is the second body, so the message needs at least two bodies.
					// With fewer, the index error is caught by the outer catch and no transaction
					// fields are set.
					byte[] eventDatas = message.getBodys().get(1).getValue();
					try {
						// Decrypted with the shared token and header 28. If decryption throws, the
						// bytes are parsed exactly as they arrived.
						eventDatas = CinHelper.decrypt(eventDatas, CinHelper.token, message.getHeader((byte) 28).getValue());
					} catch (Exception e) {
						FinLog.logException(e);
					}
					try {
						// The payload is nested twice: the first parsed message's body is parsed
						// again, and the inner messages' headers carry the transaction fields.
						List<CinMessage> list = parser.parse(eventDatas, eventDatas.length);

						eventDatas = list.get(0).getBody().getValue();
						list = parser.parse(eventDatas, eventDatas.length);
						for (CinMessage msg : list) {
							for (CinHeader oneHeader : msg.getHeaders()) {
								switch (oneHeader.getType()) {
									case 1:
										mbase.setJioMoneyTranId(oneHeader.getString());
										break;
									case 5:
										mbase.setJioMoneyTranType(oneHeader.getString());
										break;
									case 4:
										mbase.setJioMoneyTranAmount(oneHeader.getString());
										break;
									case 2:
										String status = oneHeader.getString();
										// Normalised to two values: "1" or "success" in any letter
										// case gives "Success", and anything else, including "0"
										// or an empty string, gives "Failed".
										mbase.setJioMoneyTranStatus((status.equalsIgnoreCase("1") || status.equalsIgnoreCase("success")) ? "Success" : "Failed");
										break;
									case 8:
										mbase.setJioMoneyTranErrorCode(oneHeader.getString());
										break;
									case 11:
										mbase.setJioMoneyExternalTranId(oneHeader.getString());
										break;
								}
							}
						}
					} catch (CinParseException e) {
						// A parse failure keeps whatever transaction fields were set before it.
						FinLog.logException(e);
					}
				} catch (Exception e) {
					FinLog.logException(e);
				}
				break;
			case 19: {
				long memberStatus = header.getInt64();
				// Bit 0x10 gives status 404 unless the type is 22. Otherwise a clear bit 0x08
				// gives status 1, and a set 0x08 leaves the status unchanged. Examples: 0x18 on a
				// text message gives 404; on type 22 it is left alone; 0x00 gives 1.
				if (type != 22 && (memberStatus & 0x10) != 0) {
					mbase.setMsgStatus(404);
				} else if ((memberStatus & 0x08) == 0) {
					// for removing the pending msg
					mbase.setMsgStatus(1);
				}
			}

				break;
			case 6:
				mbase.setDatetime(header.getInt64());
				break;
			default:
				break;
			}
		}

		// Computed after the header loop so that a sender override from header 22 counts.
		// Direction 0 means the own id is the sender, and 1 means anyone else is.
		mbase.setDirection(selfUserID == mbase.getFrom() ? 0 : 1);
		// The filler gets the entity itself and writes the body content straight into it.
		// Direction and type must already be set at this point.
		MessageParseUtil.parse(message, new MessageContentFiller(RCSApplication.getAppContext(), indebugMode, mbase));

		if (message.isMethod((byte) 2)) {
			if (selfUserID == mbase.getTo()) {
				// this is message of other user has accepted self
			}

		}

		return mbase;
	}

	/**
	 * Get the cin message from message entity.
	 * 
	 * @param signFrom
	 *            whether the FROM and DATE_TIME headers are added
	 * @param chatType
	 *            1 multi-user, 2 group, 4 public platform, 6 robot, other single chat
	 * @param sudid
	 *            the own user id
	 * @param chatCode
	 *            code of a single chat
	 * @param mbase
	 *            the message entity
	 * @return the cin message
	 */
	public static CinRequest entityToCinMsg(boolean signFrom, int chatType, long sudid, String chatCode, MessageBase mbase) {
		// Each case puts its content body first and then, when the entity has one, the reply blob
		// as a trailing body. On receipt, the parse listener passes that trailing body on as its
		// data argument.
		ArrayList<CinBody> bodys = new ArrayList<CinBody>();

        int cinType;
		// Mostly the inverse of the receive mapping: local 2 goes to server 0, 3 to 1, 4 to 2, 5
		// to 3, 6 to 4, 8 to 6, 9 to 7, 12 to 8, 15 to 13, 17 to 14, 21 to 30, 22 to 15 and 24 to
		// 32. Any unlisted local type sends no body and uses the text code.
		switch (mbase.getType()) {
		case 0:
			bodys.add(MessageBroker.getTextBody(mbase.getContent()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = SERVER_TYPE_TEXT;
			break;
		case 12:
			bodys.add(MessageBroker.getTextBody(mbase.getContent()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 8;
			break;
		case 26:
            // The content travels inside a nested CinMessage with header 24 set to 3, which
            // follows a text body holding the upgrade text. The whole message goes out under the
            // text server type, and no reply blob is added.
            CinMessage cinMsg = new CinMessage((byte) 2);
			cinMsg.addHeader(new CinHeader((byte) 24, 3L));
			cinMsg.addBody(new CinBody(mbase.getContent()));
			// Requires the entity to be a MessageText; any other class throws ClassCastException.
			MessageText text1 = (MessageText) mbase;
			bodys.add(MessageBroker.getTextBody(text1.getUpgradeText()));
			bodys.add(new CinBody(cinMsg.toBytes()));
			cinType = SERVER_TYPE_TEXT;
			break;
		case 2:
			MessageMultiple image = (MessageMultiple) mbase;
			bodys.add(MessageBroker
					.getImageBody(((MessageMultiple) mbase).getFileId(), image.getFileSize(),
							image.getFileName(), image.getThumbId(), image.getThumbFileSize(),
							image.getOriginId(), image.getOriginSize(), image.getmMediaWidth(),
							image.getmMediaHeight(), image.isGiphy()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 0;
			break;
		case 10:
			// Each image info becomes its own image body, in list order, and no reply blob is
			// appended. The width and height come from the local file here, not from values stored
			// on the entity.
			for (ClientImageInfo imageInfo : ((MessageImages) mbase).getImgInfos()) {
				String filePath = imageInfo.getFilePath();
				long width;
				long height;
				if (filePath != null) {
					// Width and height are read from the decoded local file; a path that does not
					// decode, or no path, leaves both 0.
					Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
					width = bitmap != null ? bitmap.getWidth() : 0L;
					height = bitmap != null ? bitmap.getHeight() : 0L;
				} else {
					width = 0L;
					height = 0L;
				}
				bodys.add(MessageBroker.getImageBody(imageInfo.getFileId(), imageInfo.getFileSize(),
						imageInfo.getFileName(), imageInfo.getThumbId(), imageInfo.getThumbSize(),
						imageInfo.getOriginId(), imageInfo.getOriginSize(), width, height,
						imageInfo.getIsGiphy()));
			}
			cinType = 0;
			break;
		case 22:
			// The transaction type and the content are the two values written into the body.
			bodys.add(MessageBroker.getJioMoneyBody(mbase.getJioMoneyTranType(), mbase.getContent()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 15;
			break;
		case 3:
			MessageMultiple audio = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getVoiceBody(audio.getFileId(), audio.getFileSize(),
					audio.getVoiceType(), audio.getRate(), audio.getVoiceTotalTime()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 1;
			break;
		case 4:
			MessageMultiple file = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getFileBody(file.getFileId(), file.getFileSize(), file.getFileName()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 2;
			break;
		case 5:
			MessageMultiple video = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getVideoBody(video.getFileId(), video.getFileSize(),
					video.getFileName(), video.getThumbId(), video.getThumbFileSize(),
					video.getmMediaWidth(), video.getmMediaHeight(), video.getMediaDuration()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 3;
			break;
		case 6:
			MessageMultiple emotion = (MessageMultiple) mbase;
			// The entity's latitude and longitude fields hold the sticker's width and height, as
			// the listener's emoticon mapping below shows. The int casts cut off anything beyond
			// int range.
			bodys.add(MessageBroker.getEmoticonBody(emotion.getContent(), emotion.getFileId(),
					emotion.getFileSize(), (int) emotion.getLatitude(),
					(int) emotion.getLongitude(), emotion.getThumbId(), emotion.getThumbFileSize(),
					emotion.getStickerPackageId()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 4;
			break;
		case 8:
			MessageText card = (MessageText) mbase;
			bodys.add(MessageBroker.getCardBody(card.getUserId(), card.getName(),
					card.getMobileNum()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 6;
			break;
		case 9:
			MessageMultiple location = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getLocationBody(location.getLongitude(),
					location.getLatitude(), location.getThumbId(), location.getThumbFileSize(),
					location.getContent()));
			if(mbase.getReplyMessageBlob() != null){
				bodys.add(new CinBody(mbase.getReplyMessageBlob()));
			}
			cinType = 7;
			break;
			case 15:
				MessageForward forward = (MessageForward)mbase;
				bodys.add(MessageBroker.getPublicForwardBody(forward.getTitle(),
						forward.getImageId(),forward.getImageSize(),forward.getDescription(),
						forward.getPlatformId(),forward.getPlatformName(),forward.getImagetextType(),
						forward.getUrl()));
				if(mbase.getReplyMessageBlob() != null){
					bodys.add(new CinBody(mbase.getReplyMessageBlob()));
				}
				cinType = 13;
				break;
			case 24:
				bodys.add(MessageBroker.getTextBody(mbase.getContent()));
				if(mbase.getReplyMessageBlob() != null){
					bodys.add(new CinBody(mbase.getReplyMessageBlob()));
				}
				cinType = 32;
				break;
			case 17:
				MessageForwardPublicCard forwardCard = (MessageForwardPublicCard)mbase;
				bodys.add(MessageBroker.getForwardPublicCardBody(forwardCard.getPublicId(),forwardCard.getName(),forwardCard.getPortraitId()));
				if(mbase.getReplyMessageBlob() != null){
					bodys.add(new CinBody(mbase.getReplyMessageBlob()));
				}
				cinType = 14;
				break;
			case 21:
				MessageShareStory mStory = (MessageShareStory) mbase;
				bodys.add(MessageBroker.getRmcShareBody(mStory.getmStoryTitle(),mStory.getmImageId(),mStory.getmImageSize(),mStory.getmChannelId(),mStory.getmStoryId()));
				if(mbase.getReplyMessageBlob() != null){
					bodys.add(new CinBody(mbase.getReplyMessageBlob()));
				}
				cinType = 30;
				break;
		default:
			cinType = SERVER_TYPE_TEXT;
			break;
		}

        // Chat type 1 addresses the entity's user id and mobile lists on behalf of the own id.
        // Types 2, 4 and 6 address getTo() through the group, public and robot builders. Every
        // other value is a single chat keyed by the parent message id and chatCode.
        CinRequest request;
		if (chatType == 1) {
			request = MessageBroker.getMessageRequest(sudid, mbase.getUserIds(), mbase.getMobiles(), (byte) cinType, mbase.getMessageId(), bodys);

		} else if (chatType == 2) {
			request = MessageBroker.getGroupMessageRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);
            // A group message from someone other than the own id carries that sender in header 22,
            // which is the header cinMsgToEntity reads back as the sender. A sender of 0 or less
            // is not sent.
            if (mbase.getFrom() > 0 && mbase.getFrom() != sudid) {
				request.addHeader(new CinHeader((byte) 22, mbase.getFrom()));
			}

		} else if (chatType == 4) {
			request = MessageBroker.getPublicPlatFormRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);

		} else if (chatType == 6) {
			request = MessageBroker.getRobotRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);

        } else {
				request = MessageBroker.getMessageRequest(mbase.getParentMsgId(), mbase.getTo(),
						chatCode, (byte) cinType, mbase.getMessageId(), bodys);
            }



		// For an incoming entity (direction 1), header 1 gets the original sender; for an outgoing
		// one it gets the own id. This matches the direction rule in cinMsgToEntity. The entity's
		// time then goes into header 6.
		if (signFrom) {
			if (mbase.getDirection() == 1) {
				request.addHeader(new CinHeader((byte) 1, mbase.getFrom()));
			} else {
				request.addHeader(new CinHeader((byte) 1, sudid));
			}
			request.addHeader(new CinHeader((byte) 6, mbase.getDateTime()));
		}
		return request;
	}

	/**
	 * convert from entity to the cin bodies of a quoted message
	 */
	public static ArrayList<CinBody> entityToCinMsgForQuoteMsg(boolean signFrom, int chatType, long selfUserID, String chatID, MessageBase mbase) {
		// None of the cases append a reply blob, so a quoted message never carries its own quote.
		// Types 25 and 26 get their own bodies here, with codes 35 and 31, which entityToCinMsg
		// does not give them.
		ArrayList<CinBody> bodys = new ArrayList<CinBody>();
        int cinType;
		switch (mbase.getType()) {
		case 0:
			bodys.add(MessageBroker.getTextBody(mbase.getContent()));
			cinType = SERVER_TYPE_TEXT;
			break;
		case 12:
			bodys.add(MessageBroker.getTextBody(mbase.getContent()));
			cinType = 8;
			break;
		case 25:
			bodys.add(MessageBroker.getTextBody(mbase.getContent()));
			cinType = 35;
			break;
		case 26:
			bodys.add(MessageBroker.getMiniappNotificationBody(mbase.getContent()));
			cinType = 31;
			break;
		case 2:
			MessageMultiple image = (MessageMultiple) mbase;
			bodys.add(MessageBroker
					.getImageBody(((MessageMultiple) mbase).getFileId(), image.getFileSize(),
							image.getFileName(), image.getThumbId(), image.getThumbFileSize(),
							image.getOriginId(), image.getOriginSize(), image.getmMediaWidth(),
							image.getmMediaHeight(), image.isGiphy()));
			cinType = 0;
			break;
		case 10:
			for (ClientImageInfo imageInfo : ((MessageImages) mbase).getImgInfos()) {
				String filePath = imageInfo.getFilePath();
				long width;
				long height;
				if (filePath != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// Only the bounds are decoded, so no pixels are loaded. When decoding fails,
					// Android sets the out sizes to -1, and the max with 0 clamps that to 0.
					BitmapFactory.decodeFile(filePath, options);
					width = Math.max(options.outWidth, 0);
					height = Math.max(options.outHeight, 0);
				} else {
					width = 0L;
					height = 0L;
				}
				bodys.add(MessageBroker.getImageBody(imageInfo.getFileId(), imageInfo.getFileSize(),
						imageInfo.getFileName(), imageInfo.getThumbId(), imageInfo.getThumbSize(),
						imageInfo.getOriginId(), imageInfo.getOriginSize(), width, height,
						false));
			}
			cinType = 0;
			break;
		case 22:
			bodys.add(MessageBroker.getJioMoneyBody(mbase.getJioMoneyTranType(), mbase.getContent()));
			cinType = 15;
			break;
		case 3:
			MessageMultiple audio = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getVoiceBody(audio.getFileId(), audio.getFileSize(),
					audio.getVoiceType(), audio.getRate(), audio.getVoiceTotalTime()));
			cinType = 1;
			break;
		case 4:
			MessageMultiple file = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getFileBody(file.getFileId(), file.getFileSize(), file.getFileName()));
			cinType = 2;
			break;
		case 5:
			MessageMultiple video = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getVideoBody(video.getFileId(), video.getFileSize(),
					video.getFileName(), video.getThumbId(), video.getThumbFileSize(),
					video.getmMediaWidth(), video.getmMediaHeight(), video.getMediaDuration()));
			cinType = 3;
			break;
		case 6:
			MessageMultiple emotion = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getEmoticonBody(emotion.getContent(), emotion.getFileId(),
					emotion.getFileSize(), (int) emotion.getLatitude(),
					(int) emotion.getLongitude(), emotion.getThumbId(), emotion.getThumbFileSize(),
					emotion.getStickerPackageId()));
			cinType = 4;
			break;
		case 8:
			MessageText card = (MessageText) mbase;
			bodys.add(MessageBroker.getCardBody(card.getUserId(), card.getName(),
					card.getMobileNum()));
			cinType = 6;
			break;
		case 9:
			MessageMultiple location = (MessageMultiple) mbase;
			bodys.add(MessageBroker.getLocationBody(location.getLongitude(),
					location.getLatitude(), location.getThumbId(), location.getThumbFileSize(),
					location.getContent()));
			cinType = 7;
			break;
			case 15:
				MessageForward forward = (MessageForward)mbase;
				bodys.add(MessageBroker.getPublicForwardBody(forward.getTitle(),
						forward.getImageId(),forward.getImageSize(),forward.getDescription(),
						forward.getPlatformId(),forward.getPlatformName(),forward.getImagetextType(),
						forward.getUrl()));
				cinType = 13;
				break;
			case 24:
				bodys.add(MessageBroker.getTextBody(mbase.getContent()));
				cinType = 32;
				break;
			case 17:
				MessageForwardPublicCard forwardCard = (MessageForwardPublicCard)mbase;
				bodys.add(MessageBroker.getForwardPublicCardBody(forwardCard.getPublicId(),forwardCard.getName(),forwardCard.getPortraitId()));
				cinType = 14;
				break;
			case 21:
				MessageShareStory mStory = (MessageShareStory) mbase;
				bodys.add(MessageBroker.getRmcShareBody(mStory.getmStoryTitle(),mStory.getmImageId(),mStory.getmImageSize(),mStory.getmChannelId(),mStory.getmStoryId()));
				cinType = 30;
				break;
		default:
			cinType = SERVER_TYPE_TEXT;
			break;
		}
        CinRequest request;
		if (chatType == 1) {
			request = MessageBroker.getMessageRequest(selfUserID, mbase.getUserIds(), mbase.getMobiles(), (byte) cinType, mbase.getMessageId(), bodys);
		} else if (chatType == 2) {
			request = MessageBroker.getGroupMessageRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);
            if (mbase.getFrom() > 0 && mbase.getFrom() != selfUserID) {
				request.addHeader(new CinHeader((byte) 22, mbase.getFrom()));
			}
		} else if (chatType == 4) {
			request = MessageBroker.getPublicPlatFormRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);
		}else if (chatType == 6) {
			request = MessageBroker.getRobotRequest(mbase.getTo(), (byte) cinType, mbase.getMessageId(), bodys);
		}
		else {
				request = MessageBroker.getMessageRequest(mbase.getParentMsgId(), mbase.getTo(),
						chatID, (byte) cinType, mbase.getMessageId(), bodys);
            }

		if (signFrom) {
			if (mbase.getDirection() == 1) {
				request.addHeader(new CinHeader((byte) 1, mbase.getFrom()));
			} else {
				request.addHeader(new CinHeader((byte) 1, selfUserID));
			}
			request.addHeader(new CinHeader((byte) 6, mbase.getDateTime()));
		}

		// Only the body list is returned, in the order built by the switch above.
		return bodys;
	}

	public static int getLocalMessageTypeFromServerTypeInDB(int serverType) {
        int localType;
		// Maps a stored server type to a local type, and any code without a case gives 0 (text).
		// For example, server 0 gives 2 and server 35 gives 25, while server 31 gives 0, so local
		// 26 sent as 31 comes back as text.
		switch (serverType) {
		case SERVER_TYPE_TEXT:
			localType = 0;
			break;
		case 0:
			localType = 2;
			break;
		case 1:
			localType = 3;
			break;
		case 2:
			localType = 4;
			break;
		case 3:
			localType = 5;
			break;
		case 4:
			localType = 6;
			break;
		case 5:
			localType = 7;
			break;
		case 6:
			localType = 8;
			break;
		case 7:
			localType = 9;
			break;
		case 13:
			localType = 15;
			break;
		case 30:
			localType = 21;
			break;
			case 35:
				localType = 25;
				break;
		default:
			localType = 0;
			break;
		}
		return localType;
	}

	public static int getServerMessageTypeFromMessageTypeInDB(int messageType) {
        int serverType;
		// Only the listed local types get their own server code, and all the others get the text
		// code. For example, local 12 maps to 127 here, while entityToCinMsg sends it as 8.
		switch (messageType) {
		case 0:
			serverType = SERVER_TYPE_TEXT;
			break;
		case 2:
			serverType = 0;
			break;
		case 3:
			serverType = 1;
			break;
		case 4:
			serverType = 2;
			break;
		case 5:
			serverType = 3;
			break;
		case 6:
			serverType = 4;
			break;
		case 7:
			serverType = 5;
			break;
		case 8:
			serverType = 6;
			break;
		case 9:
			serverType = 7;
			break;
		case 15:
			serverType = 13;
			break;
		case 21:
			serverType = 30;
			break;
		case 25:
			serverType = 35;
			break;
			case 26:
				serverType = 31;
				break;

		default:
			serverType = SERVER_TYPE_TEXT;
			break;
		}
		return serverType;
	}

	public static String getTypeStr(Context context, int type) {
		// Returns the short label for a chat list entry, with types 0 and 12, 2 and 10, and 8 and
		// 17 sharing a label. Any other type, such as 22, returns null, so callers must handle
		// null.
		switch (type) {
		case 0:
		case 12:
			return context.getString(R.string.chat_list_msg_text);
		case 2:
		case 10:
			return context.getString(R.string.chat_list_msg_image);
		case 3:
			return context.getString(R.string.chat_list_msg_audio);
		case 5:
			return context.getString(R.string.chat_list_msg_video);
		case 9:
			return context.getString(R.string.chat_list_msg_location);
		case 8:
		case 17:
			return context.getString(R.string.chat_list_msg_card);
		case 6:
			return context.getString(R.string.chat_list_msg_emoticon);
		case 4:
			return context.getString(R.string.chat_list_msg_file);
		}
		return null;
	}

	public static void share(final Context context, final MessageBase mbase) {
		// Text and location entities share their content as plain text. A card shares its name and
		// mobile number joined by a colon. Every other type attaches its local file when there is
		// one.
		Intent intent = null;
		if (mbase.getType() == 0) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			intent.putExtra(Intent.EXTRA_TEXT, mbase.getContent());
		} else if (mbase.getType() == 9) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			intent.putExtra(Intent.EXTRA_TEXT, mbase.getContent());

		} else if (mbase.getType() == 8) {
			MessageText text = (MessageText) mbase;
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text.getName() + ":" + text.getMobileNum());
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			// If the entity has no file to handle, or the file is missing, the intent goes out
			// with no type and no extras.
			if (mbase.needHandleFile()) {// in process file no need show
				MessageMultiple multiple = (MessageMultiple) mbase;
				File file = new File(multiple.getFilePath());
				if (file.exists()) {
					Uri uri = Uri.parse("file://" + multiple.getFilePath());
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					int shareType = mbase.getType();
					intent.setType(shareType == 5 ? "video/*" : shareType == 3 ? "audio/*"
							: (shareType == 2 || shareType == 6 || shareType == 10) ? "image/*" : "*/*");
				}
			}

		}
		// A missing target activity and any other start failure are both only logged, so the
		// caller never sees an error.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			FinLog.logException(ex);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	public static void shareToSocial(final Activity activity, final MessageBase mbase) {
		// Opens the publish screen with a "type" extra and that type's fields, only for types 0, 2
		// and 8. Other types open it with no extras. Unlike share, a failure to start is not
		// caught here.
		Intent intent = new Intent(activity, SocialTopicPublishActivity.class);
		switch (mbase.getType()) {
		case 0:
			intent.putExtra("type", 0);
			intent.putExtra("content", mbase.getContent());
			break;

		case 2:
			intent.putExtra("type", 2);
			MessageMultiple multiImage = (MessageMultiple) mbase;
			intent.putExtra("path", multiImage.getFilePath());
			intent.putExtra("thumb_path", multiImage.getThumbPath());
			break;

		case 8:
			MessageText textCard = (MessageText) mbase;
			intent.putExtra("type", 8);
			intent.putExtra("name", textCard.getName());
			intent.putExtra("phone_number", textCard.getMobileNum());
			break;
		default:
			break;
		}
		activity.startActivity(intent);
	}

	public static void deleteAlbumMessageFile(Context context, MessageBase mbase) {
		try {
			// For image, video and file entities, both the thumbnail and the main file are
			// deleted. Images are also removed from the media library, along with their original
			// copy when the image is incoming and the original finished downloading.
			if (mbase.getType() == 2 || mbase.getType() == 5 || mbase.getType() == 4) {
				MessageMultiple mm = (MessageMultiple) mbase;
				String thumbPath = mm.getThumbPath();
				String filePath = mm.getFilePath();

				FileUtils.deleteFile(thumbPath);
				FileUtils.deleteFile(filePath);
				if (mbase.getType() == 2) {
					FileUtils.removeImageFromLib(context, filePath);
					if (mm.getDirection() == 1) {
						if (mm.isOriginFileComplete()) {
							String originPath = mm.getOriginPath();
							FileUtils.deleteFile(originPath);
							FileUtils.removeImageFromLib(context, originPath);
						}
					}
				}
				// For incoming videos and incoming files alike, the file path is also removed
				// through removeVideoFromLib.
				if (mbase.getType() == 5 && mbase.getDirection() == 1) {
					FileUtils.removeVideoFromLib(context, filePath);
				}
				if((mbase.getType() == 4) && mbase.getDirection() == 1) {
					FileUtils.removeVideoFromLib(context, filePath);
				}
			} else if (mbase.getType() == 10) {
				MessageImages mmImages = (MessageImages) mbase;
				List<ClientImageInfo> imageInfos = mmImages.getImgInfos();
				if (null != imageInfos && imageInfos.size() > 0) {
					for (ClientImageInfo imageInfo : imageInfos) {
						String thumbPath = imageInfo.getThumbPath();
						String filePath = imageInfo.getFilePath();

						FileUtils.deleteFile(thumbPath);
						FileUtils.deleteFile(filePath);
						FileUtils.removeImageFromLib(context, filePath);
						if (imageInfo.isOriginReady()) {
							String originPath = imageInfo.getOriginPath();
							FileUtils.deleteFile(originPath);
							FileUtils.removeImageFromLib(context, originPath);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a cast failure when the entity's class doesn't match its
			// type, stops the deletions partway through and is only logged.
			FinLog.logException(e);
		}
	}

	public static void setDeletedAlbumMessageIDs(ArrayList<String> messageIDs) {
		// Appends to the list instead of replacing it, keeping duplicates. Passing null throws
		// NullPointerException from addAll.
		deletedAlbumMessageIds.addAll(messageIDs);
	}

	public static ArrayList<String> getDeletedAlbumMessageIDs() {
		// Returns the shared list itself, so a caller's changes are seen by every other caller.
		return deletedAlbumMessageIds;
	}

	/**
	 * Reads the forward flag and owner from a Base64 encoded JSON array; the last entry wins.
	 */
	static void parseForwardInfo(MessageBase mbase, String forwardInfo) {
		if (forwardInfo != null) {
			try {
				// Decoded with the platform's default charset. Every backslash is then removed so
				// that escaped quotes parse as JSON, which also removes any backslash inside a
				// value.
				String json = new String(Base64.decode(forwardInfo, Base64.DEFAULT)).replaceAll("\\\\", "");
				JSONArray array = new JSONArray(json);
				long owner = 0L;
				int forward = 0;
				// Only the last element's values survive the loop. For example,
				// [{mFwd:1,mOwner:5},{mFwd:0,mOwner:7}] gives forward 0 and owner 7. An empty
				// array leaves both at 0, so the entity gets forward 0 and owner 0.
				for (int index = 0; index < array.length(); index++) {
					JSONObject jsonObject = array.getJSONObject(index);
					forward = jsonObject.getInt("mFwd");
					owner = jsonObject.getLong("mOwner");
				}
				// Both setters run only after the loop, so a missing key or bad JSON throws before
				// any of them and leaves the entity unchanged.
				if (forward == 1) {
					mbase.setForward(1);
				} else {
					mbase.setForward(0);
				}
				// A negative owner is not applied and leaves the entity's existing owner in place.
				if (owner >= 0L) {
					mbase.setMsgOwner(owner);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the entity that cinMsgToEntity made (its class follows the local type, so the casts
	 * below match) from what MessageParseUtil reads out of the message's bodies. Each content body
	 * is read under the header numbers MessageBroker writes it with (entityToCinMsg is the other
	 * way); the parser's own parameter names are those of an older layout. data, the trailing
	 * body of sub-type 1, is the reply that entityToCinMsg appends. The extra (header 33) is not
	 * kept on the entity, nor is the debug flag read: no file shows what either changes here.
	 * The lesser twin of com.bumptech.glide.manager.MessageContentFiller, which cinMsgToEntity now fills through.
	 */
	static final class MessageParseCallback implements MessageParseUtil.MessageParseListener {
		private final boolean indebugMode;
		private final MessageBase mbase;

		MessageParseCallback(boolean indebugMode, MessageBase mbase) {
			this.indebugMode = indebugMode;
			this.mbase = mbase;
		}

		/**
		 * A null data argument keeps any reply blob already on the entity instead of clearing it.
		 */
		private void setReply(byte[] data) {
			if (data != null) {
				mbase.setReplyMessageBlob(data);
			}
		}

		@Override
		public void textMessageReceived(String text, byte[] data, String extra) {
			mbase.setContent(text);
			setReply(data);
		}

		/** EMOTICON_PACKAGE_TOKEN, FILE_ID, FILE_SIZE, WIDTH, HEIGHT, THUMB_ID, THUMB_SIZE, PACKAGE_ID. */
		@Override
		public void emoticonReceived(String id, String name, int width, int height, int type, String url, int flags,
				long size, byte[] data, String extra) {
			// Arguments are taken by position in the header order listed above, whatever their
			// parameter names say. For example, the fourth argument holds the width and is stored
			// as latitude.
			MessageMultiple emoticon = (MessageMultiple) mbase;
			emoticon.setContent(id);
			emoticon.setFileId(name);
			emoticon.setFileSize(width);
			emoticon.setLatitude(height);
			emoticon.setLongitude(type);
			emoticon.setThumbId(url);
			emoticon.setThumbFileSize(flags);
			emoticon.setStickerPackageId(size);
			setReply(data);
		}

		/** FILE_ID, FILE_SIZE, FILE_NAME. */
		@Override
		public void fileReceived(String fileName, int fileSize, String url, byte[] data, String extra) {
			MessageMultiple file = (MessageMultiple) mbase;
			file.setFileId(fileName);
			file.setFileSize(fileSize);
			file.setFileName(url);
			setReply(data);
		}

		/** The image info's url and status are the thumb id and size (IMAGEBODY_THUMB_ID/SIZE). */
		@Override
		public void imageReceived(ClientImageInfo imageInfo, byte[] data) {
			MessageMultiple image = (MessageMultiple) mbase;
			image.setFileId(imageInfo.getFileId());
			image.setFileSize(imageInfo.getFileSize());
			image.setFileName(imageInfo.getFileName());
			image.setThumbId(imageInfo.getFileUrl());
			image.setThumbFileSize(imageInfo.getStatus());
			image.setOriginId(imageInfo.getOriginId());
			image.setOriginSize(imageInfo.getOriginSize());
			image.setMediaWidth(imageInfo.getmImgWidth());
			image.setMediaHeight(imageInfo.getmImgHeight());
			image.setGiphy(imageInfo.getIsGiphy());
			setReply(data);
		}

		@Override
		public void multiImageReceived(List<ClientImageInfo> images, byte[] data) {
			((MessageImages) mbase).setImgInfos(images);
			setReply(data);
		}

		/** FILE_ID, FILE_SIZE, FILE_NAME, THUMB_ID, THUMB_SIZE, VIDEO_DURATION. */
		@Override
		public void videoReceived(String url, int size, String thumbUrl, String name, int duration, long length,
				byte[] data, String extra) {
			MessageMultiple video = (MessageMultiple) mbase;
			video.setFileId(url);
			video.setFileSize(size);
			video.setFileName(thumbUrl);
			video.setThumbId(name);
			video.setThumbFileSize(duration);
			video.setMediaDuration(length);
			setReply(data);
		}

		/** FILE_ID, FILE_SIZE, VOICEBODY_TYPE, VOICEBODY_BITRATE, VOICEBODY_TOTAL_TIME. */
		@Override
		public void voiceReceived(String url, int size, int duration, int codec, int sampleRate, byte[] data,
				String extra) {
			MessageMultiple voice = (MessageMultiple) mbase;
			voice.setFileId(url);
			voice.setFileSize(size);
			voice.setVoiceType(duration);
			voice.setRate(codec);
			voice.setVoiceTotalTime(sampleRate);
			setReply(data);
		}

		/** CARDBODY_USERID, CARDBODY_NAME (3), CARDBODY_MOBILENUM (2). */
		@Override
		public void cardMessageReceived(long userId, String name, String portraitId, byte[] data, String extra) {
			MessageText card = (MessageText) mbase;
			card.setUserId(userId);
			card.setName(name);
			card.setMobileNum(portraitId);
			setReply(data);
		}

		/** LOCATIONBODY_LATITUDE, LONGITUDE, THUMB_ID, THUMB_SIZE, DESC. */
		@Override
		public void locationMessageReceived(long latitude, long longitude, String address, int zoom,
				String description, byte[] data, String extra) {
			MessageMultiple location = (MessageMultiple) mbase;
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setThumbId(address);
			location.setThumbFileSize(zoom);
			location.setContent(description);
			setReply(data);
		}

		/** RMCSHARE_STORY_TITLE, IMAGE_ID, IMAGE_SIZE, CHANNEL_ID, STORY_ID. */
		@Override
		public void forwardRmcShareMessageReceived(String title, String url, long senderId, long sourceId, long time,
				byte[] data, String extra) {
			MessageShareStory story = (MessageShareStory) mbase;
			story.setmStoryTitle(title);
			story.setmImageId(url);
			story.setmImageSize((int) senderId);
			story.setmChannelId(sourceId);
			story.setmStoryId(time);
			setReply(data);
		}

		@Override
		public void miniAppHtmlMessageReceived(String appId, String html, long version, byte[] data) {
			// Only the html is kept; the app id and version are dropped.
			mbase.setContent(html);
			setReply(data);
		}

		@Override
		public void miniAppHtmlMessageUpdateReceived(long messageId, String appId, String html, long version) {
			// Replaces the content of the entity being filled; the message id argument is not used
			// to find another entity.
			mbase.setContent(html);
		}

		@Override
		public void miniAppNotificationReceived(String notification) {
			// Stores no reply blob, since this callback receives no data.
			mbase.setContent(notification);
		}

		/** FORWARDPUBLICCARD_USERID, NAME, PORTRAITID. */
		@Override
		public void forwardPublicAccountCardMessageReceived(long publicId, String name, String portraitId, byte[] data) {
			MessageForwardPublicCard card = (MessageForwardPublicCard) mbase;
			card.setPublicId(publicId);
			card.setName(name);
			card.setPortraitId(portraitId);
			setReply(data);
		}

		/**
		 * PUBLICTELETEXTBODY_TITLE, IMAGEID, IMAGESIZE, PLATFORMID, PLATFORMNAME, TYPE; the digest and
		 * the link bodies; header 16 the public message id.
		 */
		@Override
		public void ForwardMessageReceived(String messageId, String senderName, long senderId, String groupName,
				long groupId, String content, long time, String contentType, String extra, byte[] data) {
			MessageForward forward = (MessageForward) mbase;
			forward.setTitle(messageId);
			forward.setImageId(senderName);
			forward.setImageSize(senderId);
			forward.setDescription(groupName);
			forward.setPlatformId(groupId);
			forward.setPlatformName(content);
			forward.setImagetextType(time);
			forward.setUrl(contentType);
			forward.setPublicMessageId(extra);
			setReply(data);
		}

		@Override
		public void ImageTextMessageReceived(ArrayList<ImageTextEntity> entities, byte[] data) {
			((MessageImageText) mbase).setList(entities);
			setReply(data);
		}

		/** getJioMoneyBody's type (header 5) and value (header 4, the content). */
		@Override
		public void jioMoneyReceived(String transactionId, String amount, String currency, String status,
				String senderName, String senderNumber, String receiverName, String receiverNumber, String message,
				String time, String type, String extra, byte[] data) {
			// Stores no reply blob, unlike most other callbacks, so a reply on this type of
			// message is not kept on the entity.
			mbase.setJioMoneyTranType(transactionId);
			mbase.setContent(amount);
		}

		@Override
		public void channelHtmlMessageReceived(String html, byte[] data) {
			mbase.setContent(html);
			setReply(data);
		}

		@Override
		public void customJsonMessageReceived(String type, String json, byte[] data) {
			mbase.setContent(json);
			setReply(data);
		}

		@Override
		public void freeSmsMessageReceived(String phoneNumber, String text) {
			// Only the text is kept; the phone number is dropped and there is no reply data.
			mbase.setContent(text);
		}

		/** HEADER_TITLE, HEADER_DATETIME, HEADER_DESCRIPTION, the url body, HEADER_MESSAGEID. */
		@Override
		public void PlainTextMessageReceived(String text, long senderId, String senderName, String title,
				String extra, byte[] data) {
			MessagePlainText plainText = (MessagePlainText) mbase;
			plainText.setTitle(text);
			// The date comes from the second argument by its position (HEADER_DATETIME), even
			// though that parameter is named senderId.
			plainText.setDate(senderId);
			plainText.setDescription(senderName);
			plainText.setUrl(title);
			plainText.setPublicMessageId(extra);
			setReply(data);
		}
	}
}
