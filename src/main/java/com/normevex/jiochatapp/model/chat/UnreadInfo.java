/*
 * Plain holder of an unread count and three strings, without behavior.
 */
package com.normevex.jiochatapp.model.chat;

public class UnreadInfo {
	public int unreadCount;
	public String peerIds;
	public String types;
	public String unreads;
}
