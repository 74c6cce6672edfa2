/*
 * Requests an SMS code for registration or password reset, with or without a picture code, and
 * maps the reply onto listener calls. Success only calls onGetSmsCodeOK. A failure with method
 * -122 asks for picture verification, method -127 reports a picture-code check error, and any
 * other failure falls back to the base handling.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

public class GetSmsCodeHandler extends BaseHttpHandler {

	public void buildUrl(String termAddr, String clientVersion, boolean isResetPwd, String cinId, int tAppId, long tAppType, String buildInfo)
	{
		String encodedId = CinBase64.encode(cinId.getBytes());
		// The reset template has no build_info slot; in that case String.format ignores the extra
		// buildInfo argument.
		_url = String.format(Locale.ENGLISH, isResetPwd ?  URL_GET_SMS_CODE_RESET_PWD : URL_GET_SMS_CODE, termAddr, clientVersion,
				 encodedId, tAppId, tAppType, buildInfo);
	}
	
	public void buildUrl(String termAddr, String clientVersion, boolean isResetPwd, String cinId, int tAppId, String picId, String picCode, long tAppType)
	{
		String encodedId = CinBase64.encode(cinId.getBytes());
		// Both picture values are Base64-encoded, like the id, before they fill the pid and pc
		// slots.
		_url = String.format(Locale.ENGLISH, isResetPwd ? URL_GET_SMS_CODE_RESET_PWD_WITH_PIC : URL_GET_SMS_CODE_WITH_PIC, termAddr, clientVersion,
				encodedId, tAppId, CinBase64.encode(picId.getBytes()), CinBase64.encode(picCode.getBytes()), tAppType);
	}
	
	@Override
	public void handleOk(CinMessage msg) {
        ((GetSmsCodeListener)_listener).onGetSmsCodeOK();
	}

	@Override
	protected boolean dealWithFailed(CinMessage msg)
	{
		if(msg != null)
		{
			 if(msg.isMethod((byte) -122))
			 {
				 String pid = msg.getHeader((byte) 1).getString();
				 byte[] bodyData = msg.getBody().getValue();
				 ((GetSmsCodeListener)_listener).onNeedVerifycation(pid, bodyData);
				 return false;
			 }
			 else if (msg.isMethod((byte) -127)) {
				 ((GetSmsCodeListener)_listener).onPicCodeCheckError(msg.getBody() != null ? msg.getBody().getString() : null);
				 // The body may be absent here, and then the listener receives null instead of a
				 // message.
				 return false;
			 }
		}
		return super.dealWithFailed(msg);
	}

	public interface GetSmsCodeListener extends BaseHttpListener {

		void onPicCodeCheckError(String tipMsg);
		void onNeedVerifycation(String pid, byte[] picData);

		void onGetSmsCodeOK();
	}
	
}
