package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;

/**
 * One conversation's counters as the history count exchange carries them: header 1 the peer,
 * 2 the unread count, 3 the highest message index, 5 the last read sequence, 6 the session type,
 * 66 the peer's name and 70 its portrait id. offlineReadCount and offlineReadLastSeq are what the
 * client read while offline and reports back.
 */
public class ConversionInfo implements Serializable {
	public long peerId;
	public int unreadCount;
	public long maxMsgIndex;
	public long lastReadSeq;
	public byte sessionType;
	public String sessionUserName;
	public String sessionUserPortraitId;
	public int offlineReadCount;
	public long offlineReadLastSeq;

	/**
	 * Headers the message does not carry keep their values.
	 */
	public void parseFromMsg(CinMessage msg) {
		for (CinHeader header : msg.getHeaders()) {
			switch (header.getType()) {
			case 1:
				peerId = header.getInt64();
				break;
			case 2:
				unreadCount = (int) header.getInt64();
				break;
			case 3:
				maxMsgIndex = header.getInt64();
				break;
			case 5:
				lastReadSeq = header.getInt64();
				break;
			case 6:
				sessionType = (byte) header.getInt64();
				break;
			case 66:
				sessionUserName = header.getString();
				break;
			case 70:
				sessionUserPortraitId = header.getString();
				break;
			}
		}
	}
}
