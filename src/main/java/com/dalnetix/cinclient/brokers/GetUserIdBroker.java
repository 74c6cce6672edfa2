/*
 * Builds requests that look up users by mobile number and decodes the per-user messages that come
 * back. Both getUserId overloads use command byte 1 with EVENT_GET_USERID_AND_DETAILS. One builds
 * a single body itself; the other takes bodies already made with getBody. Every reply, success or
 * failure, goes to the GetUserIdListener without checking the event. The caller then unpacks each
 * returned body with the static getters, which return a default when a header is absent.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

public class GetUserIdBroker extends BaseBroker {

	public final static byte EVENT_GET_USERID = 0x07;
	/**
	 * 
	 * Requests user ids together with user details.
	 * */
	public final static byte EVENT_GET_USERID_AND_DETAILS = (byte) 0x66;

	public static CinRequest getUserId(String mobileNumber,
			String currentPortraitID, String appid) {
		CinRequest cinRequest = getRequest((byte) 1,
				EVENT_GET_USERID_AND_DETAILS);

		// Header 10 on the outer request is set to 1.
		cinRequest.addHeader(new CinHeader((byte) 10, 1L));

		CinMessage bodyMessage = new CinMessage((byte) 1);
		addHeader(bodyMessage, (byte) 1, mobileNumber);
		addHeader(bodyMessage, (byte) 2, currentPortraitID);
		// The body also carries header 22 set to 0, which getBody leaves out.
		addHeader(bodyMessage, (byte) 22, 0L);

		cinRequest.addBody(bodyMessage.toBytes());

		return cinRequest;

	}

	/*
	 * If "isSupportingEmoij" is true the emoji header value is 1,
	 * else it is 0.
	 * 
	 * If "withUserDetails" is true, the user details header is added with value 1;
	 * else it is not included.
	 * 
	 * */
	public static CinRequest getUserId(ArrayList<CinBody> cinArrayBody,
			boolean isSupportingEmoij, String appid, boolean withUserDetails) {

		CinRequest cinRequest = getRequest((byte) 1,
				EVENT_GET_USERID_AND_DETAILS);
		cinRequest.addHeader(new CinHeader((byte) 22,
				(isSupportingEmoij) ? (byte) 1 : (byte) 0));

		if (withUserDetails) { // if withUserDetails is true, add the user details header.
			cinRequest.addHeader(new CinHeader((byte) -103, 1L));
		}

		cinRequest.addBodys(cinArrayBody);
		return cinRequest;
	}

	public static CinBody getBody(String mobileNumber,
			String currentPortraitID) {
		// Uses the same body layout as the single-number getUserId but without header 22. Bodies
		// built here can be collected into a list so one request looks up many numbers.
		CinMessage bodyMessage = new CinMessage((byte) 1);
		addHeader(bodyMessage, (byte) 1, mobileNumber);
		addHeader(bodyMessage, (byte) 2, currentPortraitID);

		CinBody body = new CinBody(bodyMessage.toBytes());
		return body;
	}

	@Override
	public void onRespNotOk(byte errCode, CinTransaction cinTransaction) {

		((GetUserIdListener) _listener)
				.onGetUserIdFailed(errCode, cinTransaction);

	}

	@Override
	public void onResponseOk(CinTransaction cinTransaction,
			CinResponse cinResponse) {
		// The full body list goes to the listener unparsed, and each body is then read with the
		// getters below.
		ArrayList<CinBody> list = cinResponse.getBodys();
		((GetUserIdListener) _listener).onGetUserIdOk(cinTransaction, list);

	}

	public static String getMobileFromBody(CinMessage message) {
		// Header 1 is read as a string here, as getBody writes it. getUserIdFromBody reads the
		// same header as a 64-bit number, so which getter applies depends on the message passed
		// in.
		if (!message.containsHeader((byte) 1)) {
			return null;
		}
		return message.getHeader((byte) 1).getString();
	}

	public static long getUserIdFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 1)) {
			return 0;
		}
		return message.getHeader((byte) 1).getInt64();
	}

	public static int getActiveStatusFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 3)) {
			return 0;
		}
		// Casting to int keeps only the low 32 bits of the stored long.
		return (int) message.getHeader((byte) 3).getInt64();
	}

	public static String getMobileNumberFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 11)) {
			return null;
		}
		return message.getHeader((byte) 11).getString();
	}

	public static int getIsRegisterFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 10)) {
			return 0;
		}
		return (int) message.getHeader((byte) 10).getInt64();
	}

	public static String getPortraitIDFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 2)) {
			return null;
		}
		return message.getHeader((byte) 2).getString();
	}

	public static long getPortraitSizeFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 3)) {
			return 0;
		}
		return message.getHeader((byte) 3).getInt64();
	}

	public static int getUserMoodFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 68)) {
			return 0;
		}
		return (int) message.getHeader((byte) 68).getInt64();
	}

	public static int getUserGenderFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 69)) {
			return 0;
		}
		return (int) message.getHeader((byte) 69).getInt64();
	}

	public static String getUserNameFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 66)) {
			return null;
		}
		return message.getHeader((byte) 66).getString();
	}

	public static int getUserLanguageFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 71)) {
			return 0;
		}
		return (int) message.getHeader((byte) 71).getInt64();
	}

	public static int getUserExpressionFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 68)) {
			return 0;
		}
		return (int) message.getHeader((byte) 68)
				.getInt64();
	}

	public static long getMessageVersionFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 21)) {
			return 0;
		}
		return message.getHeader((byte) 21)
				.getInt64();
	}

	public static int getReverseSyncFromBody(CinMessage message) {
		if (!message.containsHeader((byte) 22)) {
			// Returns -1 rather than 0 when the header is absent, so callers can tell a missing
			// value from a stored 0.
			return -1;
		}
		return (int) message.getHeader((byte) 22)
				.getInt64();
	}

	public static byte[] getPortraitBodyFromBody(CinMessage message) {
		// A null or empty body list gives null. Otherwise only the first body's bytes are
		// returned.
		if (message.getBodys() == null || message.getBodys().size() <= 0) {
			return null;
		}
		return message.getBodys().get(0).getValue();
	}

	public static interface GetUserIdListener extends BaseBrokerListener {

		void onGetUserIdOk(CinTransaction request, ArrayList<CinBody> cinArray);

		void onGetUserIdFailed(byte errCode, CinTransaction cinTransaction);

	}

}
