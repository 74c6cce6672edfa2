/*
 * Decodes incoming CinMessage objects into typed callbacks on a MessageParseListener. parse reads
 * the message type from header 10; without it, it takes one of two early-return routes. One is a
 * header-29 route that decrypts and double-parses the second body into a set of string fields; the
 * other is a text route that decrypts when header 28 is present. With a type, parse decides
 * whether the message is a bundle of images, unwraps the first body into an inner message, takes a
 * trailing extra-data body if present, and dispatches on the type to a listener method.
 * parseQuoteBody repeats the per-type field extraction for an inner message that is already
 * parsed, with no decryption and null extra data, and both methods share only a static comparator.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.dalnetix.cinclient.entity.ImageTextEntity;

/**
 * Holds only static members: the two entry points, the default image name and the comparator they
 * share.
 */
public class MessageParseUtil {
	
	/**
	 * Image name used when an image message lacks header 3, in both parse and parseQuoteBody.
	 */
	public static final String DEFAULT_IMAGE_NAME = "img.jpg";
	
	/**
	 * One shared comparator instance orders the image-text entries built in the type 12, mode 1
	 * branch before they reach the listener.
	 */
	private static Comparator<ImageTextEntity> imageTextComparator = new ImageTextEntityComparator();

	/**
	 * Returns the type read from header 10, or 127 when header 10 is absent or reading it throws.
	 * Which listener method fires depends on the headers and bodies: some inputs fire none, and
	 * the encrypted text route can fire several.
	 */
	public static int parse(CinMessage inMsg, MessageParseListener listener) {
		byte[] inMultiImgData = null;
		// 127 is what the caller gets back whenever no type header was read.
		int inMsgType = 127;
		// -1 means no subtype until header 126 or a body's header 24 sets one.
		int inMsgSubType = -1;
		
		String mgId = null;
		// mgId and imgData are read before the try block, so a failure in these reads is not
		// caught here. imgData is passed to many callbacks as their trailing String argument.
		if(inMsg.containsHeader((byte) 46) && inMsg.getHeader((byte) 46) != null){
			mgId = inMsg.getHeader((byte) 46).getString();
		}

		String imgData = null;
		if(inMsg.containsHeader((byte) 33) && inMsg.getHeader((byte) 33) != null){
			imgData = inMsg.getHeader((byte) 33).getString();
		}
		try {
			// Check encrypted or not
			boolean isMsgEncrypted = false;
			// Presence of header 28 alone marks the message as encrypted. Its value is the third
			// argument of every CinHelper.decrypt call in this method, together with
			// CinHelper.token.
			if (inMsg.containsHeader((byte) 28)) {
				isMsgEncrypted = true;
			}

			// Only this branch falls through to the type handling below; the header-29 branch and
			// the text branch both return.
			if (inMsg.containsHeader((byte) 10)) {
				inMsgType = (int) inMsg.getHeader((byte) 10).getInt64();
			} else if (inMsg.containsHeader((byte) 29)) {
				inMsg.Event.getInt64();
				inMsg.getHeader((byte) 5).getHexString();
				
				CinMessageParser cinMsgParser = new CinMessageParser();
				ArrayList<CinBody> alBody = inMsg.getBodys();
				// The payload sits in the second body, index 1. A message with fewer than two
				// bodies throws here, ends in the outer catch and returns 127 with no callback.
				byte[] msgBodyBytes = alBody.get(1).getValue();

				// decrypt the body
				try {
					// If decryption throws, the exception is logged and parsing continues on the
					// undecrypted bytes, which are also what the listener receives later.
					msgBodyBytes = CinHelper.decrypt(msgBodyBytes, CinHelper.token, inMsg.getHeader((byte)28).getValue()); 
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}

				LinkedList<CinMessage> jioMsg = null;
				try {
					// The payload is nested twice: the decrypted bytes parse to a message whose
					// first entry's body is parsed again, and that list holds the messages whose
					// headers carry the fields. A CinParseException leaves the list null, so every
					// field stays null but the callback below still fires.
					CinMessage getMsgBody = cinMsgParser.parse(msgBodyBytes, msgBodyBytes.length).get(0);
					byte[] tmpMsgBodyBytes = getMsgBody.getBody().getValue();
					jioMsg = cinMsgParser.parse(tmpMsgBodyBytes, tmpMsgBodyBytes.length);
				} catch (CinParseException e1) {
					CinLog.cinLogException(e1);
				}

				String jioMoneyVal = null;
				String payStatusText = null;
				String transactionType = null;
				String recordStatus = null;
				String payReason = null;
				String recipientMobile = null;
				String recipientName = null;
				String orderId = null;
				String orderDate = null;
				String orderHash = null;
				String payHash = null;
				if (jioMsg != null) {
					// parse the fields 
					for(CinMessage msg :jioMsg) {
						// Header types 1 to 11 map to the local fields and other types are
						// ignored. If several messages carry the same type, the last one seen
						// wins.
						for (CinHeader header :msg.getHeaders()) {
							switch(header.getType()) {
								case 1 : {
									transactionType = header.getString();
									break;
								}
								case 2 : {
									recordStatus = header.getString();
									// The status is reduced to two values: "1", or "success" in
									// any letter case, gives "Success"; anything else, such as "0"
									// or "pending", gives "Failed".
									if ( recordStatus.equalsIgnoreCase("1") ||   recordStatus.equalsIgnoreCase("Success") ) {
										recordStatus = "Success";
									} else {
										recordStatus = "Failed";
									}
									break;
								}
								case 3 : {
									payReason = header.getString();
									break;
								}
								case 4 : {
									payStatusText = header.getString();
									break;
								}
								case 5 : {
									jioMoneyVal = header.getString();
									break;
								}
								case 6 : {
									recipientMobile = header.getString();
									break;
								}
								case 7 : {
									recipientName = header.getString();
									break;
								}
								case 8 : {
									orderId = header.getString();
									break;
								}
								case 9 : {
									orderDate = header.getString();
									break;
								}
								case 10 : {
									orderHash = header.getString();
									break;
								}
								case 11 : {
									payHash = header.getString();
									break;
								}
								default :
									break;
							}
						}
					}
				}
				// Fires even when nothing was parsed, carrying mgId from header 46 and the payload
				// bytes; the return is 127 because header 10 was absent.
				listener.jioMoneyReceived(jioMoneyVal, payStatusText, transactionType, recordStatus, payReason,recipientMobile, 
						recipientName, orderId, orderDate, orderHash, payHash, mgId, msgBodyBytes);
				return inMsgType;
			} else {
				if (isMsgEncrypted) { // Encrypted messages
					String plainText;
					try {
						// getBody's bytes are decrypted once to get the text. Any failure leaves
						// an empty string, so the text callbacks below still fire.
						byte[] tmpMsgBodyBytes = CinHelper.decrypt(inMsg.getBody().getValue(), 
								   CinHelper.token, inMsg.getHeader((byte) 28).getValue());
						plainText = new String(tmpMsgBodyBytes);
					} catch (Exception e) {
						CinLog.cinLogException(e);
						plainText = "";
					}
					ArrayList<CinBody> msgBodys = inMsg.getBodys();
					// With several bodies, every body in getBodys is decrypted again and parsed as
					// a message, and header 24 of each parsed body decides where it goes.
					if (msgBodys.size() > 1) {
						for(CinBody body : msgBodys){
							byte[] bodyBytes = CinHelper.decrypt(body.getValue(), CinHelper.token, inMsg.getHeader((byte) 28).getValue());
							if (bodyBytes != null) {
								CinMessage msg = CinMessageReader.parse(bodyBytes);
								// The text's own body holds no message (the reader gives null): skipped as untyped.
								if (msg == null || !msg.containsHeader((byte) 24)) {
									continue;
								}
								int messageType = (int) msg.getHeader((byte) 24).getInt64();
								// Type 2 reaches the mini-app callback only when header 25 is
								// present, with the decrypted text as its first argument; without
								// header 25 the body is dropped.
								if (messageType == 2) {
									if (msg.containsHeader((byte) 25)) {
										listener.miniAppHtmlMessageReceived(plainText, new String(msg.getBody().getValue()),
												msg.getHeader((byte) 25).getInt64(), null);
									}
									continue;
								} else if (messageType == 3) {
									// Type 3 replaces plainText, so any type 1 body later in the
									// list passes the notification text instead of the decrypted
									// text to textMessageReceived.
									plainText = new String(msg.getBody().getValue());
									listener.miniAppNotificationReceived(plainText);
									continue;
								} else if (messageType != 1) {
									// Types other than 1, 2 and 3 are skipped.
									continue;
								}
							}
							// Reached for type 1 bodies and for bodies whose decryption returned
							// null. Each such body triggers its own call, so two type 1 bodies
							// give two calls with the same text and their own bytes.
							listener.textMessageReceived(plainText, bodyBytes, imgData);
						}
					} else {
						// A single body gives exactly one call with no extra bytes.
						listener.textMessageReceived(plainText, null, imgData);
					}
				} else { // Plain text message
					// Unencrypted messages pass the body as a string, and other bodies are not
					// inspected.
					listener.textMessageReceived(inMsg.getBody().getString(), null, imgData);
				}
				return inMsgType;
			}
			// optional sub type
			if (inMsg.containsHeader((byte) 126)) {
				inMsgSubType = (int) inMsg.getHeader((byte) 126).getInt64();
			}
			boolean isCombined = false;
			// Only images (type 0) can be combined. Subtype 1 marks the last body as extra data,
			// so a bundle then needs more than two bodies; any other subtype needs more than one.
			// For example, three bodies with subtype 1 on the last give a bundle plus data, while
			// two bodies with subtype 1 give a single image. A parse failure is logged and leaves
			// isCombined false.
			if (inMsgType == 0) {
				try {
					CinMessage bodyMsg = CinHelper.parseMsgFromBody(inMsg.getBodys().get(inMsg.getBodys().size() - 1));
					if (bodyMsg.containsHeader((byte) 24)) {
						inMsgSubType = (int) bodyMsg.getHeader((byte) 24).getInt64();
					}
					if (inMsgSubType == 1 && inMsg.getBodys().size() > 2){
						isCombined = true;
					}else if (inMsgSubType != 1 && inMsg.getBodys().size() > 1) {
						isCombined = true;
					}
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}
			}
			if(isCombined){
				// Bundle type image.
				List<ClientImageInfo> bundleImageInfo = new ArrayList<ClientImageInfo>();
				
				// For subtype 1, the trailing body's raw, undecrypted bytes become the extra data
				// sent with the bundle; for other subtypes the extra data stays null.
				if(inMsg.getBodys().size() > 1 && inMsgSubType == 1){
					inMultiImgData = inMsg.getBodys().remove(inMsg.getBodys().size() - 1).getValue();
				}

				// Each body returned by getBodys becomes one ClientImageInfo. Encrypted bodies are
				// decrypted one at a time before parseFromBody reads them.
				for(CinBody innerMgBody : inMsg.getBodys()){
					ClientImageInfo imgInfo = new ClientImageInfo();
					if(isMsgEncrypted){
						byte[] msgBodyBytes = CinHelper.decrypt(innerMgBody.getValue(),
								CinHelper.token, inMsg.getHeader((byte)28).getValue());
						innerMgBody = new CinBody(msgBodyBytes);
					}

					imgInfo.parseFromBody(innerMgBody);
					bundleImageInfo.add(imgInfo);
				}
				listener.multiImageReceived(bundleImageInfo, inMultiImgData);
				
			}else{
				// A single image or any other type: the first body, decrypted when needed, is
				// unwrapped into cinMsg, and most cases below read their headers from it.
				CinMessage cinMsg = null;
				if (isMsgEncrypted) {
					byte[] msgBodyBytes = CinHelper.decrypt(inMsg.getBody().getValue(),
							CinHelper.token, inMsg.getHeader((byte)28).getValue());
					cinMsg = CinHelper.parseMsgFromBody(new CinBody(msgBodyBytes));
				} else {
					cinMsg = CinHelper.parseMsgFromBody(inMsg.getBody());
				}
				
				ArrayList<CinBody> bodys = inMsg.getBodys();
				int bodySize = bodys.size();
				// With more than one body, the last is parsed for header 24; when the subtype is
				// 1, that body becomes inMultiImgData for the handlers. Example: a voice message
				// with two bodies whose last has header 24 equal to 1 passes that body's raw bytes
				// as extra data.
				if (bodySize > 1) {
					CinBody bd = inMsg.getBodys().get(
							inMsg.getBodys().size() - 1);
					CinMessage tmpinMsg = CinHelper.parseMsgFromBody(bd);
					if (tmpinMsg.containsHeader((byte) 24)) {
						inMsgSubType = (int) tmpinMsg.getHeader((byte) 24).getInt64();
					}
					if (inMsgSubType == 1) {
						// Only encrypted card messages, type 6, have this trailing body decrypted.
						// Otherwise it is passed through as raw bytes.
						if (inMsgType == 6 && isMsgEncrypted) {
							inMultiImgData = CinHelper.decrypt(
									bd.getValue(), CinHelper.token, inMsg.getHeader(
													(byte)28).getValue());
						}else{
							inMultiImgData = bd.getValue();
						}
					}
				}

				// Cases read required headers without checks and optional ones with defaults. A
				// required header that is absent makes getHeader return null and the read throw;
				// the outer catch logs it and the method returns the type with no callback.
				switch (inMsgType) {
				case 0: // Common picture message
					{
						// Without header 1 or 2 the image is dropped with no callback, and the
						// type is still returned.
						if (cinMsg.getHeader((byte) 1) == null){
							return inMsgType;
						}
						String imgId = cinMsg.getHeader((byte) 1).getString();
						if (cinMsg.getHeader((byte) 2) == null){
							return inMsgType;
						}
						int imgSize = (int) (cinMsg.getHeader((byte) 2).getInt64());

						// Header 3 is optional and falls back to DEFAULT_IMAGE_NAME; headers 4 and
						// 5 are read without checks.
						String imgName = DEFAULT_IMAGE_NAME;
						if(cinMsg.getHeader((byte) 3) != null){
							imgName = cinMsg.getHeader((byte) 3).getString();
						}

						String downloadUrl = cinMsg.getHeader((byte) 4).getString();
						int uploadStatus = (int) (cinMsg.getHeader((byte) 5).getInt64());
						
						// Headers 10 and 11 default to 0 when absent.
						int heightRaw = 0;
						if(cinMsg.getHeader((byte) 10) != null){
							heightRaw = (int) (cinMsg.getHeader((byte) 10).getInt64());
						}	
						int widthRaw = 0;
						if(cinMsg.getHeader((byte) 11) != null){
							widthRaw = (int) (cinMsg.getHeader((byte) 11).getInt64());
						}
						String orgImgId = null;
						int orgImgSize = 0;
						// Header 7 is read only when header 6 is present, and then without a check
						// of its own.
						if(cinMsg.getHeader((byte) 6) != null) {
							orgImgId = cinMsg.getHeader((byte) 6).getString();
							orgImgSize = (int) (cinMsg.getHeader((byte) 7).getInt64());
						}
						
						ClientImageInfo imgInfo = new ClientImageInfo(imgId, imgSize, imgName, downloadUrl, uploadStatus);
						imgInfo.setOriginId(orgImgId);
						imgInfo.setOriginSize(orgImgSize);
						imgInfo.setmImgHeight(heightRaw);
						imgInfo.setmImgWidth(widthRaw);
						
						// Only the presence of header 13 matters; its value is never read.
						if(cinMsg.getHeader((byte) 13) != null){
							imgInfo.setIsGiphy(true);
						}
						
						// The outer header-33 string is attached to the image info instead of
						// being passed as an argument.
						if (imgData != null)
							imgInfo.setImgData(imgData);
						
						listener.imageReceived(imgInfo, inMultiImgData);
						break;
					}
				case 1: // voice
					{
						String voiceId = cinMsg
								.getHeader((byte) 1)
								.getString();
						int voiceSize = (int) cinMsg
								.getHeader((byte) 2)
								.getInt64();
						int voiceTime = (int) cinMsg
								.getHeader((byte) 3)
								.getInt64();
						CinHeader headerPlayedFlagCh = cinMsg.getHeader((byte) 4);
						int playedFlag;
						// An absent header 4 gives -1, so the listener can tell a missing flag
						// from 0; header 5 defaults to 0.
						if (headerPlayedFlagCh == null) playedFlag = -1;
						else playedFlag = (int) headerPlayedFlagCh.getInt64();
						
						CinHeader headerFlagCh = cinMsg.getHeader((byte) 5);
						int voiceFlag = 0;
						if (headerFlagCh != null)
							voiceFlag = (int) headerFlagCh.getInt64();
						listener.voiceReceived(voiceId, voiceSize, voiceTime, playedFlag, voiceFlag, inMultiImgData, imgData);
						break;
					}
					
				case 2: // file
					{
						String fileId = cinMsg
								.getHeader((byte) 1)
								.getString();
						int fileSize = (int) cinMsg
								.getHeader((byte) 2)
								.getInt64();
						String fileName = cinMsg
								.getHeader((byte) 3)
								.getString();
						listener.fileReceived(fileId, fileSize, fileName, inMultiImgData, imgData);
						break;
					}
					
				case 3: // video
					{
						String videoId = cinMsg
								.getHeader((byte) 1)
								.getString();
						int videoSize = (int) cinMsg
								.getHeader((byte) 2)
								.getInt64();
						// Header 3 is optional and gives null when absent; header 12 defaults to
						// 0.
						String orgUrl = null;
						if(cinMsg.getHeader((byte) 3) != null){
							orgUrl = cinMsg
									.getHeader((byte) 3)
									.getString();
						}
						
						String drUrl = cinMsg
								.getHeader((byte) 4)
								.getString();
						
						int vdUpStatus = (int) cinMsg
								.getHeader((byte) 5)
								.getInt64();
						
						long vdTime = 0;
						if(cinMsg.getHeader((byte) 12) != null){
							vdTime = cinMsg.getHeader((byte) 12)
									.getInt64();
						}
						
						listener.videoReceived(videoId, videoSize, orgUrl, drUrl, vdUpStatus, vdTime, inMultiImgData, imgData);
						break;
					}

					case 4: // emoticon
					{
						// tag emoticon info are optional
						int emoSubGroupId = 0;
						int emoShowType = 0;
						String emoUrl = null;
						int emoSpriteCount = 0;
						long emoTime = 0;
						
						if (cinMsg.containsHeader((byte) 4)) {							
							emoSubGroupId = (int) cinMsg.getHeader((byte) 4).getInt64();
						}
						
						if (cinMsg.containsHeader((byte) 5)) {							
							emoShowType = (int) cinMsg.getHeader((byte) 5).getInt64();
						}
						
						if (cinMsg.containsHeader((byte) 6)) {
							emoUrl = cinMsg.getHeader((byte) 6).getString();
						}
						
						if (cinMsg.containsHeader((byte) 7)) {							
							emoSpriteCount = (int) cinMsg.getHeader((byte) 7).getInt64();
						}
						
						if (cinMsg.containsHeader((byte) 8)) {							
							emoTime = cinMsg.getHeader((byte) 8).getInt64();
						}
						// Headers 1 to 3 are required and are read inline in the call.
						listener.emoticonReceived(cinMsg.getHeader((byte) 1).getString(),
								cinMsg.getHeader((byte) 2).getString(),
								(int)cinMsg.getHeader((byte) 3).getInt64(),
								emoSubGroupId, emoShowType, emoUrl, emoSpriteCount, emoTime, inMultiImgData, imgData);
						break;
					}
					case 6: // card
					{
						String cardName;
						String cardId;
						long cardUin;
						// All three card headers are optional; missing ones give null or 0.
						if(cinMsg.containsHeader((byte) 3) && cinMsg.getHeader((byte) 3) != null){
							cardName = cinMsg.getHeader((byte) 3).getString();
						}else{
							cardName = null;
						}
						if(cinMsg.containsHeader((byte) 2) && cinMsg.getHeader((byte) 2) != null){
							cardId = cinMsg.getHeader((byte) 2).getString();
						}else{
							cardId = null;
						}
						if(cinMsg.containsHeader((byte) 1) && cinMsg.getHeader((byte) 1) != null){
							cardUin = cinMsg.getHeader((byte) 1).getInt64();
						}else{
							cardUin = 0;
						}
						listener.cardMessageReceived(cardUin, cardName, cardId, inMultiImgData, imgData);
						break;
					}
					case 7: // location
					{
						long lat = cinMsg.getHeader((byte) 1).getInt64();
						long lng = cinMsg.getHeader((byte) 2).getInt64();
						String address = cinMsg.getHeader((byte) 3).getString();
						int style = (int) cinMsg.getHeader((byte) 4).getInt64();
						String tag = cinMsg.getHeader((byte) 5).getString();

						listener.locationMessageReceived(lat, lng, address, style,
								tag, inMultiImgData, imgData);
						break;
					}
					case 8: // free sms
					{
						String freeSmsText;
						// The text comes from the outer message's body, not from cinMsg, and the
						// outer header 11 is passed as null when absent.
						if (isMsgEncrypted) { // Encrypted messages
							byte[] tmpMsgBodyBytes = CinHelper.decrypt(inMsg.getBody().getValue(), 
										CinHelper.token, inMsg.getHeader((byte) 28).getValue());
							freeSmsText = new String(tmpMsgBodyBytes);
						} else { // Plain text message
							freeSmsText = inMsg.getBody().getString();
						}
						
						listener.freeSmsMessageReceived(inMsg.containsHeader((byte) 11) 
									? inMsg.getHeader((byte) 11).getString() : null, freeSmsText);
						break;
					}
					case 10: // channel html
						// Reads the outer body directly, decrypting it when header 28 was present.
						if (isMsgEncrypted) {
							byte[] plainMessageBytes = CinHelper.decrypt(inMsg.getBody().getValue(), CinHelper.token, inMsg.getHeader((byte) 28).getValue());
							listener.channelHtmlMessageReceived(new String(plainMessageBytes), inMultiImgData);
						} else {
							listener.channelHtmlMessageReceived(inMsg.getBody().getString(), inMultiImgData);
						}
						break;
					case 12: // image text
					{
						// The mode comes from header 22 of the outer message, and modes other than
						// 0 and 1 fire no callback.
						long imageTextMode = inMsg.getHeader((byte) 22).getInt64();
						if (imageTextMode == 0) {
							listener.PlainTextMessageReceived(cinMsg.getHeader((byte) 1).getString(),
									cinMsg.getHeader((byte) 2).getInt64(),
									cinMsg.getHeader((byte) 3).getString(),
									cinMsg.getBody().getString(),
									cinMsg.getHeader((byte) 16).getString(), inMultiImgData);
						} else if (imageTextMode == 1) {
							// Mode 1 parses every body of the outer message, as getBodys returns
							// them and without decryption, into one ImageTextEntity each; missing
							// headers leave null or 0.
							ArrayList<ImageTextEntity> imageTextList = new ArrayList<ImageTextEntity>();
							Iterator<CinBody> iter = inMsg.getBodys().iterator();
				    		while(iter.hasNext()) {
				    			CinBody body = iter.next();
				    			CinMessage message;
				    			String imageTextTitle = null;
				    			String imageTextDescription = null;
				    			String imageTextImageId = null;
				    			long imageTextImageOriginSize = 0;
				    			long imageTextDate = 0;
				    			long imageTextOrderId = 0;
				    			long imageTextModelType = 0;
				    			long imageTextImageTextType = 0;
				    			String imageTextMsgId = null;
								message = CinHelper.parseMsgFromBody(body);
								if (message.containsHeader((byte) 1)) {
									imageTextTitle = message.getHeader((byte) 1).getString();
								}
								if (message.containsHeader((byte) 2)) {
									imageTextImageId = message.getHeader((byte) 2).getString();
								}
								if (message.containsHeader((byte) 3)) {
									imageTextImageOriginSize = message.getHeader((byte) 3).getInt64();
								}
								if (message.containsHeader((byte) 4)) {
									imageTextDate = message.getHeader((byte) 4).getInt64();
								}
								if (message.containsHeader((byte) 6)) {
									imageTextOrderId = message.getHeader((byte) 6).getInt64();
								}
								if (message.containsHeader((byte) 7)) {
									imageTextModelType = message.getHeader((byte) 7).getInt64();
								}
								if (message.containsHeader((byte) 8)) {
									imageTextImageTextType = message.getHeader((byte) 8).getInt64();
								}
								if (message.containsHeader((byte) 16)) {
									imageTextMsgId = message.getHeader((byte) 16).getString();
								}
								
								ArrayList<CinBody> imageDetails = message.getBodys();
								String url = null;
								// A nested body with header 1 supplies the description and one
								// with header 2 supplies the URL. If several bodies match, the
								// last one wins.
								if (imageDetails != null && imageDetails.size() > 0) {
				    				for(CinBody imageBody : imageDetails) {
				    					CinMessage imageMessage = CinHelper.parseMsgFromBody(imageBody);
				    					if (imageMessage.containsHeader((byte) 1)) {
				    						imageTextDescription = imageMessage.getBody().getString();
				    					} else if (imageMessage.containsHeader((byte) 2)) {
				    						url = imageMessage.getBody().getString();
				    					}
				    				}
								}
								ImageTextEntity entity = new ImageTextEntity();
								entity.setTitle(imageTextTitle);
								entity.setImageId(imageTextImageId);
								entity.setImageSize(imageTextImageOriginSize);
								entity.setDate(imageTextDate);
								entity.setDescription(imageTextDescription);
								entity.setOrderId(imageTextOrderId);
								entity.setModel(imageTextModelType);
								entity.setImagetextType(imageTextImageTextType);
								entity.setMessageId(imageTextMsgId);
								entity.setUrl(url);
								imageTextList.add(entity);
				    		}
				    		// Entries are ordered by the shared comparator, then sent in a single
				    		// callback.
				    		Collections.sort(imageTextList, imageTextComparator);
				    		listener.ImageTextMessageReceived(imageTextList, inMultiImgData);
						}
						break;
					}
					case 13: // forward
					{
						// Defaults differ by field: -1 for the header-7 flag, 0 for numbers, null
						// for strings and an empty string for the header-16 id.
						String msgFwdingMsgTitle = null;
						String msgFwdingIntro = null;
						long msgFwdingOrigId = 0;
						long msgFwdingTS = 0;
						String msgFwdingUrl = null;
						long msgFwdingFlag = -1;
						String msgFwdingBodyPlainText = null;
						String msgFwdingBodyMarkedDownText = null;

						String transMessageId = "";

						if (cinMsg.containsHeader((byte) 1)) {
							msgFwdingMsgTitle = cinMsg.getHeader((byte) 1).getString();
						}

						if (cinMsg.containsHeader((byte) 2)) {
							msgFwdingIntro = cinMsg.getHeader((byte) 2).getString();
						}

						if (cinMsg.containsHeader((byte) 3)) {
							msgFwdingOrigId = cinMsg.getHeader((byte) 3).getInt64();
						}

						if (cinMsg.containsHeader((byte) 5)) {
							msgFwdingTS = cinMsg.getHeader((byte) 5).getInt64();
						}

						if (cinMsg.containsHeader((byte) 6)) {
							msgFwdingUrl = cinMsg.getHeader((byte) 6).getString();
						}

						if (cinMsg.containsHeader((byte) 7)) {
							msgFwdingFlag = cinMsg.getHeader((byte) 7).getInt64();
						}

						if (cinMsg.containsHeader((byte) 16)) {
							transMessageId = cinMsg.getHeader((byte) 16).getString();
						}

						// In the nested bodies of cinMsg, header 1 gives the plain text and header
						// 2 the marked-down text. A body with neither header is ignored, and later
						// matches overwrite earlier ones.
						Iterator<CinBody> msgFwdingBodyIterator = cinMsg.getBodys().iterator();
			    		while(msgFwdingBodyIterator.hasNext()) {
			    			CinBody body = msgFwdingBodyIterator.next();
			    			CinMessage cm = CinHelper.parseMsgFromBody(body);
							if (cm.containsHeader((byte) 1)) {
								if (cm.getBody() != null) {
									msgFwdingBodyPlainText = cm.getBody().getString();
								}
							} else if (cm.containsHeader((byte) 2) && cm.getBody() != null) {
								msgFwdingBodyMarkedDownText = cm.getBody().getString();
							}
			    		}
			    		listener.ForwardMessageReceived(msgFwdingMsgTitle, msgFwdingIntro, msgFwdingOrigId, msgFwdingBodyPlainText,
			    				msgFwdingTS, msgFwdingUrl, msgFwdingFlag, msgFwdingBodyMarkedDownText, transMessageId, inMultiImgData);

						break;
					}
				  case 14: // forwarded public account card
				  {
						// All three headers are optional, with 0 or null defaults.
						long publicAccountId = 0;
						String publicAccountName = null;
						String publicAccountDesc = null;
						if(cinMsg.containsHeader((byte) 1) && cinMsg.getHeader((byte) 1) != null){
							publicAccountId = cinMsg.getHeader((byte) 1).getInt64();
						}
						if(cinMsg.containsHeader((byte) 2) && cinMsg.getHeader((byte) 2) != null){
							publicAccountName =  cinMsg.getHeader((byte) 2).getString();
						}
						if(cinMsg.containsHeader((byte) 3) && cinMsg.getHeader((byte) 3) != null){
							publicAccountDesc =  cinMsg.getHeader((byte) 3).getString();
						}
						listener.forwardPublicAccountCardMessageReceived(publicAccountId, publicAccountName, publicAccountDesc, inMultiImgData);
				    break;
				  }
				  case 30: // forwarded rmc share
				  {
				  	  // we read these headers from the innerMessage
				      String residentId = null; 
				      String shareTitle = null;
				      long shareDate = 0;
				      long expiryDate = 0;
				      long shareobjectCount = 0;
				   
				      // All five headers are optional, with null or 0 defaults.
				      if(cinMsg.containsHeader((byte) 1)){
				    	  residentId = cinMsg.getHeader((byte) 1).getString();
				      }
				      if(cinMsg.containsHeader((byte) 2)){
				    	  shareTitle =  cinMsg.getHeader((byte) 2).getString();
				      }
				      if(cinMsg.containsHeader((byte) 3)){
				    	  shareDate =  cinMsg.getHeader((byte) 3).getInt64();
				      }
				      if(cinMsg.containsHeader((byte) 4)){
				    	  expiryDate =  cinMsg.getHeader((byte) 4).getInt64();
				      }
				      if(cinMsg.containsHeader((byte) 5)){
				    	  shareobjectCount =  cinMsg.getHeader((byte) 5).getInt64();
				      }
				      
				      listener.forwardRmcShareMessageReceived(residentId,
							shareTitle, shareDate, expiryDate, shareobjectCount,
							inMultiImgData, imgData);
				      break;
				  }
					case 32: // custom json
					{
						// Uses the outer body without decryption, with mgId from header 46 as the
						// first argument.
						String json = inMsg.getBody().getString();
						listener.customJsonMessageReceived(mgId, json, inMultiImgData);
						break;
					}
					case 35: // mini app html
						// Uses the outer body and needs header 25 on the outer message. The first
						// argument is an empty string here, whereas the encrypted text route
						// passes the decrypted text.
						listener.miniAppHtmlMessageReceived("", new String(inMsg.getBody().getValue()),
								inMsg.getHeader((byte) 25).getInt64(), null);
						break;
				default:
					//if no match type then need to parse in upper layer.
					break;
				}
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return inMsgType;
	}

	/**
	 * Extracts the same fields as parse from a message that is already unwrapped, keyed by
	 * msgType, and passes null for every extra-data and imgData argument. There is no decryption
	 * and no try block, so a missing required header throws to the caller. Unlisted types fire
	 * nothing.
	 */
	public static void parseQuoteBody(MessageParseListener listener, CinMessage cinMsg, byte msgType) {
		switch (msgType) {
			case 13:
			{
				String msgFwdingBodyPlainText = null;
				String msgFwdingBodyMarkedDownText = null;
				// Uses the same body scan as parse's forward case, and the header defaults below
				// match it too: 0, null, -1 for header 7 and an empty string for header 16.
				for (CinBody body : cinMsg.getBodys()) {
					CinMessage cm = CinHelper.parseMsgFromBody(body);
					if (cm.containsHeader((byte) 1)) {
						if (cm.getBody() != null) {
							msgFwdingBodyPlainText = cm.getBody().getString();
						}
					} else if (cm.containsHeader((byte) 2) && cm.getBody() != null) {
						msgFwdingBodyMarkedDownText = cm.getBody().getString();
					}
				}
				listener.ForwardMessageReceived(cinMsg.containsHeader((byte) 1) ? cinMsg.getHeader((byte) 1).getString()
								: null, cinMsg.containsHeader((byte) 2) ? cinMsg
								.getHeader((byte) 2).getString() : null,
						cinMsg.containsHeader((byte) 3) ? cinMsg
								.getHeader((byte) 3).getInt64()
								: 0, msgFwdingBodyPlainText,

								cinMsg.containsHeader((byte) 5) ? cinMsg
								.getHeader((byte) 5).getInt64()
								: 0, cinMsg.containsHeader((byte) 6) ? cinMsg
								.getHeader((byte) 6).getString()
								: null,

								cinMsg.containsHeader((byte) 7) ? cinMsg
								.getHeader((byte) 7).getInt64()
								: -1,
								msgFwdingBodyMarkedDownText,

								cinMsg.containsHeader((byte) 16) ? cinMsg
								.getHeader((byte) 16).getString()
								: "", null);
				break;
			}
			case 30:
				listener.forwardRmcShareMessageReceived(
						cinMsg.containsHeader((byte) 1) ? cinMsg
								.getHeader((byte) 1)
								.getString() : null,
						cinMsg.containsHeader((byte) 2) ? cinMsg
								.getHeader((byte) 2).getString()
								: null,
						cinMsg.containsHeader((byte) 3) ? cinMsg
								.getHeader((byte) 3).getInt64()
								: 0,
						cinMsg.containsHeader((byte) 4) ? cinMsg
								.getHeader((byte) 4).getInt64()
								: 0,
						cinMsg.containsHeader((byte) 5) ? cinMsg
								.getHeader((byte) 5).getInt64() : 0, null, null);
				break;
			case 14:
				// Headers 1 to 3 are optional, as in parse.
				listener.forwardPublicAccountCardMessageReceived(cinMsg
								.containsHeader((byte) 1)
								&& cinMsg.getHeader((byte) 1) != null ? cinMsg
								.getHeader((byte) 1)
								.getInt64()
								: 0,
						cinMsg.containsHeader((byte) 2)
								&& cinMsg
								.getHeader((byte) 2) != null ? cinMsg
								.getHeader((byte) 2)
								.getString() : null,
						cinMsg.containsHeader((byte) 3)
								&& cinMsg
								.getHeader((byte) 3) != null ? cinMsg
								.getHeader((byte) 3)
								.getString() : null, null);
				break;
			case 6:
				listener.cardMessageReceived(cinMsg.containsHeader((byte) 1)
								&& cinMsg.getHeader((byte) 1) != null ? cinMsg
								.getHeader((byte) 1)
								.getInt64()
								: 0,
						cinMsg.containsHeader((byte) 3)
								&& cinMsg.getHeader((byte) 3) != null ? cinMsg
								.getHeader((byte) 3)
								.getString() : null,
						cinMsg.containsHeader((byte) 2)
								&& cinMsg.getHeader((byte) 2) != null ? cinMsg
								.getHeader((byte) 2).getString()
								: null, null, null);

				break;
			case 7:
				// All five location headers are required.
				listener.locationMessageReceived(cinMsg.getHeader((byte) 1).getInt64(),
						cinMsg.getHeader((byte) 2).getInt64(),
						cinMsg.getHeader((byte) 3).getString(),
						(int) cinMsg.getHeader((byte) 4).getInt64(),
						cinMsg.getHeader((byte) 5).getString(), null, null);
				break;
			case 35:
				new String(cinMsg.getBody().getValue());
				break;

			case 1:
			{
				// Headers 4 and 5 get the same -1 and 0 defaults as in parse.
				CinHeader headerPlayedFlagCh = cinMsg.getHeader((byte) 4);
				CinHeader headerFlagCh = cinMsg.getHeader((byte) 5);
				listener.voiceReceived(cinMsg.getHeader((byte) 1)
								.getString(), (int) cinMsg
								.getHeader((byte) 2).getInt64(),
						(int) cinMsg.getHeader((byte) 3).getInt64(),
						headerPlayedFlagCh == null ? -1 : (int) headerPlayedFlagCh.getInt64(),
						headerFlagCh == null ? 0 : (int) headerFlagCh.getInt64(), null, null);
				break;
			}

			case 2:
				listener.fileReceived(cinMsg.getHeader((byte) 1).getString(),
						(int) cinMsg.getHeader((byte) 2).getInt64(), cinMsg
								.getHeader((byte) 3).getString(), null, null);
				break;
			case 4:
				listener.emoticonReceived(cinMsg.getHeader(
								(byte) 1)
								.getString(), cinMsg.getHeader(
								(byte) 2).getString(), (int) cinMsg
								.getHeader((byte) 3).getInt64(), cinMsg
								.containsHeader((byte) 4) ? (int) cinMsg
								.getHeader((byte) 4).getInt64() : 0, cinMsg
								.containsHeader((byte) 5) ? (int) cinMsg
								.getHeader((byte) 5).getInt64() : 0, cinMsg
								.containsHeader((byte) 6) ? cinMsg
								.getHeader((byte) 6).getString() : null, cinMsg
								.containsHeader((byte) 7) ? (int) cinMsg
								.getHeader((byte) 7).getInt64() : 0, cinMsg
								.containsHeader((byte) 8) ? cinMsg
								.getHeader((byte) 8).getInt64() : 0, null, null);
				break;
			case 3:
				listener.videoReceived(cinMsg.getHeader((byte) 1)
								.getString(), (int) cinMsg
								.getHeader((byte) 2).getInt64(),
						cinMsg.getHeader((byte) 3) != null ? cinMsg
								.getHeader((byte) 3).getString()
								: null, cinMsg.getHeader((byte) 4)
								.getString(), (int) cinMsg.getHeader(
								(byte) 5).getInt64(),
						cinMsg.getHeader((byte) 12) != null ? cinMsg
								.getHeader((byte) 12).getInt64()
								: 0, null, null);
				break;
			case 0:
			{
				// Unlike parse, a missing header 1 or 2 throws instead of being skipped, and
				// height, width, the header-13 flag and imgData are not set.
				String imgId = cinMsg.getHeader((byte) 1).getString();
				int imgSize = (int) (cinMsg.getHeader((byte) 2)
						.getInt64());

				String imgName = "";
				if(cinMsg.getHeader((byte) 3) != null){
					imgName = cinMsg.getHeader((byte) 3).getString();
				}else{
					imgName = DEFAULT_IMAGE_NAME;
				}
				String downladUrl = cinMsg.getHeader((byte) 4).getString();
				String orgImgId = null;
				int orgImgSize = 0;
				if(cinMsg.getHeader((byte) 6) != null) {
					orgImgId = cinMsg.getHeader((byte) 6).getString();
					orgImgSize = (int) (cinMsg.getHeader((byte) 7).getInt64());
				}
				int upStatus = (int) (cinMsg.getHeader((byte) 5)
						.getInt64());
				ClientImageInfo imgInfo = new ClientImageInfo(imgId, imgSize, imgName, downladUrl, upStatus);
				imgInfo.setOriginId(orgImgId);
				imgInfo.setOriginSize(orgImgSize);
				listener.imageReceived(imgInfo, null);
				break;
			}
				default:break;
		}
	}

	/**
	 * Receives the decoded messages. parse and parseQuoteBody call these methods positionally, so
	 * what each slot carries is set by the argument order at those call sites.
	 */
	public interface MessageParseListener {
	  void textMessageReceived(String text, byte[] data, String extra);
  
	  void emoticonReceived(String id, String name, int width, int height, int type, String url, int flags, long size, byte[] data, String extra);
  
	  void fileReceived(String fileName, int fileSize, String url, byte[] data, String extra);
  
	  void imageReceived(ClientImageInfo imageInfo, byte[] data);
  
	  void multiImageReceived(List<ClientImageInfo> images, byte[] data);
  
	  void videoReceived(String url, int size, String thumbUrl, String name, int duration, long length, byte[] data, String extra);
  
	  void voiceReceived(String url, int size, int duration, int codec, int sampleRate, byte[] data, String extra);
  
	  void cardMessageReceived(long userId, String name, String portraitId, byte[] data, String extra);
  
	  void locationMessageReceived(long latitude, long longitude, String address, int zoom, String description, byte[] data, String extra);
  
	  void forwardRmcShareMessageReceived(String title, String url, long senderId, long sourceId, long time, byte[] data, String extra);
  
	  void miniAppHtmlMessageReceived(String appId, String html, long version, byte[] data);
  
	  void miniAppHtmlMessageUpdateReceived(long messageId, String appId, String html, long version);
  
	  void miniAppNotificationReceived(String notification);
  
	  void forwardPublicAccountCardMessageReceived(long publicId, String name, String portraitId, byte[] data);
  
	  void ForwardMessageReceived(String messageId, String senderName, long senderId, String groupName, long groupId, String content, long time, String contentType, String extra, byte[] data);
  
	  void ImageTextMessageReceived(ArrayList<ImageTextEntity> entities, byte[] data);
  
	  void jioMoneyReceived(String transactionId, String amount, String currency, String status, String senderName, String senderNumber, String receiverName, String receiverNumber, String message, String time, String type, String extra, byte[] data);
  
	  void channelHtmlMessageReceived(String html, byte[] data);
  
	  void customJsonMessageReceived(String type, String json, byte[] data);
  
	  void freeSmsMessageReceived(String phoneNumber, String text);
  
	  void PlainTextMessageReceived(String text, long senderId, String senderName, String title, String extra, byte[] data);
	}
}
