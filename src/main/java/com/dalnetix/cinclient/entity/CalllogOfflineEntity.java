package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * A call missed or made while offline, as the offline audio/video history carries it: header 1
 * the user, 2 the group (0 for a one-to-one call), 3 the session, 4 the call type, 5 the status,
 * 6 the time, 7 the HD call type, 8 the inviter's name, 9 the number of calls.
 */
public class CalllogOfflineEntity {
	public long userId;
	public long groupId;
	public String sessionId;
	public int type;
	public int status;
	public long time;
	public int hdCallType;
	public String inviterName;
	public int total;

	public void parseFromMsg(CinMessage msg) {
		for (CinHeader header : msg.getHeaders()) {
			switch (header.getType()) {
			case 1:
				userId = header.getInt64();
				break;
			case 2:
				groupId = header.getInt64();
				break;
			case 3:
				sessionId = header.getString();
				break;
			case 4:
				type = (int) header.getInt64();
				break;
			case 5:
				status = (int) header.getInt64();
				break;
			case 6:
				time = header.getInt64();
				break;
			case 7:
				hdCallType = (int) header.getInt64();
				break;
			case 8:
				inviterName = header.getString();
				break;
			case 9:
				total = (int) header.getInt64();
				break;
			}
		}
	}

	public void parse(CinMessage msg) {
		parseFromMsg(msg);
	}
}
