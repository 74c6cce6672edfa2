/*
 * Builds CIN requests for conversation history, offline messages, session clearing, un-arrived
 * sequences, single-message deletion and offline call logs, and turns their answers into listener
 * callbacks. Each static builder gets its request from getRequest with a method byte and an event
 * number, then adds headers and per-item bodies. When the transaction finishes, onResponseOk or
 * onRespNotOk reads that event number back with getEvent and dispatches to the
 * MessageHistoryListener cast from _listener. Many cases rebuild the call's arguments from the
 * original request's own headers and bodies. getInfos separately decodes the raw bytes handed to
 * onGetHistoryCountOk.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.HistoryMessageListEntity;
import com.dalnetix.cinclient.entity.UpdateMessageEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalnetix.cintransaction.CinTransaction;

/**
 * Builds message-history requests and routes their responses by event number to a
 * MessageHistoryBroker.MessageHistoryListener held in _listener.
 */
public class MessageHistoryBroker extends BaseBroker {
	// broker event
	public static final int EVENT_GET_HISTORY_COUNT = 3;
	public static final int EVENT_GET_OFFLINE_MSG = 4;
	public static final int EVENT_CLEAR_SESSION = 5;
	public static final int EVENT_GET_UN_ARRIVED_SEQUENCE = 6;
	public static final int EVENT_GET_OFFLINE_MSG_NEW_API = 26;
	public static final int EVENT_DELETE_SINGLE_MESSAGE = 8;
	public static final int EVENT_CLEAR_AVSESSION_OFFILINE = 10;
	public static final int EVENT_GET_AVSESSION_OFFILINE = 13;

	public static final int EVENT_GET_UPDATED_MESSAGE = 20;

	public static final byte EVENT_MESSAGE_VERSION = 2;

	// add getHistoryCount header
	public static final byte INFO_HEADER_USERID = 1;
	public static final byte INFO_HEADER_OFFLINE_COUNT = 2;
	public static final byte INFO_HEADER_OFFLINE_READ_SEQ = 3;

	/**
	 * Only getRequest's method and event are set; the answer reaches onGetHistoryCountOk as raw
	 * bytes, which getInfos can decode.
	 */
	public static CinRequest getHistoryCount() {
		return getRequest((byte) 2, EVENT_GET_HISTORY_COUNT);
	}

	/**
	 * Adds one body per ConversionInfo, in list order, each holding the peer id under
	 * INFO_HEADER_USERID and the read count under INFO_HEADER_OFFLINE_COUNT.
	 */
	public static CinRequest getHistoryCountWithInfo(List<ConversionInfo> infos) {
		CinLog.cinLog("Offline Msgs Req sent");
		CinRequest request = getRequest((byte) 2,
				EVENT_GET_HISTORY_COUNT);
		ArrayList<CinBody> bodys = new ArrayList<CinBody>();
		for (ConversionInfo info : infos) {
			CinMessage msg = new CinMessage((byte) 2);
			addHeader(msg, INFO_HEADER_USERID, info.peerId);
			addHeader(msg, INFO_HEADER_OFFLINE_COUNT, info.offlineReadCount);
			// The read sequence is sent only when positive, so 0 or -1 leaves
			// INFO_HEADER_OFFLINE_READ_SEQ out of that body.
			if (info.offlineReadLastSeq > 0) {
				addHeader(msg, INFO_HEADER_OFFLINE_READ_SEQ,
						info.offlineReadLastSeq);
			}
			CinBody body = new CinBody(msg.toBytes());
			bodys.add(body);
		}
		request.addBodys(bodys);
		return request;
	}

	public static final byte EVENT_ROBOTORPUBLIC_ID = (byte) 1;
	/**
	 * EVENT_PUBLIC_OFFLINE_MESSAGE and EVENT_ROBOT_OFFLINE_MESSAGE both hold 2 and are used in
	 * this class as header keys, not as event numbers.
	 */
	public static final byte EVENT_PUBLIC_OFFLINE_MESSAGE = (byte) 2;

