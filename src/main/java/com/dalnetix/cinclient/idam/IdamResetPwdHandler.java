/*
 * Sends a password reset that carries the old password, a verify token, a request digest and the
 * new password, then reports success to a listener. handleOk ignores the reply content.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamResetPwdHandler extends BaseHttpHandler {

	public void buildUrl(String userId, String password, byte[] verifyToken,
			byte[] requestDigest, String newPwd, String uuid, int lanType) {

		// Every value except userId and lanType is Base64-encoded. The two byte arrays are encoded
		// directly, and the strings are encoded from their default-charset bytes.
		_url = String.format(Locale.ENGLISH, "", userId, CinBase64
				.encode(password.getBytes()), CinBase64.encode(verifyToken),
				CinBase64.encode(requestDigest), CinBase64
						.encode(newPwd.getBytes()), CinBase64.encode(uuid
						.getBytes()), lanType);
	}

	/**
	 * The listener must implement IdamCreateResetPwdListener, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void handleOk(CinMessage message) {
		((IdamResetPwdHandler.IdamCreateResetPwdListener) _listener).onResetPwdOk();

	}

	public interface IdamCreateResetPwdListener extends BaseHttpHandler.BaseHttpListener {
		public void onResetPwdOk();

	}
}
