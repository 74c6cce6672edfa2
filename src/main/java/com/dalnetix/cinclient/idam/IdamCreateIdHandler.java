package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

/**
 * Handler for id creation. Device details travel in the request body, not in the URL.
 */
public class IdamCreateIdHandler extends BaseHttpHandler {

	public void buildUrl(String loginName, String password, String avatar,
			String phoneNumber, String email, int lanType,
			IdamCreateIdHandler$IdamDeviceInfo info) {

		// A fixed "0" is encoded in the third position. It is not taken from any parameter.
		_url = String
				.format(Locale.ENGLISH,
						"",
						loginName, CinBase64.encode(password.getBytes()),
						CinBase64.encode("0".getBytes()), CinBase64
								.encode(phoneNumber.getBytes()), CinBase64
								.encode(email.getBytes()), CinBase64
								.encode(avatar.getBytes()), lanType);

		// info must be non-null, because its message becomes the body.
		_requestBody = info.toMessage().toBytes();

	}

	@Override
	public void handleOk(CinMessage message) {
		((IdamCreateIdHandler$IdamCreateIdListener) _listener).onCreateIdOk();
	}

}
