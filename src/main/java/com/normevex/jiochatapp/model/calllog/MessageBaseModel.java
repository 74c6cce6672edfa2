/*
 * Mutable holder that carries a message, the chat session it belongs to and an integer notify type
 * together as one object; it has no logic beyond getters and setters.
 */
package com.normevex.jiochatapp.model.calllog;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.RCSSession;

public class MessageBaseModel {
	private int notifyType;
	private MessageBase messageBase;
	private RCSSession session;
	public int getNotifyType() {
		return notifyType;
	}
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	public MessageBase getMessageBase() {
		return messageBase;
	}
	public void setMessageBase(MessageBase messageBase) {
		this.messageBase = messageBase;
	}
	public RCSSession getSession() {
		return session;
	}
	public void setSession(RCSSession session) {
		this.session = session;
	}
	
	
}
