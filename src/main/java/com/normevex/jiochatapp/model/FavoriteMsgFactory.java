/*
 * Builds FavoriteMsgInfo records from three sources: stored bytes with their key, time and id; a
 * live MessageBase stamped with the current time; or a ClientFavoriteMsgInfo entity. The two
 * byte-based overloads parse the bytes as a CinMessage and derive isGroup, mobile and message in
 * the same way.
 */
package com.normevex.jiochatapp.model;

import com.dalnetix.cinclient.entity.ClientFavoriteMsgInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.core.MessageUtil;

public class FavoriteMsgFactory {

	public FavoriteMsgFactory() {
	}

	public static FavoriteMsgInfo getInfo(String messageId, long owner, long key, long dateTime, byte[] value, int status) {
		FavoriteMsgInfo info = new FavoriteMsgInfo();
		info.key = key;
		info.dateTime = dateTime;
		info.messageId = messageId;
		// Without bytes, message, mobile and isGroup keep their defaults; a method code of 17 sets
		// isGroup and skips the header 11 lookup, so mobile stays null for such messages.
		if (value != null) {
			CinMessage cin = CinMessageReader.parse(value);
			if (cin.isMethod((byte) 17)) {
				info.isGroup = true;
			} else if (cin.containsHeader((byte) 11)) {
				info.mobile = cin.getHeader((byte) 11).getString();
			}

			// Passes false here where the ClientFavoriteMsgInfo overload passes true; the
			// messageId argument is kept rather than read from the parsed message.
			info.message = MessageUtil.cinMsgToEntity(false, owner, cin);
		}
		info.status = status;
		return info;
	}

	/**
	 * key stays 0 because this overload has no stored record to take it from.
	 */
	public static FavoriteMsgInfo getInfo(boolean isGroup, String to, MessageBase message, int status) {
		FavoriteMsgInfo info = new FavoriteMsgInfo();
		info.messageId = message.getMessageId();
		info.dateTime = System.currentTimeMillis();
		info.message = message;
		info.mobile = to;
		info.isGroup = isGroup;
		info.status = status;
		return info;
	}
	/**
	 * As in the other overloads, status is assigned as given. messageId
	 * stays null when there are no message bytes.
	 */
	public static FavoriteMsgInfo getInfo(ClientFavoriteMsgInfo favoriteMsgInfo
											, long owner, int status) {
		FavoriteMsgInfo info = new FavoriteMsgInfo();
		info.key = favoriteMsgInfo.key;
		info.dateTime = favoriteMsgInfo.dateTime;
		if (favoriteMsgInfo.messageBytes != null) {
			CinMessage cin = CinMessageReader.parse(favoriteMsgInfo.messageBytes);
			if (cin.isMethod((byte) 17)) {
				info.isGroup = true;
			} else if (cin.containsHeader((byte) 11)) {
				info.mobile = cin.getHeader((byte) 11).getString();
			}

			info.message = MessageUtil.cinMsgToEntity(true, owner, cin);
			info.messageId = info.message.getMessageId();
		}
		info.status = status;
		return info;
	}
}
