/*
 * Turns the broker's message-history callbacks into local database writes and broadcasts to the
 * main process. Outgoing requests whose header 13 is 0x04 or 0x1a go into a TaskQueueEngine
 * instead of being sent directly. The success and failure callbacks then set the engine's result
 * and call goOnWork so the next queued request can run. onGetHistoryCountOk compares the server's
 * per-conversation counters with the static sessionSequenceMap and requests missed messages where
 * they differ. Offline call records become missed-call rows and call-log messages, after which a
 * clear request is sent.
 */
package com.normevex.jiochatapp.core.worker;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.MessageHistoryBroker;
import com.dalnetix.cinclient.brokers.MessageHistoryBroker.MessageHistoryListener;
import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.HistoryMessageListEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.UpdateMessageEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.https.ThreadPoolWrap;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.MissedCallDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.calllog.MessageBaseModel;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.task.TaskQueueEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * Acts both as the broker that builds and sends requests and as its own listener, so every
 * response for requests sent here comes back to the overrides below.
 */
public class MessageHistoryWorker extends MessageHistoryBroker implements MessageHistoryListener{
	/**
	 * Shared by all instances because it is static. Maps a peer id to a sequence that is compared
	 * with the server's maxMsgIndex. In this class entries are only added, with value 0, for peers
	 * that have unread messages and no entry yet.
	 */
	@SuppressLint("UseSparseArrays")
	public static HashMap<Long, Long> sessionSequenceMap = new HashMap<Long, Long>();
	
	/**
	 * Serialises history and update requests; created with this worker so the engine can hand
	 * queued messages back for sending.
	 */
	TaskQueueEngine queueEngine;
	
	/**
	 * init registers the client and this listener before the queue exists, so no queued send can
	 * happen during construction.
	 */
	public MessageHistoryWorker() {
		init(CoreContext.getInstance().mCinClient, this);
		queueEngine = new TaskQueueEngine(this);
	}
	
	/**
	 * Routes by the value of header 13: 0x04 or 0x1a is queued through append, and any other value
	 * goes straight to sendRequest. This method is also used by the static helper below, so the
	 * same routing applies to its requests.
	 */
	public void sendMessage(CinRequest request){
		if(request.getHeader((byte) 13).getInt64() == 0x04|| request.getHeader((byte) 13).getInt64() == 0x1a){//for message history
			this.append(request);
		} else {
			sendRequest(request);
		}
	}
	
	/**
	 * Bypasses the queue entirely; obj is passed along with the request for use when the response
	 * arrives.
	 */
	public void sendMessageWithObject(CinRequest request,Object obj){
		sendRequestWithObj(request, obj);
	}
	
	/**
	 * Queues the message with the argument 5; it is sent later, when the engine gets to it.
	 */
	public void append(CinMessage msg){
		queueEngine.append(msg, 5);
	}
	
	public void initQueue(){
		queueEngine.initQueue();
	}
	
	public void onDestory(){
		queueEngine.onDestory();
	}

	/**
	 * Uses the same action name as the success path; only the numeric code 1048580, versus 1048579
	 * on success, tells receivers that the clear failed.
	 */
	@Override
	public void onClearSessionFailed(CinTransaction transaction, long other) {
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", other);
		CoreService.sendToMain("NOTIFY_SESSION_CLEAR_MSG", 1048580, bundle);
	}

	@Override
	public void onClearSessionOk(long other) {
		ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", other);
		// Local messages are deleted only when a session exists for the peer. The encryption
		// notice is then re-added with local sequence 1 (0 + 1), so the cleared chat starts with
		// it.
		RCSSession session = SessionDAO.getSession(resolver, other);
		if(session != null ){
			MessagesVirtualDAO.delete(resolver, session.getSessionId());
			bundle.putString("session_id", session.getSessionId());
			
			notifyEncryptedMessagesText(session,Long.valueOf(0L));
		}
		// Sent whether or not a session was found; without a session the bundle has only user_id.
		CoreService.sendToMain("NOTIFY_SESSION_CLEAR_MSG", 1048579, bundle);
	}
	@Override
	public void onGetHistoryCountFailed() {
		FinLog.i(this, "onGetHistoryCountFailed->");
	}

