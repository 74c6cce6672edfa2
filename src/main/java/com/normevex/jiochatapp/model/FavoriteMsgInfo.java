/*
 * Holds one favorite message and turns it back into a CinMessage or its bytes, choosing a session
 * type from the group flag, the message's recipients and whether its sender is a robot. Sizes are
 * measured per message type, and status 2 marks a record that needs server sync.
 */
package com.normevex.jiochatapp.model;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;

public class FavoriteMsgInfo {
	public long key;
	public long dateTime;
	public MessageBase message;
	public String messageId;
	public String mobile;
	public int status;
	public boolean isGroup;

	FavoriteMsgInfo() {

	}

	/**
	 * Requires a non-null message: without one, getCinMessage returns null and toBytes is then
	 * called on that null.
	 */
	public byte[] getValueBytes(long owner) {
		CinMessage cin = getCinMessage(owner);
		return cin.toBytes();
	}

	public CinMessage getCinMessage(long owner) {
		CinMessage cin = null;
		if (message == null) {
			return cin;
		}

		// 2 = group, 1 = multi chat, 6 = robot, 0 = single chat
		int sessionType = isGroup ? 2
				: (message.getUserIds() == null && message.getMobiles() == null) ? ((CinHelper.isRobot(message.getFrom())) ? 6
						: 0)
						: 1;
		// isGroup takes precedence; otherwise a message with neither user ids nor mobiles counts
		// as single or robot according to its sender, and any recipient list makes it a multi
		// chat.
		cin = MessageUtil.entityToCinMsg(true, sessionType, owner, mobile, message);
		return cin;
	}

	/**
	 * Same derivation as getCinMessage but without the null check, so message must be set.
	 */
	public int getSessionType() {
		int sessionType = isGroup ? 2
				: (message.getUserIds() == null && message.getMobiles() == null) ? ((CinHelper.isRobot(message.getFrom())) ? 6
						: 0)
						: 1;
		return sessionType;
	}

	public int getSize() {
		int rb = 0;
		switch (message.getType()) {
		case 0:
		case 24:
		case 25:
			// Byte length of the content in the platform default charset, not its character count.
			rb = message.getContent().getBytes().length;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			MessageMultiple imgVideo = (MessageMultiple) message;
			rb = imgVideo.getFileSize();
			break;
		case 8:
			MessageText sendcard = (MessageText) message;
			CinBody cardCinBody = MessageBroker.getCardBody(sendcard.getUserId(), sendcard.getName(),
					sendcard.getMobileNum());
			rb = cardCinBody.getValue().length;
			break;
		case 9:
			MessageMultiple locationMsg = (MessageMultiple) message;
			CinBody locationCinBody = MessageBroker.getLocationBody(locationMsg.getLongitude(),
					locationMsg.getLatitude(), locationMsg.getThumbId(), locationMsg.getThumbFileSize(),
					message.getContent());
			// Location size is the thumbnail file size plus the encoded location body; types not
			// listed count as 0.
			rb = ((MessageMultiple) message).getThumbFileSize();
			rb += locationCinBody.getValue().length;
			break;
		default:
			break;
		}
		return rb;
	}


	public boolean needSyncServer() {
		return status == 	2;
	}
}
