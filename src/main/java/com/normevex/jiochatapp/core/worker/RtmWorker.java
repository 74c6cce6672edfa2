/*
 * Connects the RTM broker to the app's main side. The constructor registers this object as both
 * the broker and its own listener on the shared CIN client. Outgoing requests go through
 * sendRequest, and each server callback is repacked into a Bundle and posted through
 * CoreService.sendToMain under a named event. Where a callback picks the code from a flag, true
 * gives 1048579 and false gives 1048580, so receivers branch on the code and read details by the
 * Bundle keys set here. The group and room callbacks call GroupDAO, GroupMappingDAO or RoomUtils
 * before posting, and several callbacks are empty and post nothing.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.cinclient.brokers.RtmBroker.RtmListener;
import com.dalnetix.cinclient.entity.RtmUserInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves as both the sender of RTM requests and the receiver of their results, so every
 * result of a request sent here comes back through these overrides.
 */
public class RtmWorker extends RtmBroker implements RtmListener {
   public static final String TAG = "RtmWorker";

   public RtmWorker(){
      // Passing this as the listener routes the broker's results to the callbacks below; the
      // client is read from the CoreContext singleton when the worker is built.
      this.init(CoreContext.getInstance().mCinClient, this);
   }
   
   public void sendMessage(CinMessage message){
      // The cast throws ClassCastException for a CinMessage that is not a CinRequest; sendMesage
      // below takes a CinRequest and needs no cast.
      this.sendRequest((CinRequest)message);
   }
   
   public void sendMesage(CinRequest cinRequest){
      this.sendRequest(cinRequest);
   }

   @Override
   public void onGetStatusOk(String key, List<RtmUserInfo> infoList) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      // The list is copied into an ArrayList because putSerializable needs a Serializable, which
      // the List parameter type does not promise; later changes to the broker's list do not reach
      // the posted Bundle.
      mBundle.putSerializable("INVITED_IDS", new ArrayList<RtmUserInfo>(infoList));
      // The success event shares its name with onGetSessionInfoFailed, so receivers tell the two
      // apart only by the code: 1048577 here, 1048580 there.
      CoreService.sendToMain("NOTIFY_AV_GET_SESSION_INFO", 1048577, mBundle);
   }

   @Override
   public void onGetSessionInfoFailed(String key) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      CoreService.sendToMain("NOTIFY_AV_GET_SESSION_INFO", 1048580, mBundle);
   }

   @Override
   public void onEnterSessionResult(boolean result, String key) {
      // Only logs; the main side gets no event for this result.
      FinLog.e(TAG, "RTM -> " + TAG + " >> onEnterSessionResult > key = "+ key + " result = " + result);
      
   }

   @Override
   public void onKeepOrReturnResult(boolean result, String key, boolean keepOrReturn) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      // keepOrReturn is sent on both success and failure, so the receiver knows which action the
      // result belongs to.
      mBundle.putBoolean("IS_KEEP_SESSION", keepOrReturn);
      CoreService.sendToMain("RESPONSE_AV_KEEP_RESTORE_SESSION",
            result ? 1048579 : 1048580, mBundle);
      
   }
   
   @Override
   public void onCreateSessionOK(String key, String requestName, byte[] request, byte[] response, String IP) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      mBundle.putString("IS_EXPIRE", IP);
      mBundle.putByteArray("video_type", request);
      mBundle.putByteArray("name", response);
      mBundle.putString("address", requestName);
      CoreService.sendToMain("NOTIFY_AV_CREATE_SESSION", 1048579, mBundle);
   }
   
   @Override
   public void onCreateSessionFailed() {
      // The failure event carries a null Bundle, so handlers of code 1048580 for this event must
      // not read extras.
      CoreService.sendToMain("NOTIFY_AV_CREATE_SESSION", 1048580, null);
   }

   @Override
   public void onQuitSessionResult(boolean result, String key) {
      //WE do not listen this event.
   }

   @Override
   public void onInviteOk(String key, List<Long> id) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      // The ids are copied into an ArrayList so the Bundle holds a Serializable value.
      mBundle.putSerializable("INVITED_IDS", new ArrayList<>(id));
      CoreService.sendToMain("NOTIFY_AV_INVITE_USER", 1048579, mBundle);
   }

   @Override
   public void onInviteFailed(String key, boolean result, boolean error) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      // Both flags are forwarded unchanged, and the failure code is sent whichever flags are set.
      mBundle.putBoolean("is_blackcontact", result);
      mBundle.putBoolean("RECONNECT", error);
       CoreService.sendToMain("NOTIFY_AV_INVITE_USER", 1048580, mBundle);
   }

   public void onCandidateFail(String key, boolean result) {
      //WE do not listen this event.
   }

   public void onCandidateOk(String key, ArrayList<Long> id) {
      //WE do not listen this event.
   }
   
   @Override
   public void onRoomPayloadParsingError(ArrayList<String> uuIdList, int invalidPayload) {
      //WE do not listen this event.
   }

   @Override
   public void onOnShowApplyResult(boolean result, String key, boolean apply) {
      //WE do not listen this event.
   }
   
   @Override
   public void onSentPackagecountResult(boolean result, String key) {
      Bundle mBundle = new Bundle();
      mBundle.putString("KEY", key);
      // Both branches post the same Bundle; only the code changes.
      if (result) {
         CoreService.sendToMain("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT", 1048579, mBundle);
      } else {
         CoreService.sendToMain("NOTIFY_AV_SEND_PACKAGE_COUNT_RESULT", 1048580, mBundle);
      }

   }

   @Override
   public void onSwitchDeviceResult(boolean result, String key, boolean switchDevice) {
   }
   
   @Override
   public void onSwitchNeogotiationResult(boolean result, String key, boolean switchRequest) {
   }
   
   @Override
   public void onSwitchNeogtiationRespResult(boolean result, String key, boolean switchResp) {
   }
   
   @Override
   public void onSettingVideoQualityResult(boolean result) {
      //We do not listen this event.
   }

   @Override
   public void onFeedbackResponse(String key, boolean userSubmitted, boolean isSaved) {

        Bundle mBundle = new Bundle();
        mBundle.putString("KEY", key);
        mBundle.putBoolean("USER_SUBMITTED", userSubmitted);
        // The code depends on isSaved, not on userSubmitted, which only travels as an extra.
        CoreService.sendToMain("NOTIFY_FEEDBACK_RESPONSE", isSaved ? 1048579 : 1048580, mBundle);
   }

   @Override
   public void onGetP2PEligibility(boolean result, long from, long to, long timerTimeOut, long miscellaneousTime) {
      Bundle mBundle = new Bundle();
      mBundle.putLong("to", to);
      // from is stored under "PEER_STATUS" and to under "to"; all four longs are sent on success
      // and on failure alike.
      mBundle.putLong("PEER_STATUS", from);
      mBundle.putLong("TIMER_TIME_OUT", timerTimeOut);
      mBundle.putLong("MISCELLANEOUS_TIME", miscellaneousTime);
      CoreService.sendToMain("NOTIFY_GET_ELIGIBILITY_RESPONSE", result ? 1048579 : 1048580, mBundle);
   }