	/**
	 * Parses the conversation summaries and seeds the map with unread peers. It queues a fetch for
	 * each seeded peer whose counter differs, syncs the peer-read sequence for sessionType 1,
	 * stores all summaries, and finally issues the fetch requests.
	 */
	@Override
	public void onGetHistoryCountOk(byte[] buffer) {
		ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
		Bundle bundle = new Bundle();
		bundle.putByteArray("content", buffer);
		// The loop below iterates conversationInfos directly. If getInfos returns null, an empty
		// list is used instead.
		ArrayList<ConversionInfo> conversationInfos = (ArrayList<ConversionInfo>) MessageHistoryBroker.getInfos(buffer);
		if(conversationInfos == null) conversationInfos = new ArrayList<ConversionInfo>();

		ArrayList<ConversionInfo> convRCSList = new ArrayList<ConversionInfo>();
		int infoNum = conversationInfos == null? 0 : conversationInfos.size();
		FinLog.i(this, "onGetHistoryCountOk-> infos.size="+infoNum);
		// Example: a peer with unreadCount 3 and no map entry gets value 0, so any maxMsgIndex
		// other than 0 (say 42) puts it in convRCSList below.
		for(ConversionInfo info: conversationInfos) {
			if(info.unreadCount > 0 && null == sessionSequenceMap.get(info.peerId)) 
				sessionSequenceMap.put(info.peerId, 0L);
		}
		
		if(sessionSequenceMap.size() > 0) {
			for(Map.Entry<Long, Long> entry: sessionSequenceMap.entrySet()) {
				RCSGroup group = GroupDAO.getGroup(resolver, entry.getKey());
				// A group whose msgType is 3 is skipped, so it gets neither a fetch nor a
				// read-sequence sync even if it has unread messages.
				if(null != group && group.msgType == 3){
					//do not send history request for those messages
					continue;
				}
				// Linear search for the summary of this map entry; break stops after the first
				// summary with the same peerId.
				for(ConversionInfo info: conversationInfos) {
					if(info.peerId == entry.getKey()){
						// if sequence difference exists then send request with MAX sequence to get messages.
						if(info.maxMsgIndex != entry.getValue()) {
							convRCSList.add(info);
						}
						// if the last read sequence differs, mark the messages as read by the other side.
						if(1 == info.sessionType ){
							// Only when the locally stored last-read sequence differs from the
							// server's are messages marked as read by the other side, up to
							// info.lastReadSeq; no session id means nothing is updated.
							long lastReadSequence = SessionInfoDAO.getLastReadSeq(resolver, info.peerId);
							if(lastReadSequence != info.lastReadSeq) {
								String sessionId = SessionDAO.getSessionIdByPeerId(resolver, info.peerId);
								if(sessionId != null){
									MessagesVirtualDAO.setOtherRead(resolver, sessionId, info.lastReadSeq);
								}
							}
						} 				
						break;
					}
				}
			}
		}
		// Store History count in to SessionInfo DB for making session record and its item.
		if(conversationInfos != null && conversationInfos.size() > 0) {
			// Summaries are stored before any fetch request is built, so the session-info rows
			// exist when sendOfflineMessageRequests updates their status.
			SessionInfoDAO.insertBatch(CoreContext.getInstance().getContext(), conversationInfos);
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("IS_OFFLINE", true);
			CoreService.sendToMain("message_status_changed_read", 1048579, bundle2);
		}
		// Send requests for updating missed messages.
		if(convRCSList.size() > 0) {
			MessageHistoryWorker.sendOfflineMessageRequests(convRCSList);
		}
	}
	
