package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

/**
 * Polls the one-key registration state and reports the result to a CheckRegisterHandlerListener.
 */
public class CheckRegisterStateHandler extends BaseHttpHandler {

	@Override
	public void handleOk(CinMessage msg) {
		String number = msg.getHeader((byte) 1).getString();
		long uid = msg.getHeader((byte) 2).getInt64();
		String csync_id = msg.getHeader((byte) 3).getHexString();
		String csync_pwd = msg.getHeader((byte) 4).getHexString();
		// Only a value of exactly 1 becomes true in the listener call.
		long bCheckCode = msg.getHeader((byte) 5).getInt64();
		// A null listener drops the result silently, and this is the only handler method here that
		// checks for one.
		if(_listener != null)
			((CheckRegisterStateHandler.CheckRegisterHandlerListener) _listener).onRegisterOk(number, uid, 
					csync_id, csync_pwd, bCheckCode == 1);
	}

	public void buildUrl(String host, String cver, String dev, int lv,
			long oem, String info, String imei, String dm, String osv) {
		// dev, info, imei, dm and osv are sent Base64-encoded after getBytes() with the platform
		// charset. None of them may be null.
		_url = String
				.format(Locale.ENGLISH,
						"https://%s/acp/pollingonekeyregister?cver=android_%s"
								+ "&dev=%s&lv=%s&oem=%s&info=%s&imei=%s&dm=%s&osv=%s", host,
						cver, CinBase64.encode(dev.getBytes()), String.valueOf(lv),
						String.valueOf(oem), CinBase64.encode(info.getBytes()),
						CinBase64.encode(imei.getBytes()),
						CinBase64.encode(dm.getBytes()),
						CinBase64.encode(osv.getBytes()));

	}

	@Override
	protected boolean dealWithFailed(CinMessage msg) {
		// Method -122 means a verification code is needed and returns false. Any other failure
		// returns true without calling the base handler.
		if (msg != null && msg.isMethod((byte) -122)) {
			((CheckRegisterStateHandler.CheckRegisterHandlerListener) _listener).onNeedVerifycation();
			return false;
		}
		return true;
	}

	public String getUrl() {
		return _url;
	}

	/**
	 * Callbacks for CheckRegisterStateHandler.
	 */
	public interface CheckRegisterHandlerListener extends BaseHttpHandler.BaseHttpListener {
			/**
			 * when process of auto login is successful, this function is called
			 * @param number
			 *            phone number
			 * @param uid
			 *            user id
			 * @param csync_id
			 *            csync user name
			 * @param csync_pwd
			 *            csync user password
			 * @param bCheckCode
			 *            indicate whether verification is needed
			 * */
			public void onRegisterOk(String number, long uid, String csync_id,
					String csync_pwd, boolean bCheckCode);

			/**
			 * when account need verification code, this function is called
			 * */
			public void onNeedVerifycation();
		
		}
}
