/*
 * Checks a login name and password for an app and reports one of two outcomes to a listener. A
 * plain success calls onIdVerifyOk. A failure of method 0x81 collects the string values of every
 * header 22 into a list and calls onIdNotAvaliable. Any other failure, or a null message, goes to
 * the base handler.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

import java.util.List;

/**
 * 认证用户的IDAM账号。
 */
public class IdamVerifyIdHandler extends BaseHttpHandler {

	public void buildUrl(String appId, String loginName, String pwd,
			int lanType) {

		// appId and lanType are passed unencoded, and loginName and pwd are Base64-encoded; a null
		// loginName or pwd throws at getBytes.
		_url = String
				.format(Locale.ENGLISH,
						"",
						appId, CinBase64.encode(loginName.getBytes()), CinBase64
								.encode(pwd.getBytes()), lanType);
	}

	@Override
	protected boolean dealWithFailed(CinMessage cinMessage) {
		// Checking for null first keeps isMethod from being called on a missing message.
		if (cinMessage != null && cinMessage.isMethod((byte) 0x81)) {
			// the failure carries device names, one per header
			List<String> deviceNameList = new ArrayList<String>();
			// Names are added in the order getHeaders returns them, and an iteration with no such
			// headers gives the listener an empty list.
			for (CinHeader header : cinMessage.getHeaders((byte) 22)) {
				deviceNameList.add(header.getString());
			}
			((IdamVerifyIdHandler.IdamVerifyIdListener) _listener).onIdNotAvaliable(deviceNameList);
			// Returns false without calling the base handling, so the 0x81 case is reported only
			// through onIdNotAvaliable.
			return false;
		} else {
			return super.dealWithFailed(cinMessage);
		}
	}

	@Override
	public void handleOk(CinMessage message) {
		((IdamVerifyIdHandler.IdamVerifyIdListener) _listener).onIdVerifyOk();
	}

	/**
	 * Both methods must be implemented, since the handler calls each one on a different outcome.
	 */
	public interface IdamVerifyIdListener extends BaseHttpHandler.BaseHttpListener {
		public void onIdNotAvaliable(List<String> deviceNameList);

		public void onIdVerifyOk();
	}
}
