/*
 * Builds the CinRequest messages for one-to-one calls, group rooms and call signalling, and turns
 * the replies to them back into RtmListener callbacks. Each static builder starts from a type 28
 * request whose second argument is an event number, then adds numbered headers and bodies.
 * createSessionRequest and createRoomRequest also put a session or room type in header 29. When a
 * transaction ends, onResponseOk or onRespNotOk first offers the event to dispatchSuccess or
 * dispatchFailure, which handle the room events. The rest is handled in each handler's own chain,
 * which reads values back from the original request as well as the reply. Both handlers cast the
 * inherited _listener to RtmListener, so the listener set on the broker has to implement it.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.RtmUserInfo;
import com.dalnetix.cinclient.entity.VideoQuality;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmBroker extends BaseBroker {
	/**
	 * createRoomRequest writes these values into header 29. The dispatchers compare header 29
	 * against these two values to tell room status requests on event 20 apart from other event 20
	 * requests.
	 */
	public final static byte AUDIO_ROOM = 6;
	public final static byte VIDEO_ROOM = 7;
	/**
	 * These three equal the values dispatchSuccess stores for each member on event 22. A member
	 * gets 1 when its header 10 is 1, otherwise 2 when its header 22 is 2, otherwise 3.
	 */
	public final static byte VIDEO_ROOM_ELIGIBLE = 1;
	public final static byte VIDEO_ROOM_SEND_INVITE = 2;
	public final static byte VIDEO_ROOM_DONT_SEND_INVITE = 3;
	public final static int TYPE_AUDIO = 1;
	public final static int TYPE_VIDEO = 2;
	/**
	 * Written into header 29 by createSessionRequest when its flag is true, and by createSession
	 * and getStatusOfVideoMinimize. It differs from AUDIO_ROOM and VIDEO_ROOM, so the room checks
	 * on event 20 return false for these requests.
	 */
	public final static int SESSION_TYPE_AUDIO_P2P = 4;
	public static final int VIDEO_ON = 0;
	public static final int VIDEO_OFF = 1;
	public static final int VIDEO_ON_2 = 3;
	public static final int VIDEO_OFF_2 = 2;
	public static final int ELIGIBLE = 0;
	public final static int RINGING = 2;
	
	public final static int BUSY = 0;
    public final static int UNAVAILABLE = 2;
	/**
	 * Keys of the per-room maps built by parseRoomInfo. The audio and video values are stored as
	 * decimal strings of the header numbers.
	 */
	public static final String ROOM_UNIQUE_NAME_KEY = "ROOM_UNIQUE_NAME_KEY";
	public static final String ROOM_AUDIO_STATUS_KEY = "ROOM_AUDIO_STATUS_KEY";
	public static final String ROOM_VIDEO_STATUS_KEY = "ROOM_VIDEO_STATUS_KEY";


	/**
	 * The sessionID argument goes straight to getRequest. Callers pass the event number here, such
	 * as 3 for quit or 4 for session info, and the response handlers later switch on that same
	 * number. Header 29 is added only when isVideo is true; with false the request carries no
	 * session type header at all.
	 */
	private static CinRequest createSessionRequest(long sessionID, boolean isVideo) {
		CinRequest request = getRequest((byte) 28, sessionID);
		if (isVideo)
			addHeader(request, (byte) 29, (long) SESSION_TYPE_AUDIO_P2P);
		return request;
	}
	
	// header 29 carries the room type
	public static CinRequest createRoomRequest(long sessionID, boolean isVideo) {
		CinRequest request = getRequest((byte) 28, sessionID);
		// Both branches set header 29, so every request built here carries a room type.
		// createSessionRequest, by contrast, leaves the header out when its flag is false.
		if (isVideo) {
			addHeader(request, (byte) 29, (long) VIDEO_ROOM);
		} else {
			addHeader(request, (byte) 29, (long) AUDIO_ROOM);
		}
		return request;
	}

	/**
	 * create session
	 */
	public static CinRequest createSession( int encKey_high, int encKey_low) {
		// Event 1 request with a fixed value of 1. Its reply is handled directly in onResponseOk
		// and onRespNotOk, not by the dispatch helpers.
		CinRequest request = getRequest((byte) 28, 1L);
		addHeader(request, (byte) 29, (long) SESSION_TYPE_AUDIO_P2P);
		addHeader(request, (byte) 10, 4L);
		addHeader(request, (byte) 19, 1L);

		// Both halves are ints, so the shift and the addition happen in int arithmetic before
		// long2Bytes receives the value. For example, high 1 and low 2 give 65536 + 2 = 65538.
		byte[] bytes = CinHelper.long2Bytes((encKey_high << 16) + encKey_low);
		addHeader(request, (byte) 27, bytes);
		
		return request;
	}

	public static CinRequest invite_1(String mobile_no, long sessionID, String callerName, String siprulename, long login_name,
			byte[] xml_text, String sip_header, String photo_metadata, String conf_ip, boolean videocall,
			boolean p2p_call) {

		// Event 2 with header 29 set. On failure onRespNotOk reads header 12 back to report
		// whether the invite was a video call. On success onResponseOk collects every header 22 of
		// the reply as call ids.
		CinRequest request = createSessionRequest(2L, true);

		addHeader(request, (byte) 1 ,sessionID);
		addHeader(request, (byte) 11 ,callerName);
		addHeader(request, (byte) 23, siprulename);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(mobile_no));
		addHeader(request, (byte) 22 ,login_name);

		// Header 12 is present only for video calls, and onRespNotOk reports its absence as an
		// audio call.
		if (videocall) {
			addHeader(request, (byte) 12, 1L);
		}

		// Header 30 is 1 for P2P and 2 otherwise. Only the non-P2P form carries conf_ip as a third
		// body, so the positions of the XML bodies differ between the two call kinds.
		if (p2p_call) {
			addHeader(request, (byte) 30 ,1L);
		} else {
			addHeader(request, (byte) 30 ,2L);
		}


		request.addBody(new CinBody(sip_header));
		request.addBody(new CinBody(photo_metadata));

		if (!p2p_call) {
			request.addBody(new CinBody(conf_ip));
		}

		// split xml_text into bodies of 254 bytes

		if (xml_text != null) {
			// Bodies are capped at 254 bytes each. For 600 bytes, s = 2 full bodies cover bytes
			// 0-253 and 254-507, then 600 % 254 = 92 leftover bytes, 508-599, form a third body.
			// An empty array adds no body, and null skips the block entirely.
			int truncatedIndex = 0;
			int XML_SEG_SIZE = 254;
			int xml_len = xml_text.length;
			CinLog.cinLog("total bytes length=> " + String.valueOf(xml_len));
			int s = xml_len / XML_SEG_SIZE;
			for (int i = 0; i < s; i++) {
				int e = truncatedIndex + XML_SEG_SIZE;
				byte[] bytes = Arrays.copyOfRange(xml_text, truncatedIndex, e);
				truncatedIndex = e;
				request.addBody(new CinBody(bytes));
			}
			if (xml_len % XML_SEG_SIZE != 0) {
				byte[] bytes = Arrays.copyOfRange(xml_text, truncatedIndex,
						truncatedIndex + (xml_len % XML_SEG_SIZE));
				request.addBody(new CinBody(bytes));
			}

		}

		return request;
	}

	public static CinRequest quitSession(long sessionID, String uuid, int reason) {
		// Event 3. The uuid in header 18 is what both response handlers read back with
		// getHexString and pass to onQuitSessionResult.
		CinRequest request = createSessionRequest(3L, true);

		addHeader(request, (byte) 18 , CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10 ,reason);
		addHeader(request, (byte) 1 ,sessionID);

		return request;
	}

	public static CinRequest getSessionInfo(String uuid, boolean isVideo) {
		// Event 4. On success each non-null reply body becomes one RtmUserInfo. On failure only
		// the uuid from header 18 is reported.
		CinRequest request = createSessionRequest(4L, isVideo);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));

		return request;
	}

	public static CinRequest switchNegotiate(String uuid, boolean isp2p, int encKey_high, int encKey_low) {

		// Event 5, built without createSessionRequest, so there is no header 29. Header 10 is 1
		// for P2P and 2 otherwise. The handlers read header 10 back and report 1 as isVideo true.
		CinRequest request = getRequest((byte) 28, 5L);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10 ,isp2p ? 1L : 2L);

		byte[] bytes = CinHelper.long2Bytes((encKey_high << 16) + encKey_low);
		addHeader(request, (byte) 27 ,bytes);
		
		return request;

	}

	/**
	 * @param isSwitchCall
	 *            if the request is for a switch call
	 * @param accept
	 *            whether user accepts the switch
	 */
	public static CinRequest switchNegotiationResp(String uuid, boolean isSwitchCall, boolean accept, int encKey_high,
			int encKey_low) {
		// Event 6. Header 10 follows isSwitchCall and header 19 follows accept, each 1 for true
		// and 2 for false. Only header 10 is read back by the response handlers.
		CinRequest request = getRequest((byte) 28, 6L);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10, (isSwitchCall ? 1L : 2L));
		addHeader(request, (byte) 19 ,(accept ? 1L : 2L));
		byte[] bytes = CinHelper.long2Bytes((encKey_high << 16) + encKey_low);
		addHeader(request, (byte) 27 , bytes);

		return request;
	}

	/**
	 * Enter session request
	 */
	public static CinRequest enterSession(String uuid, int encKey_high, int encKey_low, boolean isVideo) {
		CinRequest request = createSessionRequest(7L, isVideo);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		// The key is packed as in createSession; for example, high 0 and low 5 give 5.
		byte[] bytes = CinHelper.long2Bytes((encKey_high << 16) + encKey_low);
		addHeader(request, (byte) 27 , bytes);
		return request;
	}

	/**
	 * Hold
	 */
	public static CinRequest hold(String uuid, boolean holdorUnhold) {
		// Event 9. Header 10 is 1 to hold and 2 to unhold, and the handlers pass header 10 == 1 as
		// the isVideo argument of onKeepOrReturnResult.
		CinRequest request = createSessionRequest(9L,true);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10, holdorUnhold ? 1L : 2L);
		return request;
	}


	public static CinRequest applySwitchDevice(String uuid) {
		// applySwitchDevice and executeSwitchDevice share event 10 and differ only in header 10, 1
		// and 2. As a result, apply reaches onSwitchDeviceResult with isVideo true and execute
		// with false.
		CinRequest request = getRequest((byte) 28, 10L);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10, 1L);
		return request;
	}

	public static CinRequest executeSwitchDevice(String uuid) {
		CinRequest request = getRequest((byte) 28, 10L);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 10 ,2L);
		return request;
	}

	public static CinRequest settingVideoQuality(String uuid, List<VideoQuality> data){
		CinRequest request = getRequest((byte) 28, 11L);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));

		// One body per entry, in list order. An empty list sends the uuid header alone.
		for (VideoQuality e : data) {
			request.addBody(e.toBody());
		}

		return request;
	}
	/**
	 * keepalive, note if it's light version, then the configuration
	 * body and the nickname are not sent.
     */
	
	public static CinRequest getKeepAlive(String uuid, long sessionID, long login_name, String lowerVersion,
			String bundel_id, String caller_IP, String persistent_caller_ID, String caller_ID, boolean isLight,
			String callState, String caller_name, String displayname, String maskingCallerId, boolean p2pCall) {
		
		
		// Event 12. Header 29 is added only when p2pCall is true.
		CinRequest request = createSessionRequest(12L, p2pCall);
		
		addHeader(request, (byte) 1, sessionID);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 22, login_name);
		addHeader(request, (byte) 10, callState);
		addHeader(request, (byte) 12 , lowerVersion);
		addHeader(request, (byte) 21 ,"1.0");
		addHeader(request, (byte) 48, caller_IP);
		addHeader(request, (byte) 50 ,"1.0");
		addHeader(request, (byte) 49,persistent_caller_ID);
		addHeader(request, (byte) 51 ,"1.0");
		
		// When over 255 bytes, the masking id keeps its last 253 UTF-8 bytes, while displayname
		// below keeps its first 253.
		if(maskingCallerId!=null && maskingCallerId.length()>0)
			addHeader(request, (byte) 31,getTruncatedString(maskingCallerId, false));
		
		// A light keepalive leaves out the bundle body and headers 27, 28, 11 and 25. Header 25 is
		// the only place displayname is written.
		if (!isLight) {	         
			if(bundel_id!=null)
				request.addBody(new CinBody(bundel_id.getBytes()));
			
			addHeader(request, (byte) 27 ,"1.0");	
			addHeader(request, (byte) 28 ,"1.0");
			addHeader(request, (byte) 11 ,caller_name);	       
			addHeader(request, (byte) 25, getTruncatedString(displayname, true));
		}
		
		return request;
	}

	public static CinRequest sendBusy(String uuid, long session_id,
			long error_code, int call_state, boolean p2pCall) {
		// Event 13 with no body. Both response handlers only log this event.
		CinRequest request = createSessionRequest(13L, p2pCall);
		addHeader(request, (byte) 1 ,session_id);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 2 ,error_code);
		addHeader(request, (byte) 10 ,call_state);
		return request;
	}

	public static CinRequest volteToJio(int type, String  callId) {
		// Shares event 13 with sendBusy but sets headers 1 and 2 directly, with no uuid or session
		// type. Both response handlers only log event 13.
		CinRequest request = getRequest((byte) 28, 13L);
		addHeader(request, (byte) 1 ,type);
		addHeader(request,(byte) 2,callId);
		return request;

	}

	public static CinRequest sendBusy(String uuid, long session_id,
			long error_code, int call_state,byte[] payload, boolean p2pCall) {
		CinLog.cinLog("check request ::: sendBusy");
		CinLog.cinLog("WebRTC_P2P ::: sendBusy CANDIDATES + state : "+call_state);
		// payload is dereferenced for its length below without a null check, so callers pass a
		// non-null array.
		CinRequest request = createSessionRequest(13L, p2pCall);
		addHeader(request, (byte) 1 ,session_id);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(uuid));
		addHeader(request, (byte) 2 ,error_code);
		addHeader(request, (byte) 10 ,call_state);


		// Uses the same 254-byte slicing as invite_1. A 300-byte payload gives k = 1 body of bytes
		// 0-253, then m = 46 leftover bytes, 254-299. stindex and endindex advance together by 254
		// on each pass.
		int countBytes = 254; 
		int len = payload.length; 

		CinLog.cinLog("total bytes length=> "+String.valueOf(len));

		int k = len / countBytes; 

		int stindex = 0; 

		int endindex = countBytes; 

		if (k > 0) {
			for(int i=0; i<k; i++){
				byte[] in = payload;
				byte[] byteBuffer = Arrays.copyOfRange(in, stindex, endindex); // end index is exclusive
				request.addBody(new CinBody(byteBuffer));
				stindex = endindex;
				endindex = endindex + countBytes;
			}
		}						
		int m = len % countBytes; 
		if(m!=0) 
		{ 
			byte[] byteBuffer = Arrays.copyOfRange(payload, stindex, stindex + m); 
			request.addBody(new CinBody(byteBuffer));
		}
		
		return request;
	}

	public static CinRequest sendIceCandidate_multiple(String calledNumber,
													   long session_id, long call_state, ArrayList<String> cand, boolean sendIceBundlecand, int sc) {
		// Event 14, with header 29 tied to sendIceBundlecand rather than to a call type. Each
		// candidate becomes its own body through String.getBytes(), which uses the platform
		// default charset. Both handlers only log this event.
		CinRequest request = createSessionRequest(14L, sendIceBundlecand);
		addHeader(request, (byte) 1 ,session_id);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(calledNumber));
		addHeader(request, (byte) 2 ,call_state);
		for (String string : cand) {
			request.addBody(string.getBytes());
		}

		return request;
	}


	public static CinRequest getSubmitFeedBackRequest(
			Map<Byte, String> headerVale, String sdp_body, boolean p2pCall) {
		// Event 17. Key 18 is the one value encoded with CinHelper.toByteArray, as other builders
		// encode uuids; every other key is added as a string. Header order follows the map's
		// iteration order. Both handlers read header 23 back as a string and treat exactly "1" as
		// true.
		CinRequest request = createSessionRequest(17L, p2pCall);
		request.addBody(new CinBody(sdp_body));
		for (Map.Entry<Byte, String> entry : headerVale.entrySet()) {
			if(entry.getKey().byteValue()==18)
			{
				byte[] bytes =CinHelper.toByteArray(entry.getValue());

				addHeader(request, entry.getKey().byteValue(),bytes);
			}
			else
				addHeader(request, entry.getKey().byteValue(), entry.getValue());
		}
		return request;
	}

	/**
	 * get P2P eligibility request
     */
	public static CinRequest getP2PEligibilityRequest(long cinId, long cinIdServerType, String email, boolean lowerVersion, String clientId, String fortuneCookie, String pushFcookie, String biomTag, boolean staticRoutingRequired){
		// Event 18 with no session type. Bodies go in the fixed order email, fortune cookie, push
		// cookie, biometric tag. Header 10 is 1 or 0 for lowerVersion, and header 22 is 1 when
		// static routing is required and 2 otherwise. The handlers report request header 2 as the
		// id given to onGetP2PEligibility.
		CinRequest userRequest = getRequest((byte) 28, 18L);
		userRequest.addBody(new CinBody(email));
		userRequest.addBody(new CinBody(fortuneCookie));
		userRequest.addBody(new CinBody(pushFcookie));
		userRequest.addBody(new CinBody(biomTag));

		addHeader(userRequest, (byte) 1, cinId);
		addHeader(userRequest, (byte) 2 ,cinIdServerType);
		addHeader(userRequest,(byte) 10 ,lowerVersion ? 1L : 0L);
		
		addHeader(userRequest,(byte) 22, !staticRoutingRequired ? 2L : 1L);
		addHeader(userRequest,(byte) 21,clientId);
        
		return userRequest;
    }

	
	
	// creates a room on server
	public static CinRequest createRoom(long newCallId, String new_callid, String RoomUniqueName, List<Long> memberIDList, boolean isVideoCall,
                                        			    String Auto_Add_on_Entry, String Add_Approval_Required, String Is_Exit_Allowed){
	    // Event 21. Each optional string header is added only when it is non-null and non-empty.
	    // Every member id becomes a separate header 22. On success, dispatchSuccess reads these
	    // headers and header 23 back from the request, so onCreateGroupOk sees the ids in the
	    // order they were sent.
	    CinRequest request = createRoomRequest(21L, isVideoCall);

        addHeader(request, (byte) 1 ,newCallId);

        if(Auto_Add_on_Entry!=null && Auto_Add_on_Entry.length()>0) {
            addHeader(request, (byte) 6,Auto_Add_on_Entry);
        }
        if(Add_Approval_Required!=null && Add_Approval_Required.length()>0) {
            addHeader(request, (byte) 6 ,Add_Approval_Required);
        }
        if(Is_Exit_Allowed!=null && Is_Exit_Allowed.length()>0) {
            addHeader(request, (byte) 8 ,Is_Exit_Allowed);
        }

        if(RoomUniqueName!=null && RoomUniqueName.length()>0) {
			addHeader(request, (byte) 23,RoomUniqueName);
		}
        if(new_callid!=null && new_callid.length()>0) {
            addHeader(request, (byte) 10,new_callid);
        }
        for(Long member: memberIDList ){
        	addHeader(request, (byte) 22, member.longValue());
        }

		return request;
	}
	
	public static CinRequest getRoomEligibility(long session_id, List<Long> memberUUIDList, boolean isVideoCall){
        // Event 22, with each member id as a separate header 2. Members come back as nested
        // messages in the reply bodies, which dispatchSuccess decodes.
        CinRequest request = createRoomRequest(22L, isVideoCall);
        addHeader(request, (byte) 1 ,session_id);

        for(long member: memberUUIDList)
        {
            addHeader(request, (byte) 2, member );

        }

        return request;

    }
	
	public static CinRequest joinRoom(long roomId, long roomOwnerId, String mobileNo, String uuid,String callerId, boolean isVideoCall)
	{
        // Event 23. roomOwnerId in header 19 is what both handlers report as the CinId of
        // onRoomJoinRoomResponse. The uuid goes in header 11 as a string, not in header 18 as
        // bytes.
        CinRequest request = createRoomRequest(23L, isVideoCall);

       addHeader(request, (byte) 1 ,roomId);
       addHeader(request, (byte) 19,roomOwnerId );
       addHeader(request, (byte) 23,mobileNo);
       addHeader(request, (byte) 11, uuid);
        if(callerId!=null && callerId.length()>0)
            addHeader(request, (byte) 8,callerId);
        return request;
    }
	
	public static CinRequest leaveRoom(long roomId, long memberUUID, String mobileNo, String callerId, boolean isVideoCall){

        // Event 25. callerId goes in header 18 as bytes, and both handlers read it back with
        // getHexString as the UID.
        CinRequest request = createRoomRequest(25L, isVideoCall);

         addHeader(request, (byte) 1 ,roomId);
         addHeader(request, (byte) 19,memberUUID );
         addHeader(request, (byte) 23,mobileNo);
         addHeader(request, (byte) 18 ,CinHelper.toByteArray(callerId));
         return request;
	}

    public static CinRequest getRoomOnlineMembers(long roomId, List<Long> memberUUIDList, boolean isVideoCall)
    {
        // Event 32, with each member id as a separate header 19. The handlers pass these same ids
        // back as the offLineMembers list, on failure as well as on success.
        CinRequest request = createRoomRequest(32L, isVideoCall);

        addHeader(request, (byte) 1, roomId);
        for(long member: memberUUIDList){
        	addHeader(request, (byte) 19, member );
        }

        return request;
    }
	
	public static CinRequest setRoomKeepAlive(long roomId, String callerId, boolean isVideoCall){
        // Event 24. Both handlers report header 18 of this request through
        // onRoomKeepAliveResponse.
        CinRequest request = createRoomRequest(24L, isVideoCall);
        
        addHeader(request, (byte) 1, roomId);
        addHeader(request, (byte) 18, CinHelper.toByteArray(callerId));

		return request;
    }
	
	public static CinRequest exitRoom(long memberUUID, long roomId, String mobileNo,  boolean isVideoCall)
	{
        // Event 53 with no body. The dispatchers treat an event 53 request without a body as an
        // exit and one with bodies as a removal.
        CinRequest request = createRoomRequest(53L, isVideoCall);

        addHeader(request, (byte) 1,roomId);
        addHeader(request, (byte) 2, memberUUID);
        addHeader(request, (byte) 23, mobileNo);
        return request;
    }
	
	public static CinRequest removeMember(long roomId, String mobileNo, HashMap<Long, String> memberHashMap, boolean isVideoCall){
        // Also event 53, with one body per member. Each body is a serialized type 28 CinMessage
        // holding the member id in header 1 and the phone uuid string in header 2. The handlers
        // parse the bodies with CinMessageReader to rebuild the same map. Body order follows the
        // HashMap's iteration order.
        CinRequest request = createRoomRequest(53L, isVideoCall);

        addHeader(request, (byte) 2,roomId);
        addHeader(request, (byte) 23,mobileNo);
        
        for (Map.Entry<Long, String> entry : memberHashMap.entrySet()) {
        	CinMessage memberPhoneUUID = new CinMessage((byte) 28);
			addHeader(memberPhoneUUID, (byte) 1 ,entry.getKey().longValue());
			addHeader(memberPhoneUUID, (byte) 2,entry.getValue());
        	request.addBody(memberPhoneUUID.toBytes());
        }
        
        return request;
    }

	public static CinRequest deleteRoom(long roomId, long memberUUID, boolean isVideoCall){
        // Event 54. Both handlers report header 2, memberUUID here, as the id passed to
        // onDeleteRoomResponse.
        CinRequest request = createRoomRequest(54L, isVideoCall);

        addHeader(request, (byte) 1 ,roomId);
        addHeader(request, (byte) 2 ,memberUUID);
    
		return request;
    }
	
	public static CinRequest setAudioStatus(long roomId, String mobileNo, long audioStatus, boolean isVideoCall){
        // Event 20 tagged with a room type in header 29, so both dispatchers return true for it
        // without calling the listener. Audio status goes in header 19; setVideoStatus uses header
        // 25 instead, matching the headers parseRoomInfo reads.
        CinRequest request = createRoomRequest(20L, isVideoCall);

         addHeader(request, (byte) 1 ,roomId);
         addHeader(request, (byte) 18 ,CinHelper.toByteArray(mobileNo));
         addHeader(request, (byte) 19,audioStatus);
         return request;

    }
	
	public static CinRequest setVideoStatus(long roomId, String mobileNo, long videoStatus, boolean isVideoCall){
        CinRequest request = createRoomRequest(20L, isVideoCall);

         addHeader(request, (byte) 1,roomId);
         addHeader(request, (byte) 18,CinHelper.toByteArray(mobileNo));
         addHeader(request, (byte) 25 ,videoStatus);
         return request;

    }


	public static CinRequest setDeviceInfoRequest(long cinId, long OSType, String clientId, boolean lowerversion,
			String BUILD, byte CWSEncryptionValue) {
		// Event 19. Both handlers report request header 2, the OS type here, to
		// setDeviceInfoResult.
		CinRequest request = getRequest((byte) 28, 19L);

		request.addBody(new CinBody(clientId));
		
		addHeader(request, (byte) 1 ,cinId);
		addHeader(request, (byte) 2 ,OSType);
		addHeader(request, (byte) 10 , lowerversion ? 1L : 0L);
		addHeader(request, (byte) 21,BUILD);
		addHeader(request, (byte) 22 ,CWSEncryptionValue);
				

		return request;
	}

	public static CinRequest getStatusOfVideoMinimize(long cinId, long OSType, String mobileNo, int lowerversion, long videoCallStatus) {
		// Event 20 with header 29 = 4, which is not a room type. The dispatchers therefore return
		// false, and the eventId == 20 branches of the handlers run instead.
		CinRequest request = getRequest((byte) 28, 20L);

		addHeader(request, (byte) 1, cinId);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(mobileNo));
		addHeader(request, (byte) 29, (long) SESSION_TYPE_AUDIO_P2P);
		addHeader(request, (byte) 19, videoCallStatus);
		addHeader(request, (byte) 2 ,OSType);
		return request;
	}

    public static CinRequest getAVLastCalling(int sub_type) {
		// Event 49. Both handlers return at once for it, so no callback follows.
		CinRequest request = getRequest((byte) 28, 49L);
		addHeader(request,(byte) 30,sub_type);
        return request;
    }


	public static CinRequest getFailureReasonRequest(long CINId, long userId, String roomUniqueName, String callerId, String status, String urlReason, String mobileNo, String provider, boolean p2pCall) {
		// Event 55 built as a room request, so header 29 is 7 when p2pCall is true and 6
		// otherwise.
		CinRequest request = createRoomRequest(55L,p2pCall);

		addHeader(request, (byte) 1 ,CINId);
		addHeader(request, (byte) 18 ,CinHelper.toByteArray(mobileNo));
		addHeader(request, (byte) 25 ,provider);
		addHeader(request,(byte) 19,userId);
		addHeader(request,(byte) 23,roomUniqueName);
		addHeader(request,(byte) 11,callerId);
		addHeader(request,(byte) 30,status);
		addHeader(request,(byte) 31,urlReason);

		return request;

	}

	private boolean dispatchFailure(byte requestId,int eventId, CinTransaction transaction) {
		// Returns true when the event is handled here, which ends onRespNotOk. Event 20 returns
		// true only for room status requests, whose header 29 is 6 or 7, and those get no
		// callback. For example, setAudioStatus on an audio room has header 29 = 6 and returns
		// true. Any event not listed returns false.
		switch (eventId) {
			case 32:
				ArrayList<Long> offLineMembers = new ArrayList<>();
				// The ids reported are those sent in request header 19, not values read from the
				// failed reply.
				ArrayList<CinHeader> headers = transaction.request().getHeaders((byte) 19);
				for(CinHeader cinHeader : headers){
					offLineMembers.add(cinHeader.getInt64());
				}
				((RtmListener) _listener).onRoomOnlineMembersResponse(false, offLineMembers, null);
				break;
			case 20:
				// only room status requests are handled here
				int sessionType = (int) transaction.request().getHeader((byte) 29).getInt64();
				return sessionType == AUDIO_ROOM || sessionType == VIDEO_ROOM;
			case 21:
				((RtmListener) _listener).onCreateGroupFailed(getErrMsg(transaction), transaction);
                break;
            case 22:
                ((RtmListener) _listener).onRoomEligibilityResponse(false, null);
                break;
            case 23:
                // On failure the caller's requestId is passed through, with empty strings, null
                // collections and -1 for both statuses. dispatchSuccess passes 0 as requestId
                // instead.
                long cinId = getLong(transaction.request(), (byte) 19);
				((RtmListener) _listener).onRoomJoinRoomResponse(requestId, cinId, false, "", "", null, null, -1, -1);
                break;
            case 24:
                String uuid = transaction.request().getHeader((byte) 18).getHexString();
				((RtmListener) _listener).onRoomKeepAliveResponse(false, uuid);
				break;
            case 25:
            	String UID = transaction.request().getHeader((byte) 18).getHexString();
				((RtmListener) _listener).onLeaveRoomResponse(false, UID);
            	break;
            case 53:
				long roomId = transaction.request().getHeader((byte) 2).getInt64();
				// A request without a body is reported as an exit. For a removal, each body is a
				// nested message whose headers 1 and 2 become one memberMap entry, rebuilding the
				// map removeMember sent.
				boolean exitRoom = transaction.request().getBody() == null;
				HashMap<Long, String> memberMap = new HashMap<>();
				for(CinBody body: transaction.request().getBodys()){
					CinMessage cinMessage = CinMessageReader.parse(body.getValue());
					 Long uuidKey = cinMessage.getHeader((byte) 1).getInt64();
					 String phoneUUID = cinMessage.getHeader((byte) 2).getString();
					memberMap.put(uuidKey, phoneUUID);
				}
				((RtmListener) _listener).onExitOrRemoveMember(false, exitRoom, roomId, memberMap, getErrMsg(transaction));
				break;
            case 54:
                long sessionId = transaction.request().getHeader((byte) 2).getInt64();
				((RtmListener) _listener).onDeleteRoomResponse(false, sessionId, getErrMsg(transaction));
                break;
			default:
				return false;
		}
		return true;
	}

	@Override
	public void onRespNotOk(byte requestId,CinTransaction transaction) {
		// The special cases run first, in a fixed order: the room dispatcher, then events 49, 19,
		// 18 and 1, none of which read request header 18. Everything after needs header 18, so it
		// is read inside the try block. Any exception there, or in a listener call, is logged and
		// dropped.
		int eventId = getEvent(transaction);

		CinLog.cinLog("WebRTC_P2P RtmBroker onrespsenotok---"+eventId+" failedType :: "+requestId);
		if(dispatchFailure(requestId,eventId, transaction)) {
			return;
		}
		else if (eventId == 49) {
			return;
		} else if (eventId == 19) {
			long id = getLong(transaction.request(), (byte) 2);
			((RtmListener) _listener).setDeviceInfoResult(false, id);
			return;
		}else if (eventId == 18) {
			long id = getLong(transaction.request(), (byte) 2);
			((RtmListener) _listener).onGetP2PEligibility(false, -1, id,0,0);
			return;
		} else if (eventId == 1) {//create session failure response
			((RtmListener) _listener).onCreateSessionFailed();
			return;
		}

        try{
			String mobileNo = transaction.request().getHeader((byte) 18).getHexString();

			if (eventId==2)
			{
				// A response code of -123 marks the invite as rejected. Any other failure code
				// reports isReject false.
				boolean isReject = transaction.response().isResponseCode((byte) -123);
				boolean isVideo = false;
				// invite_1 adds header 12 only for video calls, so its absence reports an audio
				// call.
				if(transaction.request().containsHeader((byte) 12)){
					isVideo = transaction.request().getHeader((byte) 12).getInt64() == 1L;
				}
				((RtmListener) _listener).onInviteFailed(mobileNo,isReject,isVideo);
				return;
			}
			
			else if (eventId == 3) {
				
				((RtmListener) _listener).onQuitSessionResult(false,mobileNo);
				return;
			}
			else if(eventId==4){
				((RtmListener) _listener).onGetSessionInfoFailed(mobileNo);
				return;
			}
			else if(eventId==5){
				// Request header 10 decides the flag: 1 gives true, and anything else, such as 2,
				// gives false.
				int call_state = (int)getLong(transaction.request(), (byte) 10);
				boolean isVideo = (call_state == 1 ? true: false);
				((RtmListener) _listener).onSwitchNeogotiationResult(false, mobileNo, isVideo);
				return;
			}
			else if(eventId==6){
				int call_state = (int)getLong(transaction.request(), (byte) 10);
				boolean isVideo = (call_state == 1 ? true: false);
				((RtmListener) _listener).onSwitchNeogtiationRespResult(false, mobileNo, isVideo);
				return;
			}
			else if(eventId==7){
				((RtmListener) _listener).onEnterSessionResult(false, mobileNo);
				return;
			}
			else if(eventId==8){
				boolean isVideo = false;
				if (getLong(transaction.request(), (byte) 10) == 1L)
		        	   isVideo=true;
				((RtmListener) _listener).onOnShowApplyResult(false, mobileNo, isVideo);
				return;
			}
			else if(eventId==9){
				boolean isVideo = false;
				if (getLong(transaction.request(), (byte) 10) == 1L)
		        	isVideo=true;
				((RtmListener) _listener).onKeepOrReturnResult(false, mobileNo, isVideo);
				return;
			}
			else if(eventId==10){
				boolean isVideo = false;
				if (getLong(transaction.request(), (byte) 10) == 1L)
		        	   isVideo=true;
				((RtmListener) _listener).onSwitchDeviceResult(false, mobileNo, isVideo);
				return;
			}

			else if(eventId==11){
				((RtmListener) _listener). onSettingVideoQualityResult(false);
				return;
			}

			else if(eventId==12){
				((RtmListener) _listener).onSentPackagecountResult(false, mobileNo);
				return;
			}
			else if (eventId == 20) {
				CinLog.cinLog("GET_STATUS_OF_MINIMIZE_VIDEO");
				// Reports the videoCallStatus sent in request header 19, whereas the success path
				// reports reply header 19.
				long  sessionId = getLong(transaction.request(), (byte) 19);
             	((RtmListener) _listener).onVideoMinimize(false,sessionId);
             	return;
             }
			else if (eventId == 13) {
				CinLog.cinLog("EVENT_VIDOE_IS_BUSY FAIL");
				return;
			} else if (eventId == 17) {
				CinLog.cinLog("EVENT_JC_CALL_FEEDBACK FAIL");
				String jioUserFlag = getString(transaction.request(), (byte) 23);
				// The flag is true only when request header 23 holds exactly "1".
				boolean isJioUser = jioUserFlag.equals("1")?true:false;
				((RtmListener) _listener).onFeedbackResponse( mobileNo,isJioUser,false);
			}else if (eventId == 14) {
				CinLog.cinLog("WebRTC_P2P_Ice fail");
			}
			
		}catch(Exception e)
		{
			CinLog.cinLogException(e);
		}

	}

	private boolean dispatchSuccess(int eventId, CinTransaction transaction, CinResponse response) {
		// Mirrors dispatchFailure for successful replies. It returns true when the event is
		// handled, with the same event 20 rule for room status requests. It runs before the try
		// block of onResponseOk, so exceptions thrown here are not caught there.
		switch (eventId) {
			case 32:
				ArrayList<Long> offLineMembers = new ArrayList<>();
				ArrayList<CinHeader> headers = transaction.request().getHeaders((byte) 19);
				for(CinHeader cinHeader : headers){
					offLineMembers.add(cinHeader.getInt64());
				}
				((RtmListener) _listener).onRoomOnlineMembersResponse(true, offLineMembers, parseRoomMembers(response));
				break;
			case 20:
				// only room status requests are handled here
				int sessionType = (int) transaction.request().getHeader((byte) 29).getInt64();
				return sessionType == AUDIO_ROOM || sessionType == VIDEO_ROOM;
			case 21:
				// Reply headers 18, 19 and 21 give the new call id, the status and the call id.
				// The room name and member ids come from the original request.
				long new_callid = getLong(response, (byte) 18);
				int status = (int) getLong(response, (byte) 19);
				long call_id = getLong(response, (byte) 21);
				String RoomUniqueName = getString(transaction.request(), (byte) 23);
				List<Long> memberIDList = new ArrayList<Long>();
				List<CinHeader> memberList = transaction.request().getHeaders((byte) 22);
				for (CinHeader header : memberList) {
					memberIDList.add(header.getInt64());
				}
				((RtmListener) _listener).onCreateGroupOk(new_callid, status, RoomUniqueName, call_id, memberIDList);
				return true;
			case 22:
				// Each body is a nested message for one member, keyed by its header 1. The value
				// is 1 when header 10 is 1, otherwise 2 when header 22 is 2, otherwise 3. For
				// example, header 10 = 0 and header 22 = 5 give 3. A repeated member id keeps the
				// last body's value.
				HashMap<Long, Long> myMap = new HashMap<Long, Long>();
				for (CinBody body : response.getBodys()) {
					CinMessage cinMessage = CinMessageReader.parse(body.getValue());
					long cinId = cinMessage.getHeader((byte) 1).getInt64();
					long id = cinMessage.getHeader((byte) 10).getInt64();
					long type = cinMessage.getHeader((byte) 22).getInt64();
					myMap.put(cinId, id == 1L ? 1L : (type == 2L ? 2L : 3L));
				}
				((RtmListener) _listener).onRoomEligibilityResponse(true, myMap);
				break;
			case 23:
				// Reply headers 18 and 23 are read without a presence check. Audio and video
				// status default to 0 when headers 22 and 24 are missing.
				String uuid = response.getHeader((byte) 18).getHexString();
				String roomUniqueName = response.getHeader((byte) 23).getString();
				long CinId = getLong(transaction.request(), (byte) 19);
				int audio_status = 0;
				if(response.containsHeader((byte) 22)){
					audio_status = (int) response.getHeader((byte) 22).getInt64();
				}
				int video_status = 0;
				if(response.containsHeader((byte) 24)){
					video_status = (int) response.getHeader((byte) 24).getInt64();
				}
				// The same bodies are used twice: once as plain strings for the member list, and
				// again as nested messages parsed by parseRoomInfo.
				ArrayList<String> memberList1 = new ArrayList<>();
				for(CinBody body1 : response.getBodys()) {
					memberList1.add(body1.getString());
				}
				((RtmListener) _listener).onRoomJoinRoomResponse((byte) 0, CinId, true, uuid, roomUniqueName, memberList1, parseRoomInfo(response), audio_status, video_status);
				break;
			case 24:
				String uuid1 = transaction.request().getHeader((byte) 18).getHexString();
				((RtmListener) _listener).onRoomKeepAliveResponse(true, uuid1);
				break;
			case 25:
				String UID = transaction.request().getHeader((byte) 18).getHexString();
				((RtmListener) _listener).onLeaveRoomResponse(true, UID);
				break;
			case 53:
				long roomId = transaction.request().getHeader((byte) 2).getInt64();
				boolean exitRoom = transaction.request().getBody() == null;
				HashMap<Long, String> memberMap = new HashMap<>();
				for(CinBody body: transaction.request().getBodys()){
					CinMessage cinMessage = CinMessageReader.parse(body.getValue());
					Long uuidKey = cinMessage.getHeader((byte) 1).getInt64();
					String phoneUUID = cinMessage.getHeader((byte) 2).getString();
					memberMap.put(uuidKey, phoneUUID);
				}
				((RtmListener) _listener).onExitOrRemoveMember(true, exitRoom, roomId, memberMap, null);
				break;
			case 54:
                long sessionId = transaction.request().getHeader((byte) 2).getInt64();
				((RtmListener) _listener).onDeleteRoomResponse(true, sessionId, null);
                break;
			default:
				return false;
		}
		return true;
	}

	@Override
	public void onResponseOk(CinTransaction transaction,CinResponse response) {
		// The event number comes from the request's Event field, not from the reply.
		int eventId = (int) transaction.request().Event.getInt64();
		CinLog.cinLog("WebRTC_P2P RtmBroker resp OK---"+eventId+" response :: "+response.toString());

		if(dispatchSuccess(eventId, transaction, response)) {
			return;
		}
		else if (eventId == 49) {
			return;
		} else if (eventId == 19) {
			long id = getLong(transaction.request(), (byte) 2);
			((RtmListener) _listener).setDeviceInfoResult(true, id);
			return;
		} else if (eventId == 18) {
			long id = getLong(transaction.request(), (byte) 2);
			// Headers 28, 31 and 19 are read with no presence check and outside the try block
			// below. If one of these reads throws, the listener is not called.
			long response_status = response.getHeader((byte) 28).getInt64();
			long feature_support = response.getHeader((byte) 31).getInt64();
			long sr = response.getHeader((byte) 19).getInt64();
			((RtmListener) _listener).onGetP2PEligibility(true, sr, id,response_status,feature_support);
			return;
		} else if (eventId == 1) {
			// Headers 18 and 7 are required. When missing, headers 28 and 23 become null and
			// header 12 becomes an empty string. Header 23 is the value that reaches the listener
			// as connection_seed.
			String session_id = response.getHeader((byte) 18).getHexString();
			String server_IP = response.getHeader((byte) 7).getString();
			byte [] server_ssid= response.containsHeader((byte) 28) ? response.getHeader((byte) 28).getValue() : null;
			byte [] raw_data= response.containsHeader((byte) 23) ? response.getHeader((byte) 23).getValue() : null;
			String caller_prefernce=response.containsHeader((byte) 12)? response.getHeader((byte) 12).getHexString() : "";
			
			((RtmListener) _listener).onCreateSessionOK(session_id,server_IP,server_ssid, raw_data,caller_prefernce);
			return;
		
		}
   try {
				// From here on each event needs request header 18. Exceptions from these reads or
				// from the listener are logged and dropped.
				String mobileNo = transaction.request().getHeader((byte) 18).getHexString();

				if (eventId== 2) {

					// callIDList stays null, not empty, when the reply has no header 22, so
					// onInviteOk receives null in that case.
					List<Long> callIDList = null;

					for (CinHeader header : response.getHeaders()) {
						if (header.getType() == 22) {
							if (callIDList == null) {
								callIDList = new ArrayList<Long>();
							}
							callIDList.add(header.getInt64());
						}
					}
					((RtmListener) _listener).onInviteOk(mobileNo, callIDList);
					return;
				}

				else if (eventId == 3) {
					((RtmListener) _listener).onQuitSessionResult(true, mobileNo);
					return;
				}
				else if(eventId==4){
					List<RtmUserInfo> userInfoList = new ArrayList<>();
					RtmUserInfo userInfo;
					// Null bodies are skipped, and every other body becomes one RtmUserInfo, in
					// reply order.
					for(CinBody body:response.getBodys()){
						if(body != null){
							userInfo = new RtmUserInfo(body);
							userInfoList.add(userInfo);
						}
					}
					((RtmListener) _listener).onGetStatusOk(mobileNo,userInfoList);
					return;
				}
				
				else if(eventId==5){
					int call_state = (int)getLong(transaction.request(), (byte) 10);
					boolean isVideo = (call_state == 1 ? true: false);
					((RtmListener) _listener).onSwitchNeogotiationResult(true, mobileNo, isVideo);
					return;
				}
				else if(eventId==6){
					int call_state = (int)getLong(transaction.request(), (byte) 10);
					boolean isVideo = (call_state == 1 ? true: false);
					((RtmListener) _listener).onSwitchNeogtiationRespResult(true, mobileNo, isVideo);
					return;
				}
				else if(eventId==7){
					((RtmListener) _listener).onEnterSessionResult(true, mobileNo);
					return;
				}
				else if(eventId==8){
					boolean isVideo = false;
					if (getLong(transaction.request(), (byte) 10) == 1L)
		        	   isVideo=true;
					((RtmListener) _listener).onOnShowApplyResult(true, mobileNo, isVideo);
					return;
				}
				else if(eventId==9){
					boolean isVideo = false;
					if (getLong(transaction.request(), (byte) 10) == 1L)
		        	   isVideo=true;
					((RtmListener) _listener).onKeepOrReturnResult(true, mobileNo, isVideo);
					return;
				}
				else if(eventId==10){
					boolean isVideo = false;
					if (getLong(transaction.request(), (byte) 10) == 1L)
		        	   isVideo=true;
					((RtmListener) _listener).onSwitchDeviceResult(true, mobileNo, isVideo);
					return;
				}
				else if(eventId==11){
					((RtmListener) _listener). onSettingVideoQualityResult(true);
					return;
				}
				else if(eventId==12){
					((RtmListener) _listener).onSentPackagecountResult(true, mobileNo);
					return;
				}
				else if (eventId == 20) {
					CinLog.cinLog("GET_STATUS_OF_MINIMIZE_VIDEO");
					// Reports reply header 19, unlike the failure path, which reports the
					// request's header 19.
					long  client_id = response.getHeader((byte) 19).getInt64();
					((RtmListener) _listener).onVideoMinimize(true,client_id);
					return;
				}

				else if (eventId == 13) {
					CinLog.cinLog("EVENT_VIDOE_IS_BUSY OK");
					return;
				} else if (eventId == 17) {
					CinLog.cinLog("EVENT_JC_CALL_FEEDBACK OK");
					String jioUserFlag = getString(transaction.request(), (byte) 23);
					boolean isJioUser = jioUserFlag.equals("1")?true:false;
					((RtmListener) _listener).onFeedbackResponse( mobileNo,isJioUser,true);
				}else if (eventId == 14) {
					CinLog.cinLog("WebRTC_P2P_Ice candidate successfull");
				}

			}catch(Exception e)
			{
				CinLog.cinLogException(e);
			}

	}

	/**
	 * Parse room info
	 */
	private static HashMap<Long, HashMap<String, String>> parseRoomInfo(CinResponse response) {
		HashMap<Long, HashMap<String,String>> mainMap = new HashMap<>();

		// Each body is parsed as a nested message. Bodies lacking header 1 or header 23 are
		// skipped. The result is keyed by header 1, and a repeated id keeps the last body's entry.
		for(CinBody body: response.getBodys()){
						
			CinMessage cinMessage = CinMessageReader.parse(body.getValue());
			if (!cinMessage.containsHeader((byte) 1)){
				continue;
			}

			if (!cinMessage.containsHeader((byte) 23)){
				continue;
			}

			HashMap<String, String> map = new HashMap<>();
			Long storeCallId = cinMessage.getHeader((byte) 1).getInt64();
			
			// This is always true after the check above, so every stored map holds the room name.
			// The audio and video keys appear only when headers 19 and 25 are present.
			if (cinMessage.containsHeader((byte) 23)){
				String uniqueName = cinMessage.getHeader((byte) 23).getString();
				map.put(ROOM_UNIQUE_NAME_KEY, uniqueName);
			}
			if (cinMessage.containsHeader((byte) 19)){
				String audioStatus = String.valueOf(cinMessage.getHeader((byte) 19).getInt64());
				map.put(ROOM_AUDIO_STATUS_KEY, audioStatus);
			}
			if (cinMessage.containsHeader((byte) 25)){
				String videoStatus = String.valueOf(cinMessage.getHeader((byte) 25).getInt64());
				map.put(ROOM_VIDEO_STATUS_KEY, videoStatus);
			}
			
			mainMap.put(storeCallId, map);
			
		}
		return mainMap;
	}

	/**
	 * Parse room members uuid/phoneUUID in map
	 */
	private static HashMap<Long, HashMap<Long, String>> parseRoomMembers(CinResponse response) {
		HashMap<Long, HashMap<Long, String>> mainMap = new HashMap<>();

		for(CinBody body: response.getBodys()) {			
			// Each body needs header 19, the room id, which is read without a presence check. Each
			// header 23 is split on underscores: "42_ab" maps 42 to "ab", and "1_a_b" maps 1 to
			// "a". A value with no underscore, or with a non-numeric first part, throws out of
			// dispatchSuccess.
			CinMessage cinMessage = CinMessageReader.parse(body.getValue());
			long roomID = cinMessage.getHeader((byte) 19).getInt64();
			HashMap<Long, String> map = new HashMap<>();
			List<CinHeader> headerList = cinMessage.getHeaders((byte) 23);
			
			for(CinHeader cinHdrr: headerList) {
				String headerValue = cinHdrr.getString();
				String[] headerValueList = headerValue.split("_");
				long roomMemberId = Long.parseLong(headerValueList[0]);
				String phoneUUID = headerValueList[1];
				map.put(roomMemberId, phoneUUID);
			}
			
			// Rooms with no header 23 are left out, so a room without members does not appear in
			// the result.
			if (!map.isEmpty()) {
				mainMap.put(roomID, map);
			}
		}
		return mainMap;
	}

	/**
	 * Text longer than 255 UTF-8 bytes is cut to 253 bytes. With beginning true, the first 253
	 * bytes are kept. Otherwise, the last 253 bytes are kept. For example, 300 bytes keep bytes
	 * 47 to 299. A cut through a multi-byte character decodes to a replacement character. Null or
	 * short text is returned unchanged.
	 */
	public static final String getTruncatedString(String text, boolean beginning) {
		String truncatedString= text;
		try {
			// The check counts UTF-8 bytes, not chars. 200 two-byte characters make 400 bytes and
			// are cut, while 255 ASCII characters pass unchanged.
			if(text!=null && text.getBytes("UTF-8").length>255)	{
				 byte[] bytes = text.getBytes("UTF-8");
				if(beginning){
					truncatedString=new String(bytes, 0,253,"UTF-8");
				}else{
					truncatedString=new String(bytes,bytes.length-253,253,"UTF-8");
				}

			}
		} catch (UnsupportedEncodingException e) {}
		// Java guarantees UTF-8 support, so the empty catch does not run in practice. The method
		// returns either the cut string or the text as given.
		return truncatedString;
	}


	/**
	 * Callbacks the broker invokes through _listener after a transaction ends. Result callbacks
	 * take the success flag first or, for room and status events, a status flag.
	 */
	public interface RtmListener extends BaseBrokerListener {

		/**
		 * connection_seed receives reply header 23, and caller_prefernce receives header 12 as a
		 * hex string, or "" when that header is absent.
		 */
		void onCreateSessionOK(String session_id,String server_IP,byte [] server_ssid, byte []connection_seed,String caller_prefernce);
		void onCreateSessionFailed();
		/**
		 * new_call_id is reply header 18, callstate is header 19 and call_id is header 21 of the
		 * event 21 reply. RoomUniqueName and memberIDList come from the original request.
		 */
		void onCreateGroupOk(long new_call_id,int callstate,String RoomUniqueName,long call_id,  List<Long> memberIDList);
		void onCreateGroupFailed(String msg, CinTransaction transaction);

		void onRoomEligibilityResponse(boolean status, HashMap<Long, Long> responseBody);
		void onRoomKeepAliveResponse(boolean status, String phoneUUID);
		void onExitOrRemoveMember(boolean status, boolean shouldExit, long sessionID, HashMap<Long, String> memberMap, String errorMsg);
		void onLeaveRoomResponse(boolean status, String phoneUUID);
		void onRoomOnlineMembersResponse(boolean status, ArrayList<Long> offLineMembers, HashMap<Long, HashMap<Long, String>> responseBody);
		/**
		 * requestId is 0 on success and the caller's id on failure. On failure the strings are
		 * empty, both collections are null and both statuses are -1.
		 */
		void onRoomJoinRoomResponse(byte requestId ,long CinId, boolean status, String phoneUUID, String roomUniqueName, ArrayList<String> onLineMembers, HashMap<Long, HashMap<String, String>> responseBody, int audio_status, int video_status);
		void onDeleteRoomResponse(boolean status,long displayId, String errorMsg);

		void onInviteOk(String uuid,List<Long> callIDList);
		/**
		 * isDial receives the reject flag that onRespNotOk derives from the -123 response code.
		 */
		void onInviteFailed(String uuid,boolean isDial,boolean isVideoCall);
		
		void onQuitSessionResult(boolean isSuccess, String uuid);
		void onGetSessionInfoFailed(String uuid);
		void onGetStatusOk(String uuid,List<RtmUserInfo> information);
		
		
		void onSwitchNeogotiationResult(boolean isSuccess, String uuid, boolean isVideo);
		void onSwitchNeogtiationRespResult(boolean isSuccess, String uuid, boolean isVideo);
		void onEnterSessionResult(boolean isSuccess, String uuid);
		
		void onOnShowApplyResult(boolean isSuccess, String uuid, boolean isVideo);
		void onKeepOrReturnResult(boolean isSuccess, String uuid, boolean isVideo);
		void onSwitchDeviceResult(boolean isSuccess, String uuid, boolean isVideo);
		void onSentPackagecountResult(boolean isSuccess, String uuid);
		void  onVideoMinimize(boolean isSuccess,long callId);

		void setDeviceInfoResult(boolean isSuccess, long ErrorBody );
		
		void onKeepAliveResult(boolean isSuccess, String uuid, int status, boolean onShowVideo,boolean isJioSim);
		
		void onInviteReceived(String uuid, int call_id,  String Line_data, int feature_support ,String profileString, String diacritics, String photo_metadata,boolean rollback,String barBackForVideo,String dataFee,String dataFeeApply, String caller_ID,boolean videocall,boolean p2pCall,String bg_video);
		
		void onCallReattempt(int uuid, String sip_header, boolean videocall);
		
		void onKeepAliveReceived(String uuid,int call_id,int line_data,int feature_support,String biometricTag, String profileTag,String photoMetadata, boolean rollBack,String barBackForVideo, String u_oid,boolean addhdr,String dataFee, String LineData, boolean p2pCall,String isSillentCallRequired);
		
		void onEnterSessionReceived(String uuid,int call_id ,int status,String rollBack);
		
		void onCallHoldReceived(String uuid, int call_id,boolean isHold, int feature_support);
		
		void onDialOutStatusReceived(long dialOutStatus, String state, String error, String uuid, String offlineDevice );
		
		void onEndCallReceived(String uuid, int call_id);
		
		void onSwitchNegotiateReceived(String uuid, int call_id, int callType, String sdp);
		
		void onSwitchNegotiationRespReceived(String uuid, int call_id, int callType, String sdp);
		
		void onGetSessionInfoReceived(String uuid);
		
		void onSetUnreadThreadResult(long messageId, int status);

		void onSendPacketCountReceived(long uuid,String correlation_id, long count);
		
		void onAccountMigrateBroadCast(long sub_type, String old_login_name, String new_user_id);

		/**
		 * status is reply header 19 and cinId is request header 2. On failure status is -1 and the
		 * last two values are 0.
		 */
		void onGetP2PEligibility(boolean isSuccess, long status, long cinId, long response_status, long feature_support);

		void onCallDropReceived(long sub_type, double signal_value, String call_id, long timestamp, String msg, String error_code, String url_reason);

		void onFeedbackResponse(String mobileNo,boolean isJioUser,boolean success);

		void onSetVolteStatusResult(boolean success, String deviceID, int volteStatus);

		void onRoomPayloadParsingError(ArrayList<String> uuIdList, int invalidPayload);


		public void onSettingVideoQualityResult(boolean b);
	}

}
