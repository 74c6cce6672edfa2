/*
 * Routes incoming social requests to a CinClientSocialEvent listener by event code. Each case
 * reads its IDs, names, text and times from numbered headers or the body, then makes one listener
 * call. Codes outside 0x01 to 0x06 are ignored.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientSocialEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.util.ArrayList;

public class SocialReceived {
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_PRAISE = 3;
	private CinClientSocialEvent socialEvent;
	public SocialReceived(CinClientSocialEvent socialEvent){
		this.socialEvent = socialEvent;
	}
	public void receive(CinRequest request) {
		// Only the first byte of the raw event value selects the case, so any further bytes have
		// no effect.
		int event = request.Event.getValue()[0];
		switch (event) {
		case 0x01:
		{
			int type = (int) request.getHeader((byte) 10).getInt64();
			long optionID = request.getHeader((byte) 6).getInt64();
			ArrayList<CinBody> optionResult = request.getBodys();
			// The second argument is fixed at 0, and the request's body list is passed along as
			// returned by getBodys.
			socialEvent.onAttentiveReceived(type, 0, optionID, optionResult);
			
		}
			break;
		case 0x02:
		{
			long trustId = request.getHeader((byte) 22).getInt64();
			long timeStamp = request.getHeader((byte) 6).getInt64();
			 // The third argument is always an empty string here.
			 socialEvent.onNewTopicReceived(trustId, timeStamp, "");
		}
			break;
		case 0x03:
		{
			long trustId = request.getHeader((byte) 18).getInt64();
			String name = request.getHeader((byte) 22).getString();
			// Unlike event 0x04, the text comes from the body here, and header 22 holds the name.
			String opteText = request.getBody().getString();
			long timeStamp = request.getHeader((byte) 6).getInt64();
			 socialEvent.onAddFriendReceived(trustId, name, opteText, timeStamp);
		}
			break;
		case 0x04:
		{
			long trustId = request.getHeader((byte) 18).getInt64();
			String opteText = request.getHeader((byte) 22).getString();
			long timeStamp = request.getHeader((byte) 6).getInt64();
			 socialEvent.onApproveAddFriendReceived(trustId, opteText, timeStamp);
		}
			break;
		case 0x05:
		{
			long trustId = request.getHeader((byte) 18).getInt64();
			socialEvent.onDeleteFriendReceived( trustId);
		}
			break;
		case 0x06:
		{
			long trustId = request.getHeader((byte) 18).getInt64();
			socialEvent.onSocialApproveAddFriend( trustId);
		}
			break;
		default:
			break;
		}

	}

	

}
