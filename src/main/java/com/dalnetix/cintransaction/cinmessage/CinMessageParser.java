package com.dalnetix.cintransaction.cinmessage;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Reads messages out of a stream of bytes. The bytes of a message that is cut off are kept and
 * the message is read once the next call brings the rest.
 */
public class CinMessageParser {

	private byte[] pending = new byte[0];

	/**
	 * Called once when the client starts; the parser keeps no shared tables.
	 */
	public static void initialize() {
	}

	/**
	 * Returns every whole message that the bytes kept so far and the first len bytes of data hold.
	 */
	public LinkedList<CinMessage> parse(byte[] data, int len) throws CinParseException {
		byte[] bytes = Arrays.copyOf(pending, pending.length + len);
		System.arraycopy(data, 0, bytes, pending.length, len);
		LinkedList<CinMessage> messages = new LinkedList<CinMessage>();
		int[] position = new int[1];
		try {
			CinMessage message;
			while ((message = read(bytes, position)) != null) {
				messages.add(message);
			}
		} catch (CinParseException e) {
			pending = new byte[0];
			throw e;
		}
		pending = Arrays.copyOfRange(bytes, position[0], bytes.length);
		return messages;
	}

	/**
	 * The app's files call parse with the length first.
	 */
	public LinkedList<CinMessage> parse(int len, byte[] data) throws CinParseException {
		return parse(data, len);
	}

	public LinkedList<CinMessage> decode(int len, byte[] data) throws CinParseException {
		return parse(data, len);
	}

	/**
	 * Reads the message that starts at position[0] and moves position[0] past it; returns null,
	 * leaving position[0] as it was, when the bytes end before the message does.
	 */
	static CinMessage read(byte[] bytes, int[] position) throws CinParseException {
		int p = position[0];
		if (p >= bytes.length) {
			return null;
		}
		byte method = bytes[p++];
		CinMessage message = (method & 0x80) != 0 ? new CinResponse(method) : new CinRequest(method);
		while (true) {
			if (p >= bytes.length) {
				return null;
			}
			byte type = bytes[p++];
			if (type == CinMessage.END) {
				position[0] = p;
				return message;
			}
			if (p >= bytes.length) {
				return null;
			}
			int length = bytes[p++] & 0xFF;
			if (length == 0xFF) {
				if (p + 4 > bytes.length) {
					return null;
				}
				length = ((bytes[p] & 0xFF) << 24) | ((bytes[p + 1] & 0xFF) << 16) | ((bytes[p + 2] & 0xFF) << 8)
						| (bytes[p + 3] & 0xFF);
				p += 4;
				if (length < 0xFF) {
					throw new CinParseException("bad length " + length + " of header " + type);
				}
			}
			if (bytes.length - p < length) {
				return null;
			}
			byte[] value = Arrays.copyOfRange(bytes, p, p + length);
			p += length;
			if (type == CinBody.BODY) {
				message.addBody(new CinBody(value));
			} else {
				message.addHeader(new CinHeader(type, value));
			}
		}
	}
}
