/*
 * Common base for request brokers. Subclasses build CinRequests with the static helpers and send
 * them through a CinClient. The CinTransactionEvent callbacks here route every outcome to
 * onResponseOk, or to onRespNotOk with a failure reason. init must supply a listener of the
 * subclass's own listener type, because subclasses cast _listener before reporting. Exceptions
 * thrown in the handlers, such as failed casts, are logged and swallowed by the dispatch methods.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.Arrays;

public abstract class BaseBroker implements CinTransactionEvent{

	public static final byte FAILED_TYPE_NOT_OK = 1;
	public static final byte FAILED_TYPE_SEND_FAILED = 2;
	public static final byte FAILED_TYPE_TIME_OUT = 3;
	public static final byte FAILED_TYPE_UNKNOWN = 4;
	protected CinClient _client;
	protected BaseBroker.BaseBrokerListener _listener;
	protected static final int NONE_EVENT = 0;//没有事件

	/**
	 * A null client is stored anyway after a warning, so later sends only log and never send.
	 */
	public void init(CinClient client, BaseBroker.BaseBrokerListener listener){
		if (client == null){
			CinClient.getTracer().warn("broker init error client == null. stack trace:" + Arrays.toString(Thread.currentThread().getStackTrace()));
		}
		
		_client = client;
		_listener = listener;
	}
	
	/**
	 * Unlike init, a null argument keeps the current client; the warning fires only when no client
	 * is set at all.
	 */
	public void setCinClient(CinClient client){
		if (client != null){
			_client = client;
		}
		
		if (_client == null){
			CinClient.getTracer().warn("broker init error client == null. stack trace:" + Arrays.toString(Thread.currentThread().getStackTrace()));
		}
	}
	
	@Override
	public void onResponseReceived(CinTransaction tran) {
		try{
			// Response code -128 is the only one treated as success; every other code is reported
			// as FAILED_TYPE_NOT_OK.
			if (tran.response().isResponseCode((byte)-128)){
				onResponseOk(tran, tran.response());
			}
			else{
				onRespNotOk(FAILED_TYPE_NOT_OK, tran);
			}
		}
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
	}

	@Override
	public void onSendFailed(CinTransaction tran) {
		try{
			onRespNotOk(FAILED_TYPE_SEND_FAILED, tran);
		}
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
	}

	@Override
	public void onTimeout(CinTransaction tran) {
		try{
			onRespNotOk(FAILED_TYPE_TIME_OUT, tran);
		}
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
	}

	/**
	 * The transaction gets no event handler, so no reply, failure or timeout reaches this broker.
	 */
	public void sendRequestWithoutEvent(CinRequest req){
		if (_client != null){
			CinTransaction tran = _client.createTransaction(req, null);
			tran.sendRequest();
		}
		else{
			CinClient.getTracer().warn("broker init error client == null. sendRequestWithoutEvent:" + req.toHexString());
		}
	}
	
	public void sendRequest(CinRequest req){
		if (_client != null){
			CinTransaction tran = _client.createTransaction(req, this);
			tran.sendRequest();
		}
		else{
			CinClient.getTracer().warn("broker init error client == null. sendRequest:" + req.toHexString());
		}
	}
	
	/**
	 * The object rides on the transaction, so the response handlers can fetch it from the
	 * transaction they receive.
	 */
	public void sendRequestWithObj(CinRequest req, Object obj){
		if (_client != null){
			CinTransaction tran = _client.createTransaction(req, this);
			tran.setStateObject(obj);
			tran.sendRequest();
		}
		else{
			CinClient.getTracer().warn("broker init error client == null. sendRequestWithObj:" + req.toHexString());
		}
	}
	
	/**
	 * Header 13 carries the type; subclasses pass the same constant here that their handlers later
	 * compare with getEvent.
	 */
	public static CinRequest getRequest(byte tsType, long type){
		CinRequest req = new CinRequest(tsType);
		req.addHeader(new CinHeader((byte)13, type));
		return req;
	}

	public static void addHeader(CinMessage msg, byte headerId, String value){
		msg.addHeader(new CinHeader(headerId, value));
	}

	public static void addHeader(CinMessage msg, byte headerId, byte[] value){
		msg.addHeader(new CinHeader(headerId, value));
	}

	public static void addHeader(CinMessage msg, byte headerId, long value){
		msg.addHeader(new CinHeader(headerId, value));
	}

	public byte[] getValue(CinMessage msg,byte headerId){
		CinHeader h = null;
		if (msg.containsHeader(headerId)){
			h = msg.getHeader(headerId);
			return h.getValue();
		}
		return null;
	}

	/**
	 * A missing header yields 0, so callers cannot tell an absent header from a stored zero.
	 */
	public static long getLong(CinMessage msg, byte headerId){
		CinHeader h = null;
		if (msg.containsHeader(headerId)){
			h = msg.getHeader(headerId);
		}
		else
			return 0;
		return h.getInt64();
	}

	/**
	 * Returns null when the header is absent.
	 */
	public static String getString(CinMessage msg, byte headerId){
		CinHeader h = null;
		if (msg.containsHeader(headerId)){
			h = msg.getHeader(headerId);
		}
		else
			return null;
		return h.getString();
	}

	/**
	 * A request without an Event gives NONE_EVENT (0), which none of the event numbers used by
	 * these brokers matches.
	 */
	public int getEvent(CinTransaction tran){
		if (tran.request().Event != null)
			return (int)tran.request().Event.getInt64();
		return BaseBroker.NONE_EVENT;
	}

	/**
	 * Returns null when there is no response or the response has no body; otherwise returns the
	 * body text.
	 */
	public static String getErrMsg(CinTransaction tran){
		if (tran.response() == null || tran.response().getBody() == null)
			return null;
		CinBody b = tran.response().getBody();
		return b.getString();	
	}
	
	public abstract void onRespNotOk(byte reason, CinTransaction tran);
	public abstract void onResponseOk(CinTransaction tran, CinResponse resp);
	
	public static void main(String[] args){
		String value = "0102010301010003105A105E8B9D40E1329780D62EA2265D8A000";
		CinMessage msg = CinMessageReader.parse(CinHelper.toByteArray(value));
		CinLog.cinLog(msg.toString());
	}

	public interface BaseBrokerListener {
	}
}
