package com.dalnetix.https;

/**
 * The status that a server reply gives a request: a code and its text.
 */
public class RespStatus {

	private final int code;
	private final String message;

	public RespStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
