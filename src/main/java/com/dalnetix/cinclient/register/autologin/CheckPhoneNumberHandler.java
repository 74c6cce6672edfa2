/*
 * Builds the URL that asks whether one-key registration is available for a network code pair, and
 * reports the answer to a CheckPhoneNumberListener. A success passes the string number and sid
 * plus the 64-bit nid and system id. A failure with method -123 becomes onReponseNotSupport and
 * stops there, while other failures use the base class handling.
 */
package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinLog;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

public class CheckPhoneNumberHandler extends BaseHttpHandler {

	public void buildUrl(String host, int mnc, int mcc) {
		_url = String.format(Locale.ENGLISH,
				"https://%s/acp/checkonekeyregisterability?mcc=%s&mnc=%s", host,
				mnc, mcc);

	}

	public String getUrl() {
		return _url;
	}

	/**
	 * Reads number, sid, nid and system id from the response headers and
	 * passes them to the listener.
	 * */
	@Override
	public void handleOk(CinMessage msg) {
		CinLog.cinLog("autolaunch: receive check response OK");
		CinLog.cinLog("autolaunch:" + msg.toString());
		String number = msg.getHeader((byte) 1).getString();
		String sid = msg.getHeader((byte) 2).getString();
		long nid = msg.getHeader((byte) 3).getInt64();
		long system_id = msg.getHeader((byte) 4).getInt64();
		((CheckPhoneNumberHandler.CheckPhoneNumberListener) _listener).onResponseOk(number,sid,nid,
				system_id);
	}

	@Override
	protected boolean dealWithFailed(CinMessage msg) {
		CinLog.cinLog("autolaunch: receive check response Failed");
		// Only method -123 is handled here, and it returns false without calling the base class,
		// so the base failure handling is skipped for this case.
		if (msg != null && msg.isMethod((byte) -123)) {
			((CheckPhoneNumberHandler.CheckPhoneNumberListener) _listener).onReponseNotSupport();
			return false;
		}
		return super.dealWithFailed(msg);
	}

	/**
	 * Distinct from AutoregisterHandler.CheckPhoneNumberListener despite the same name, so the
	 * listener given to this handler must implement this nested type.
	 */
	public interface CheckPhoneNumberListener extends BaseHttpHandler.BaseHttpListener {
			public void onResponseOk(String number, String sid, long nid,
					long system_id);

			public void onReponseNotSupport();
		}
}
