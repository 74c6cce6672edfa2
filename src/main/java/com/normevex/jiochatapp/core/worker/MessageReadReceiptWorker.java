package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.MessageReadReceiptBroker;
import com.dalnetix.cinclient.brokers.MessageReadReceiptBroker.MessageReadReceiptListener;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;

public class MessageReadReceiptWorker extends MessageReadReceiptBroker implements MessageReadReceiptListener{
	public MessageReadReceiptWorker() {
		init(CoreContext.getInstance().mCinClient, this);
	}
	
	@Override
	public void onGetMessageReadReceipt(boolean success, ArrayList<CinBody> cinBodylist) {
		// A successful fetch does nothing here. Only the failure path starts a ReceiptTask on a
		// new thread.
		if(success){
			return;
		}
		new Thread(new ReceiptTask(this, cinBodylist)).start();
	}
	
	/**
	 * Updates the read or delivered status of a one-to-one message.
	 * @param resolver
	 * @param messageId
	 * @param peerId
	 * @param i32message_delivered_sequence_id
	 * @param i32message_read_sequence_id
	 */
	public static void updateP2PMessageStatusInMessageDB(ContentResolver resolver, String messageId, long peerId,long i32message_delivered_sequence_id,long i32message_read_sequence_id){
		String sessionId = SessionDAO.getSessionIdByPeerId(resolver, peerId);
		Bundle bundle = new Bundle();
		bundle.putString("message_id", messageId);
		// Read takes priority over delivered. A value of -1 or below means no receipt, and if both
		// are absent nothing is written or sent.
		if(i32message_read_sequence_id > -1) {
			MessagesVirtualDAO.updateStatus(resolver, 6, sessionId, messageId,0L, 0L, 0L);
			MessageReceiptDetailsDAO.updatedGroupMsgReadStatusInMessageDB(resolver, messageId);
			bundle.putInt("status", 6);
			CoreService.sendToMain("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, bundle);
		} else if(i32message_delivered_sequence_id > -1) {
			MessagesVirtualDAO.updateStatus(resolver, 2, sessionId, messageId,0L, 0L, 0L);
			bundle.putInt("status", 2);
			CoreService.sendToMain("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, bundle);
		}
	}
	
	/**
	 * When Group chat read the message it self, do the update
	 * Read/Delivered status in MESSAGE DB.
	 * @param i64message_id
	 * @param i64conversation_id
	 */
	public static void updateGroupMessageStatusInMainMessageDB(ContentResolver resolver, String i64message_id,long i64conversation_id){
		/**
		 * use MessageReceiptDAO, sum of read and delivered entry.
		 * if read entries match the member size in group, then update message db as message_read status.
		 * else, if read and delivered entries together match, then update as a Delivered
		 */
		// fetch read status
		int readStatus = MessageReceiptDetailsDAO.getMessageReadListCount(resolver, i64message_id);
		int memberCount =GroupMappingDAO.getGroupMemberCount(resolver, i64conversation_id);
		String sessionId = SessionDAO.getSessionIdByPeerId(resolver, i64conversation_id);
		Bundle bundle = new Bundle();
		bundle.putString("message_id", i64message_id);
		
		// READ is set only when every member has read the message and the group has more than one
		// member. With one member, the delivered check below still applies.
		if (readStatus == memberCount && memberCount > 1) {
			// If all members read the message then update message status as READ and remove entry for
			// that message from database.
			MessagesVirtualDAO.updateStatus(resolver, 6, sessionId, i64message_id,0L, 0L, 0L);
			MessageReceiptDetailsDAO.updatedGroupMsgReadStatusInMessageDB(resolver, i64message_id);

			bundle.putInt("status", 6);
			CoreService.sendToMain("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, bundle);
		} else {
			int deliveredStatus = MessageReceiptDetailsDAO.getMessageDeliveredListCount(resolver, i64message_id);
			// check atleast one entry in DB is in read entry, so that add that count with delivered count.
			if(readStatus > 0) {
				// Read receipts also count as delivered. For example, with 2 read, 3 delivered and
				// 5 members, the total of 5 gives status 2.
				deliveredStatus += readStatus;
			}
			if (deliveredStatus == memberCount) {//if all user message delivered.
				MessagesVirtualDAO.updateStatus(resolver, 2, sessionId, i64message_id,0L, 0L, 0L);
				bundle.putInt("status", 2);
				CoreService.sendToMain("NOTIFY_GROUP_MSG_STATUS_CHANGED", 0, bundle);
			}	
		}
		
	}
}
