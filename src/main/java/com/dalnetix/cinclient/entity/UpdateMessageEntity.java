/*
 * Mutable holder for one message update: call id and sequence, sender and receiver ids, message
 * id, type, status, version, timestamp, an event code and the CinMessage itself. It only stores
 * values through getters and setters, and keeps the message reference as given.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class UpdateMessageEntity {
	private long type;
	private long callId;
	private long cseq;
	/**
	 * The only field with a non-zero default: event starts at 1 until setEvent is called, while
	 * every other number starts at 0 and messageId and message start as null.
	 */
	private int event = 1;
	private long from;
	private long to;
	private String messageId;
	private long status;
	private long version;
	private long timestamp;
	private CinMessage message;
	
	public long getFrom() {
		return from;
	}
	public void setFrom(long from) {
		this.from = from;
	}
	public long getCallId() {
		return callId;
	}
	public void setCallId(long callId) {
		this.callId = callId;
	}
	public long getCseq() {
		return cseq;
	}
	public void setCseq(long cseq) {
		this.cseq = cseq;
	}
	public int getEvent() {
		return event;
	}
	public void setEvent(int event) {
		this.event = event;
	}
	public long getTo() {
		return to;
	}
	public void setTo(long to) {
		this.to = to;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public long getType() {
		return type;
	}
	public void setType(long type) {
		this.type = type;
	}
	public long getStatus() {
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public CinMessage getMessage() {
		return message;
	}
	public void setMessage(CinMessage message) {
		this.message = message;
	}
}
