/*
 * Builds request messages for sending chat content and handles the server's replies to them. The
 * static body factories each pack typed headers, and sometimes nested bodies, into an inner
 * CinMessage of method 2 and serialize it into one CinBody. The request builders put bodies like
 * these into a request for one peer, a group, a public platform or a robot. When the static
 * CinHelper.token is set, they encrypt the text-like bodies under a fresh iv that travels in
 * header 28. sendRequest starts a transaction through the inherited client with the caller's tag
 * as state. The two response callbacks switch on the request method and pass results to the
 * inherited listener, which must be a MessageBrokerListener.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.MessageStatus;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.dalnetix.cintransaction.CinTransaction;

/**
 * Holds no instance state of its own: each builder is static and returns a new message, and only
 * sendRequest and the callbacks use the inherited _client and _listener.
 */
public class MessageBroker extends BaseBroker {
	public static final byte EVENT_SEND_MSG = 1;

	/**
	 * Header tags are scoped to the body type they appear in, so values repeat across groups; for
	 * example 3 is both VOICEBODY_TYPE and FILEBODY_FILE_NAME.
	 */
	public static final byte PUBLICTELETEXTBODY_TITLE = 1;
	public static final byte PUBLICTELETEXTBODY_IMAGEID = 2;
	public static final byte PUBLICTELETEXTBODY_IMAGESIZE = 3;
	public static final byte PUBLICTELETEXTBODY_DESCRIPTION = 4;
	public static final byte PUBLICTELETEXTBODY_PLATFORMID = 5;
	public static final byte PUBLICTELETEXTBODY_PLATFORMNAME = 6;
	public static final byte PUBLICTELETEXTBODY_TYPE = 7;

	/**
	 * getVoiceBody writes FILEBODY_FILE_ID (1) and FILEBODY_FILE_SIZE (2) before these tags, so
	 * voice numbering continues at 3 without clashing inside one voice body.
	 */
	public static final byte VOICEBODY_TYPE = 3;
	public static final byte VOICEBODY_BITRATE = 4;
	public static final byte VOICEBODY_TOTAL_TIME = 5;

	public static final byte VOICE_TYPE_AMR = 1;

	public static final byte LOCATIONBODY_LATITUDE = 0x01;
	public static final byte LOCATIONBODY_LONGITUDE = 0x02;
	public static final byte LOCATIONBODY_THUMB_ID = 0x03;
	public static final byte LOCATIONBODY_THUMB_SIZE = 0x04;
	public static final byte LOCATIONBODY_DESC = 0x05;

	public static final byte RMCSHARE_STORY_TITLE = 0x01;
	public static final byte RMCSHARE_IMAGE_ID = 0x02;
	public static final byte RMCSHARE_IMAGE_SIZE = 0x03;
	public static final byte RMCSHARE_CHANNEL_ID = 0x04;
	public static final byte RMCSHARE_STORY_ID = 0x05;

	public static final byte CARDBODY_USERID = 0x01;
	public static final byte CARDBODY_MOBILENUM = 0x02;
	public static final byte CARDBODY_NAME = 0x03;

	public static final byte JIOMONEYBODY_TRANSACTION_TYPE = 0x01;
	public static final byte JIOMONEYBODY_TRANSACTION_AMOUNT = 0x02;

	public static final byte FORWARDPUBLICCARD_USERID = 0x01;
	public static final byte FORWARDPUBLICCARD_NAME = 0x02;
	public static final byte FORWARDPUBLICCARD_PORTRAITID = 0x03;

	/**
	 * getVideoBody reuses the thumb tags 0x04 and 0x05 for its thumbnail.
	 */
	public static final byte IMAGEBODY_ORIGIN_ID = 0x06;
	public static final byte IMAGEBODY_ORIGIN_SIZE = 0x07;
	public static final byte IMAGEBODY_THUMB_ID = 0x04;
	public static final byte IMAGEBODY_THUMB_SIZE = 0x05;

	public static final byte EMOTICON_PACKAGE_TOKEN = 0x01;
	public static final byte EMOTICON_FILE_ID = 0x02;
	public static final byte EMOTICON_FILE_SIZE = 0x03;
	public static final byte EMOTICON_WIDTH = 0x04;
	public static final byte EMOTICON_HEIGHT = 0x05;
	public static final byte EMOTICON_THUMB_ID = 0x06;
	public static final byte EMOTICON_THUMB_SIZE = 0x07;
	public static final byte EMOTICON_PACKAGE_ID = 0x08;

	public static final byte FILEBODY_FILE_ID = 0x01;
	public static final byte FILEBODY_FILE_SIZE = 0x02;
	public static final byte FILEBODY_FILE_NAME = 0x03;

