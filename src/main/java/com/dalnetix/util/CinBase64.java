package com.dalnetix.util;

import java.nio.ByteBuffer;
import java.util.Base64;

/**
 * Base64 of the protocol's HTTP requests and credentials.
 */
public class CinBase64 {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}

	public static byte[] decode(ByteBuffer buffer) {
		return Base64.getDecoder().decode(buffer).array();
	}
}
