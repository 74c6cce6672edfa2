/*
 * Sends keep-alive requests with method 7 and event 4, then reports the server's header 12 as an
 * int, or the failure code, to a KeepAliveListener.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinLog;

public class KeepAliveBroker extends BaseBroker {
	private final byte keepAliveEvent = 4;

	/**
	 * Unlike the static builders, this sends the request itself through sendRequest.
	 */
	public void keepAlive(int isForeGrnd2) {
		CinLog.cinLog("------keepAlive----------------isForeground : "+isForeGrnd2);
		CinRequest request = getRequest((byte) 7, keepAliveEvent);
		// Zero means header 19 is left out, so the server receives it only for non-zero values.
		if (isForeGrnd2!=0) {
			request.addHeader(new CinHeader((byte) 19, isForeGrnd2));
		}
		sendRequest(request);
	}

	/**
	 * No event check here: any OK reply routed to this broker is treated as a keep-alive reply.
	 */
	@Override
	public void onResponseOk(CinTransaction tx, CinResponse response) {
		((KeepAliveBroker.KeepAliveListener) _listener)
				.onKeepAliveOk((int) response.getHeader((byte) 12).getInt64());
	}

	@Override
	public void onRespNotOk(byte code, CinTransaction tx) {
		((KeepAliveBroker.KeepAliveListener) _listener).onKeepAliveFailed(code);
	}

	abstract public interface KeepAliveListener extends BaseBroker.BaseBrokerListener {
		public abstract void onKeepAliveOk(int timestamp);

		public abstract void onKeepAliveFailed(byte code);
	}
}
