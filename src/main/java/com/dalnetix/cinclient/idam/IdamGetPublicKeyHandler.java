/*
 * Requests a public key and its version, then passes both to a listener. buildUrl puts the ids
 * into _url. handleOk takes the key version from header 18 and the key from the message body,
 * written as hex.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamGetPublicKeyHandler extends BaseHttpHandler {

	public void buildUrl(String appId, String userId, String uuid, int lanType) {

		// appId is passed as it is; userId, a fixed "1" and uuid are Base64-encoded.
		_url = String
				.format(Locale.ENGLISH,
						"",
						appId, CinBase64.encode(userId.getBytes()), CinBase64
								.encode("1".getBytes()), CinBase64.encode(uuid
								.getBytes()), lanType);
	}

	@Override
	public void handleOk(CinMessage message) {

		// The header holds a 64-bit value that is narrowed to int, so anything outside the int
		// range loses its high bits.
		int keyVersion = (int) message
				.getHeader((byte) 18)
				.getInt64();
		// The body bytes become hex text, so a 2-byte body like 0x0A 0xFF gives a 4-character
		// string.
		String publicKey = message.getBody().getHexString();
		((IdamGetPublicKeyHandler.IdamGetPublicKeyListener) _listener).onGetPublicKeyOk(keyVersion,
				publicKey);

	}

	public interface IdamGetPublicKeyListener extends BaseHttpHandler.BaseHttpListener {
		public void onGetPublicKeyOk(int keyVersion, String publicKey);

	}
}
