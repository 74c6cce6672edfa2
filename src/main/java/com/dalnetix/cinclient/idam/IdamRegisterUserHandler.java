/*
 * Registers a user and handles two outcomes. On success, handleOk reads the user id, a permanent
 * token, a temporary token and its expiry from headers 1, 7, 8 and 11. A failure of method 0x86 is
 * turned into a verification request carrying a token and an encrypted phone body. Other failures
 * are left to the base handler. Both outcomes go through the same listener, which must implement
 * IdamCreateIdListener.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamRegisterUserHandler extends BaseHttpHandler {

	public void buildUrl(String appId, String userId, String code,
			String phoneNumber, String extra, int lanType) {

		// appId, userId and phoneNumber are Base64-encoded, while code, extra and lanType are
		// passed as they are.
		_url = String.format(Locale.ENGLISH, "", CinBase64.encode(appId
				.getBytes()), CinBase64.encode(userId.getBytes()), code,
				CinBase64.encode(phoneNumber.getBytes()), extra, lanType);
	}

	/**
	 * Same as the short form, additionally sending the device name and IMEI.
	 */
	public void buildUrl(String appId, String userId, String code,
			String phoneNumber, String extra,String deviceConsumptionName, String imei, int lanType) {

		// deviceConsumptionName and imei are encoded like phoneNumber and placed after extra,
		// before lanType.
		_url = String.format(Locale.ENGLISH, "", CinBase64.encode(appId
				.getBytes()), CinBase64.encode(userId.getBytes()), code,
				CinBase64.encode(phoneNumber.getBytes()), extra, CinBase64
						.encode(deviceConsumptionName.getBytes()), CinBase64
						.encode(imei.getBytes()), lanType);
	}

	@Override
	public void handleOk(CinMessage message) {
		// Headers 1 and 11 are read as 64-bit numbers, and headers 7 and 8 as strings, matching
		// the listener's parameter types.
		long idamUserId = message
				.getHeader((byte) 1).getInt64();
		String idamPermanentToken = message.getHeader(
				(byte) 7)
				.getString();
		String idamTempToken = message
				.getHeader((byte) 8)
				.getString();
		long idamTempTokenExpireTime = message
				.getHeader(
						(byte) 11)
				.getInt64();

		((IdamRegisterUserHandler.IdamCreateIdListener) _listener).onCreateIdOk(idamUserId,
				idamPermanentToken, idamTempToken, idamTempTokenExpireTime);
	}

	/**
	 * The null check comes first, so a null message goes straight to the base class instead of
	 * failing on isMethod.
	 */
	@Override
	protected boolean dealWithFailed(CinMessage cinMessage) {
		// 0x86: the server asks for verification before the id is created
		if (cinMessage != null && cinMessage.isMethod((byte) 0x86)) {
			String verifyToken = cinMessage.getHeader(
					(byte) 18)
					.getString();
			// The raw body bytes are handed on without decoding, for the listener to use as-is.
			byte[] encryptedPhone = cinMessage.getBody().getValue();
			((IdamRegisterUserHandler.IdamCreateIdListener) _listener).onCreateIdNeedVerifycation(
					verifyToken, encryptedPhone);

			// Returns false without calling the base handling, so this case reaches the listener
			// only through onCreateIdNeedVerifycation.
			return false;
		} else {
			return super.dealWithFailed(cinMessage);
		}
	}

	/**
	 * Callers must implement both methods: onCreateIdOk for success and onCreateIdNeedVerifycation
	 * for the 0x86 failure.
	 */
	public interface IdamCreateIdListener extends BaseHttpHandler.BaseHttpListener {
		public void onCreateIdOk(long idamUserId, String idamPermanentToken,
				String idamTempToken, long idamTempTokenExpireTime);

		public void onCreateIdNeedVerifycation(String verifyToken,
				byte[] encryptedPhone);
	}
}