@Override
public void onVideoMinimize(boolean result, long groupId) {
}
//--------------------------------Group RTM---------------------------------------

@Override
public void setDeviceInfoResult(boolean result, long from) {
   int resultType = result ? 1048579 : 1048580;
   Bundle mBundle = new Bundle();
   mBundle.putLong("from", from);
   CoreService.sendToMain("NOTIFY_SET_DEVICE_INFO_RESULT", resultType, mBundle);
}

@Override
public void onRoomEligibilityResponse(boolean result, HashMap<Long, Long> content) {
   // content is attached only on success; the failure event sends a null Bundle.
   if (result) {
      Bundle mBundle = new Bundle();
      mBundle.putSerializable("content", content);
      CoreService.sendToMain("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE", 1048579, mBundle);
   }else {
      CoreService.sendToMain("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE", 1048580, null);
   }
}

@Override
public void onRoomJoinRoomResponse(byte transactionId, long groupId, boolean result, String content, String name, ArrayList<String> hlr, HashMap<Long, HashMap<String, String>> online, int maxBitrate, int minBitrate) {
   Bundle mBundle = new Bundle();
   // group_id is set before the branch, so both outcomes carry it.
   mBundle.putLong("group_id", groupId);
   if (result) {
      mBundle.putString("KEY", content);
      mBundle.putString("name", name);
      mBundle.putSerializable("TURN_DETAIL", hlr);
      // The same key "content" holds the online-member map on success but the transaction id byte
      // on failure, so receivers must check the code before reading it.
      mBundle.putSerializable("content", online);
      // The bitrates are stored as boxed Integers through putSerializable.
      mBundle.putSerializable("max_bitrate", maxBitrate);
      mBundle.putSerializable("min_bitrate", minBitrate);
      CoreService.sendToMain("VIDEO_ROOM_JOIN_RESPONSE", 1048579, mBundle);
   }else {
      mBundle.putByte("content", transactionId);
      CoreService.sendToMain("VIDEO_ROOM_JOIN_RESPONSE", 1048580, mBundle);
   }
}

@Override
public void onLeaveRoomResponse(boolean result, String content) {
   Bundle mBundle = new Bundle();
   mBundle.putString("KEY", content);
   if (result) {
      CoreService.sendToMain("VIDEO_ROOM_LEAVE_RESPONSE", 1048579, mBundle);
   } else {
      CoreService.sendToMain("VIDEO_ROOM_LEAVE_RESPONSE", 1048580, mBundle);
   }
}

