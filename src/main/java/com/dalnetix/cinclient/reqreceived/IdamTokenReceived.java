/*
 * Logs each received token request and hands the whole CinRequest to onIdamRequestReceived without
 * reading any of its headers.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinLog;

public class IdamTokenReceived {

	private CinClientEvent clientEvent;

	public IdamTokenReceived(CinClientEvent clientEvent) {
		this.clientEvent = clientEvent;
	}

	public void receive(CinRequest req) {
		CinLog.cinLog("IDam token received");
		clientEvent.onIdamRequestReceived(req);
	}

}
