/*
 * Requests read receipts, either for one session or from the last known receipt id of each
 * session, and reports both through a single MessageReadReceiptListener callback. The builders tag
 * each request with its event number, which the dispatch methods read back with getEvent. On
 * success the raw response bodies are handed over, and buildReadReceiptListFromResponse turns them
 * into MessageReceiptEntity objects.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.LinkedList;

import com.dalnetix.cintransaction.cinmessage.CinBody;

import java.util.ArrayList;

public class MessageReadReceiptBroker extends BaseBroker{
	public final static int EVENT_GET_READ_RECEIPT_WITH_MESSAGE_ID = 16;
	public final static int EVENT_GET_READ_RECEIPT_WITH_LAST_RECEIPT_ID = 17;
	
	
	/**
	 * userId goes on the request itself. The single body carries personId under header 1 and,
	 * under header 2, the session id as converted by CinHelper.toByteArray.
	 */
	public static CinRequest getMessageReadReceiptForMessageId(long userId,long personId,String sessionId){
		CinRequest request = getRequest((byte) 2, EVENT_GET_READ_RECEIPT_WITH_MESSAGE_ID);
		addHeader(request, (byte) 1, userId);
		CinMessage message = new CinMessage((byte) 2);
		CinHeader header1 = new CinHeader((byte) 1, personId);
		message.addHeader(header1);
	
		byte[] sessionValue = CinHelper.toByteArray(sessionId);
		CinHeader header2 = new CinHeader((byte) 2, sessionValue);
		message.addHeader(header2);
		
		request.addBody(message.toBytes());
		return request;
	}
	/**
	 * Adds one body for each entity whose receipt id is not -1, with the session id under header 1
	 * and the receipt id under header 2. If every receipt id is -1, the request carries only
	 * header 1.
	 */
	public static CinRequest getMessageReadReceiptWithLastReceiptId(long userId,ArrayList<MessageReceiptEntity> receiptInfos){
		CinRequest request = getRequest((byte) 2, EVENT_GET_READ_RECEIPT_WITH_LAST_RECEIPT_ID);
		addHeader(request, (byte) 1, userId);
		MessageReceiptEntity receiptEntity;
		for (int i = 0; i < receiptInfos.size(); i++) {
			receiptEntity = receiptInfos.get(i);
			if (receiptEntity.getReceiptId() != -1) {
				CinMessage message = new CinMessage((byte) 2);
				CinHeader header1 = new CinHeader((byte) 1, receiptEntity.getSessionId());
				message.addHeader(header1);
				CinHeader header2 = new CinHeader((byte) 2, receiptEntity.getReceiptId());
				message.addHeader(header2);
				request.addBody(message.toBytes());
			}
		}
		return request;
	}
	
	/**
	 * Both events report failure the same way, with isFailed true and a null list, so the listener
	 * must check the flag before touching the list.
	 */
	@Override
	public void onRespNotOk(byte code, CinTransaction transaction) {
		MessageReadReceiptBroker.MessageReadReceiptListener listener = (MessageReadReceiptBroker.MessageReadReceiptListener) _listener;
		int event = getEvent(transaction);
		switch (event) {
			case EVENT_GET_READ_RECEIPT_WITH_MESSAGE_ID:{
				listener.onGetMessageReadReceipt(true, null);
			}break;
			case EVENT_GET_READ_RECEIPT_WITH_LAST_RECEIPT_ID:{
				listener.onGetMessageReadReceipt(true, null);
			}break;
			default:
				break;
		}
	}
	/**
	 * There is no default case, so responses for other events are ignored; bodies are passed on
	 * undecoded.
	 */
	@Override
	public void onResponseOk(CinTransaction transaction, CinResponse response) {
		MessageReadReceiptBroker.MessageReadReceiptListener listener = (MessageReadReceiptBroker.MessageReadReceiptListener) _listener;
		int event = getEvent(transaction);
		switch (event) {
			case EVENT_GET_READ_RECEIPT_WITH_MESSAGE_ID:{
				ArrayList<CinBody> bodys = response.getBodys();
				listener.onGetMessageReadReceipt(false, bodys);
			}break;
			case EVENT_GET_READ_RECEIPT_WITH_LAST_RECEIPT_ID:{
				listener.onGetMessageReadReceipt(false, response.getBodys());
			}break;
		}
	}

	/**
	 * Parses each body's bytes with one shared parser into a message list for a single entity. A
	 * body that fails to parse is logged and skipped, so the result can be shorter than the input.
	 * bodys must not be null, because its size is read first.
	 */
	public static ArrayList<MessageReceiptEntity> buildReadReceiptListFromResponse(ArrayList<CinBody> bodys) {
		ArrayList<MessageReceiptEntity> list = new ArrayList<MessageReceiptEntity>();
		int listSize = bodys.size();
		CinMessageParser parser = new CinMessageParser();
		LinkedList<CinMessage> messages;
		for (int i = 0; i < listSize; i++) {
			byte[] bytes = bodys.get(i).getValue();
			try {
				messages = parser.parse(bytes,bytes.length);
				MessageReceiptEntity entity = new MessageReceiptEntity();
				entity.parseFromMsg(messages);
				list.add(entity);
			} catch (CinParseException e) {
				CinLog.cinLogException(e);
			}
		}
		return list;
	}
	

	/**
	 * One callback serves both receipt events and both outcomes.
	 */
	public interface MessageReadReceiptListener extends BaseBroker.BaseBrokerListener{
		public void onGetMessageReadReceipt(boolean isFailed,ArrayList<CinBody> receipts);
	}
}
