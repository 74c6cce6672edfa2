/*
 * Asks the server for a contact's last logon time and turns the answer into one AskListener
 * callback. getLastLogonTime builds the request and a BaseBroker send method sends it. The two
 * handlers, reached through BaseBroker's dispatch, match it by event 2 and read the asked code
 * back from request header 2.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

public class AskBroker extends BaseBroker{
	
	public static CinRequest getLastLogonTime(long ask_code){//获取最后登录时间 
		CinRequest req = getRequest((byte)11, 2L);
		addHeader(req, (byte)2, ask_code);
		return req;
	}
	
	@Override
	public void onRespNotOk(byte reason, CinTransaction tran) {
		// Every failure reason, whether not-ok, send failure or timeout, is reported the same way:
		// failByNetwork false and both times 0.
		if (getEvent(tran) == 2){
			long _telnum = getLong(tran.request(), (byte)2);
			((AskBroker.AskListener)_listener).onAskResult(false, _telnum, false, 0, 0);
		}
	}
	
	@Override
	public void onResponseOk(CinTransaction tran, CinResponse resp) {
		if (getEvent(tran) == 2){
			// Header 12 is in minutes, so 5 becomes 5 * 60 * 1000 = 300000 ms; a missing header
			// gives 0.
			long offlineInterval = getLong(resp,(byte)12) * 60 * 1000;//离线时长 ms
			long _telnum = getLong(tran.request(), (byte)2);
			// Without header 6 the result is reported with failByNetwork true and sendTime 0. With
			// it, a value of zero or below is passed on as 0.
			if (!resp.containsHeader((byte)6)){
				((AskBroker.AskListener)_listener).onAskResult(true, _telnum, true, 0, offlineInterval);	
			}
			else{
				long dt = getLong(resp,(byte)6);
				if (dt > 0){
					((AskBroker.AskListener)_listener).onAskResult(true, _telnum, false, dt, offlineInterval);
				}
				else{
					((AskBroker.AskListener)_listener).onAskResult(true, _telnum, false, 0, offlineInterval);
				}
			}
		}
	}

	public interface AskListener extends BaseBroker.BaseBrokerListener{
		void onAskResult(boolean success, 
				long ask_code, 
				boolean failByNetwork,
				long sendTime,
				long offlineInterval);//离线时长 ms
	}
}
