/*
 * Groups what identifies and places one chat message: its id, content, session object and session
 * id, list position, local sequence number, display time, direction and status.
 */
package com.normevex.jiochatapp.model;

import com.normevex.jiochatapp.model.chat.RCSSession;

public class MessageInfo {

	private String messageID;
	private String content;
	/**
	 * The session object and sessionID are set separately, and nothing in this class keeps them
	 * consistent.
	 */
	private RCSSession messageSession;
	private int position;
	/**
	 * Zero until set, like position and messageDisplayTime.
	 */
	private long localSequence;
	private String sessionID;
	private long messageDisplayTime;

    /**
     * Both direction and msgStatus start at 0 and hold whatever int a caller sets; this class
     * gives the values no meaning.
     */
    private int direction = 0;

    private int msgStatus = 0;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RCSSession getMessageSession() {
        return messageSession;
    }

    public void setMessageSession(RCSSession messageSession) {
        this.messageSession = messageSession;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setLocalSequence(long localSequence) {
        this.localSequence = localSequence;
    }

    public long getLocalSequence() {
        return localSequence;
    }
    
    public String getSessionID(){
        return sessionID;
    }
    public void setSessionID(String sessionID){
        this.sessionID = sessionID;
    }
    
    public void setMessageDisplayTime(long messageDisplayTime){
        this.messageDisplayTime = messageDisplayTime;
    }
    
    public long getMessageDisplayTime(){
        return messageDisplayTime;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

	public int getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}
}
