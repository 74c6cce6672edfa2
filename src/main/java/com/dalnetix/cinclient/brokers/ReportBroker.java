/*
 * Builds report requests for method 25 and routes their responses to a ReportListener. Each static
 * builder picks an event number from 1 to 5 through getRequest and fills headers or bodies; the
 * two body helpers serialize a method-25 CinMessage of numbered headers into a CinBody, and the
 * list-taking report builders accept such bodies. onResponseOk and onRespNotOk read the event back
 * with getEvent and call the matching listener callback, so the object in _listener has to
 * implement ReportListener for the casts to succeed.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

public class ReportBroker extends BaseBroker {

	/**
	 * Puts content in header 21 and name as the only body; event 1 results are dispatched to
	 * onReportResult.
	 */
	public static CinRequest feedback(String content, String name) {
		CinRequest req = getRequest(
				(byte) 25,
				1L);
		addHeader(req, (byte) 21, content);
		req.addBody(new CinBody(name));
		return req;
	}
	
	
	/**
	 * reportUid goes in header 2 and reportedUid in header 18, with the content text as the body;
	 * event 2 results reach onSocialReportResult.
	 */
	public static CinRequest socialReport(long reportUid ,long reportedUid , String content) {
		CinRequest req = getRequest(
				(byte) 25,
				2L);
		addHeader(req, (byte) 2, reportUid);
		addHeader(req, (byte) 18, reportedUid);
		req.addBody(new CinBody(content));
		return req;
	}	
	
	/**
	 * Same layout as getBuriedPointBody up to header 8, then subRid takes header 9, which moves
	 * time to header 10 and adds cost at 11; header 9 therefore holds subRid here but time in the
	 * other variant.
	 */
	public static CinBody getBuriedPointRmcBody(byte source, String pageName,
			String referPageName, long uid, long cid, 
			long rid, long sessionId, long requestId,
			String subRid, long time, long cost) {
		CinMessage msg = new CinMessage((byte) 25);
		addHeader(msg, (byte) 1, source);
		addHeader(msg, (byte) 2, pageName);
		addHeader(msg, (byte) 3, referPageName);
		addHeader(msg, (byte) 4, uid);
		addHeader(msg, (byte) 5, cid);
		addHeader(msg, (byte) 6, rid);
		addHeader(msg, (byte) 7, sessionId);
		addHeader(msg, (byte) 8, requestId);
		addHeader(msg, (byte) 9, subRid);
		addHeader(msg, (byte) 10, time);
		addHeader(msg, (byte) 11, cost);
		return new CinBody(msg.toBytes());		
	}
	
	/**
	 * Every body in the list is attached to one event-5 request, so several entries travel in a
	 * single call; the outcome comes back through onRmcReportResult.
	 */
	public static CinRequest buriedPointRmcReport(ArrayList<CinBody> body) {
		CinRequest req = getRequest(
				(byte) 25,
				5L);
		req.addBodys(body);
		return req;
	}
	
	/**
	 * Same as buriedPointRmcReport but tagged with event 3, whose outcome goes to
	 * onBuriedPointReportResult.
	 */
	public static CinRequest buriedPointReport(ArrayList<CinBody> body) {
		CinRequest req = getRequest(
				(byte) 25,
				3L);
		req.addBodys(body);
		return req;
	}
	
	public static CinBody getBuriedPointBody(byte source, String pageName,
			String referPageName, long uid, long cid, 
			long rid, long sessionId, long requestId,
			long time) {
		CinMessage msg = new CinMessage((byte) 25);
		addHeader(msg, (byte) 1, source);
		addHeader(msg, (byte) 2, pageName);
		addHeader(msg, (byte) 3, referPageName);
		addHeader(msg, (byte) 4, uid);
		addHeader(msg, (byte) 5, cid);
		addHeader(msg, (byte) 6, rid);
		addHeader(msg, (byte) 7, sessionId);
		addHeader(msg, (byte) 8, requestId);
		addHeader(msg, (byte) 9, time);
		return new CinBody(msg.toBytes());		
	}
	
	/**
	 * Carries headers only and no body; event 4 results go to onRegReportResult.
	 */
	public static CinRequest regReport(long uid, long channelId, 
			String version, byte platform, String model,
			String phoneType) {
		CinRequest req = getRequest(
				(byte) 25,
				4L);
		addHeader(req, (byte) 1, uid);
		addHeader(req, (byte) 22, channelId);
		addHeader(req, (byte) 23, version);
		addHeader(req, (byte) 10, platform);
		addHeader(req, (byte) 21, model);
		addHeader(req, (byte) 19, phoneType);
		return req;
	}	
	
	@Override
	public void onRespNotOk(byte failedType, CinTransaction tran) {
		// mc is compared with the same numbers 1 to 5 that the builders pass to getRequest; any
		// other value calls no listener method.
		int mc = getEvent(tran);
		if (mc == 1) {
			((ReportListener) _listener)
					.onReportResult(false, tran, getErrMsg(tran));
		} else if (mc == 2) {
			((ReportListener) _listener)
					.onSocialReportResult(false, tran, getErrMsg(tran));
		} else if (mc == 3) {
			((ReportListener) _listener)
					.onBuriedPointReportResult(false, tran, getErrMsg(tran));
		} else if (mc == 4) {
			((ReportListener) _listener)
					.onRegReportResult(false, tran, getErrMsg(tran));
		} else if (mc == 5) {
			((ReportListener) _listener)
					.onRmcReportResult(false, tran, getErrMsg(tran));
		}
	}

	@Override
	public void onResponseOk(CinTransaction tran, CinResponse res) {
		// Same dispatch by event number as onRespNotOk, with the success flag set to true.
		int mc = getEvent(tran);
		if (mc == 1) {
			((ReportListener) _listener).onReportResult(true, tran, null);
		} else if (mc == 2) {
			((ReportListener) _listener).onSocialReportResult(true, tran, null);
		} else if (mc == 3) {
			((ReportListener) _listener).onBuriedPointReportResult(true, tran, null);
		} else if (mc == 4) {
			((ReportListener) _listener).onRegReportResult(true, tran, null);
		} else if (mc == 5) {
			((ReportListener) _listener).onRmcReportResult(true, tran, getErrMsg(tran));
		}
	}

	/**
	 * One callback per event number; each gets the success flag, the transaction and error text
	 * from getErrMsg.
	 */
	public interface ReportListener extends BaseBrokerListener {

		void onReportResult(boolean success, CinTransaction tran, String errMsg);

		void onSocialReportResult(boolean success, CinTransaction tran, String errMsg);
		
		void onBuriedPointReportResult(boolean success, CinTransaction tran, String errMsg);
		
		void onRegReportResult(boolean success, CinTransaction tran, String errMsg);
		
		void onRmcReportResult(boolean success, CinTransaction tran, String errMsg);
	}
}
