/*
 * Sends a bind request that ties a user id to a new password, a verification code with its
 * timestamp, a device token and a uuid, and reports success to a listener. buildUrl puts these
 * values into _url, and handleOk reads nothing from the reply before calling onBindIdamIdOk.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamBindHandler extends BaseHttpHandler {

	/**
	 * Every argument except userId and lanType is Base64-encoded. The timestamp is first written
	 * as decimal text, so 1700 is encoded from the bytes of "1700". A null newPwd or uuid throws
	 * at getBytes.
	 */
	public void buildUrl(String userId, String newPwd, byte[] verifycationCode,
			long verifyTimestamp, byte[] deviceToken, String uuid, int lanType) {

		_url = String
				.format(Locale.ENGLISH,
						"",
						userId, CinBase64.encode(newPwd.getBytes()),
						CinBase64.encode(verifycationCode), CinBase64
								.encode(String.valueOf(verifyTimestamp)
										.getBytes()), CinBase64
								.encode(deviceToken), CinBase64.encode(uuid
								.getBytes()), lanType);
	}

	/**
	 * The cast throws ClassCastException unless the registered listener implements
	 * IdamBindIdamIdListener.
	 */
	@Override
	public void handleOk(CinMessage message) {
		((IdamBindHandler.IdamBindIdamIdListener) _listener).onBindIdamIdOk();
	}

	public interface IdamBindIdamIdListener extends BaseHttpHandler.BaseHttpListener {
		public void onBindIdamIdOk();

	}
}
