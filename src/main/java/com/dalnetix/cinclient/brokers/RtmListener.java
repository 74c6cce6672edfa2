/*
 * Declares the callbacks through which real-time session and room results are delivered, extending
 * the base broker listener. Most methods report a success flag together with the session or room
 * identifiers the result concerns; room join instead reports its outcome through failedType and
 * errCode, and group creation has separate failure and success methods.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.RtmUserInfo;
import com.dalnetix.cintransaction.CinTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface RtmListener extends BaseBroker.BaseBrokerListener {
	
	/**
	 * 创建session
	 */
	public void onCreateSessionOK(String sessionID, String peerName, byte[] localAuth, byte[] extSharedSecret, String extMediaInfo);
	/**
	 * Failure is signalled without any detail, unlike onEnterSessionResult and
	 * onQuitSessionResult, which pass an error message.
	 */
	public void onCreateSessionFailed();
	
	public void onEnterSessionResult(boolean success, String errMsg);
	
	public void onQuitSessionResult(boolean success, String errMsg);
	
	public void onSwitchDeviceResult(boolean success, String errMsg, boolean isVideo);
	
	public void onGetStatusOk(String getStatusValue, List<RtmUserInfo> userInfoList);
	
	public void onSentPackagecountResult(boolean success, String sessionID);
	
	public void onVideoMinimize(boolean success, long status);
	
	public void onGetP2PEligibility(boolean success, long userId, long peerId, long screenWidth, long screenHeight);
	
	public void onDeleteRoomResponse(boolean success, long roomId, String errMsg);
	
	public void onLeaveRoomResponse(boolean success, String errMsg);
	
	public void onFeedbackResponse(String sessionId, boolean status, boolean triggerRemote);
	
	public void onSwitchNeogotiationResult(boolean success, String sessionID, boolean isVideo);
	
	public void onKeepOrReturnResult(boolean success, String sessionID, boolean bFlag);
	
	public void onOnShowApplyResult(boolean success, String sessionId, boolean isVideo);
	
	public void onGetSessionInfoFailed(String errMsg);
	
	/**
	 * The success side carries a missedList of ids, while onInviteFailed reports only the multi
	 * and group chat flags.
	 */
	public void onInviteOk(String sessionId, ArrayList<Long> missedList);
	
	public void onInviteFailed(String sessionId, boolean multi, boolean isGroupChat);
	
	public void onCandidateOk(String sessionId, ArrayList<Long> candList);
	
	public void onCandidateFail(String sessionId, boolean multi);
	
	public void onRoomEligibilityResponse(boolean success, HashMap<Long, Long> eligibility);
	
	/**
	 * Has no success flag; the outcome travels in failedType and errCode alongside the room data.
	 */
	public void onRoomJoinRoomResponse(byte failedType, long errCode, boolean isVideo, String relayIP, String roomName, ArrayList<String> elect, HashMap<Long, HashMap<String, String>> memberMediaInfo, int roomType, int maxVidNum);
	
	public void setDeviceInfoResult(boolean success, long count);
	
	/**
	 * onlineMembers nests a second map under each Long key, beside the flat onlineMemberIds list.
	 */
	public void onRoomOnlineMembersResponse(boolean success, ArrayList<Long> onlineMemberIds, HashMap<Long, HashMap<Long, String>> onlineMembers);
	
	public void onRoomKeepAliveResponse(boolean success, String sessionId);
	
	public void onSwitchNeogtiationRespResult(boolean success, String sessionID, boolean isVideo);
	
	public void onExitOrRemoveMember(boolean exit,boolean success,long roomID ,HashMap<Long, String> memberId,String sessionId);

	public void onSettingVideoQualityResult(boolean success);
	
	/**
	 * Only the failure callback receives the CinTransaction; success gets the chat id, event id,
	 * session, master uid and member uid list.
	 */
	public void onCreateGroupFailed(String errMsg,CinTransaction tran);
	public void onCreateGroupOk(long chatID,int eventID,String sessionId,long masterUid,List<Long> uids);
}
