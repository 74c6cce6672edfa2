/*
 * Builds the version-check URL from the host, the client version, the Base64-encoded id and the
 * app id. It then turns the reply into a listener call: an update result on success, or a
 * forced-update notice when a failure message has method -127.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

public class CheckUpdateHandler extends BaseHttpHandler {

	public void buildUrl(String term, String id, int tAppId, String clientVersion)
	{
		String encodedId = CinBase64.encode(id.getBytes());
		_url = String.format(Locale.ENGLISH,URL_CHECK_UPDATE, term, clientVersion,
		 encodedId, tAppId);
	}
	
	@Override
	public void handleOk(CinMessage msg) {
		
		// Header 21 decides the result. If it is present, it is passed as the download URL with a
		// first argument of true, and header 6 is passed as the version, or an empty string if
		// absent. If it is absent, the listener gets false and two nulls.
		if (msg.containsHeader((byte) 21))
		{
			String currentVersion = "";
			if (msg.containsHeader((byte) 0x06))
			{
				currentVersion = msg.getHeader((byte) 0x06).getString();
			}
			((CheckUpdateListener)_listener).onCheckUpdateResult(true, msg.getHeader((byte) 21).getString(), currentVersion);
			return;
		}
		((CheckUpdateListener)_listener).onCheckUpdateResult(false, null, null);
	}
	
	
	@Override
	protected boolean dealWithFailed(CinMessage msg)
	{
		if (msg != null && msg.isMethod((byte) -127))
		{
			if (msg.containsHeader((byte) 21))
				((CheckUpdateListener)_listener).onForceUpdate(msg.getHeader((byte) 21).getString());
			
			// Returns false for method -127 even when header 21 is missing; in that case no
			// listener call happens.
			return false;
		}
		
		return super.dealWithFailed(msg);
		
	}

	public interface CheckUpdateListener extends BaseHttpListener {

		void onCheckUpdateResult(boolean isLastVersion, String downloadUrl, String lastVersion);
		void onForceUpdate(String url);
	}
	
}