	public static final byte MEDIA_WIDTH = 0x0b;
	public static final byte MEDIA_HEIGHT = 0x0a;

	public static final byte MEDIA_VIDEO_DURATION = 0x0c;

	/**
	 * getImageBody writes tag 0x0d as a literal, which has the same value as this constant.
	 */
	public static final byte MEDIA_IS_GIPHY = 0x0d;

	/**
	 * Content type values that the builders put in header 10 of a request; onResponseOk reads the
	 * same header back to spot TYPE_FREE_SMS.
	 */
	public static final byte TYPE_IMAGE = 0x00;
	public static final byte TYPE_VOICE = 0x01;
	public static final byte TYPE_FILE = 0x02;
	public static final byte TYPE_VEDIO = 0x03;

	public static final byte TYPE_MINI_APP_HTML = 0x23;

	public static final byte TYPE_EMOTICON = 0x04;

	/**
	 * None of the request builders writes header 10 for TYPE_TEXT, so a request without header 10
	 * reads back as type 0 and not 0x7f.
	 */
	public static final byte TYPE_TEXT = 0x7f;

	public static final byte TYPE_CARD = 0x06;

	public static final byte TYPE_JIOMONEY = 0x0f;

	public static final byte TYPE_MINI_APP_NOTIFICATION_TEXT = 0x1f;

	public static final byte TYPE_LOCATION = 7;

	public static final byte TYPE_RMCSHARE_STORY = 0x1e;

	public static final byte TYPE_GRAFFI = 5;

	public static final byte TYPE_FREE_SMS = 8;

	public static final byte TYPE_CLIENT_FORWARD_PUBLICACCOUNT_CARD = 0x0e;

	public static final byte TYPE_CUSTOM_JSON_MESSAGE = 0x20;

	public static final byte TYPE_PUBLIC_HTML = 10;
	public static final byte TYPE_PUBLIC_IMAGETEXT = 12;
	public static final byte TYPE_CLIENT_FORWARD_IMAGETEXT = 13;

	public static final byte MESSAGE_READREPLY = 0x01;

	public static final byte EVENT_ROBOT_MESSAGE = 0x01;

	public static final byte CLEAR_RECORDS = 0x0b;

	/**
	 * readReply adds header 10 only when its type argument is 1, the value of
	 * READ_REPLY_TYPE_DELETE_SESSION; the normal type 0 sends no header.
	 */
	public static final int READ_REPLY_TYPE_NOMAL = 0x00;
	public static final int READ_REPLY_TYPE_DELETE_SESSION = 0x01;

	/**
	 * Each builder compares the computed status with STATUS_SINGLE and adds header 19 only when
	 * the two differ.
	 */
	public static final long STATUS_SINGLE = 0x00;
	public static final long STATUS_MULTI = 0x04;

	public static CinBody getTextBody(String msg) {
		return new CinBody(msg);
	}

	/**
	 * The card fields go in as three headers in a fixed order, user id, mobile number and then
	 * name, and the result is serialized into a single body.
	 */
	public static CinBody getCardBody(long userid, String name, String mNum) {
		CinMessage cardCin = new CinMessage((byte) 2);
		CinHeader cardUserIdHeader = new CinHeader(CARDBODY_USERID, userid);
		cardCin.addHeader(cardUserIdHeader);
		CinHeader mHeaderNum = new CinHeader(CARDBODY_MOBILENUM, mNum);
		cardCin.addHeader(mHeaderNum);
		CinHeader mHeaderName = new CinHeader(CARDBODY_NAME, name);
		cardCin.addHeader(mHeaderName);
		return new CinBody(cardCin.toBytes());
	}

	/**
	 * Puts the money type under header 5 and the value under header 4, not under the JIOMONEYBODY
	 * constants. These are the tags getMessageRequest looks for when it re-packs a money body.
	 */
	public static CinBody getJioMoneyBody(String moneyType, String moneyValue) {
		CinMessage jioMoneyCin = new CinMessage((byte) 2);
		CinHeader moneyTypeHeader = new CinHeader((byte) 5, moneyType);
		jioMoneyCin.addHeader(moneyTypeHeader);
		CinHeader moneyValueHeader = new CinHeader((byte) 4, moneyValue);
		jioMoneyCin.addHeader(moneyValueHeader);
		return new CinBody(jioMoneyCin.toBytes());
	}

