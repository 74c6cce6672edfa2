/*
 * Sorts each parsed incoming message. Requests get a new transaction from the socket's manager and
 * go to the registered request receiver. Responses are matched to their pending transaction by key
 * and queued on CinSocketHandlerThreadPool.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinEmptyTracer;
import com.dalnetix.cinclient.CinRequestReceiveHandler;
import com.dalnetix.cinclient.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageType;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinLog;

public class CinSocketReceiveHandler implements ICinSocketReceiveHandler {

	private NormeVexSocket socket;
	private CinRequestReceiveHandler requestReceiver;

	public CinSocketReceiveHandler(NormeVexSocket socket) {
		this.socket = socket;
	}

	public void setRequestReceiver(CinRequestReceiveHandler requestReceiver) {
		this.requestReceiver = requestReceiver;
	}

	@Override
	public void received(CinMessage message) {
		if (message.isMessageType(CinMessageType.CinRequest)) {
			CinRequest request = message.toRequest();
			CinTracer tracer = CinClient.getTracer();
			// The request text is built for tracing only when a real tracer is set, not
			// CinEmptyTracer.
			if (!(tracer instanceof CinEmptyTracer)) {
				tracer.info("CinStack", "Receive Request\r\n" + request);
			}

			CinTransaction notifyTransaction = socket.getManager().create(request, null);

			// With no receiver registered, the transaction is still created but nothing is
			// notified.
			if (requestReceiver != null) {
				requestReceiver.onRequestReceived(notifyTransaction);
			}

		} else {
			CinResponse response = message.toResponse();
			try {
				// getManager can return null, for example from CinSocketTLS after close, in which
				// case the response is dropped.
				if (socket.getManager() != null) {
					CinTransaction transaction = socket.getManager().get(response.getKey());
					if (transaction == null) {
						CinLog.cinLog("Receive Response without transaction\r\n" + response);
					} else {
						CinSocketHandlerThreadPool.dispatchResponse(response, transaction);
						// dispatchResponse only enqueues the task, so the key is removed here
						// before a handler thread processes the response.
						transaction.removeKey();
					}
				}
			} catch (Exception e) {
				CinLog.cinLogException(e);
			}
		}

	}

	@Override
	public void clearReceived() {
		CinSocketHandlerThreadPool.clearAllTasks();
	}

}