	public static final byte EVENT_ROBOT_OFFLINE_MESSAGE = (byte) 2;

	/**
	 * The paging values go into a single body rather than the request headers: header 1 holds
	 * start, header EVENT_ROBOT_OFFLINE_MESSAGE the last read sequence and header 3 the page size.
	 * Both EVENT_GET_OFFLINE_MSG handlers parse that body back to rebuild them.
	 */
	public static CinRequest getOfflineMsg(boolean isOffline, long start,
			long readLastSeq, int pageSize) {
		CinRequest request = getRequest((byte) 2, EVENT_GET_OFFLINE_MSG);
		// Header 19 acts as a flag: the response handlers only test whether it is present to
		// recover isOffline, and never read its value of 1 back.
		if (isOffline) {
			addHeader(request, (byte) 19,
					1L);
		}
		CinMessage msg = new CinMessage((byte) 2);
		addHeader(msg, (byte) 1, start);
		// A negative readLastSeq such as -1 omits the sequence header from the body, while 0 is
		// still sent.
		if (readLastSeq >= 0) {
			addHeader(msg, EVENT_ROBOT_OFFLINE_MESSAGE, readLastSeq);
		}
		addHeader(msg, (byte) 3, pageSize);
		request.addBody(msg.toBytes());
		return request;
	}

	
	
	/**
	 * lastId travels as request header 1, which is where the failure handler reads it back to
	 * report which lastId failed.
	 */
	public static CinRequest getOfflineUpdatedMessages(long lastId){
		
		CinRequest request = getRequest((byte) 2, EVENT_GET_UPDATED_MESSAGE);
		addHeader(request, (byte) 1, lastId);
		CinLog.cinLog("getOfflineUpdatedMessages Request >> "+request.toHexString());
		return request;
	}
	
	/**
	 * Unlike getOfflineMsg, start and a fixed page size of 20 sit on the request itself, and the
	 * caller supplies one body per conversation. The EVENT_GET_OFFLINE_MSG_NEW_API handler reads
	 * headers 1, EVENT_ROBOT_OFFLINE_MESSAGE and 3 from each of those bodies and keys its result
	 * map by header 1.
	 */
	public static CinRequest getOfflineMsgNewApi(boolean isOffline, long start,
			ArrayList<CinBody> bodys) {
		CinRequest request = getRequest((byte) 2,
				EVENT_GET_OFFLINE_MSG_NEW_API);
		if (isOffline) {
			addHeader(request, (byte) 19,
					1L);
		}
		addHeader(request, (byte) 1, start);
		addHeader(request, (byte) 3, 20L);
		request.addBodys(bodys);
		return request;
	}

	/**
	 * Builds the per-conversation message layout that the new-API handler reads back, where header
	 * 1 is taken as the peer id. Unlike getOfflineMsg, it always writes the sequence header, even
	 * when the value is negative.
	 */
	public static CinMessage getConversationInfoRequest(boolean isOffline,
			long start, long readLastSeq, int pageSize) {
		CinMessage msg = new CinMessage((byte) 2);
		addHeader(msg, (byte) 1, start);
		addHeader(msg, EVENT_ROBOT_OFFLINE_MESSAGE, readLastSeq);
		addHeader(msg, (byte) 3, pageSize);
		return msg;
	}

	/**
	 * The target id travels in header EVENT_ROBOT_OFFLINE_MESSAGE, and onClearSessionOk and
	 * onClearSessionFailed both read it from there.
	 */
	public static CinRequest clearSession(long targetId) {
		CinRequest request = getRequest((byte) 2, EVENT_CLEAR_SESSION);
		addHeader(request, EVENT_ROBOT_OFFLINE_MESSAGE, targetId);
		return request;
	}

