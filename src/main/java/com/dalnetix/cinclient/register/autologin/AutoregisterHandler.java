/*
 * Builds the HTTPS query URL for the advance auto-registration request and turns the server's
 * answer into a callback on the listener held by the base handler. A success reads the number,
 * uid, two hex credentials, an optional history count and an optional token. A failure with method
 * -123 is reported as not supported, and any other failure goes to the base class.
 */
package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinLog;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class AutoregisterHandler extends BaseHttpHandler {

	public void buildUrl(String host, String cver, String dev, String imei,
			String encrpytId, int lv, long oem, String dm, String osv,
			String sso, String lbc, String forceRegistration,
			String app_identifier) {
		_url = String
				.format(Locale.ENGLISH,
						"https://%s/acp/advanceAutoRegisterMobileNo?encrpytId=%s&cver=android_%s"
								+ "&dev=%s&lv=%s&imei=%s&dm=%s&osv=%s&oem=%d"
								+ "&sso=%s&lbc=%s&forceRegistration=%s&app-identifier=%s",
						host, encrpytId, cver, dev, lv, imei, dm, osv, oem,
						sso, lbc, forceRegistration, app_identifier);

	}

	public String getUrl() {
		return _url;
	}

	/**
	 * Reads the registration result from the response headers and passes it
	 * to the listener. The history header is optional and defaults to -1.
	 * */
	@Override
	public void handleOk(CinMessage msg) {
		CinLog.cinLog("autolaunch: receive check response OK");
		String number = msg.getHeader((byte) 1)
				.getString();
		String csync_id = msg
				.getHeader((byte) 3).getHexString();
		String csync_pwd = msg
				.getHeader((byte) 4).getHexString();
		long uid = msg.getHeader((byte) 2).getInt64();
		int history = msg.containsHeader((byte) 5) ? (int) msg
				.getHeader((byte) 5).getInt64() : -1;
		String csync_token = null;
		// Header 23 is optional, so when it is absent the listener receives null in the parameter
		// declared as notice.
		if (msg.containsHeader((byte) 23)) {
			csync_token = msg.getHeader((byte) 23)
					.getString();
		}
		((AutoregisterHandler.CheckPhoneNumberListener) _listener).onResponseOk(number, uid,
				csync_id, csync_pwd, history, csync_token);
	}

	@Override
	protected boolean dealWithFailed(CinMessage msg) {
		CinLog.cinLog("autolaunch: receive check response Failed");
		if (msg != null && msg.isMethod((byte) -123)) {
			((AutoregisterHandler.CheckPhoneNumberListener) _listener).onReponseNotSupport();
			return false;
		}
		return super.dealWithFailed(msg);
	}

	/**
	 * Shares its simple name with the listener in CheckPhoneNumberHandler but is a separate type,
	 * and _listener must implement this one or the casts above throw ClassCastException.
	 */
	public interface CheckPhoneNumberListener extends BaseHttpHandler.BaseHttpListener {
			public void onResponseOk(String number, long uid, String csync_id,
					String csync_pwd, int history, String notice);

			public void onReponseNotSupport();
		}
}
