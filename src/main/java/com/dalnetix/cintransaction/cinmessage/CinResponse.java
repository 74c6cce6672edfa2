package com.dalnetix.cintransaction.cinmessage;

/**
 * The answer to a request; its first byte is the response code (-128 is OK).
 */
public class CinResponse extends CinMessage {

	public CinResponse(byte code) {
		super(code);
	}

	/**
	 * Carries the request's from, to, call id and sequence, so that it finds the request's
	 * transaction.
	 */
	public CinResponse(CinRequest request, byte code) {
		super(code);
		addHeader(request.From);
		addHeader(request.To);
		addHeader(request.CallId);
		addHeader(request.Csequence);
	}

	public boolean isResponseCode(byte code) {
		return method == code;
	}
}
