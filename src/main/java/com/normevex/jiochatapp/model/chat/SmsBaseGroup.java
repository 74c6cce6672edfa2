/*
 * Holds a group's id, name and new-item flag, read from headers 1, 2 and 3.
 */
package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class SmsBaseGroup {
	public long groupId;
	public String groupName;
	public boolean hasNew;
	
	public void parseFromMsg(CinMessage msg){
		groupId = msg.getHeader((byte) 1).getInt64();
		groupName = msg.getHeader((byte) 2).getString();
		byte data[] = msg.getHeader((byte) 3).getValue();
		// Only a first byte equal to 1 counts as new; header 3 needs at least one byte.
		this.hasNew = (data[0] == 1);
	}
}
