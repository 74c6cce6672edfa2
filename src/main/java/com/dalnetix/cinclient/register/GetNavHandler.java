/*
 * Requests the navigation data and hands the reply to the listener as a GetNavInfo, together with
 * the From and To values and headers 7 and 8. buildUrl picks one of two templates depending on
 * whether a screen id is given. GetNavInfo copies the known header types into public fields. When
 * a positive region version arrives, it also parses each body as a nested message whose header
 * strings form the region list.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.Locale;

public class GetNavHandler extends BaseHttpHandler {

	public void buildUrl(String termAddr, String clientVersion, String screenId, int tAppId, long regionVersion)
	{
		// A null or empty screenId selects the template without the id slot, so the id is left out
		// of the query entirely.
		if (screenId != null && screenId.length() > 0) {
            _url = String.format(Locale.ENGLISH, URL_GET_NAV, termAddr, clientVersion,
                    CinBase64.encode(screenId.getBytes()), tAppId, regionVersion);
        } else {
            _url = String.format(Locale.ENGLISH, URL_GET_NAV_NO_MOBILE, termAddr, clientVersion,
                    tAppId, regionVersion);
        }
	}
	
	@Override
	public void handleOk(CinMessage msg) {
	    // The values reach onGetNavOK in a different order from how they are read: header 7
	    // becomes the grayTestFlag argument, header 8 becomes cin9Server, and To is passed last as
	    // screenid.
	    String from = msg.From.getString();
	    String to = msg.To.getString();
		String date = msg.getHeader((byte) 7).getString();
		String fromSvr = msg.getHeader((byte) 8).getString();
		GetNavInfo info = new GetNavInfo(msg);
		((GetNavListener)_listener).onGetNavOK(from, date, fromSvr, info, to);
	}

	public static class GetNavInfo {
		public String downloadUrl;
		public String downloadDetailUrl;
		public String invitationUrl;
		public String faqUrl;
		public String agreementUrl;
		public String pwdPattern;
		public long currentRegionVersion = 0;
		public ArrayList<String> currentRegions;

		public String baseQRUrl;
		public String appCenterUrl;
	    public String channelUrl;
	    public String newChannelUrl;
	    public String publicPlatformHistoryMessageUrl;
		public String crashUrl;
		
		
		public GetNavInfo(CinMessage cinMessage)
		{
			// Header types not listed here are ignored. If a type appears more than once, the last
			// one wins, because each case overwrites its field.
			for(CinHeader hd : cinMessage.getHeaders())
			{
				switch (hd.getType()) {
					case 21:
						this.downloadUrl = hd.getString();
						break;
					case 22:
						this.downloadDetailUrl = hd.getString();
						break;
					case 23:
						this.invitationUrl = hd.getString();
						break;
					case 24:
						this.faqUrl = hd.getString();
						break;
					case 25:
						this.agreementUrl = hd.getString();
						break;
					case 11:
						this.pwdPattern = hd.getString();
						break;
					case 27:
						// Read as a 64-bit value. It stays 0 when header 27 is absent, which also
						// skips the region parsing below.
						this.currentRegionVersion = hd.getInt64();
						break;
					case 9:
						this.baseQRUrl = hd.getString();
						break;
					case 12:
						this.appCenterUrl = hd.getString();
						break;
					case 30:
						this.crashUrl = hd.getString();
						break;
	                case 13:
	                    this.channelUrl = hd.getString();
	                    break;
	                case 14:
	                    this.newChannelUrl = hd.getString();
	                    break;
	                case 28:
	                	this.publicPlatformHistoryMessageUrl = hd.getString();
	                	break;
	                default:
	                	break;
				}
			}
			
			// now to parse body
			
			if(currentRegionVersion > 0 && cinMessage.getBodys() != null)
			{
				//parse the body as regions;
				currentRegions = new ArrayList<String>();
				// currentRegions is only created in this branch; with a region version of 0 or no
				// bodies it stays null rather than empty. Example: header 27 = 5 and one body
				// whose nested headers are "A", "" and "B" gives [A, B].
				for(CinBody cb : cinMessage.getBodys())
				{
					if(cb == null)continue;
					CinMessage msg = CinHelper.parseMsgFromBody(cb);
					if(msg == null || msg.getHeaders() == null)
						continue;
					for(CinHeader ch : msg.getHeaders())
					{
						if(ch == null)
							continue;
						String rg = ch.getString();
						if(rg != null && rg.length() > 0)
							currentRegions.add(rg);
					}
				}
			}
		}
	}

	public interface GetNavListener extends BaseHttpListener {

		void onGetNavOK(String from, String grayTestFlag, String cin9Server, GetNavInfo info, String screenid);
	}
}