	/**
	 * Splits the list three ways. Robot peers are skipped. Session types 3 and 1 are packed as
	 * bodies into one batched request. Any other type gets its own request through sendMessage.
	 * Each request asks for at most 200 messages: unreadCount 350 becomes 200, while 50 stays 50.
	 */
	private static void sendOfflineMessageRequests(ArrayList<ConversionInfo> convRCSList ) {
		ArrayList<CinBody> bodyList = new ArrayList<CinBody>();
		for(ConversionInfo info: convRCSList) {
			if(CinHelper.isRobot(info.peerId)) {
				// robots get no offline message request
			} else if(info.sessionType == 0x03 || info.sessionType ==  0x01) {
				// Marks the conversation with status 1048577 before its request body is built.
				SessionInfoDAO.updateStatus(CoreContext.getInstance().getContext().getContentResolver(), info.peerId, 1048577);
				CinMessage cin = MessageHistoryBroker.getConversationInfoRequest(true, info.peerId, info.maxMsgIndex , info.unreadCount > 200 ? 200 : info.unreadCount);
				bodyList.add(new CinBody(cin.toBytes()));
			} else {
				// other session types are requested one by one
				MessageHistoryWorker worker = (MessageHistoryWorker)CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker();
				worker.sendMessage(MessageHistoryBroker.getOfflineMsg(true, info.peerId, info.maxMsgIndex , info.unreadCount > 200 ? 200 : info.unreadCount));
			}
		}
		// The batched request is sent after the loop regardless of how many bodies were collected;
		// it goes through sendMessage, so the queue routing applies.
		MessageHistoryWorker worker = (MessageHistoryWorker) CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker();
		worker.sendMessage(MessageHistoryBroker.getOfflineMsgNewApi(true, CoreContext.getInstance().mActiveUser.userId, bodyList));
	
	}

	/**
	 * The queue is told of success and advanced before the entries are processed. The processing
	 * itself runs on the shared thread pool via HistoryMsgTask. If the pool rejects the task, the
	 * exception is only logged and this batch is not stored.
	 */
	@Override
	public void onGetHistoryMsgOk(boolean eof, Map<Long, HistoryMessageListEntity> str_conv_message_list) {
		queueEngine.setResult(true);
		queueEngine.goOnWork();
		try {
			ThreadPoolWrap.getThreadPool().executeTask(new HistoryMsgTask(this, eof, str_conv_message_list));
		}catch (RejectedExecutionException e){
			FinLog.logException(e);
		}
	}

	/**
	 * Logging only; the queue is neither given a result nor advanced here.
	 */
	@Override
	public void onGetRobotHistoryMsgFailed(byte code, boolean eof) {
		FinLog.d("---------------- --> onGetRobotHistoryMsgFailed : " + code);
	}

	@Override
	public void onGetRobotHistoryMsgOk() {
		FinLog.d("---------------- --> onGetRobotHistoryMsg response OK");
	}
	
	/**
	 * Same pattern as onGetHistoryMsgOk: advance the queue first, then hand the entities to
	 * UpdateMsgTask on the thread pool, and only log a rejection.
	 */
	@Override
	public void onGetUpdateMsgOk(List<UpdateMessageEntity> entity) {
		FinLog.d("---------------- --> onGetUpdateMsgOk response OK");
		queueEngine.setResult(true);
		queueEngine.goOnWork();
		try {
			ThreadPoolWrap.getThreadPool().executeTask(new UpdateMsgTask(this, entity));
		}catch (RejectedExecutionException e){
			FinLog.logException(e);
		}
	}
	

	/**
	 * Codes 2 and 3 give the engine false and every other code gives true. goOnWork is called in
	 * all cases, then receivers get the user id with failure code 1048580.
	 */
	@Override
	public void onGetUpdatedMsgFailed(byte code, long user_id) {
		FinLog.d("---------------- --> onGetUpdatedMsgFailed : " + code);
		if(code == 2 || code == 3){
			queueEngine.setResult(false);
		} else {
			queueEngine.setResult(true);
		}
		queueEngine.goOnWork();
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", user_id);
		CoreService.sendToMain("NOTIFY_UPDATE_MESSAGE_STATUS_SYNC", 1048580,bundle);
	}
	

