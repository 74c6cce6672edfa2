/*
 * Asks for a one-time password to be sent for a user and tells a listener when the request
 * succeeds. buildUrl stores the request in _url, and handleOk only calls onSendOTPOk.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamSendOTPHandler extends BaseHttpHandler {

	public void buildUrl(String appId, String userId, int enumOTP,
			String encryptedNumber, int lanType) {

		// enumOTP is turned into decimal text before encoding, so 2 is encoded from the bytes of
		// "2". appId and lanType are passed unencoded, and userId and encryptedNumber are
		// Base64-encoded.
		_url = String.format(Locale.ENGLISH, "", appId, CinBase64
				.encode(userId.getBytes()), CinBase64
				.encode(String.valueOf(enumOTP).getBytes()), CinBase64
				.encode(encryptedNumber.getBytes()), lanType);
	}

	@Override
	public void handleOk(CinMessage message) {
		((IdamSendOTPHandler.IdamSendOTPListener) _listener).onSendOTPOk();
	}

	public interface IdamSendOTPListener extends BaseHttpHandler.BaseHttpListener {
		public void onSendOTPOk();

	}
}
