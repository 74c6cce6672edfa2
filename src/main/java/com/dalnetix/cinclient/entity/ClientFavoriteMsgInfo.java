/*
 * Holds a favorite message's key, date-time and raw message bytes, plus their header codes.
 */
package com.dalnetix.cinclient.entity;

public class ClientFavoriteMsgInfo {
	public static final byte HEADER_KEY = 1;
	public static final byte HEADER_DATETIME = 2;

	public long key;
	public long dateTime;
	public byte[] messageBytes;
}
