/*
 * Requests the list of care contact numbers with method 30 and passes every body of the reply to a
 * JioCareContactListener, or passes the failure code if the request fails.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import com.dalnetix.cintransaction.cinmessage.CinBody;

import java.util.ArrayList;

public class JioCareContactBroker extends BaseBroker {
	public static final byte EVENT_JIO_CARE_NUMBERS = 0x71;
	
	
	/**
	 * Returns an unsent request with no headers beyond what getRequest sets.
	 */
	public static CinRequest getJioCareNumbers() {
		CinRequest req = getRequest((byte) 30, EVENT_JIO_CARE_NUMBERS);
		return req;
	}

	@Override
	public void onRespNotOk(byte code, CinTransaction tx) {
		int event = getEvent(tx);
		// Only this broker's single event is acted on; other events are ignored.
		if (event == EVENT_JIO_CARE_NUMBERS) {
			((JioCareContactBroker.JioCareContactListener) _listener).onGetJioCareNumbersFailed(code, tx);
		}
	}

	@Override
	public void onResponseOk(CinTransaction tx, CinResponse response) {
		int event = getEvent(tx);
		if (event == EVENT_JIO_CARE_NUMBERS) {
			((JioCareContactBroker.JioCareContactListener) _listener).onGetJioCareNumbers(tx, response.getBodys());
		}
	}
	

	public interface JioCareContactListener extends BaseBroker.BaseBrokerListener {

		public abstract void onGetJioCareNumbers(CinTransaction tx, ArrayList<CinBody> jioCareNoList);

		public abstract void onGetJioCareNumbersFailed(byte code, CinTransaction tx);
	}
}
