/*
 * Builds topic list and detail requests and hands the returned bodies, unparsed, to a
 * SocialListListener. getNewerList and getOldList share event 7 and differ only by header 18,
 * while getInfo uses event 8. Both reply handlers read headers 22 and 18 back from the request so
 * the callback knows which query it answers. Static helpers read single header values from a topic
 * CinMessage.
 */
package com.dalnetix.cinclient.brokers.social;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

public class SocialListBroker extends BaseBroker {

	public static final byte EVENT_GET_LIST = 7;

	public static CinRequest getNewerList(long topic, int number) {
		CinRequest req = getRequest((byte) 98, EVENT_GET_LIST);
		// A topic of 0 or less leaves out header 22. Header 19 with number is always sent.
		if (topic > 0)
			addHeader(req, (byte) 22, topic);
		addHeader(req, (byte) 19, number);
		return req;
	}

	public static CinRequest getOldList(long topic, int number, long lastId) {
		// Reuses getNewerList and then appends header 18. For example, getOldList(5, 20, 99) sends
		// 22=5, 19=20 and 18=99 under the same event, and the handlers see the difference only
		// through header 18.
		CinRequest req = getNewerList(topic, number);
		addHeader(req, (byte) 18, lastId);
		return req;
	}

	public static final byte EVENT_GET_INFO = 8;

	/**
	 * All three headers are always set, even when a value is 0.
	 */
	public static CinRequest getInfo(long topicId, long snId, long topicVersion) {
		CinRequest req = getRequest((byte) 98, EVENT_GET_INFO);
		addHeader(req, (byte) 18, snId);
		addHeader(req, (byte) 21, topicVersion);
		addHeader(req, (byte) 22, topicId);
		return req;
	}

	@Override
	public void onRespNotOk(byte cinRetCode, CinTransaction trx) {
		switch (getEvent(trx)) {
		case EVENT_GET_LIST:{
			long topicId = getLong(trx.request(),(byte) 22);
			long snId = getLong(trx.request(), (byte) 18);
			((SocialListListener) _listener).onGetListFailed(topicId,snId,trx);
			break;
		}
		case EVENT_GET_INFO:{
			long topicId = getLong(trx.request(),(byte) 22);
			long snId = getLong(trx.request(), (byte) 18);
			((SocialListListener) _listener).onGetInfoFailed(topicId,snId,trx);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction trx, CinResponse resp) {
		switch (getEvent(trx)) {
		case EVENT_GET_LIST:{
			// resp.getBodys() is passed straight through, and parsing each body is left to the
			// listener, for example with getTopicId below.
			long topicId = getLong(trx.request(),(byte) 22);
			long snId = getLong(trx.request(), (byte) 18);
			((SocialListListener) _listener).onGetListOk(topicId,snId,resp.getBodys());
			break;
		}
		case EVENT_GET_INFO:{
			long topicId = getLong(trx.request(),(byte) 22);
			long snId = getLong(trx.request(), (byte) 18);
			((SocialListListener) _listener).onGetInfoOk(topicId,snId,resp.getBodys());
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Expects header 22 to be present, because the value is read with no null check. The two
	 * helpers below have the same precondition for headers 21 and 6.
	 */
	public static long getTopicId(CinMessage topic) {
		return topic.getHeader((byte) 22).getInt64();
	}

	public static long getTopicVersion(CinMessage topic) {
		return topic.getHeader((byte) 21).getInt64();
	}

	public static long getTopicDateTime(CinMessage topic) {
		return topic.getHeader((byte) 6).getInt64();
	}

	public interface SocialListListener extends BaseBroker.BaseBrokerListener {

		public void onGetLastTopicListOk(int count, long startTime, long endTime);

		public void onGetLastTopicListFailed(CinTransaction trx);

		public void onGetListOk(long topicId, long snId,
				ArrayList<CinBody> topicInfo);

		public void onGetListFailed(long topicId, long snId, CinTransaction trx);

		public void onGetInfoOk(long topicId, long snId,
				ArrayList<CinBody> bodys);

		public void onGetInfoFailed(long topicId, long snId,
				CinTransaction trx);

	}

}
