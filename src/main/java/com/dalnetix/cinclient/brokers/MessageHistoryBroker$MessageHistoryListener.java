package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.CalllogOfflineEntity;
import com.dalnetix.cinclient.entity.HistoryMessageListEntity;
import com.dalnetix.cinclient.entity.UpdateMessageEntity;
import com.dalnetix.cintransaction.CinTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callbacks for MessageHistoryBroker results; each failure callback carries what onRespNotOk could
 * recover from the original request.
 */
public interface MessageHistoryBroker$MessageHistoryListener extends BaseBroker$BaseBrokerListener {
	public void onGetHistoryCountOk(byte[] bs);
	public void onGetHistoryCountFailed();
	public void onGetHistoryMsgOk(boolean isOffline, Map<Long, HistoryMessageListEntity> map);
	/**
	 * lastSeq and PageSIze are the values sent in the request body, so a caller can retry the same
	 * page.
	 */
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
	/**
	 * callIds is one value read as a 64-bit number from the first header 21 of the request.
	 */
	public void onDeleteSingleMessageFailed(long peerId, int version,
			long callIds, String cseq, CinTransaction trans);
	public void onGetUnArrivedSequenceOk(long targetId,ArrayList<Long> cseqs);
	public void onGetUnArrivedSequenceFailed(long targetId);
}
