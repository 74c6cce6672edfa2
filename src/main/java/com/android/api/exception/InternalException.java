package com.android.api.exception;

/**
 * A request that failed inside the library, such as one dropped from a full queue.
 */
public class InternalException extends BaseException {

	private static final long serialVersionUID = 1L;

	public InternalException(int code, String message) {
		super(code, message);
	}
}