	/**
	 * Uses the same target header as clearSession; the success handler pairs that target with the
	 * header 21 values of the response.
	 */
	public static CinRequest getUnArrivedSequence(long targetId) {
		CinRequest request = getRequest((byte) 2,
				EVENT_GET_UN_ARRIVED_SEQUENCE);
		addHeader(request, EVENT_ROBOT_OFFLINE_MESSAGE, targetId);
		return request;
	}

	/**
	 * Each call id becomes its own header 21 and each cseq its own header 8, in list order,
	 * followed by messageId under header 7. An empty list adds no headers of that kind.
	 */
	public static CinRequest deleteSingleMessage(long targetId,
			ArrayList<String> callIds, ArrayList<String> cseqs,
			String messageId) {
		CinRequest request = getRequest((byte) 2,
				EVENT_DELETE_SINGLE_MESSAGE);
		addHeader(request, EVENT_ROBOT_OFFLINE_MESSAGE, targetId);
		for (String callId : callIds) {
			addHeader(request, (byte) 21, callId);
		}
		for (String cseq : cseqs) {
			addHeader(request, (byte) 8, cseq);
		}
		addHeader(request, (byte) 7, messageId);
		return request;
	}

	/**
	 * Carries only the event number; on success each response body is parsed into one
	 * CalllogOfflineEntity.
	 */
	public static CinRequest getAVChatOffline() {
		CinRequest request = getRequest((byte) 2,
				EVENT_GET_AVSESSION_OFFILINE);
		return request;
	}

	/**
	 * No case in either dispatch method handles EVENT_CLEAR_AVSESSION_OFFILINE, so its outcome is
	 * not reported to the listener.
	 */
	public static CinRequest clearAVChatOffline() {
		CinRequest request = getRequest((byte) 2,
				EVENT_CLEAR_AVSESSION_OFFILINE);
		return request;
	}

