/*
 * Builds the password-reset URL, which carries both the current and the new password in hashed
 * form. Success only triggers onResetPwdOk.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ResetPwdHandler extends BaseHttpHandler {
	

	public void buildUrl(String termAddr, String clientVersion, int tAppId, String pwdSaltStr, String cinId, String pwdCur, String pwdNew, long tAppType) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		// Each password is placed before the salt, hashed with MD5, hashed again and then
		// Base64-encoded. The same md can be reused because digest resets it.
		byte[] pwdhash = md.digest((pwdCur + pwdSaltStr).getBytes());
        pwdhash = md.digest(pwdhash);
        String curPwdMd5 = CinBase64.encode(pwdhash);
        
        pwdhash = md.digest((pwdNew+pwdSaltStr).getBytes());
        pwdhash = md.digest(pwdhash);
        String newPwdMd5 = CinBase64.encode(pwdhash);
        
		// The current hash fills rd and the new hash fills p, followed by tAppId as lv and
		// tAppType as oem.
		_url = String.format(Locale.ENGLISH,URL_RESET_PWD, termAddr, clientVersion,
				 CinBase64.encode(cinId.getBytes()), curPwdMd5,
				 newPwdMd5, tAppId, tAppType);
	}
	
	@Override
	public void handleOk(CinMessage msg) {
		((ResetPwdHandlerListener)_listener).onResetPwdOk();
	}

	public interface ResetPwdHandlerListener extends BaseHttpListener {

		void onResetPwdOk();
	}

}
