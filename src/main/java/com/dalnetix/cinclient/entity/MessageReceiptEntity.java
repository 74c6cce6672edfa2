package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

import java.util.List;

/**
 * A read receipt of one message. Its body holds a message whose headers are: 1 the session (the
 * peer or the group), 2 the receipt id, 3 the receiver, 4 the message id, 5 the status, 6 the
 * delivery time, 7 the read time (as the receipt request writes 1 and 2).
 */
public class MessageReceiptEntity {

	private long sessionId;
	private long receiptId = -1;
	private long receiverId;
	private String messageId;
	private int messageStatus;
	private long deliveryTime = -1;
	private long messageReadTime = -1;

	public void parseFromMsg(List<CinMessage> messages) {
		for (CinMessage msg : messages) {
			for (CinHeader header : msg.getHeaders()) {
				switch (header.getType()) {
				case 1:
					sessionId = header.getInt64();
					break;
				case 2:
					receiptId = header.getInt64();
					break;
				case 3:
					receiverId = header.getInt64();
					break;
				case 4:
					messageId = CinHelper.bytes2Hex(header.getValue());
					break;
				case 5:
					messageStatus = (int) header.getInt64();
					break;
				case 6:
					deliveryTime = header.getInt64();
					break;
				case 7:
					messageReadTime = header.getInt64();
					break;
				}
			}
		}
	}

	public long getSessionId() {
		return sessionId;
	}

	public long getReceiptId() {
		return receiptId;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public long getDeliveryTime() {
		return deliveryTime;
	}

	public long getMessageReadTime() {
		return messageReadTime;
	}

	public MessageReceiptEntity() {
	}

	/** One receipt as MessageReceiptDetailsDAO reads it back from its table. */
	public MessageReceiptEntity(String messageId, long sessionId, long receiverId, long receiptId,
			long deliveryTime, int messageStatus, long messageReadTime) {
		this.messageId = messageId;
		this.sessionId = sessionId;
		this.receiverId = receiverId;
		this.receiptId = receiptId;
		this.deliveryTime = deliveryTime;
		this.messageStatus = messageStatus;
		this.messageReadTime = messageReadTime;
	}

	/**
	 * The time of the receipt's latest state: when it was read, else when it was delivered.
	 */
	public long getTimestamp() {
		return messageReadTime > 0 ? messageReadTime : deliveryTime;
	}

	// The names other callers read the same values under
	public void parse(List<CinMessage> messages) { parseFromMsg(messages); }
	public String getPeerId() { return String.valueOf(sessionId); }
	public long getUserId() { return receiverId; }
	public int getStatus() { return messageStatus; }
	public long getReadTime() { return messageReadTime; }
	public long getDeliveredTime() { return deliveryTime; }
}
