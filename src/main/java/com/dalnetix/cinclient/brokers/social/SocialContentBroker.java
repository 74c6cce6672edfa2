/*
 * Builds the six request kinds named by the EVENT_ constants 1 to 6 and routes their replies to a
 * SocialContentListener. Each static builder calls getRequest with type 98 and one event constant,
 * then attaches numbered headers. When a transaction completes, onResponseOk or onRespNotOk
 * switches on getEvent(trx) against those same constants. IDs the caller supplied are read back
 * from the original request's headers, and server-assigned values come from the response. The
 * inherited _listener must implement SocialContentListener, or every callback cast throws
 * ClassCastException.
 */
package com.dalnetix.cinclient.brokers.social;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;
import java.util.List;

public class SocialContentBroker extends BaseBroker {

	public static final byte EVENT_PUBLISH_TOPIC = 1;

	/**
	 * Adds one header 22 for each entry of Sns, in list order. A null or empty list adds none, and
	 * a repeated value is added once per occurrence. The images list is attached as the request
	 * body.
	 */
	public static CinRequest publishTopic(
			List<Long> Sns, ArrayList<CinBody> images) {
		CinRequest request = getRequest((byte) 98,
				EVENT_PUBLISH_TOPIC);
		// header
		if (Sns != null && Sns.size() > 0) {
			for (Long long1 : Sns) {
				addHeader(request, (byte) 22, long1);
			}
		}
		// body
		request.addBodys(images);
		return request;
	}

	public static final byte EVENT_PUBLISH_COMMENT = 2;

	public static CinRequest publishComment(long topicId, long quoteReply,
			long sendSns, String text) {
		CinRequest request = getRequest((byte) 98,
				EVENT_PUBLISH_COMMENT);
		addHeader(request, (byte) 2, topicId);
		// A quoteReply of zero or less is treated as absent, so publishComment(7, 0, 3, text)
		// sends only headers 2 and 18. Header 18 is always added, even when sendSns is 0.
		if (quoteReply > 0)
			addHeader(request, (byte) 22, quoteReply);
		addHeader(request, (byte) 18, sendSns);

		request.addBody(SocialBodyUtil.getTextBody(text));
		return request;
	}

	public static final byte EVENT_PUBLISH_PRAISE = 3;

	public static CinRequest publishPraise(long topicId) {
		CinRequest request = getRequest((byte) 98,
				EVENT_PUBLISH_PRAISE);
		addHeader(request, (byte) 2, topicId);
		return request;
	}

	public static final byte EVENT_DELETE_TOPIC = 4;

	public static CinRequest deleteTopic(long topicId) {
		CinRequest request = getRequest((byte) 98, EVENT_DELETE_TOPIC);
		addHeader(request, (byte) 2, topicId);
		return request;
	}

	public static final byte EVENT_DELETE_COMMENT = 5;

	/**
	 * Header 22 carries commentId here. Both reply handlers read headers 2 and 22 back from this
	 * request, so both headers must stay.
	 */
	public static CinRequest deleteComment(long topicId, long commentId) {
		CinRequest request = getRequest((byte) 98,
				EVENT_DELETE_COMMENT);
		addHeader(request, (byte) 2, topicId);
		addHeader(request, (byte) 22, commentId);
		return request;
	}

	public static final byte EVENT_DELETE_PRAISE = 6;

	/**
	 * Shares the header layout of deleteComment: header 2 holds the topic and header 22 holds
	 * praiseId, and both are read back by the reply handlers.
	 */
	public static CinRequest deletePraise(long topicId, long praiseId) {
		CinRequest request = getRequest((byte) 98, EVENT_DELETE_PRAISE);
		addHeader(request, (byte) 2, topicId);
		addHeader(request, (byte) 22, praiseId);
		return request;
	}

