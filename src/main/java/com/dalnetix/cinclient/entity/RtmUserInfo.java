/*
 * Decodes a user's real-time state, entirely in the constructor, from the encoded message carried
 * inside a CinBody.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import java.io.Serializable;

public class RtmUserInfo implements Serializable {

	private static final long serialVersionUID = -5626076415305288169L;

	public long videoCapability = -1;   // -1 为无法获取该值

	public long userId;
	public boolean isInSession;
	public boolean isOnShow;


	public RtmUserInfo( CinBody value) {

		CinMessage packet = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(value.data);
		// Fields 22 and 19 are read without a presence check, so the body must contain both.
		// Fields 27 and 10 are optional: when they are absent, videoCapability stays -1 and
		// isOnShow is false.
		userId = packet.getField((byte) 22).asLong();

		 isInSession = packet.getField((byte) 19).asLong() == 2;

		if (packet.hasField((byte) 27)) {
			videoCapability = packet.getField((byte) 27).asLong();
		}
		if(packet.getField((byte) 10) != null)
			isOnShow=packet.getField((byte) 10).asLong() == 1;
		else
			isOnShow=false;
	}

}