	@Override
	public void onGetHistoryMsgFailed(byte code, boolean eof, long sessionId, long index, int size) {
		FinLog.d("---------------- --> onGetHistoryMsgFailed : " + sessionId);
		if(code == 2 || code == 3){
			queueEngine.setResult(false);
		} else {
			queueEngine.setResult(true);
		}
		queueEngine.goOnWork();
		if(eof) SessionInfoDAO.updateStatus(CoreContext.getInstance().getContext().getContentResolver(), sessionId, 1048580);
		Bundle bundle = new Bundle();
		bundle.putBoolean("status", eof);
		bundle.putLong("user_id", sessionId);
		CoreService.sendToMain("NOTIFY_MESSAGE_STATUS_SYNC", 1048580,bundle);
	}

	/**
	 * No action on failure.
	 */
	@Override
	public void onGetUnArrivedSequenceFailed(long userId) {
	}
	
	@Override
	public void onGetUnArrivedSequenceOk(long userId, ArrayList<Long> sequenceList) {
		// Without a local session for userId nothing is synced or broadcast.
		RCSSession session = SessionDAO.getSession(CoreContext.getInstance().getContext().getContentResolver(), userId);
		if(session != null){
			MessagesVirtualDAO.syncArrivedStatus(CoreContext.getInstance().getContext().getContentResolver(), session.getSessionId(), sequenceList);
			Bundle bundle = new Bundle();
			bundle.putSerializable("index", sequenceList);
			bundle.putString("session_id", session.getSessionId());
			CoreService.sendToMain("NOTIFY_MESSAGE_GET_UNARRIVED", 1048579,bundle);
		}
	}
	
