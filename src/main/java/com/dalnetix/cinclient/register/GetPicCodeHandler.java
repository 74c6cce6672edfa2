/*
 * Builds the picture-code request URL with a Base64-encoded id. On success it hands header 1 as
 * the pid, together with the raw body bytes, to the listener.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

public class GetPicCodeHandler extends BaseHttpHandler {

	public void buildUrl(String termAddr, String clientVersion, String cinId, long tAppId)
	{
		// getBytes uses the platform default charset, so a non-ASCII id can encode differently
		// from one platform to another.
		String encodedId = CinBase64.encode(cinId.getBytes());
		_url = String.format(Locale.ENGLISH,URL_GET_PIC_CODE, termAddr, clientVersion,
		 encodedId, tAppId);
	}
	
	@Override
	public void handleOk(CinMessage msg) {
		String pid = msg.getHeader((byte) 1).getString();
		byte[] bodyData = msg.getBody().getValue();
		 ((GetPicCodeListener)_listener).onGetPicCodeOK(pid, bodyData);
		 
	}

	public interface GetPicCodeListener extends BaseHttpListener {

		void onGetPicCodeOK(String pid, byte[] bodyData);
	}

}
