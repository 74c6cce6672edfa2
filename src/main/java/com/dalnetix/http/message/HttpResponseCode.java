package com.dalnetix.http.message;

/**
 * The status code of an HTTP response; its text is the reason phrase.
 */
public final class HttpResponseCode {

	public static final HttpResponseCode OK = new HttpResponseCode(200, "OK");

	private final int value;
	private final String reason;

	private HttpResponseCode(int value, String reason) {
		this.value = value;
		this.reason = reason;
	}

	/**
	 * The code that a status line carries.
	 */
	public static HttpResponseCode valueof(String code) {
		int value = Integer.parseInt(code.trim());
		return value == OK.value ? OK : new HttpResponseCode(value, code.trim());
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return reason;
	}
}
