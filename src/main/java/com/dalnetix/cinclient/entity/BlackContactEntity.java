/*
 * Holds a blocked contact's id, name and phone number. parseFromMsg reads them from headers 1 to
 * 3, and toBody writes them back through the static buildBlackListBody, which callers can also use
 * without an instance.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

public class BlackContactEntity {
	public long userId;
	public String name;
	public String phoneNum;
	
	public void parseFromMsg(CinMessage msg){
		for(CinHeader header : msg.getHeaders()){
			switch(header.getType()){
			case 1:
				userId = header.getInt64();
				break;
			case 2:
				name = header.getString();
				break;
			case 3:
				phoneNum = header.getString();
				break;
			}
		}
	}
	
	public CinBody toBody(){
		return buildBlackListBody(this.userId, this.name, this.phoneNum);
	}
	public static CinBody buildBlackListBody(long userId, String nick, String mobile){
		CinMessage msg = new CinMessage((byte) 1);
		msg.addHeader(new CinHeader((byte) 1, userId));
		// A nick that CinHelper.isEmpty reports as empty leaves out header 2, while header 3 is
		// added even when mobile is empty.
		if (!CinHelper.isEmpty(nick))
			msg.addHeader(new CinHeader((byte) 2, nick));
		msg.addHeader(new CinHeader((byte) 3, mobile));
		return new CinBody(msg.toBytes());
	}
}
