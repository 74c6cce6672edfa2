package com.dalnetix.cintransaction.cinmessage;

/**
 * A message sent to ask for something; its first byte is the method.
 */
public class CinRequest extends CinMessage {

	public CinRequest(byte method) {
		super(method);
	}
}