	public static CinBody getForwardPublicCardBody(long tid, String tname, String pid) {
		CinMessage fpCin = new CinMessage((byte) 2);
		CinHeader fputidHeader = new CinHeader(FORWARDPUBLICCARD_USERID, tid);
		fpCin.addHeader(fputidHeader);
		CinHeader fpnameHeader = new CinHeader(FORWARDPUBLICCARD_NAME, tname);
		fpCin.addHeader(fpnameHeader);
		CinHeader fppidHeader = new CinHeader(FORWARDPUBLICCARD_PORTRAITID, pid);
		fpCin.addHeader(fppidHeader);
		return new CinBody(fpCin.toBytes());
	}

	/**
	 * The HTML travels as a text body inside the inner message, so the returned body holds a whole
	 * serialized message and not the bare HTML bytes.
	 */
	public static CinBody getMiniappHtmlBody(String htmlCode) {
		CinMessage miniappCin = new CinMessage((byte) 2);
		CinBody miniappBody = getTextBody(htmlCode);
		miniappCin.addBody(miniappBody);
		return new CinBody(miniappCin.toBytes());
	}

	public static CinBody getMiniappNotificationBody(String notificationContent) {
		CinMessage miniappCin = new CinMessage((byte) 2);
		CinBody htmlBody = getTextBody(notificationContent);
		miniappCin.addBody(htmlBody);
		// Unlike getMiniappHtmlBody, this adds header 24 with value 3 alongside the text body.
		CinHeader msgTypeHeader = new CinHeader((byte) 24, 3L);
		miniappCin.addHeader(msgTypeHeader);
		return new CinBody(miniappCin.toBytes());
	}

	public static CinBody getVoiceBody(String voiceId, int voiceSize, int audioType, int bitRate, int voiceTime) {
		CinMessage voiceCin = new CinMessage((byte) 2);
		addHeader(voiceCin, FILEBODY_FILE_ID, voiceId);
		addHeader(voiceCin, FILEBODY_FILE_SIZE, voiceSize);
		addHeader(voiceCin, VOICEBODY_TYPE, audioType);
		addHeader(voiceCin, VOICEBODY_BITRATE, bitRate);
		addHeader(voiceCin, VOICEBODY_TOTAL_TIME, voiceTime);
		return new CinBody(voiceCin.toBytes());
	}

	public static CinBody getRmcShareBody(String storyTitle, String imageId, long imageSize, long channelId,
			long storyId) {
		CinMessage rmcShareCin = new CinMessage((byte) 2);
		addHeader(rmcShareCin, RMCSHARE_STORY_TITLE, storyTitle);
		addHeader(rmcShareCin, RMCSHARE_IMAGE_ID, imageId);
		addHeader(rmcShareCin, RMCSHARE_IMAGE_SIZE, imageSize);
		addHeader(rmcShareCin, RMCSHARE_CHANNEL_ID, channelId);
		addHeader(rmcShareCin, RMCSHARE_STORY_ID, storyId);
		return new CinBody(rmcShareCin.toBytes());
	}

	/**
	 * Longitude goes in before latitude. The tags, not the order, tell them apart, because
	 * LOCATIONBODY_LATITUDE is 0x01 and LOCATIONBODY_LONGITUDE is 0x02.
	 */
	public static CinBody getLocationBody(long longitude, long latitude, String thumbId, int thumbSize, String desc) {
		CinMessage locationCin = new CinMessage((byte) 2);
		addHeader(locationCin, LOCATIONBODY_LONGITUDE, longitude);
		addHeader(locationCin, LOCATIONBODY_LATITUDE, latitude);
		addHeader(locationCin, LOCATIONBODY_THUMB_ID, thumbId);
		addHeader(locationCin, LOCATIONBODY_THUMB_SIZE, thumbSize);
		addHeader(locationCin, LOCATIONBODY_DESC, desc);
		return new CinBody(locationCin.toBytes());
	}

	public static CinBody getVideoBody(String vid, int videoSize, String thumbName, String thumbid, int thumbSize,
			long width, long height, long durtation) {
		CinMessage videoCin = new CinMessage((byte) 2);
		addHeader(videoCin, FILEBODY_FILE_ID, vid);
		addHeader(videoCin, FILEBODY_FILE_SIZE, videoSize);
		// The thumbnail name goes under the generic file name tag, while the thumbnail id and size
		// use the image thumb tags.
		addHeader(videoCin, FILEBODY_FILE_NAME, thumbName);
		addHeader(videoCin, IMAGEBODY_THUMB_ID, thumbid);
		addHeader(videoCin, IMAGEBODY_THUMB_SIZE, thumbSize);
		addHeader(videoCin, MEDIA_WIDTH, width);
		addHeader(videoCin, MEDIA_HEIGHT, height);
		addHeader(videoCin, MEDIA_VIDEO_DURATION, durtation);
		return new CinBody(videoCin.toBytes());
	}

