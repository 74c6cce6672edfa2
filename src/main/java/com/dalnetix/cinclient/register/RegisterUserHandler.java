/*
 * Builds the registration URL, which carries a double-hashed password. On success it reports the
 * user number taken from From, together with headers 8, 7 and 23.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class RegisterUserHandler extends BaseHttpHandler{
	
	public void buildUrl(String termAddr, String clientVersion, String id, int authCode, String pwd, String pwdSaltStr, String device, String userNickName, String imei, String dm, String osv, long oem) throws NoSuchAlgorithmException
	{
		
		// transfer password:
		MessageDigest md = MessageDigest.getInstance("MD5");
        // The salt is placed before the password, the MD5 digest is hashed again with MD5, and the
        // result is Base64-encoded. digest resets md between the two calls.
        byte[] pwdhash = md.digest((pwdSaltStr + pwd).getBytes());
        pwdhash = md.digest(pwdhash);
        String cpwd = CinBase64.encode(pwdhash);
        device = CinBase64.encode(device.getBytes());
		// Slots fill in order: the hashed password as rd, the encoded device as dev, the nickname
		// as na (an empty string when null), then authCode into lv and oem last.
		_url = String.format(Locale.ENGLISH, URL_REGISTER, termAddr, clientVersion,
				 CinBase64.encode(id.getBytes()),
				  cpwd, device, (userNickName == null ? "" : CinBase64.encode(userNickName.getBytes())),
				  authCode, oem);
		// imei and dm need at least two characters, while osv needs only one; for example, an imei
		// of "7" is left out of the query.
		if (imei != null && imei.length() > 1) {
			_url += "&imei=";
			_url += CinBase64.encode(imei.getBytes());
		}
		if (dm != null && dm.length() > 1) {
			_url += "&dm=";
			_url += CinBase64.encode(dm.getBytes());
		}
		if (osv != null && osv.length() > 0) {
			_url += "&osv=";
			_url += CinBase64.encode(osv.getBytes());
		}
	}
	
	@Override
	public void handleOk(CinMessage msg) {
		long cin = msg.From.getInt64();
		String sid= msg.getHeader((byte) 8).getHexString();
		String cinsvr = msg.getHeader((byte) 7).getHexString();
		// Header 23 is optional and becomes null when missing. Headers 8 and 7 are read as hex
		// strings, not plain text.
		String invitationCode = (msg.containsHeader((byte) 23) ? msg.getHeader((byte) 23).getString() : null);
		
		
		((RegisterUserListener)_listener).onRegisterUserOK(cin, sid, cinsvr, invitationCode);
	}

	public interface RegisterUserListener extends BaseHttpListener {

		void onRegisterUserOK(long rUserCin, String rSid,String rCinsvr,String rInvitationCode);
	}

}
