/*
 * Pairs one CinRequest with its response and the CinTransactionEvent that reports the outcome. It
 * relies on a static CinTransactionManager for the sequence header, the socket and the pending
 * table. sendRequest either hands the transaction to a connected socket or reports onSendFailed. A
 * later receiveResponse, timeOut or onSendFailed then delivers the result. Each of these paths
 * takes the lock on key, fires the event and clears it, so the event runs at most once per
 * transaction.
 */
package com.dalnetix.cintransaction;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinEmptyTracer;
import com.dalnetix.cinclient.CinTracer;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;

public class CinTransaction {

	public CinRequest request;
	public CinResponse response;
	/**
	 * Creation time in milliseconds, compared by isExpired. 0 marks a transaction the manager
	 * removed with a reset, and receiveResponse then ignores it.
	 */
	private long transactionDateTime;
	private CinTransactionEvent event;
	private String key;
	private Object stateObject;
	private CinTransaction stateTransaction;
	private ArrayList<CinBody> bodies;

	/** What the sender attached to the request (the app's handlers read it back). */
	public Object tag;

	public final byte EVENT_SETCLIENT_FCM_PUSHTOKEN = (byte) 0x42;

	/**
	 * Shared by every transaction. Each constructor call with a non-null manager replaces it, and
	 * the static create uses whichever was stored last.
	 */
	private static CinTransactionManager manager;

	CinTransaction(CinTransactionManager transactionManager, CinRequest request, CinTransactionEvent event) {
		if (transactionManager != null) {
			manager = transactionManager;
		}

		this.request = request;

		// A request with no sequence header gets the manager's next one. Without a manager the
		// header is left missing.
		if (manager != null && this.request.Csequence == null) {
			this.request.addHeader(manager.getCseqHeader());
		}

		this.transactionDateTime = System.currentTimeMillis();
		this.event = event;
		this.key = request.getKey();
		CinTracer tracer = CinClient.getTracer();
		if (!(tracer instanceof CinEmptyTracer)) {
			tracer.info("CinStack", "CreateTransaction\r\n" + new StringBuilder(256).append("Method: [")
					.append(this.request.getMethod()).append("]; key:[").append(key).append("]"));
		}
	}

	/**
	 * Drops the table entry without resetting the clock, so a later receiveResponse is still
	 * processed.
	 */
	public void removeKey() {
		if (manager != null && this.key != null) {
			manager.remove(this.key, false);
		}
	}

	public void setTransactionDateTime(long transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}

	public CinRequest request() {
		return request;
	}

	public CinResponse response() {
		return response;
	}

	public void setResponse(CinResponse response) {
		this.response = response;
	}

	public synchronized void sendRequest() {
		if (this.request != null) {
			CinTracer tracer = CinClient.getTracer();
			if (tracer != null) {
				try {
					if (!(tracer instanceof CinEmptyTracer)) {
						tracer.info("CinStack", "Sending Request\r\n" + request + " manager :: " + manager
								+ " socket:: " + manager.getSocket() + " isConnected:: "
								+ manager.getSocket().isConnected());
					}
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}
			}
			// Without a manager or a connected socket nothing is sent. The event gets onSendFailed
			// under the key lock and is then cleared.
			if (manager == null || manager.getSocket() == null || !manager.getSocket().isConnected()) {
				synchronized (key) {
					if (event != null) {
						event.onSendFailed(this);
						this.event = null;
					}
				}

				return;
			}

			// Unauthorized sockets only accept method 7 or the FCM push token event of method 1
			if (request.getMethod() == 7
					|| manager.getSocket().isAuthorized()
					|| (request.getMethod() == 1 && request
							.isEvent(EVENT_SETCLIENT_FCM_PUSHTOKEN))) {
				manager.getSocket().send(this);
			} else {
				synchronized (key) {
					if (event != null) {
						event.onSendFailed(this);
						event = null;
					}
				}
			}
		}
	}

	public void sendResponse(byte respCode) {
		sendResponse(new CinResponse(request, respCode));
	}

	public void sendResponse(CinResponse response) {
		if (response != null) {
			this.response = response;
			// Tracer
			CinTracer tracer = CinClient.getTracer();
			if (tracer != null && !(tracer instanceof CinEmptyTracer)) {
				tracer.info("CinStack", "Sending Response\r\n" + this.response);
			}
			// The response is stored either way, but it is only written when the socket is
			// connected.
			if (manager != null && manager.getSocket() != null && manager.getSocket().isConnected()) {
				manager.getSocket().sendTo(this.response);
			}
		}
	}

	/**
	 * E.g. created at 1,000 ms and checked at 122,001 ms with 120000: 121,001 > 120000, so
	 * expired. An elapsed time equal to the limit is not expired.
	 */
	final boolean isExpired(long timeoutValue) {
		return System.currentTimeMillis() - transactionDateTime > timeoutValue;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Appends to any bodies already saved, so repeated calls accumulate them in arrival order.
	 */
	public void saveBodies(ArrayList<CinBody> bodies) {
		if (this.bodies == null) {
			this.bodies = new ArrayList<CinBody>();
		}
		this.bodies.addAll(bodies);
	}

	public void receiveResponse(CinResponse response) {
		if (transactionDateTime == 0) {
			// already expired
			return;
		}
		this.response = response;

		// Tracer
		CinTracer tracer = CinClient.getTracer();
		if (!(tracer instanceof CinEmptyTracer)) {
			tracer.info("CinStack", "ResponseReceived. TransactionKey:\r\n" + key);
			tracer.info("CinStack", "ResponseReceived. TransactionKey:\r\n" + this.response);
		}

		// A -78 response does not finish the transaction. Its bodies are kept, the clock restarts
		// so expiry counts from now, and the key goes back into the manager's table. Any other
		// code appends the saved bodies to this final response and fires the event once.
		if (response.isResponseCode((byte) -78)) {
			// Save Bodys
			saveBodies(response.getBodys());
			// Set expired false
			transactionDateTime = System.currentTimeMillis();
			// Add transaction key again
			manager.put(key, this);
		} else {
			synchronized (key) {
				if (event != null) {
					if (bodies != null) {
						this.response.addBodys(bodies);
					}
					event.onResponseReceived(this);
					event = null;
				}
			}
		}

		return;
	}

	public void timeOut() {
		CinTracer tracer = CinClient.getTracer();
		if (!(tracer instanceof CinEmptyTracer)) {
			tracer.info("CinStack", "TimeOut. TransactionKey:" + key + "\r\n" + request);
		}

		synchronized (key) {
			if (event != null) {
				// Cleared before it runs: a time-out that disconnects times out every pending
				// transaction again, and this one must not run a second time.
				CinTransactionEvent timedOut = event;
				event = null;
				timedOut.onTimeout(this);
			}
		}
	}

	public void setStateTransaction(CinTransaction stateTransaction) {
		this.stateTransaction = stateTransaction;
	}

	public CinTransaction getStateTransaction() {
		return stateTransaction;
	}

	public void setStateObject(Object object) {
		this.stateObject = object;
	}

	public Object getStateObject() {
		return stateObject;
	}

	/**
	 * Uses the stored static manager. Unlike the manager's own create, this does not add the
	 * transaction to the pending table itself.
	 */
	public static CinTransaction create(CinRequest request, CinTransactionEvent event) {
		return new CinTransaction(manager, request, event);
	}

	public void onSendFailed() {
		synchronized (key) {
			if (event != null) {
				event.onSendFailed(this);
				event = null;
			}
		}
	}

	// ---- The names the app's handlers use.

	public void execute() {
		sendRequest();
	}

	public void send() {
		sendRequest();
	}
}
