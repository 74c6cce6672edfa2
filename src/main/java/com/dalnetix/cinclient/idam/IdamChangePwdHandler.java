/*
 * Sends a password change for a user and tells a listener when it succeeds. buildUrl stores the
 * request in _url, and handleOk reads nothing from the reply before calling onChangePwdOk.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class IdamChangePwdHandler extends BaseHttpHandler {

	public void buildUrl(String userId, String password, String newPwd,
			String uuid, int lanType) {

		// userId, the old password and the new password are Base64-encoded from their
		// default-charset bytes, while uuid and lanType are passed unencoded. A null String
		// argument throws at getBytes.
		_url = String
				.format(Locale.ENGLISH,
						"",
						CinBase64.encode(userId.getBytes()),
						CinBase64.encode(password.getBytes()), CinBase64
								.encode(newPwd.getBytes()), uuid, lanType);
	}

	@Override
	public void handleOk(CinMessage message) {
		((IdamChangePwdHandler.IdamChangePwdListener) _listener).onChangePwdOk();


	}

	public interface IdamChangePwdListener extends BaseHttpHandler.BaseHttpListener {
		public void onChangePwdOk();

	}
}
