/*
 * Dispatches an incoming request by its method byte, and for some methods by its Event value, to
 * at most one callback on the CinClientMessageEvent given at construction. Chat-style methods go
 * through parseMessage, which gathers header values and hands the request to MessageParseUtil with
 * a MessageParseCallback. Other methods read headers or bodies directly. The encrypted cases
 * decrypt with CinHelper.token and the key bytes from header 28, then parse the plain bytes again
 * as CinMessages. Method 64 writes two system properties that method 66 later reads back, so the
 * two must run in that order to share those values.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientMessageEvent;
import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.brokers.MessageReadReceiptBroker;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class MessageReceived {
	/**
	 * Target of every callback; each case calls it without a null check.
	 */
	CinClientMessageEvent event;

	public MessageReceived(CinClientMessageEvent event) {
		this.event = event;
	}

	/**
	 * Unknown method or Event values fall through and fire nothing. Methods 2, 21 and 64 read
	 * req.Event without a null check; method 17 alone treats a missing Event as an ordinary
	 * message.
	 */
	public void receive(CinRequest req) 
	{
		byte method = req.getMethod();
		switch (method) {
		case 2: {
			// The 64-bit Event value is cast to int before the case match, so only its low 32 bits
			// count.
			int eventParam = (int) req.Event.getInt64();
			
			switch (eventParam) {
			case 1:
				// The type number tells parseMessage where the peer and group ids sit: 2 here, 1
				// for method 17, 3 for 31 and 4 for 32.
				parseMessage(2, req);
				break;
			case 19:
				handleMiniAppHtml(req);
				break;
			case 18:
				// Every body of the request is handed to the broker, which builds the receipt
				// list.
				ArrayList<MessageReceiptEntity> list = MessageReadReceiptBroker
						.buildReadReceiptListFromResponse(req.getBodys());
				event.messageReadReceiptReceived(list);
				break;
			}

			break;
		}
		case 3: {
			long replyFromId = req.From.getInt64();
			// The raw bytes of header 5, not a number, identify the message being replied to.
			byte[] replyMsgId = req.getHeader((byte) 5).getValue();
			event.replyReceived(replyFromId, replyMsgId);
			break;
		}
		case 17:
			// Only Event 36 routes to the mini-app handler; any other Event, or none, is parsed as
			// a type 1 message.
			if (req.Event != null && (int) req.Event.getInt64() == 36) {
				handleMiniAppHtml(req);
			} else {
				parseMessage(1, req);
			}
			break;
		case 31:
			parseMessage(3, req);
			break;
		case 21: {
			int ev = (int) req.Event.getInt64();
			if (ev == 34) {
				String flowId = req.getHeader((byte) 18)
						.getString();
				// Stays 0 when the request carries no header 22.
				long msgIndex = 0l;
				if(req.containsHeader((byte) 22)){
					msgIndex = req.getHeader((byte) 22)
						.getInt64();
				}
				
				byte[] data = req.getBody().getValue();

				event.dataDownloadReceived(flowId, data, msgIndex);
			}

			break;
		}
		case 32:
			parseMessage(4, req);
			break;
		case 4: {
			// A request counts as delivered only if header 13 is present and equals 1. It then
			// takes its id from header 1 and an optional index from header 18. Otherwise the id
			// comes from header 22 and the index stays 0.
			boolean isDelivered = (req.containsHeader((byte) 13) && req
					.getHeader((byte) 13).getInt64() == 1);
			long msgId = 0;
			long msgIndex = 0;
			if (isDelivered) {
				msgId = req.getHeader((byte) 1).getInt64();
				if (req.containsHeader((byte) 18)) {
					msgIndex = req.getHeader((byte) 18).getInt64();
				}
			} else {
				msgId = req.getHeader((byte) 22).getInt64();
			}
			event.readReplyReceived(msgId, isDelivered, msgIndex);

			break;
		}
		case 12: {
			long peerId = req.From.getInt64();
			event.typingReceived(peerId);
			break;
		}
		case 64: {
			long serverMsgId = req.Event.getInt64();
			String txnId = req.getHeader((byte) 5)
					.getHexString();
			req.getHeader((byte) 19).getString();
			long fromId = req.From.getInt64();
			CinMessageParser par = new CinMessageParser();
			ArrayList<CinBody> bodyArray = req.getBodys();
			// The first body holds the encrypted detail record, and bodies 1 and 2 hold the two
			// party ids.
			byte[] data1 = bodyArray.get(0).getValue();
			LinkedList<CinMessage> msgs = null;
			String moneymsg = null;
			String payMethod = null;
			String tranmode = null;
			String moneysource = null;
			String moneydest = null;
			String remark = null;
			String reason = null;
			String trantype = null;
			String statusMsg = null;

			try {
				data1 = CinHelper.decrypt(
						data1,
						CinHelper.token,
						req.getHeader((byte) 28).getValue());
			} catch (Exception e) {
				CinLog.cinLogException(e);
				// A failed decryption logs and leaves the switch, so no transaction callback
				// fires.
				break;
			}
			try {
				// If parsing throws, msgs stays null and the callback below still fires, with
				// every detail field null except a possible "Initiated" status.
				msgs = par.parse(data1, data1.length);
			} catch (CinParseException e) {
				CinLog.cinLogException(e);
			}
			if (msgs != null) {
				Iterator<CinMessage> msgitr = msgs.iterator();

				while (msgitr.hasNext()) {
					CinMessage msgParam = msgitr.next();
					ArrayList<CinHeader> headers = msgParam.getHeaders();
					for (CinHeader header : headers) {
						// Headers are read in order, so a later header of the same type overwrites
						// an earlier one. Header 2 is turned into "Success" for "1" or "success"
						// (any case) and into "Failed" for anything else.
						switch (header.getType()) {
						case 2:
							String status = header.getString();
							if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("success")) {
								moneymsg = "Success";
							} else {
								moneymsg = "Failed";
							}

							break;
						case 1:
							trantype = header.getString();
							break;
						case 5:
							payMethod = header.getString();

							break;

						case 4:
							tranmode = header.getString();
							break;

						case 8:
							moneysource = header.getString();
							break;

						case 6:
							moneydest = header.getString();
							break;

						case 7:
							remark = header.getString();
							break;

						case 3:
							header.getString();
							break;
						case 10:
							header.getString();
							break;
						case 11:
							reason = header.getString();
							break;
						case 9:
							statusMsg = header.getString();
							break;
						}

					}

				}

			}
			// a P2U transfer counts as initiated unless the status message reports a refusal
			if ("P2U".equalsIgnoreCase(payMethod) && (statusMsg == null || !statusMsg.contains("Blacklisted")
					&& !statusMsg.contains("Blocked") && !statusMsg.contains("Inactive Customer"))) {
				// This overrides the status from header 2. With method "p2u" and no status message
				// the result is "Initiated". With "Blocked user" the status from header 2 stays.
				moneymsg = "Initiated";
			}
			// The second body becomes the callback's to and the third its from.
			long to = bodyArray.get(1).getInt64();
			long from = bodyArray.get(2).getInt64();
			// The property "from" receives the to value and "to" receives the from value. Method
			// 66 reads them back under the same names.
			System.setProperty("from", Long.toString(to));
			System.setProperty("to", Long.toString(from));

			event.jioMoneyTransactionDetailsReceived(from, to, txnId,
					moneymsg, moneysource, trantype, tranmode, payMethod,
					moneydest, remark, reason, statusMsg);
			break;
		}

		case 65: {
			ArrayList<CinBody> bodyArray2 = req.getBodys();
			// The first two bodies are read as strings, and header 19 supplies the client message
			// id.
			String custid = bodyArray2.get(0).getString();
			String amount = bodyArray2.get(1).getString();
			String clientMsgId = req.getHeader((byte) 19).getString();

			event.jioMoneySignupDetailsReceived(clientMsgId, custid,
					amount);

			break;
		}
		case 66: {
			// Reads the values last stored by method 64, or null if neither property has been set
			// in this process.
			String pay = System.getProperty("from");
			String payId = System.getProperty("to");
			LinkedList<CinMessage> msgs1 = null;

			String status1 = null;
			String transmsg1 = null;
			String jiotxnId1 = null;
			byte[] tme = null;
			String approvalNum1 = null, StransId1 = null, errorDesc1 = null;
			String clientMsgId1 = req.getHeader((byte) 19).getString();
			ArrayList<CinBody> body = req.getBodys();

			CinMessageParser par1 = new CinMessageParser();
			
			byte[] data2 = body.get(0).getValue();

			try {
				msgs1 = par1.parse(data2, data2.length);
			} catch (Exception e) {
				CinLog.cinLogException(e);
				break;
			}
			// The first outer message's body holds the ciphertext. The key is the value of the
			// last header 28 among all outer messages, and it stays null if there is none.
			byte[] encData = msgs1.get(0).getBody().getValue();
			if (msgs1 != null) {

				Iterator<CinMessage> msgitr = msgs1.iterator();
				Iterator<CinHeader> hdrItr;
				while (msgitr.hasNext()) {
					CinMessage msgParam = msgitr.next();
					hdrItr = msgParam.getHeaders().iterator();
					// header loop
					while (hdrItr.hasNext()) {
						CinHeader next = hdrItr.next();
						if (next.getType() == 28) {
							tme = next.getValue();
						}

					}

				}

			}
			try {
				data2 = CinHelper.decrypt(encData, CinHelper.token, tme);
			} catch (Exception e) {
				CinLog.cinLogException(e);
				// As with method 64, a decryption failure ends the case with no callback.
				break;
			}
			try {
				// If this parse throws, msgs1 still holds the outer messages from the first parse,
				// so the loop below reads their headers instead.
				msgs1 = par1.parse(data2, data2.length);
			} catch (CinParseException e) {

				CinLog.cinLogException(e);
			}

			if (msgs1 != null) {

				Iterator<CinMessage> msgitr = msgs1.iterator();
				Iterator<CinHeader> hdrItr;
				while (msgitr.hasNext()) {
					CinMessage msgParam = msgitr.next();
					hdrItr = msgParam.getHeaders().iterator();
					// header loop
					while (hdrItr.hasNext()) {
						CinHeader next = hdrItr.next();

						// Types 3, 4, 9 and 10 are read and dropped. A later header of a mapped
						// type overwrites an earlier one.
						switch (next.getType()) {
						case 1:
							status1 = next.getString();
							break;
						case 2:
							transmsg1 = next.getString();
							break;
						case 3:
							next.getString();
							break;
						case 4:
							next.getString();
							break;
						case 5:
							jiotxnId1 = next.getString();
							break;
						case 6:
							errorDesc1 = next.getString();
							break;
						case 7:
							StransId1 = next.getString();
							break;
						case 8:
							approvalNum1 = next.getString();
							break;
						case 9:
							next.getString();
							break;
						case 10:
							next.getString();
							break;
						}
					}

				}

			}

			event.jioMoneyLoadJioMoneyRetUrlCalled(pay, payId,
					clientMsgId1, status1, transmsg1, StransId1,
					approvalNum1, jiotxnId1, errorDesc1);

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Decrypts the request's body with the header 28 key, then decrypts every body again with the
	 * same key and parses each into a CinMessage. An update fires for each one whose header 24
	 * equals 2 and that also carries header 25. Any exception is logged and skips the remaining
	 * bodies.
	 */
	private void handleMiniAppHtml(CinRequest req) {
		long serverMsgId = req.getHeader((byte) 1)
				.getInt64();
		String clientMsgIdParam = req.getHeader((byte) 5)
				.getHexString();

		try {
			byte[] msg = req.getBody().getValue();
			byte[] decData = CinHelper.decrypt(
					msg,
					CinHelper.token,
					req.getHeader((byte) 28).getValue());
			String miniAppHtml = new String(decData);
			ArrayList<CinBody> bodies = req.getBodys();
			CinMessage miniAppMessageParam;
			byte[] appMsgArrParam;
			for (CinBody body : bodies) {
				appMsgArrParam = CinHelper.decrypt(body.getValue(),
						CinHelper.token,
						req.getHeader((byte) 28).getValue());
				// A body that decrypts to null is skipped rather than parsed.
				if (appMsgArrParam != null) {
					miniAppMessageParam = CinMessageReader.parse(appMsgArrParam);
					if (miniAppMessageParam
							.containsHeader((byte) 24)
							&& (int) miniAppMessageParam.getHeader(
									(byte) 24).getInt64() == 2) {

						if (miniAppMessageParam.containsHeader((byte) 25)) {
							long timestamp = miniAppMessageParam.getHeader(
									(byte) 25).getInt64();

							String sresp = null;
							// The update text is null when the inner message has no body.
							if (miniAppMessageParam.getBody() != null) {
								sresp = new String(miniAppMessageParam.getBody()
										.getValue());
							}

							event.miniAppHtmlMessageUpdateReceived(
									serverMsgId, clientMsgIdParam, sresp,
									timestamp);

						}

					}

				}
			}
			return;

		} catch (Exception e1) {
			CinLog.cinLogException(e1);
		}

	}

	/**
	 * Type 1 takes the peer from header 22 and the group from From; every other type takes the
	 * peer from From and the group from To. Example: type 3 with header 2 present gives toId =
	 * From and groupId = To, and without header 2 groupId is 0.
	 */
	private void parseMessage(int type, CinRequest req) {
		long toId = (type == 1) ? req.getHeader((byte) 22).getInt64() : req.From.getInt64();
		long groupId = (req.containsHeader((byte) 2)) ? (type == 1) ? req.From.getInt64() : req.To.getInt64() : 0;
		String clientMsgId = req.getHeader((byte) 5).getHexString();

		// Header 5 is passed both as this raw array and as the hex string above.
		byte[] hexBytes = req.getHeader((byte) 5).getValue();
		// The optional headers default to 0 for numbers and null for strings when absent.
		long encKeyRenewTime = (req.containsHeader((byte) 6)) ? req.getHeader((byte) 6).getInt64() : 0;

		long seq = (req.containsHeader((byte) 21)) ? req.getHeader((byte) 21).getInt64() : 0;
		long dateTime = (req.containsHeader((byte) 19)) ? req.getHeader((byte) 19).getInt64() : 0;
		String mediaKey = (req.containsHeader((byte) 23)) ? req.getHeader((byte) 23).getString() : null;
		String mediaSize = (req.containsHeader((byte) 32)) ? req.getHeader((byte) 32).getString() : null;

		MessageParseUtil.parse(req, new MessageParseCallback(this, type, toId, groupId, hexBytes, dateTime, seq, encKeyRenewTime, mediaKey, mediaSize, clientMsgId));
		return;
	}

}
