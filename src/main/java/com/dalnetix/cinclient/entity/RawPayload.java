package com.dalnetix.cinclient.entity;

/**
 * Holds a byte buffer with an offset and length. Nothing here checks that they fit the buffer.
 */
public final class RawPayload {

	public byte[] data;
	public long length;
	public long offset;

	// A favourite message as the server lists it (PushNotifyHandler): its id, when it was saved,
	// and the message itself.
	public long favoriteId;
	public long dateTime;
	public byte[] content;
}
