/*
 * Dispatches incoming real-time-media requests to the CinClientRtmEvent listener given to the
 * constructor, which is the only state the class keeps. receive first hands the request to
 * roomReceive, which reports event 52 with status 6 or 7 as a video-status change and says whether
 * it did so. Only when roomReceive declines does receive read the optional timestamp header and
 * switch on the event code. Each case pulls account IDs from From or To, and other values from
 * numbered headers or bodies, then makes one listener call. Unknown event codes are ignored.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientRtmEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.List;

public class RtmReceived {
	public static final int DECLINE = 4;
	public static final int NOT_ANSWERED = 5;
    private CinClientRtmEvent rtmEvent;

    public RtmReceived(CinClientRtmEvent rtmEvent){
    	this.rtmEvent = rtmEvent;
    	
    }
    /**
     * Returns true only after calling onVideoStatusChange for event 52 with status 6 or 7. Any
     * other event or status returns false without touching the listener, which leaves the request
     * for receive to handle.
     */
    public boolean roomReceive(CinRequest request){
    	int event = (int)request.Event.getInt64();
    	boolean isRoom = false;
    	switch (event) {
		case 52:
			// statuses 6 and 7 are the room enter/leave notifications
			int status = (int) request.getHeader((byte) 29).getInt64();
			isRoom = status == 6 || status == 7;
			if(isRoom){
				// Worked cases: header 19 = 100 alone gives session 100 with isOnVideo 0. If
				// header 25 = 200 is also present, it overrides the session to 200 and sets
				// isOnVideo to 1. With neither header, both values are 0.
				long sesssionID = request.containsHeader((byte) 19) ? request.getHeader((byte) 19).getInt64():0;
				long isOnVideo = 0;
				if(request.containsHeader((byte) 25)){
					sesssionID = request.getHeader((byte) 25).getInt64();
					isOnVideo = 1;
				}
				long sourceAccountID = request.From.getInt64();
				long destAccountID = request.To.getInt64();
				// The destination ID (To) is passed before the source ID (From).
				rtmEvent.onVideoStatusChange(isOnVideo,sesssionID, destAccountID, sourceAccountID);
			 }
			
			break;
		}
    	return isRoom;
    }
    public void receive(CinRequest request){
    	// This check must run first because room notifications share event code 52 with the
    	// minimize notification in the switch below. Without it, status 6 and 7 messages would
    	// reach onNotifyStatusOfVideoMinimize.
    	if(roomReceive(request) == true){
    		return;
    	}
    	String timeStamp = null;
    	// timeStamp stays null when header 18 is absent. It is passed unchanged to every callback
    	// below except requireDeviceInfo and onTurnDetails.
    	if(request.containsHeader((byte) 18)){
    		timeStamp = request.getHeader((byte) 18).getHexString();
    	}
    	int event = (int) request.Event.getInt64();
    	switch (event) {
		case 38:
		{
			CinLog.cinLog("NOTIFY_USER_ENTER");
			long calledUserId = request.From.getInt64();
			// attentiveId and timeSessionEnter fall back to 0 when their headers are missing.
			long attentiveId = 0;
			if(request.containsHeader((byte) 21))
				attentiveId = request.getHeader((byte) 21).getInt64();
			long timeSessionEnter = 0;
			if(request.containsHeader((byte) 27)){
				timeSessionEnter = request.getHeader((byte) 27).getInt64();
			}
			rtmEvent.onUserEnter(timeStamp, calledUserId, attentiveId, timeSessionEnter);
		}
			break;
		case 39:
		{
			long calledUserId = request.From.getInt64();
			int _isOnShow = (int) request.getHeader((byte) 10).getInt64();
			// Only the value 1 counts as true, so 0, 2 or any other value gives false. Events 40
			// and 41 apply the same rule to header 10.
			boolean isOnShow = _isOnShow == 1?true:false;
			rtmEvent.onUserOnShow(timeStamp, calledUserId, isOnShow);
			
		}
			break;
		case 40:
		{
			long calledUserId = request.From.getInt64();
			boolean keepSession = request.getHeader((byte) 10).getInt64() == 1?true:false;
			rtmEvent.onKeepOrReturnSession(timeStamp, calledUserId, keepSession);
		}
			break;
		case 42:
		{
			// Unlike the neighbouring cases, the user ID here is taken from To rather than From.
			long calledUserId = request.To.getInt64();
			// -1 marks header 30 as absent, so it can be told apart from a value the header
			// actually carries.
			int isOnShow = -1;
			if(request.containsHeader((byte) 30))
				isOnShow = (int) request.getHeader((byte) 30).getInt64();
			rtmEvent.onDeleteSession(timeStamp, calledUserId, isOnShow);
			
		}
			break;
		case 41:
		{
			long calledUserId = request.From.getInt64();
			boolean switchDevice = request.getHeader((byte) 10).getInt64() == 1?true:false;
			rtmEvent.onSwitchDevice(timeStamp, calledUserId, switchDevice);
			
		}
			break;
		case 34:
		
		{
			long sourceId = request.From.getInt64();
			List<Long> _members = new ArrayList<Long>();
			// Each header-22 instance contributes one member ID, kept in header order.
			List<CinHeader> members = request.getHeaders((byte) 22);
			for (CinHeader _memberID : members) {
				_members.add(_memberID.getInt64());
			}
			rtmEvent.onInvitedUsers(timeStamp, sourceId, _members);
			
		}
			break;
		case 35:
		
		{
			long sessionId = request.getHeader((byte) 10).getInt64();
			long kicked = request.From.getInt64();
			rtmEvent.onKickMenber(timeStamp, kicked, sessionId);
			
		}
			break;
		case 36:
		
		{
			
			long source = request.From.getInt64();
			boolean isOK = request.getHeader((byte) 10).getInt64() == 1;
			long negotiationID = request.containsHeader((byte) 27) ? request.getHeader((byte) 27).getInt64() : 0;
			rtmEvent.onSwitchNegotiation(timeStamp, source, isOK, negotiationID);
			
		}
			break;
		case 37:
		
		{
			
			long source = request.From.getInt64();
			boolean isOK = request.getHeader((byte) 10).getInt64() == 1;
			boolean isSuccessful = request.getHeader((byte) 19).getInt64() == 1;
			long sessionId = request.getHeader((byte) 10).getInt64();
			// The negotiation ID defaults to 0 when header 27 is missing, as in event 36.
			long negotiationId = request.containsHeader((byte) 27) ? request.getHeader((byte) 27).getInt64() : 0;
			String bodyContent = "";
			CinLog.cinLog("body size :"+request.getBodys().size());
			if(request.getBodys().size()>0){
				ArrayList<CinBody> _body = request.getBodys();
				for (int i = 0; i < _body.size(); i++) {
					byte[] bodyValueBytes = _body.get(i).getValue();
					// Bodies are joined with no separator, and each is decoded with the platform
					// default charset.
					bodyContent += new String(bodyValueBytes);
				}
			}
			rtmEvent.onSwitchNegotiationResp(timeStamp, source, isOK, isSuccessful, negotiationId, bodyContent, sessionId);
			
		}
			break;
		case 49:

		{
			long from = request.From.getInt64();
			String headPic = request.getHeader((byte) 23).getString();
			String name = request.getHeader((byte) 11).getString();
			long to = request.To.getInt64();
			String sequence = request.getHeader((byte) 7).getString();
			long sessionType = request.getHeader((byte) 22).getInt64();
			long accountid = request.getHeader((byte) 10).getInt64();
			long voipNumber = request.getHeader((byte) 19).getInt64();
			rtmEvent.onWaitedSession(timeStamp, from, headPic, name, to, sequence, sessionType, accountid, voipNumber);
		}
			break;
		case 46:
		{
			CinLog.cinLog("receive request ::: NOTIFY_ICE_CANDIDATE");
			ArrayList<String> iceCandidate = new ArrayList<String>();  
			ArrayList<CinBody> _iceCandidate = request.getBodys();
			CinLog.cinLog("ice candidate1=> "+_iceCandidate.size());
			long sourceAccountId = request.From.getInt64();
			for (int i = 0; i < _iceCandidate.size(); i++) {
				byte[] bodyValueBytes = _iceCandidate.get(i).getValue();
				iceCandidate.add(new String(new String(bodyValueBytes)));
			}
			rtmEvent.onIceCandidate(timeStamp, sourceAccountId, iceCandidate);
			
		}
			break;
		case 43:
		
		{
			long sourceId = request.From.getInt64();
			long textCount = request.getHeader((byte) 22).getInt64();
			rtmEvent.onSentPackageCount( timeStamp, sourceId, textCount);
			
		}
		break;
		case 33:
		{
			long from = request.From.getInt64();
			// calledUserId falls back to the sender's own ID when header 22 is absent.
			long calledUserId = request.containsHeader((byte) 22) ? request.getHeader((byte) 22).getInt64() : from;
			long sesesionId = request.getHeader((byte) 10).getInt64();
			// Only the header-19 value 2 means video, so 1 or any other value gives false.
			boolean isOnVideo = request.getHeader((byte) 19).getInt64() == 2;
            String number = request.getHeader((byte) 7).getString();
            String contactName = request.containsHeader((byte) 11) ? request.getHeader((byte) 11).getString() : null;
            String headPic = request.containsHeader((byte) 23) ? request.getHeader((byte) 23).getString() : null;
            long invitingScenario = request.containsHeader((byte) 21) ? request.getHeader((byte) 21).getInt64() : 0;
            long inviteTime = request.containsHeader((byte) 27) ? request.getHeader((byte) 27).getInt64() : 0;
           if(request.containsHeader((byte) 8)){
        	   CinLog.cinLog("JSON Rec pwd =>"+request.getHeader((byte) 8).getValue());
           }
            // helpLevel defaults to 1, and only the value 2 lets a third body be read as the
            // language.
            long helpLevel = request.containsHeader((byte) 30) ? request.getHeader((byte) 30).getInt64() : 1;
            
            String logo = "";
            String countryCode = "";
            String language = "";
            String bodyContent = "";
            // With two or more bodies, body 0 is the logo and body 1 the country code. For
            // example, four bodies with helpLevel 2 give logo b0, code b1, language b2 and
            // bodyContent b3. The same four bodies with helpLevel 1 give bodyContent b2+b3. With
            // one body or none, all four strings stay empty.
            if(request.getBodys().size()>1){
            	CinBody logoBody = request.getBodys().get(0);
            	CinBody codeBody = request.getBodys().get(1);
            	CinBody langBody = helpLevel == 2 && request.getBodys().size() > 2 ? request.getBodys().get(2) : null;
            	logo = logoBody.getString();
            	countryCode = codeBody.getString();
                if(langBody != null){
                	language = langBody.getString();
                	// The used bodies are removed from the request's own body list, so the request
                	// is changed for any later reader. Only the leftover bodies are concatenated
                	// below.
                	request.getBodys().remove(langBody);
                }
                	
                request.getBodys().remove(logoBody);
                request.getBodys().remove(codeBody);
                
                ArrayList<CinBody> _body = request.getBodys();
				for (int i = 0; i < _body.size(); i++) {
					byte[] bodyValueBytes = _body.get(i).getValue();
					bodyContent += new String(bodyValueBytes);
				}
          
            }
			long invitingCountryCode = request.containsHeader((byte) 20) ? request.getHeader((byte) 20).getInt64() : 0;
			byte[] currRtcp = request.containsHeader((byte) 28) ? request.getHeader((byte) 28).getValue() : null;
			byte[] childRtcp = request.containsHeader((byte) 25) ? request.getHeader((byte) 25).getValue() : null;    
			String rtcp = request.containsHeader((byte) 12) ? request.getHeader((byte) 12).getHexString() : null;
			boolean isPaied = request.containsHeader((byte) 12) ? request.getHeader((byte) 12).getInt64() == 1 : false;
            rtmEvent.onInvited(timeStamp, from, contactName, headPic, calledUserId, sesesionId, isOnVideo, invitingScenario, number, inviteTime, invitingCountryCode, currRtcp, childRtcp, rtcp, bodyContent, "", logo, countryCode, language, isPaied);

		}
			break;
		case 44:
		{
			long from = request.From.getInt64();
			int busyType = (int) request.getHeader((byte) 10).getInt64();
			String number = "";
			// number stays empty when the request has no bodies.
			if(request.getBodys().size()>0){
				ArrayList<CinBody> _body = request.getBodys();
				for (int i = 0; i < _body.size(); i++) {
					byte[] bodyValueBytes = _body.get(i).getValue();
					number += new String(bodyValueBytes);
				}
			}
			rtmEvent.onPeerBusy(timeStamp, from, busyType, number, "");
		}
			break;
		case 50:
		{
			long from = request.From.getInt64();
			byte[] deviceTypeValue = request.getHeader((byte) 22).getValue();
			// The break leaves the switch, so requireDeviceInfo is not called when header 22 has
			// no bytes. Otherwise only its first byte is used.
			if(deviceTypeValue == null || deviceTypeValue.length == 0){
				break;
			}
			byte deviceType = deviceTypeValue[0];
		
			rtmEvent.requireDeviceInfo(from, deviceType);
		}
			break;
		case 51:
			// With fewer than two bodies no callback is made. The password is read only when there
			// are exactly three bodies, so four or more give a null password.
			if(request.getBodys().size() >= 2){
				long from = request.From.getInt64();
				String turnUrl = request.getBodys().get(0).getString();
				String username = request.getBodys().get(1).getString();
				String password = request.getBodys().size() == 3 ? request.getBodys().get(2).getString() : null;
				rtmEvent.onTurnDetails(from, turnUrl, username, password);
			}
			break;
		case 52:
		{
			// This case is reached only for statuses other than 6 and 7, because roomReceive has
			// already consumed those. Here the session comes from header 19 and the account from
			// To.
			long sesssionID = request.getHeader((byte) 19).getInt64();
			int status = (int) request.getHeader((byte) 29).getInt64();
			long sourceAccountID = request.To.getInt64();
			rtmEvent.onNotifyStatusOfVideoMinimize(timeStamp, sesssionID, status, sourceAccountID);
			
		}
			break;
		default:
			break;
		}
    }
}
