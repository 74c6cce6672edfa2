package com.dalnetix.cinclient.entity;

/**
 * Holds a byte buffer with an offset and length. Nothing here checks that they fit the buffer.
 */
public final class RawPayload {

	public byte[] data;
	public long length;
	public long offset;
}
