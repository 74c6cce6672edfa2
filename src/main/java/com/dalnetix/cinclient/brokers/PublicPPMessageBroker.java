/*
 * Sends a public message as a method 31 request with event 0x50 and reports the outcome to a
 * PublicPPMessageBrokerListener. On success the response's header 1 and 2 values go to the
 * listener along with the transaction. On failure the error text goes to the listener instead.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinLog;

public class PublicPPMessageBroker extends BaseBroker {
	public static final byte EVENT_PUBLIC_SEND_MSG = 0x50;

	@Override
	public void onRespNotOk(byte failedType, CinTransaction tran) {
		CinLog.cinLog("PublicPPMessageBroker--onRespNotOk failedType is " + failedType);
		int event = getEvent(tran);
		if(event == EVENT_PUBLIC_SEND_MSG){
			((PublicPPMessageBrokerListener)_listener).onRequestPublicSendMsgFailed(tran, getErrMsg(tran));
		}
	}

	@Override
	public void onResponseOk(CinTransaction tran, CinResponse resp) {
		int event = getEvent(tran);
		if(event == EVENT_PUBLIC_SEND_MSG){
			// Header 1 becomes clientMsgId and header 2 becomes serverMsgId. There is no catch
			// here, so a missing header throws out of this method.
			long clientId = resp.getHeader((byte) 1).getInt64();
			long msgId = resp.getHeader((byte) 2).getInt64();
			((PublicPPMessageBrokerListener)_listener).onRequestPublicSendMsgOk(tran, clientId, msgId);
		}

	}

	//method 31, event 0x50; the message text goes into a single body
	public static CinRequest requestPublicSendMsg (long from, byte[] sessionKey, long to, byte[] innerMsg, long clientMsgId, long serverMsgId, String Body) {
		// Header 5 carries innerMsg as raw bytes, header 10 the client message id and header 19
		// the server message id.
		CinRequest request = getRequest((byte) 31, EVENT_PUBLIC_SEND_MSG);
		addHeader(request, (byte) 1,	from);
		addHeader(request, (byte) 2,	to);
		addHeader(request, (byte) 5,		innerMsg);
		addHeader(request, (byte) 10,		clientMsgId);
		addHeader(request, (byte) 19, 		serverMsgId);
		
		CinBody cinBody = new CinBody(Body);
		request.addBody(cinBody);
		
		return request;
	}

	public interface PublicPPMessageBrokerListener extends BaseBrokerListener {
		void onRequestPublicSendMsgOk (CinTransaction trans, long clientMsgId, long serverMsgId);
		void onRequestPublicSendMsgFailed(CinTransaction trans, String reason);
	}
}