	/**
	 * Removes the rows for the given sequences in session object, then collects their message ids.
	 * If the transaction's state object is true, it deletes album files for ids that also appear
	 * in MessageUtil's deleted-album list.
	 */
	@Override
	public void onDeleteMessageOk(long userId, int index,ArrayList<Long> sequenceList, String object, CinTransaction trans) {
		ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
		MessagesVirtualDAO.delete(resolver, object, sequenceList);
		//checking album msg status of delete or not
		ArrayList<String> list =  MessagesVirtualDAO.getMessageIdsBySeqs(resolver, object, sequenceList);
		
		if(trans.getStateObject()!=null){
			// The state object is unboxed to a boolean, so it must be a Boolean whenever it is
			// non-null.
			boolean isDeleted =(boolean)trans.getStateObject();
			if (isDeleted) {
				ArrayList<String> mgsList =  MessageUtil.getDeletedAlbumMessageIDs();
				if(mgsList.size() > 0){
					// Each id handled is removed from mgsList, so a repeated id in list is
					// processed only once.
					for (String messageId : list) {
						if (mgsList.contains(messageId)) {
							MessageBase msg = MessagesVirtualDAO.findMessage(CoreContext.getInstance().getContext(), object, messageId);
							MessageUtil.deleteAlbumMessageFile(CoreContext.getInstance().getContext(), msg);
							mgsList.remove(messageId);
						}
					}
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", userId);
		bundle.putSerializable("KEY", list);
		bundle.putString("session_id", object);
		CoreService.sendToMain("NOTIFY_MESSAGE_DELETE_SINGLE", 1048579,bundle);
	}

	@Override
	public void onDeleteSingleMessageFailed(long userId, int index,long keyId, String object, CinTransaction trans) {
		// Shows the transaction's error text with the given string resource, then reports index
		// and keyId with failure code 1048580 so the UI can restore that message.
		String errorString = getErrMsg(trans);
		WorkerUtil.showToast(errorString, trans, 2131755854);
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", userId);
		bundle.putInt("index", index);
		bundle.putLong("KEY", keyId);
		bundle.putString("session_id", object);
		CoreService.sendToMain("NOTIFY_MESSAGE_DELETE_SINGLE", 1048580,bundle);
		
	}
	/**
	 * Creates a call-log message only for entries whose sessionId has no earlier missed-call row,
	 * which keeps repeated offline deliveries from duplicating entries. Afterwards a clear request
	 * is sent for all offline call records, including the skipped ones.
	 */
	@Override
	public void onGetAVsessionOfflineOK(ArrayList<CalllogOfflineEntity> maybeCalllogOfflineEntityList) {
        ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
        for(CalllogOfflineEntity offlineEntity: maybeCalllogOfflineEntityList){
            boolean isMissedCallAvail = MissedCallDAO.isPreviousMissedCall(resolver, offlineEntity.sessionId);
            if(!isMissedCallAvail){
                calllogOfflineMessage(offlineEntity);
            }
        }
        /*write to server a clear offline calllog*/
        CinRequest request = (CinRequest) MessageHistoryBroker.clearAVChatOffline();
        this.sendMessage(request);
	}

    /**
     * Builds an unread incoming call-log message from one offline record. It files the message
     * under the group session when groupId is positive, or under the user's session otherwise,
     * creating the session if needed. It then records the missed call, updates call-log counters
     * for single calls, stores the message and broadcasts it.
     */
    private void calllogOfflineMessage(CalllogOfflineEntity offlineEntity) {
        ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
        FinLog.d("MessageHistoryWorker","calllogOfflineMessage()");
        MessageBaseModel baseModel = new MessageBaseModel();

		MessageBase messageBase;
		// groupId 0 or below means a one-to-one call, giving message type 18; a positive groupId
		// gives 19.
		boolean isGroupChat = offlineEntity.groupId >0?true:false ;
        int type = isGroupChat?19:18;
        messageBase = MessageFactory.createMessage(type, CinHelper.getHexUUID());
        messageBase.setRead(false);
        messageBase.setSequence(0L);
        messageBase.setLocalDatetime(offlineEntity.time);
        messageBase.setDatetime(offlineEntity.time);
        messageBase.setDirection(1);
        String msg = CoreContext.getInstance().getContext().getString(2131755101);
        messageBase.setContent(msg);

		if(isGroupChat){
			((MessageGroupCallLog) messageBase).setCallType((int) offlineEntity.type);
		} else {
			((MessageSingleCallLog) messageBase).setCallDuration(0L);
			// HD call type decides the single call log type
			if(offlineEntity.type==4L){
				if(offlineEntity.hdCallType==2L){
					FinLog.d("MessageHistoryWorker","calllogOfflineMessage()- HD_CALL_TYPE_VIDEO");
					((MessageSingleCallLog) messageBase).setCallType(6);
				}else if(offlineEntity.hdCallType==1L){
					FinLog.d("MessageHistoryWorker","calllogOfflineMessage()- HD_CALL_TYPE_AUDIO");
					((MessageSingleCallLog) messageBase).setCallType(2);
				}
			}			
		}
        // Looks up the group id for group calls and the user id for single calls, matching the id
        // used when creating a session below.
        RCSSession session = SessionUtil.findSession(resolver,
												     isGroupChat? offlineEntity.groupId :offlineEntity.userId);

        boolean isNewSession = false;
        if (session == null) {
        	// A new session starts at local sequence 1 and receives the message through
        	// creatSession.
        	messageBase.setLocalSequence(1L);
            isNewSession = true;
			// User still not exists, create session and insert data
			session  = SessionUtil.creatSession(isGroupChat?2:0,
												isGroupChat? offlineEntity.groupId : offlineEntity.userId,
												messageBase, resolver);
        }else {
			// If user already exists, send previous sequence with +1.
			long local_sequence = MessagesVirtualDAO.getMaxLocalSequence(resolver, session.getSessionId()) + 1;
			messageBase.setLocalSequence(local_sequence);
			SessionDAO.updateSessionLastMessage(resolver, session.getSessionId(), messageBase);
		}
        // The user id and the call's session id are stored even for group calls; the group id is
        // stored as a decimal string.
        MissedCallDAO.insert(resolver, offlineEntity.userId,offlineEntity.sessionId, session.getSessionId(),
                offlineEntity.inviterName,Long.toString(offlineEntity.status), offlineEntity.time, Long.toString(offlineEntity.groupId), (int) offlineEntity.hdCallType);
    		FinLog.d("MessageHistoryWorker","calllogOfflineMessage()- entity.hdCallType - insert - "+offlineEntity.hdCallType);
    		FinLog.d("MessageHistoryWorker","calllogOfflineMessage()- session.getSessionId()insert - "+session.getSessionId());
        // 1048576 is used for an existing session and 1048582 when this message created the
        // session; the same value goes into the model and the broadcast.
        int notifyType = 1048576;
        if(isNewSession){
            notifyType = 1048582;
        }
        baseModel.setNotifyType(notifyType);
        baseModel.setMessageBase(messageBase);
        baseModel.setSession(session);
        int TempVariable;
        // Stays -1 for group call logs, so only single calls reset the call-log unread count and
        // set the last missed call type.
        int messageType = -1 ;
        if (messageBase instanceof MessageSingleCallLog) {
             TempVariable = (int) ((MessageSingleCallLog) messageBase).getCallType();
             messageType = TempVariable;
        }
        if(messageType != -1){
            int unreadCallLogCount = SessionInfoDAO.getCalllogUnreadCount(resolver, session.getPeerId());
            // The unread call-log count is reset to 0 before the last missed call type is
            // recorded.
            SessionInfoDAO.updateCalllogUnreadCount(resolver, session.getPeerId(), 0);
            // Update last missed call type.
            SessionInfoDAO.setLastMissedCallType(resolver, session.getPeerId(), messageType);
        }
        // The message row is written after the session and missed-call rows, so receivers of
        // message_received can find all three.
        MessagesVirtualDAO.insert(resolver, messageBase,session.getSessionId());
        Bundle bundle_return = MessageWorker.getMsgBundle(messageBase.getMessageId(), session.getSessionId());
        bundle_return.putLong("user_id", session.getPeerId());
        CoreService.sendToMain("message_received", notifyType, bundle_return);
    }

	/**
	 * Logging only, with no queue handling.
	 */
	@Override
	public void onGetPublicHistoryMsgFailed(byte code,boolean eof) {
		FinLog.d("---------------- --> "+"onGetPublicPlatformHistoryMsgFailed : " + code);
	}

	@Override
	public void onGetPublicHistoryMsgOk() {
		FinLog.d("---------------- --> onGetPublicPlatformHistoryMsg response OK");
	}
	/**
	 * Send the encrypted notification message.
	 * @param session
	 * @param localSequence
	 */
	public void notifyEncryptedMessagesText(RCSSession session, Long localSequence){
			// Session types 0 and 2 only; a null session does nothing. The notice uses one fixed
			// message id, so the existence check keeps a session to a single notice. localSequence
			// is unboxed, so it must not be null, and the notice gets localSequence + 1.
			if(session!=null && (session.getSessionType() == 0 || session.getSessionType() == 2)){
				boolean isMessageExists	= MessagesVirtualDAO.findMessageExists(CoreContext.getInstance().getContext().getContentResolver(), session.getSessionId(), CinHelper.getEncryptedNotifyMessageHexID());
				if(!isMessageExists){
					MessageText messageSystem = (MessageText) MessageFactory.createMessage(1, CinHelper.getEncryptedNotifyMessageHexID());
					messageSystem.setContent("Your text messages are fully encrypted");
					messageSystem.setRead(true);
					messageSystem.setSequence(0L);
					ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
					messageSystem.setLocalSequence(localSequence + 1);
					messageSystem.setLocalDatetime(System.currentTimeMillis());
					messageSystem.setDatetime(System.currentTimeMillis());
					messageSystem.setDirection(1);
					MessagesVirtualDAO.insert(resolver, messageSystem, session.getSessionId());
					Bundle bd = new Bundle();
					bd.putString("session_id", session.getSessionId());
					CoreService.sendToMain("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048579, bd);
				}

			}			
	}
}
