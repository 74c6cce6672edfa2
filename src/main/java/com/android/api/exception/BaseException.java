package com.android.api.exception;

/**
 * A failure of a request of the base library, with its code.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public BaseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
