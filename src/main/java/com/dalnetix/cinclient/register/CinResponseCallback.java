package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.https.DataLoader;
import com.dalnetix.https.Response;

/**
 * Hands a register server's reply to its handler: an OK message (-128) to handleOk; anything
 * else, or no reply, to dealWithFailed, and to the listener's onHandleFailed when that returns
 * true.
 */
class CinResponseCallback implements DataLoader.DataLoadCallback<CinMessage> {

	private final BaseHttpHandler handler;

	CinResponseCallback(BaseHttpHandler handler) {
		this.handler = handler;
	}

	@Override
	public void call(Response<CinMessage> response) {
		received(response.getData());
	}

	@Override
	public void timeOut(String url) {
		received(null);
	}

	@Override
	public void requestFail(String url) {
		received(null);
	}

	void received(CinMessage msg) {
		if (msg != null && msg.isMethod((byte) -128)) {
			handler.handleOk(msg);
		} else if (handler.dealWithFailed(msg) && handler._listener != null) {
			handler._listener.onHandleFailed(msg == null || msg.getBody() == null ? null : msg.getBody().getString());
		}
	}
}
