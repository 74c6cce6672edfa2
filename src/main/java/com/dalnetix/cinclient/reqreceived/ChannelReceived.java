/*
 * Routes channel event requests to the client's callback: only event 0x21 triggers
 * onRmcUpdateNotification, and every other event code is ignored.
 */
package com.dalnetix.cinclient.reqreceived;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

public class ChannelReceived {

	public static final byte EVENT_RMC_CHANNEL_NOTIFICATION = 0x21;
	private CinClientEvent clientEvent;

	public ChannelReceived(CinClientEvent clientEvent) {
		this.clientEvent = clientEvent;
	}

	public void receive(CinRequest req) {
		// The 64-bit event value is narrowed to int before it is matched.
		int event = (int) req.Event.getInt64();
		switch (event) {
		case EVENT_RMC_CHANNEL_NOTIFICATION:
			clientEvent.onRmcUpdateNotification();
			break;
		}
	}

}