@Override
public void onRoomOnlineMembersResponse(boolean result, ArrayList<Long> userIDs, HashMap<Long, HashMap<Long, String>> hashUserName) {
   Bundle mBundle = new Bundle();
   // userIDs go under "to" in both outcomes; the name map is added only on success.
   mBundle.putSerializable("to", userIDs);
   if (result) {
      mBundle.putSerializable("content", hashUserName);
      CoreService.sendToMain("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE", 1048579, mBundle);
   }else {
      CoreService.sendToMain("VIDEO_ROOM_ONLINE_MEMBERS_RESPONSE", 1048580, mBundle);
   }
}

@Override
public void onRoomKeepAliveResponse(boolean result, String content) {
   Bundle mBundle = new Bundle();
   mBundle.putString("KEY", content);
   if (result) {
      CoreService.sendToMain("VIDEO_ROOM_KEEP_ALIVE_RESPONSE", 1048579, mBundle);
   }else {
      CoreService.sendToMain("VIDEO_ROOM_KEEP_ALIVE_RESPONSE", 1048580, mBundle);
   }
}

@Override
public void onDeleteRoomResponse(boolean result, long groupMsg, String from) {
   Bundle mBundle = new Bundle();
   mBundle.putLong("group_id", groupMsg);
   if (result) {
      // RoomUtils gets the same Bundle that is posted next, so anything it adds to it reaches the
      // main side with the success event.
      RoomUtils.deleteRoomFromDB(mBundle, groupMsg);
      CoreService.sendToMain("DELETE_VIDEO_ROOM_RESPONSE", 1048579, mBundle);
   }else {
      mBundle.putString("content", from);
      CoreService.sendToMain("DELETE_VIDEO_ROOM_RESPONSE", 1048580, mBundle);
   }
}

@Override
public void onCreateGroupOk(long groupId, int maxMember, String groupName, long groupVersion, List<Long> members) {
   // The app context's resolver is used for both DAO writes below.
   ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
   //create group in db
   
   RCSGroup mRCSGroup = new RCSGroup();
   mRCSGroup.groupId = groupId;
   mRCSGroup.groupMaxCount = maxMember;
   mRCSGroup.version = groupVersion;
   mRCSGroup.groupName = groupName;
   mRCSGroup.creatorId = CoreContext.getInstance().mActiveUser.userId;
   mRCSGroup.msgType = 1;
   mRCSGroup.groupType = 1;
   mRCSGroup.setGroupMemberList(members);
   // The group row is inserted before its member mapping rows are written with the same groupId.
   GroupDAO.insert(cr, mRCSGroup);
   long loginId = mRCSGroup.creatorId;
   GroupMappingDAO.insertBatchMessage(cr, mRCSGroup.groupId, loginId, members);
   //put the group id to the init map
   GroupWorker.groupInitMap.put(mRCSGroup.groupId, true);
   // One Bundle holding the id and the whole RCSGroup is posted under two event names, so
   // listeners of either event receive the same group.
   Bundle mBundle = new Bundle();
   mBundle.putLong("group_id", mRCSGroup.groupId);
   mBundle.putSerializable("content", mRCSGroup);
   CoreService.sendToMain("NOTIFY_GROUP_CREATED", 1048579, mBundle);
   CoreService.sendToMain("CREATE_VIDEO_ROOM_RESPONSE", 1048579, mBundle);
}

@Override
public void onCreateGroupFailed(String error, CinTransaction cinTransaction) {
   Bundle mBundle = new Bundle();
   mBundle.putString("content", error);
   // The error text is posted under both event names, matching the two success events in
   // onCreateGroupOk.
   CoreService.sendToMain("NOTIFY_GROUP_CREATED", 1048580, mBundle);
   CoreService.sendToMain("CREATE_VIDEO_ROOM_RESPONSE", 1048580, mBundle);
}

@Override
public void onExitOrRemoveMember(boolean result, boolean isExit, long groupId, HashMap<Long, String> removedMembers, String content) {
   Bundle mBundle = new Bundle();
   mBundle.putLong("group_id", groupId);
   mBundle.putBoolean("from_quit", isExit);
   // The member map is added only when non-null; for a self-exit the Bundle then has no "content"
   // on success.
   if(null != removedMembers){
      mBundle.putSerializable("content", removedMembers);
   }
   if (result) {
      // An exit deletes the whole room locally, while a removal deletes only the ids taken from
      // the removed-members map's keys.
      if (isExit) {
         RoomUtils.deleteRoomFromDB(mBundle, groupId);
      }else {
         RoomUtils.deleteRoomMemberFromDB(groupId, new ArrayList<Long>(removedMembers.keySet()));
      }
      CoreService.sendToMain("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE", 1048579, mBundle);
   }else {
      // On failure the error string replaces any removed-member map stored under "content".
      mBundle.putString("content", content);
      CoreService.sendToMain("EXIT_REMOVE_ROOM_MEMBERS_RESPONSE", 1048580, mBundle);
   }
}
	
}
