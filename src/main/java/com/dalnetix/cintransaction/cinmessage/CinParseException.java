package com.dalnetix.cintransaction.cinmessage;

/**
 * Bytes that cannot be a message.
 */
public class CinParseException extends Exception {

	public CinParseException(String message) {
		super(message);
	}
}