	public static CinBody getEmoticonBody(String paketToken, String eId, int eSize, int width, int height,
			String thumbid, int thumbSize, long packageId) {
		CinMessage emoticonCin = new CinMessage((byte) 2);
		addHeader(emoticonCin, EMOTICON_PACKAGE_TOKEN, paketToken);
		addHeader(emoticonCin, EMOTICON_FILE_ID, eId);
		addHeader(emoticonCin, EMOTICON_FILE_SIZE, eSize);
		addHeader(emoticonCin, EMOTICON_WIDTH, width);
		addHeader(emoticonCin, EMOTICON_HEIGHT, height);
		addHeader(emoticonCin, EMOTICON_THUMB_ID, thumbid);
		addHeader(emoticonCin, EMOTICON_THUMB_SIZE, thumbSize);
		addHeader(emoticonCin, EMOTICON_PACKAGE_ID, packageId);
		return new CinBody(emoticonCin.toBytes());
	}

	public static CinBody getImageBody(String fileId, int fileSize, String fileName, String thumb, int thumbSize,
			String origin, int origSize, long width, long height, boolean isGiphye) {
		CinMessage imagCin = new CinMessage((byte) 2);
		addHeader(imagCin, FILEBODY_FILE_ID, fileId);
		addHeader(imagCin, FILEBODY_FILE_SIZE, fileSize);
		// The file name header is optional: it is skipped when CinHelper.isEmpty reports the name
		// as empty.
		if (!CinHelper.isEmpty(fileName)) {
			addHeader(imagCin, FILEBODY_FILE_NAME, fileName);
		}
		addHeader(imagCin, IMAGEBODY_THUMB_ID, thumb);
		addHeader(imagCin, IMAGEBODY_THUMB_SIZE, thumbSize);
		// The origin id and size are added together or not at all, so origSize is dropped whenever
		// origin is empty.
		if (!CinHelper.isEmpty(origin)) {
			addHeader(imagCin, IMAGEBODY_ORIGIN_ID, origin);
			addHeader(imagCin, IMAGEBODY_ORIGIN_SIZE, origSize);
		}
		addHeader(imagCin, MEDIA_WIDTH, width);
		addHeader(imagCin, MEDIA_HEIGHT, height);
		// When the flag is set, tag 0x0d carries a fixed marker string and no other value.
		if (isGiphye) {
			addHeader(imagCin, (byte) 0x0d, "giphy");
		}
		return new CinBody(imagCin.toBytes());
	}

	public static CinBody getFileBody(String fid, int fsize, String fname) {
		CinMessage fileCin = new CinMessage((byte) 2);
		addHeader(fileCin, FILEBODY_FILE_ID, fid);
		addHeader(fileCin, FILEBODY_FILE_SIZE, fsize);
		addHeader(fileCin, FILEBODY_FILE_NAME, fname);
		return new CinBody(fileCin.toBytes());
	}

	public static CinBody getPublicForwardBody(String title, String imageId, long size, String digest, long plateformID,
			String name, long teletextType, String link) {
		CinMessage fpCin = new CinMessage((byte) 2);
		CinBody fpBody = null;

		// The title, image, platform and type fields go in as headers. The digest and link do not;
		// they travel below as nested bodies.
		addHeader(fpCin, PUBLICTELETEXTBODY_TITLE, title);
		addHeader(fpCin, PUBLICTELETEXTBODY_IMAGEID, imageId);
		addHeader(fpCin, PUBLICTELETEXTBODY_IMAGESIZE, size);
		addHeader(fpCin, PUBLICTELETEXTBODY_PLATFORMID, plateformID);
		addHeader(fpCin, PUBLICTELETEXTBODY_PLATFORMNAME, name);
		addHeader(fpCin, PUBLICTELETEXTBODY_TYPE, teletextType);

		// The digest and the link are each wrapped in their own method 31 message, marked by an
		// empty header of type 1 or 2. Both are then serialized and added as two bodies of the
		// outer message, digest first.
		CinMessage contentCin = new CinMessage((byte) 31);
		CinHeader cHeader = new CinHeader((byte) 1);
		contentCin.addHeader(cHeader);
		contentCin.addBody(new CinBody(digest));
		CinMessage urlCin = new CinMessage((byte) 31);
		CinHeader uHeader = new CinHeader((byte) 2);
		urlCin.addHeader(uHeader);
		urlCin.addBody(new CinBody(link));

		fpCin.addBody(new CinBody(contentCin.toBytes()));
		fpCin.addBody(new CinBody(urlCin.toBytes()));
		fpBody = new CinBody(fpCin.toBytes());
		return fpBody;
	}

