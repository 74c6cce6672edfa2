package com.dalnetix.cintransaction.cinmessage;

import java.nio.charset.StandardCharsets;

/**
 * A body of a message: a header of the reserved type BODY whose value may be of any length.
 */
public class CinBody extends CinHeader {

	public static final byte BODY = (byte) 0xFF;

	public CinBody(byte[] value) {
		super(BODY, value);
	}

	/**
	 * The app's files build bodies as (value, BODY).
	 */
	public CinBody(byte[] value, byte type) {
		super(type, value);
	}

	public CinBody(String value) {
		super(BODY, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	/** A text body of the given type, as (value, BODY) in the app's files. */
	public CinBody(String value, byte type) {
		super(type, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}
}
