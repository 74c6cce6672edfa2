package com.dalnetix.http.message;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers and body of an HTTP request or response. Header names are kept in lower case.
 */
public class HttpMessage {

	private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public void addHeader(String name, String value) {
		headers.put(name.toLowerCase(), value);
	}

	public boolean containsHeader(String name) {
		return headers.containsKey(name.toLowerCase());
	}

	public String getHeaderValue(String name) {
		return headers.get(name.toLowerCase());
	}

	/**
	 * 0 when the message has no content-length header.
	 */
	public int getContentLength() {
		String length = getHeaderValue("content-length");
		return length == null ? 0 : Integer.parseInt(length.trim());
	}

	/**
	 * Appends the buffer's remaining bytes to the body.
	 */
	public void addLine2Body(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		body.write(bytes, 0, bytes.length);
	}

	public void addBody(byte[] bytes) {
		body.write(bytes, 0, bytes.length);
	}

	public byte[] getBody() {
		return body.toByteArray();
	}

	/**
	 * The header lines, a blank line and the body, each line after "\r\n".
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			text.append("\r\n").append(header.getKey()).append(": ").append(header.getValue());
		}
		if (body.size() > 0 && !containsHeader("content-length")) {
			text.append("\r\ncontent-length: ").append(body.size());
		}
		text.append("\r\n\r\n").append(new String(body.toByteArray(), StandardCharsets.UTF_8));
		return text.toString();
	}
}