	@Override
	public void onRespNotOk(byte cinRetCode, CinTransaction trx) {
		// Each case takes its IDs from trx.request(), the request this broker built, so a failure
		// callback reports the same topic and item the caller passed in. Any other event reaches
		// default and is ignored.
		switch (getEvent(trx)) {
		// A topic request carries no header 2, so only the transaction is handed on.
		case EVENT_PUBLISH_TOPIC:
			((SocialContentListener) _listener).onPublishTopicFailed(trx);
			break;
		case EVENT_PUBLISH_COMMENT:{
			long topicId = getLong(trx.request(), (byte) 2);
			((SocialContentListener) _listener).onPublishCommentFailed(topicId, trx);
			break;
		}
		case EVENT_PUBLISH_PRAISE:
		{
			long topicId = getLong(trx.request(), (byte) 2);
			((SocialContentListener) _listener).onPublicPraiseFailed(topicId, trx);
			break;
		}
		case EVENT_DELETE_TOPIC:{
			long topicId = getLong(trx.request(), (byte) 2);
			((SocialContentListener) _listener).onDeleteTopicFailed(topicId, trx);
			break;
		}
		case EVENT_DELETE_COMMENT:{
			long topicId = getLong(trx.request(), (byte) 2);
			long comId = getLong(trx.request(), (byte) 22);
			((SocialContentListener) _listener).onDeleteCommentFailed(topicId, comId, trx);
			break;
		}
		case EVENT_DELETE_PRAISE:{
			long topicId = getLong(trx.request(), (byte) 2);
			long praId = getLong(trx.request(), (byte) 22);
			((SocialContentListener) _listener).onDeletePraiseFailed(topicId, praId, trx);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction trx, CinResponse resp) {
		// The cases without braces declare their locals in the scope of the whole switch. The
		// braced cases use blocks so they can reuse names such as topic without clashing.
		switch (getEvent(trx)) {
		case EVENT_PUBLISH_TOPIC:
			// Response headers 18, 6 and 21 are passed as sns, topicId and version. The listener
			// receives trx.getStateObject() rather than the transaction itself.
			long sns = getLong(resp, (byte) 18);
			long topicId = getLong(resp, (byte) 6);
			long topicVersion = getLong(resp, (byte) 21);
			((SocialContentListener) _listener).onPublishOk(sns, topicId, topicVersion, trx.getStateObject());
			break;
		case EVENT_PUBLISH_COMMENT:{
			// The topic comes from the request. The comment ID, version and time come from
			// response headers 18, 21 and 6.
			long reqTopic = getLong(trx.request(), (byte) 2);
			long comId = getLong(resp, (byte) 18);
			long commentVersion = getLong(resp, (byte) 21);
			long comTime = getLong(resp, (byte) 6);
			((SocialContentListener) _listener).onCommentOk(reqTopic, comId,comTime, commentVersion,trx);
			break;
		}
		case EVENT_PUBLISH_PRAISE:
			long praiseId = getLong(resp, (byte) 18);
			long praiseTime = getLong(resp, (byte) 6);
			// reqId is the topic sent in request header 2, and it is passed second, in the topicId
			// position of onPraiseOk.
			long reqId = getLong(trx.request(), (byte) 2);
			long version = getLong(resp, (byte) 21);
			((SocialContentListener) _listener).onPraiseOk(praiseId, reqId, praiseTime, version,trx);
			break;
		case EVENT_DELETE_TOPIC:{
			// Nothing is read from resp; the callback gets only the topic that was sent.
			long topic = getLong(trx.request(), (byte) 2);
			((SocialContentListener) _listener).onDeleteTopicOk(topic);
			break;
		}
		case EVENT_DELETE_COMMENT:
		{
			long topic = getLong(trx.request(), (byte) 2);
			long com = getLong(trx.request(), (byte) 22);
			// Only the new version comes from the response, from header 21. The topic and comment
			// IDs are echoed from the request.
			long deleteVserison = getLong(resp, (byte) 21);
			((SocialContentListener) _listener).onDeleteCommentOk(topic,com,deleteVserison);
			break;
		}
		case EVENT_DELETE_PRAISE:{
			long topic = getLong(trx.request(), (byte) 2);
			long praise = getLong(trx.request(), (byte) 22);
			long Vserison = getLong(resp, (byte) 21);
			((SocialContentListener) _listener).onDeletePraiseOk(topic,praise,Vserison);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Callbacks invoked from onResponseOk and onRespNotOk, and an implementor must be installed as
	 * the broker's _listener. Success callbacks receive values already pulled out of headers.
	 * Failure callbacks also receive the transaction so it can be examined further.
	 */
	public interface SocialContentListener extends BaseBroker.BaseBrokerListener {

		/**
		 * 发表评论成功
		 * 
		 * @param reqTopic
		 * @param comId
		 * @param time
		 * @param version
		 * @param trx
		 */
		void onCommentOk(long reqTopic, long comId, long time, long version, CinTransaction trx);

		/**
		 * 发表话题成功
		 * 
		 * @param sns
		 * @param topicId
		 * @param version
		 * @param stateObject
		 */
		void onPublishOk(long sns, long topicId, long version, Object stateObject);

		/**
		 * 删除话题成功
		 * 
		 * @param topic
		 */
		void onDeleteTopicOk(long topic);

		/**
		 * 评论删除成功
		 * 
		 * @param topic
		 * @param com
		 * @param deleteVserison
		 */
		void onDeleteCommentOk(long topic, long com, long deleteVserison);

		/**
		 * 删除赞成功
		 * 
		 * @param topic
		 * @param praise
		 * @param Vserison
		 */
		void onDeletePraiseOk(long topic, long praise, long Vserison);

		/**
		 * 发表话题失败
		 * 
		 * @param trx
		 */
		void onPublishTopicFailed(CinTransaction trx);

		/**
		 * 发表评论失败
		 * 
		 * @param topicId
		 * @param trx
		 */
		void onPublishCommentFailed(long topicId, CinTransaction trx);

		/**
		 * 发表称赞失败
		 * 
		 * @param topicId
		 * @param trx
		 */
		void onPublicPraiseFailed(long topicId, CinTransaction trx);

		/**
		 * 发表称赞成功
		 * 
		 * @param praiseId
		 * @param topicId
		 * @param praiseTime
		 * @param version
		 * @param trx
		 */
		void onPraiseOk(long praiseId, long topicId, long praiseTime, long version,
				CinTransaction trx);

		/**
		 * 删除话题失败
		 * 
		 * @param topicId
		 * @param trx
		 */
		void onDeleteTopicFailed(long topicId, CinTransaction trx);

		/**
		 * 删除评论失败
		 * 
		 * @param topicId
		 * @param comId
		 * @param trx
		 */
		void onDeleteCommentFailed(long topicId, long comId, CinTransaction trx);

		/**
		 * 删除赞失败
		 * 
		 * @param topicId
		 * @param praiseId
		 * @param trx
		 */
		void onDeletePraiseFailed(long topicId, long praiseId, CinTransaction trx);

	}

}
