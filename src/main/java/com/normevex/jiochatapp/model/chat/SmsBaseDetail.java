/*
 * Holds a group id, an SMS id and text read from headers 1 and 2 and the body of a CinMessage.
 */
package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class SmsBaseDetail {
	public int groupId;
	public int smsId;
	public String content;
	
	public void parseFromMsg(CinMessage msg){
		groupId = (int)msg.getHeader((byte) 1).getInt64();
		smsId = (int)msg.getHeader((byte) 2).getInt64();
		content = msg.getBody().getString();
	}
	
	/**
	 * Combines the two ids: group 3 with sms 5 gives (3 << 8) + 5 = 773.
	 */
	public long getGroupSMSId(){
		long gsmsId = (long) (groupId << 8)+smsId;
		return gsmsId;
	}
}