	/**
	 * Builds a one-to-one send request. Header 11 carries messageId when it is given, header 2 the
	 * sender id and header 5 the bytes of content. onResponseOk later returns header 5 to the
	 * listener as a hex string and uses it to match the reply.
	 */
	public static CinRequest getMessageRequest(String requestTag, long fromid, String messageId, byte mType,
			String content, ArrayList<CinBody> bodys) {
		boolean is0ne = false;
		boolean isDelete = false;
		boolean isDeliveryReport = false;
		boolean isReadReport = false;
		// All four status flags are fixed to false, so header 19 depends only on whether
		// MessageStatus maps that combination to something other than STATUS_SINGLE.
		CinRequest message = getRequest((byte) 2, EVENT_SEND_MSG);
		if (messageId != null) {
			addHeader(message, (byte) 11, messageId);
		}
		addHeader(message, (byte) 2, fromid);
		addHeader(message, (byte) 5, CinHelper.toByteArray(content));
		long msgStatus = MessageStatus.getValue(is0ne, isDelete, isDeliveryReport, isReadReport);
		if (msgStatus != STATUS_SINGLE) {
			addHeader(message, (byte) 19, msgStatus);
		}
		// The money type and the text type are both left out of header 10 here. The later builders
		// leave out only the text type.
		if (mType != TYPE_JIOMONEY && mType != TYPE_TEXT) {
			addHeader(message, (byte) 10, mType);
		}
		try {
			if (mType == TYPE_TEXT || mType == TYPE_CARD || mType == TYPE_FREE_SMS || mType == TYPE_JIOMONEY
					|| mType == TYPE_CUSTOM_JSON_MESSAGE) {
				// With no token the request goes back with its headers but with no body at all,
				// because the raw bodies are added only on the non-encrypted branch.
				if (CinHelper.token == null)
					return message;
				// An empty bodys list throws here. The catch below logs it and the request is
				// returned without any body.
				CinBody body = bodys.get(0);
				byte[] iv = CinHelper.getUUID();
				if (mType == TYPE_JIOMONEY) {
					// The money fields are re-packed, encrypted and sent in a header instead of the body
					String moneyType = null;
					String moneyValue = null;
					CinMessageParser mParser = new CinMessageParser();
					byte[] value = body.getValue();
					LinkedList<CinMessage> cins = null;
					try {
						cins = mParser.parse(value, value.length);
					} catch (Exception e) {
						CinLog.cinLogException(e);
					}
					if (cins != null) {
						for (CinMessage cin : cins) {
							for (CinHeader header : cin.getHeaders()) {
								switch (header.getType()) {
								case 4:
									moneyValue = header.getString();
									break;
								case 5:
									moneyType = header.getString();
									break;
								default:
									break;
								}
							}
						}
					}
					// The repacked message puts value (4) before type (5), the reverse of
					// getJioMoneyBody. Its encrypted bytes go in as a body of a wrapper message
					// whose header 28 holds the iv.
					CinMessage jmMessage = new CinMessage((byte) 2);
					jmMessage.addHeader(new CinHeader((byte) 4, moneyValue));
					jmMessage.addHeader(new CinHeader((byte) 5, moneyType));
					byte[] enJioMessageBody = CinHelper.encrypt(jmMessage.toBytes(), CinHelper.token, iv);
					CinMessage finalJioMessage = new CinMessage((byte) 2);
					finalJioMessage.addHeader(new CinHeader((byte) 28, iv));
					finalJioMessage.addBody(enJioMessageBody);
					// The whole wrapper travels in header 29, so on this branch the request
					// carries no CinBody.
					addHeader(message, (byte) 29, finalJioMessage.toBytes());
					addHeader(message, (byte) 46, requestTag);
				} else {
					byte[] enc = CinHelper.encrypt(body.getValue(), CinHelper.token, iv);
					ArrayList<CinBody> list = new ArrayList<CinBody>();
					list.add(new CinBody(enc));
					// At most two bodies are encrypted, both under the same iv. For example, a
					// text send with three bodies sends two encrypted bodies and drops the third.
					// Every other type here sends only the first.
					if ((mType == TYPE_TEXT || mType == TYPE_CARD) && bodys.size() > 1) {
						enc = CinHelper.encrypt(bodys.get(1).getValue(), CinHelper.token, iv);
						list.add(new CinBody(enc));
					}
					addHeader(message, (byte) 28, iv);
					addHeader(message, (byte) 46, requestTag);
					message.addBodys(list);
				}
			} else
				message.addBodys(bodys);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return message;
	}

	/**
	 * Builds the group form of a send on method 17, with the group id in header 2. Unlike the
	 * one-to-one builder, it adds no message id and no request tag.
	 */
	public static CinRequest getGroupMessageRequest(long groupId, byte mType, String content, ArrayList<CinBody> bodys) {
		boolean is0ne = false;
		boolean isDelete = false;
		boolean isDeliveryReport = false;
		boolean isReadReport = false;
		CinRequest message = new CinRequest((byte) 17);
		addHeader(message, (byte) 2, groupId);
		addHeader(message, (byte) 5, CinHelper.toByteArray(content));
		long msgStatus = MessageStatus.getValue(is0ne, isDelete, isDeliveryReport, isReadReport);
		if (msgStatus != STATUS_SINGLE) {
			addHeader(message, (byte) 19, msgStatus);
		}
		if (mType != TYPE_TEXT) {
			addHeader(message, (byte) 10, mType);
		}
		try {
			if (mType == TYPE_TEXT || mType == TYPE_CARD || mType == TYPE_FREE_SMS) {
				if (CinHelper.token == null)
					return message;
				CinBody body = bodys.get(0);
				byte[] iv = CinHelper.getUUID();
				ArrayList<CinBody> list = new ArrayList<CinBody>();
				byte[] enc = CinHelper.encrypt(body.getValue(), CinHelper.token, iv);
				list.add(new CinBody(enc));
				// Uses an exact size check, unlike the one-to-one builder's size above one. With
				// three bodies, only the first is encrypted and sent here.
				if ((mType == TYPE_TEXT || mType == TYPE_CARD) && bodys.size() == 2) {
					enc = CinHelper.encrypt(bodys.get(1).getValue(), CinHelper.token, iv);
					list.add(new CinBody(enc));
				}
				addHeader(message, (byte) 28, iv);
				message.addBodys(list);
			} else
				message.addBodys(bodys);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return message;
	}

	/**
	 * Builds a public platform send on method 31 with header 13 fixed to 1. Only text and card are
	 * encrypted, and only the first body is kept. Free SMS bodies go out unchanged.
	 */
	public static CinRequest getPublicPlatFormRequest(long publicId, byte mType, String content,
			ArrayList<CinBody> bodys) {
		boolean is0ne = false;
		boolean isDelete = false;
		boolean isDeliveryReport = false;
		boolean isReadReport = false;
		CinRequest message = new CinRequest((byte) 31);
		addHeader(message, (byte) 13, 1L);
		addHeader(message, (byte) 2, publicId);
		addHeader(message, (byte) 5, CinHelper.toByteArray(content));
		long msgStatus = MessageStatus.getValue(is0ne, isDelete, isDeliveryReport, isReadReport);
		if (msgStatus != STATUS_SINGLE) {
			addHeader(message, (byte) 19, msgStatus);
		}
		if (mType != TYPE_TEXT) {
			addHeader(message, (byte) 10, mType);
		}
		try {
			if (mType == TYPE_TEXT || mType == TYPE_CARD) {
				if (CinHelper.token == null)
					return message;
				CinBody body = bodys.get(0);
				byte[] iv = CinHelper.getUUID();
				byte[] enc = CinHelper.encrypt(body.getValue(), CinHelper.token, iv);
				ArrayList<CinBody> list = new ArrayList<CinBody>();
				list.add(new CinBody(enc));
				addHeader(message, (byte) 28, iv);
				message.addBodys(list);
			} else
				message.addBodys(bodys);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return message;
	}

	/**
	 * Builds a robot send on method 32. Header 5 carries requestTag and not a content string, and
	 * onResponseOk reads that header back as hex for the listener.
	 */
	public static CinRequest getRobotRequest(long robotId, byte mType, String requestTag, ArrayList<CinBody> bodys) {
		boolean is0ne = false;
		boolean isDelete = false;
		boolean isDeliveryReport = false;
		boolean isReadReport = false;
		CinRequest message = new CinRequest((byte) 32);
		addHeader(message, (byte) 13, 1L);
		addHeader(message, (byte) 2, robotId);
		addHeader(message, (byte) 5, CinHelper.toByteArray(requestTag));
		long msgStatus = MessageStatus.getValue(is0ne, isDelete, isDeliveryReport, isReadReport);
		if (msgStatus != STATUS_SINGLE) {
			addHeader(message, (byte) 19, msgStatus);
		}
		if (mType != TYPE_TEXT) {
			addHeader(message, (byte) 10, mType);
		}
		try {
			// If the token is missing, or the bodys list is empty, the request is returned with no
			// body, as in the other builders.
			if (mType == TYPE_TEXT || mType == TYPE_CARD || mType == TYPE_FREE_SMS) {
				if (CinHelper.token == null)
					return message;
				CinBody body = bodys.get(0);
				byte[] iv = CinHelper.getUUID();
				byte[] enc = CinHelper.encrypt(body.getValue(), CinHelper.token, iv);
				ArrayList<CinBody> list = new ArrayList<CinBody>();
				list.add(new CinBody(enc));
				addHeader(message, (byte) 28, iv);
				message.addBodys(list);
			} else
				message.addBodys(bodys);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return message;
	}

	/**
	 * Builds a one-to-one send with several references. Header 11 is repeated once for each id in
	 * reOfsid and header 22 once for each id in toserv, in list order. Either list may be null, in
	 * which case its headers are skipped.
	 */
	public static CinRequest getMessageRequest(long sender, List<Long> toserv, List<String> reOfsid, byte mType,
			String content, ArrayList<CinBody> bodys) {
		boolean is0ne = false;
		boolean isDelete = false;
		// This is the only builder that sets the delivery report flag, so its header 19 can differ
		// from the other builders for the same type.
		boolean isDeliveryReport = true;
		boolean isReadReport = false;
		CinRequest message = getRequest((byte) 2, EVENT_SEND_MSG);
		addHeader(message, (byte) 2, sender);
		if (reOfsid != null) {
			for (String messageId : reOfsid) {
				addHeader(message, (byte) 11, messageId);
			}
		}
		if (toserv != null) {
			for (long mid : toserv) {
				addHeader(message, (byte) 22, mid);
			}
		}
		addHeader(message, (byte) 5, CinHelper.toByteArray(content));
		long msgStatus = MessageStatus.getValue(is0ne, isDelete, isDeliveryReport, isReadReport);
		if (msgStatus != STATUS_SINGLE) {
			addHeader(message, (byte) 19, msgStatus);
		}
		if (mType != TYPE_TEXT) {
			addHeader(message, (byte) 10, mType);
		}
		try {
			// The money type has no special case here: it falls through to the raw bodies and is
			// labelled in header 10.
			if (mType == TYPE_TEXT || mType == TYPE_CARD || mType == TYPE_FREE_SMS
					|| mType == TYPE_CUSTOM_JSON_MESSAGE) {
				if (CinHelper.token == null)
					return message;
				CinBody body = bodys.get(0);
				byte[] iv = CinHelper.getUUID();
				byte[] enc = CinHelper.encrypt(body.getValue(), CinHelper.token, iv);
				ArrayList<CinBody> list = new ArrayList<CinBody>();
				list.add(new CinBody(enc));
				addHeader(message, (byte) 28, iv);
				message.addBodys(list);
			} else
				message.addBodys(bodys);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return message;
	}

	/**
	 * Sent on method 2 with the CLEAR_RECORDS event. The callbacks check for this event first and
	 * report it apart from ordinary sends that use the same method.
	 */
	public static CinRequest clearRecordRequest(long user, long peer) {
		CinRequest request = getRequest((byte) 2, CLEAR_RECORDS);
		addHeader(request, (byte) 2, peer);
		addHeader(request, (byte) 1, user);
		return request;
	}

	/**
	 * Method 12 is the one sendRequest registers without a response handler, so no callback ever
	 * reports a typing request.
	 */
	public static CinRequest typing(long peer) {
		CinRequest request = new CinRequest((byte) 12);
		addHeader(request, (byte) 2, peer);
		return request;
	}

	/**
	 * messageId goes in header 22, and the callbacks read it back from the request to name the
	 * target of the read reply. contentType is added only when it is positive; for example, 0
	 * leaves out header 18.
	 */
	public static CinRequest readReply(long peer, long messageId, long contentType, long smsid, int type) {
		CinRequest request = new CinRequest((byte) 4);
		addHeader(request, (byte) 2, peer);
		addHeader(request, (byte) 22, messageId);
		addHeader(request, (byte) 9, smsid);
		if (contentType > 0) {
			addHeader(request, (byte) 18, contentType);
		}
		if (type == 1) {
			addHeader(request, (byte) 10, type);
		}
		return request;
	}

	/**
	 * tag is stored as the transaction's state object. The callbacks cast it back to String, so a
	 * non-String state would fail there.
	 */
	public void sendRequest(CinRequest request, String tag) {
		// Typing notifications are sent without a response handler
		boolean clearTag = request.isMethod((byte) 12);
		// With a null handler, neither onResponseOk nor onRespNotOk is called for this
		// transaction.
		CinTransaction trans = _client.createTransaction(request, clearTag ? null : this);
		trans.setStateObject(tag);
		trans.sendRequest();
	}

	@Override
	public void onResponseOk(CinTransaction trans, CinResponse response) {
		// 4: read reply; 2, 17, 31: single, group and public platform messages; 32: robot messages
		switch (trans.request().getMethod()) {
		case 4: {
			// Assumes the request was built by readReply, since getHeader(22) on a request without
			// that header leaves nothing to read an id from.
			long smsid = trans.request().getHeader((byte) 22).getInt64();
			((MessageBrokerListener) _listener).onReadReplyOk(smsid);
			break;
		}
		case 2:
		case 17:
		case 31: {
			if (trans.request().isEvent(CLEAR_RECORDS))
				((MessageBrokerListener) _listener).onClearRecordOk();
			else {
				// A missing header 10 reads as the value getLong gives for an absent header. Text
				// sends never carry header 10, so they never reach the free SMS branch below.
				long ct = getLong(trans.request(), (byte) 10);
				String fileName = null;
				// Header 46 holds the requestTag set by the one-to-one builder. Group and public
				// requests never carry it, so the listener receives null in its place.
				if (trans.request().containsHeader((byte) 46)
						&& trans.request().getHeader((byte) 46) != null) {
					fileName = trans.request().getHeader((byte) 46).getString();
				}
				String content = trans.request().getHeader((byte) 5).getHexString();
				String tag = (String) trans.getStateObject();
				// Response header 6 and header 21 are passed to the listener, read through getLong
				// like the request's header 10.
				long sms = getLong(response, (byte) 6);
				long conversationID = getLong(response, (byte) 21);
				((MessageBrokerListener) _listener).onSendOk(tag, content, fileName,sms,conversationID);
				// For a free SMS send the response also carries the quota in header 18 and header
				// 22, which are reported in a second callback after onSendOk.
				if (ct == TYPE_FREE_SMS) {
					long smsId = getLong(response, (byte) 18);
					long smsAmount = getLong(response, (byte) 22);
					((MessageBrokerListener) _listener).onFreeSmsQuotaChanged(smsId, smsAmount);
				}
			}
			break;
		}
		case 32: {
			// Only the EVENT_ROBOT_MESSAGE event is reported. For any other event on method 32 the
			// response is dropped without a callback.
			long eveName = trans.request().Event.getInt64();
			if (eveName == EVENT_ROBOT_MESSAGE) {
				String content = trans.request().getHeader((byte) 5).getHexString();
				String tag = (String) trans.getStateObject();
				long sms = 0;
				// If the response has no header 6, the listener gets 0. Robot sends always pass a
				// null file name and a conversation id of 0.
				if (response.containsHeader((byte) 6))
					sms = response.getHeader((byte) 6).getInt64();
				((MessageBrokerListener) _listener).onSendOk(tag, content, null,sms,0);

			}
			break;
		}
		}
	}

	@Override
	public void onRespNotOk(byte statusCode, CinTransaction trans) {
		switch (trans.request().getMethod()) {
		case 4: {
			long smsid = trans.request().getHeader((byte) 22).getInt64();
			((MessageBrokerListener) _listener).onReadReplyFailed(smsid);
			break;
		}
		case 2:
		case 17:
		case 31: {
			if (trans.request().isEvent(CLEAR_RECORDS))
				((MessageBrokerListener) _listener).onClearRecordFailed();
			else {
				String content = trans.request().getHeader((byte) 5).getHexString();
				String tag = (String) trans.getStateObject();
				String errMsg = getErrMsg(trans);
				((MessageBrokerListener) _listener).onSendFailed(tag, content, errMsg, trans);
			}
			break;
		}
		case 32: {
			long eveName = trans.request().Event.getInt64();
			if (eveName == EVENT_ROBOT_MESSAGE) {
				String content = trans.request().getHeader((byte) 5).getHexString();
				String tag = (String) trans.getStateObject();
				String errMsg = getErrMsg(trans);
				((MessageBrokerListener) _listener).onSendFailed(tag, content, errMsg, trans);

			}
			break;
		}
		}
	}

	/**
	 * The callback contract that the response handlers cast _listener to. onSendOk receives the
	 * transaction tag, the hex form of request header 5, the header 46 string or null, and the
	 * values of response headers 6 and 21, in that order.
	 */
	public interface MessageBrokerListener extends BaseBroker.BaseBrokerListener {
		public void onSendOk(String messageId,String callId,String cSeq,long oldVersion, long newVersion);
		public void onSendFailed(String messageId,String callId,String cSeq,CinTransaction trans);
		public void onReadReplyOk(long target);
		public void onReadReplyFailed(long target);
		public void onClearRecordOk();
		public void onClearRecordFailed();
		/**
		 * Called only after onSendOk for a free SMS send, with response headers 18 and 22 in that
		 * order.
		 */
		public void onFreeSmsQuotaChanged(long freesms,long pointOfquota);
	
	
	}
}