	/**
	 * No response object is available here, so each case rebuilds the call's context from the
	 * original request held by the transaction, and forwards the code where the listener accepts
	 * one.
	 */
	@Override
	public void onRespNotOk(byte code, CinTransaction trans) {
		MessageHistoryBroker.MessageHistoryListener listener = (MessageHistoryBroker.MessageHistoryListener) _listener;
		int event = getEvent(trans);
		switch (event) {
		case EVENT_GET_HISTORY_COUNT:
			listener.onGetHistoryCountFailed();
			break;
		case EVENT_CLEAR_SESSION:
			long targetId = getLong(trans.request(), EVENT_ROBOT_OFFLINE_MESSAGE);
			listener.onClearSessionFailed(trans, targetId);
			break;
		case EVENT_DELETE_SINGLE_MESSAGE:
			long peerId = getLong(trans.request(),
					EVENT_ROBOT_OFFLINE_MESSAGE);
			int version = (int) getLong(trans.request(), (byte) 22);
			long callId = getLong(trans.request(), (byte) 21);
			String cseq = getString(trans.request(), (byte) 7);
			listener.onDeleteSingleMessageFailed(peerId, version, callId, cseq,
					trans);
			break;

		case EVENT_GET_OFFLINE_MSG:
			// isOffline comes from the presence of header 19, and the paging values come from the
			// single body getOfflineMsg wrote, so the listener learns exactly which page failed.
			boolean isOffline = trans.request().containsHeader(
					(byte) 19);
			CinMessage sssssmsg = CinHelper
					.parseMsgFromBody(trans.request().getBody());
			long userIdA = getLong(sssssmsg, (byte) 1);
			long lastSeq = getLong(sssssmsg, EVENT_ROBOT_OFFLINE_MESSAGE);
			int PageSIze = (int) getLong(sssssmsg, (byte) 3);
			listener.onGetHistoryMsgFailed(code, isOffline, userIdA, lastSeq,
					PageSIze);
			break;
		// Event 2 is shared by the robot and public history builders, which both pass 2 to
		// getRequest. The request's method byte tells them apart, any other method is ignored, and
		// the offline argument is always true.
		case 2:
			// robot (32) or public (31) history request
			if (trans.request().getMethod() == 32) {
				listener.onGetRobotHistoryMsgFailed(code, true);
			} else if (trans.request().getMethod() == 31) {
				listener.onGetPublicHistoryMsgFailed(code, true);
			}
			break;
		case EVENT_GET_UN_ARRIVED_SEQUENCE:
			long targetIdd = getLong(trans.request(), EVENT_ROBOT_OFFLINE_MESSAGE);
			listener.onGetUnArrivedSequenceFailed(targetIdd);
			break;
			
		// uid is the lastId given to getOfflineUpdatedMessages, read back from request header 1.
		case EVENT_GET_UPDATED_MESSAGE:
			long uid = getLong(trans.request(), (byte) 1);
			listener.onGetUpdatedMsgFailed(code,uid);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Dispatches on the same event number as the failure path; some cases read the response, while
	 * others rebuild everything from the request.
	 */
	@Override
	public void onResponseOk(CinTransaction trans, CinResponse resp) {
		MessageHistoryBroker.MessageHistoryListener listener = (MessageHistoryBroker.MessageHistoryListener) _listener;
		int event = getEvent(trans);
		switch (event) {
		case EVENT_CLEAR_SESSION:
			long targetId = getLong(trans.request(), EVENT_ROBOT_OFFLINE_MESSAGE);
			listener.onClearSessionOk(targetId);
			break;
		case EVENT_GET_UN_ARRIVED_SEQUENCE:
			long targetIdd = getLong(trans.request(), EVENT_ROBOT_OFFLINE_MESSAGE);
			// Collects every header 21 of the response as a 64-bit value, keeping response order.
			ArrayList<Long> cseqs = new ArrayList<Long>();
			ArrayList<CinHeader> headers = resp.getHeaders((byte) 21);
			for (CinHeader header : headers) {
				cseqs.add(header.getInt64());
			}
			listener.onGetUnArrivedSequenceOk(targetIdd, cseqs);
			break;
		case EVENT_DELETE_SINGLE_MESSAGE:
			long peerId = getLong(trans.request(),
					EVENT_ROBOT_OFFLINE_MESSAGE);
			int version = (int) getLong(trans.request(), (byte) 22);
			ArrayList<Long> callIds = new ArrayList<Long>();
			// Call ids come from the request headers, not the response; the core has already
			// rewritten them from message ids into 64-bit sequences before the request was sent.
			headers = trans.request().getHeaders();
			if (headers != null) {
				for (CinHeader header : headers) {
					if (header != null && header.isTypeOf((byte) 21)) {
						callIds.add(header.getInt64());
					}
				}
			}
			String cseq = getString(trans.request(), (byte) 7);
			listener.onDeleteMessageOk(peerId, version, callIds, cseq, trans);
			break;
		case EVENT_GET_AVSESSION_OFFILINE:
			// Each response body becomes one CalllogOfflineEntity. The listener is called only
			// when at least one entity was built, and an exception while parsing is logged and
			// drops the whole batch.
			try {
				ArrayList<CalllogOfflineEntity> list_histroy = new ArrayList<CalllogOfflineEntity>();
				ArrayList<CinBody> bodys = resp.getBodys();
				if (bodys != null && bodys.size() > 0) {
					for (CinBody body : bodys) {
						CinMessage msg = CinHelper.parseMsgFromBody(body);
						CalllogOfflineEntity entity = new CalllogOfflineEntity();
						entity.parseFromMsg(msg);
						list_histroy.add(entity);
					}
				}
				if (list_histroy.size() > 0)
					listener.onGetAVsessionOfflineOK(list_histroy);
			} catch (Exception e) {
				CinLog.cinLogException(e);
			}
			break;

		case EVENT_GET_HISTORY_COUNT:
			// The raw response bytes are passed on undecoded; getInfos turns them back into
			// ConversionInfo objects.
			listener.onGetHistoryCountOk(resp.toBytes());
			break;
		case EVENT_GET_OFFLINE_MSG:
			// Any exception while rebuilding the page is logged and no callback is made, so the
			// listener hears neither success nor failure for it.
			try {
				// The map holds exactly one entry, keyed by the peer id from header 1 of the
				// request body. Every response body is appended to that entry's list in order,
				// whatever its sender.
				Map<Long, HistoryMessageListEntity> map = new HashMap<Long, HistoryMessageListEntity>();
				boolean isOffline = trans.request().containsHeader(
						(byte) 19);
				long userId = -1;
				CinMessage sssssmsg = CinHelper
						.parseMsgFromBody(trans.request().getBody());
				userId = getLong(sssssmsg, (byte) 1);
				long lastSeq = getLong(sssssmsg, EVENT_ROBOT_OFFLINE_MESSAGE);
				int PageSIze = (int) getLong(sssssmsg,
						(byte) 3);
				HistoryMessageListEntity entity = new HistoryMessageListEntity();
				entity.setPeerId(userId);
				entity.setPageSize(PageSIze);
				entity.setStart(lastSeq);
				map.put(userId, entity);
				// Without a response body, the listener still gets the entry, with no messages
				// added to it.
				if (resp.getBody() != null) {
					ArrayList<CinBody> bodys = resp.getBodys();
					for (CinBody body : bodys) {
						CinMessage msg = CinHelper.parseMsgFromBody(body);
						map.get(userId).getMessageList().add(msg);
					}
				}
				listener.onGetHistoryMsgOk(isOffline, map);
			} catch (Exception e) {
				CinLog.cinLogException(e);
			}
			break;
			
		case EVENT_GET_UPDATED_MESSAGE:
			try{
				List<UpdateMessageEntity> entitiss=new ArrayList<UpdateMessageEntity>();
			boolean isOffline = trans.request().containsHeader(
					(byte) 19);
			long userId = -1;
			userId = getLong(resp, (byte) 1);
			long count=getLong(resp, (byte) 4);
			long current=getLong(resp, (byte) 3);
			// A null body list throws inside the try and is only logged, so no callback is made;
			// null entries inside the list are skipped.
			ArrayList<CinBody> bodys = resp.getBodys();
			for(CinBody body:bodys){
				if(body!=null){
				CinMessage msg = CinHelper.parseMsgFromBody(body);
				UpdateMessageEntity entity=new UpdateMessageEntity();
				entity.setFrom(getLong(msg, (byte) 1));
				entity.setCseq(getLong(msg, (byte) 4));
				entity.setCallId(getLong(msg, (byte) 3));
				entity.setTo(getLong(msg, (byte) 2));
				// A body without header 5 is skipped so the rest of the batch still reaches the
				// listener.
				CinHeader messageIdHeader = msg.getHeader((byte) 5);
				if (messageIdHeader == null) {
					continue;
				}
				// The message id is kept as the hex form of header 5's raw bytes.
				entity.setMessageId(messageIdHeader.getHexString());
				entity.setType(getLong(msg, (byte) 10));
				entity.setStatus(getLong(msg, (byte) 19));
				entity.setVersion(getLong(msg, (byte) 21));
				entity.setTimestamp(getLong(msg, (byte) 6));
				entity.setMessage(msg);
				entitiss.add(entity);
				}else continue;
			}
			listener.onGetUpdateMsgOk(entitiss);
			}catch(Exception e){
				CinLog.cinLogException(e);	
			}
			break;
			
		// The result map is built from the request, not the response. It gets one entry per
		// request body, keyed by that body's header 1 and holding its page size and sequence; a
		// repeated peer id replaces the earlier entry.
		case EVENT_GET_OFFLINE_MSG_NEW_API:
			boolean isOffline = trans.request().containsHeader(
					(byte) 19);
			CinLog.cinLog("body-----size--"+trans.request().getBodys().size());
			if(trans.request().getBody()!=null)
			CinLog.cinLog("body-----ss--"+trans.request().getBody().getValueLength());
			Map<Long, HistoryMessageListEntity> map = new HashMap<Long, HistoryMessageListEntity>();
			ArrayList<CinBody> bodys = trans.request().getBodys();
			// With no request bodies there is nothing to group messages under, so the method
			// returns without calling the listener.
			if (bodys == null || bodys.size() == 0) {
				return;
			}
			long userId = getLong(trans.request(), (byte) 1);
			for (CinBody body : bodys) {
				CinMessage msg = CinHelper.parseMsgFromBody(body);
				long userId2 = getLong(msg, (byte) 1);
				long lastSeq = getLong(msg, EVENT_ROBOT_OFFLINE_MESSAGE);
				int PageSIze = (int) getLong(msg, (byte) 3);
				HistoryMessageListEntity entity = new HistoryMessageListEntity();
				entity.setPeerId(userId2);
				entity.setPageSize(PageSIze);
				entity.setStart(lastSeq);
				map.put(userId2, entity);
				CinLog.cinLog("body-----request>, peerId-"+userId2);
			}
			ArrayList<CinMessage> list = new ArrayList<CinMessage>();
			if (resp.getBodys() != null) {
				bodys = resp.getBodys();
				for (CinBody body : bodys) {
					CinMessage msg = CinHelper.parseMsgFromBody(body);
					long userIdd = getLong(msg, (byte) 1);
					long userIdSender = getLong(msg, (byte) 2);
					// A message is filed under whichever of its two ids differs from the request's
					// header 1. For example, with request header 1 = 100, a message with header 1
					// = 100 and header 2 = 7 goes to peer 7, and one with header 1 = 7 also goes
					// to 7. Messages whose peer has no entry are dropped.
					long sessionPeerId = userIdd == userId ? userIdSender : userIdd;
					if (map.containsKey(sessionPeerId)) {
						map.get(sessionPeerId).getMessageList().add(msg);
					}
					CinLog.cinLog("body-----response"+resp.getBodys().size()+", userid>"+userIdd);
				}
			}
			listener.onGetHistoryMsgOk(isOffline, map);
			break;
			
		// Success for the shared event 2 carries no data; the method byte alone selects which
		// callback fires.
		case 2:
			// robot (32) or public (31) history request
			if (trans.request().getMethod() == 32) {
				listener.onGetRobotHistoryMsgOk();
			} else if (trans.request().getMethod() == 31) {
				listener.onGetPublicHistoryMsgOk();
			}
			break;
			

		default:
			break;

		}
	}

	/**
	 * Parses the bytes given to onGetHistoryCountOk and turns each body into one ConversionInfo,
	 * in body order; a message without a body yields an empty list.
	 */
	public static List<ConversionInfo> getInfos(byte[] bytes) {
		CinMessage resp = CinMessageReader.parse(bytes);
		List<ConversionInfo> infos = new ArrayList<ConversionInfo>();
		if (resp.getBody() != null) {
			ArrayList<CinBody> bodys = resp.getBodys();
			CinMessage msg;
			ConversionInfo info;
			for (CinBody body : bodys) {
				msg = CinHelper.parseMsgFromBody(body);
				info = new ConversionInfo();
				info.parseFromMsg(msg);
				infos.add(info);
			}
		}
		return infos;
	}

	/**
	 * Sent with method 32 and event 2, which is how both handlers' case 2 recognises it, and
	 * header 19 is always set. Each map entry becomes one body with the robot id under header 1
	 * and its value under header 2, in HashMap iteration order, which is unspecified. A null value
	 * throws when unboxed.
	 */
	public static CinRequest getRobotHistoryMessage(
			HashMap<Long, Long> selectedRobots) {
		CinRequest request = getRequest((byte) 32,
				2L);
		addHeader(request, (byte) 19, 1L);
		// 把每个item放到body里
		ArrayList<CinBody> entities = new ArrayList<CinBody>();
		for (Long robotId : selectedRobots.keySet()) {
			CinMessage message = new CinMessage((byte) 32);
			addHeader(message, (byte) 1, robotId.longValue());
			addHeader(message, (byte) 2,
					selectedRobots.get(robotId).longValue());
			CinBody entity = new CinBody(message.toBytes());
			entities.add(entity);
		}
		request.addBodys(entities);
		return request;
	}

	/**
	 * Uses the same body layout as getRobotHistoryMessage, but with method 31 and no header 19;
	 * userId is written twice, under header 1 and under EVENT_PUBLIC_OFFLINE_MESSAGE.
	 */
	public static CinRequest getPublicHistoryMessage(Long userId,
			HashMap<Long, Long> selectedRobots) {
		CinRequest request = getRequest((byte) 31,
				2L);
		addHeader(request, (byte) 1, userId.longValue());
		addHeader(request, EVENT_PUBLIC_OFFLINE_MESSAGE, userId.longValue());
		// 把每个item放到body里
		ArrayList<CinBody> entities = new ArrayList<CinBody>();
		for (Long contactorId : selectedRobots.keySet()) {
			CinMessage message = new CinMessage((byte) 31);
			addHeader(message, (byte) 1, contactorId.longValue());
			addHeader(message, (byte) 2,
					selectedRobots.get(contactorId).longValue());
			CinBody entity = new CinBody(message.toBytes());
			entities.add(entity);
		}
		request.addBodys(entities);
		return request;
	}

	/**
	 * Single-contact form of the overload above: one body with the contact id under header 1 and 0
	 * under header 2.
	 */
	public static CinRequest getPublicHistoryMessage(Long userId,
			long selectedRobots) {
		CinRequest request = getRequest((byte) 31,
				2L);
		addHeader(request, (byte) 1, userId.longValue());
		addHeader(request, EVENT_PUBLIC_OFFLINE_MESSAGE, userId.longValue());
		// 把每个item放到body里
		ArrayList<CinBody> entities = new ArrayList<CinBody>();
		CinMessage message = new CinMessage((byte) 31);
		addHeader(message, (byte) 1, selectedRobots);
		addHeader(message, (byte) 2, 0L);
		CinBody entity = new CinBody(message.toBytes());
		entities.add(entity);
		request.addBodys(entities);
		return request;
	}

	/**
	 * The failure callbacks receive values recovered from the request. onGetHistoryMsgOk serves
	 * both EVENT_GET_OFFLINE_MSG and EVENT_GET_OFFLINE_MSG_NEW_API, and the robot and public
	 * callbacks serve the shared event 2.
	 */
	public interface MessageHistoryListener extends BaseBroker.BaseBrokerListener {
		public void onGetHistoryCountOk(byte[] bs);
		public void onGetHistoryCountFailed();
		public void onGetHistoryMsgOk(boolean isOffline, Map<Long, HistoryMessageListEntity> map);
		public void onGetHistoryMsgFailed(byte code,boolean isOffline,long userIdA,long lastSeq,int PageSIze);
		public void onGetPublicHistoryMsgOk();
		public void onGetPublicHistoryMsgFailed(byte code,boolean isOffLine);
		public void onGetRobotHistoryMsgOk();
		public void onGetRobotHistoryMsgFailed(byte code, boolean isOffline);
		public void onClearSessionOk(long target);
		public void onClearSessionFailed(CinTransaction trans,long target);
		public void onGetUpdateMsgOk(List<UpdateMessageEntity> list);
		public void onGetUpdatedMsgFailed(byte code, long lastID);
		public void onDeleteMessageOk(long peerId, int version,
				ArrayList<Long> callIds, String cseq, CinTransaction trans);
		public void onGetAVsessionOfflineOK(ArrayList<CalllogOfflineEntity> histroy);
		public void onDeleteSingleMessageFailed(long peerId, int version,
				long callIds, String cseq, CinTransaction trans);
		public void onGetUnArrivedSequenceOk(long targetId,ArrayList<Long> cseqs);
		public void onGetUnArrivedSequenceFailed(long targetId);
	}
}
