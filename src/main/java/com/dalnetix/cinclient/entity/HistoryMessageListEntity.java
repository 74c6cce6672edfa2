/*
 * Carries one page of history for a peer: the query parameters (logon flag, peer id, start, page
 * size) and the resulting CinMessage list.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.ArrayList;
import java.util.List;

public class HistoryMessageListEntity {
	public boolean isLogon() {
		return logon;
	}
	public void setLogon(boolean logon) {
		this.logon = logon;
	}
	public long getPeerId() {
		return peerId;
	}
	public void setPeerId(long peerId) {
		this.peerId = peerId;
	}
	public long getStart() {
		return start;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public List<CinMessage> getMessageList() {
		return messageList;
	}
	public void setMessageList(List<CinMessage> messageList) {
		this.messageList = messageList;
	}
	private boolean logon;
	private long peerId;
	private long start;
	private int pageSize;
	/**
	 * Starts as an empty list rather than null, so callers can add to it or iterate it before any
	 * setter call; setMessageList swaps in the caller's list reference.
	 */
	private List<CinMessage> messageList = new ArrayList<CinMessage>();
}
