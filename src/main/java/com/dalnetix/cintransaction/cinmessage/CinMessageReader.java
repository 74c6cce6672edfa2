package com.dalnetix.cintransaction.cinmessage;

/**
 * Reads the one message that a byte array holds, such as a message carried in a body.
 */
public class CinMessageReader {

	/**
	 * Returns null when the bytes do not hold a whole message.
	 */
	public static CinMessage parse(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try {
			return CinMessageParser.read(bytes, new int[1]);
		} catch (CinParseException e) {
			return null;
		}
	}
}
