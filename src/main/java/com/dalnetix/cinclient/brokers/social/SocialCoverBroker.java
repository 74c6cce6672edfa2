/*
 * Builds the two cover requests, events 9 and 10, and passes their outcomes to a
 * SocialCoverListener. setCover packs its arguments into a nested CinMessage sent as the request
 * body, while getCover uses a plain request header. The reply handlers unpack from those same
 * places. The inherited _listener must implement SocialCoverListener.
 */
package com.dalnetix.cinclient.brokers.social;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

public class SocialCoverBroker extends BaseBroker {

	public static final byte EVENT_SET_COVER = 9;

	public static CinRequest setCover(String url, int defId) {
		CinRequest request = getRequest((byte) 98, EVENT_SET_COVER);
		// url and defId go into headers 1 and 2 of an inner message of type 98. That message is
		// serialized into the body instead of being set on the request, and onResponseOk parses
		// this body back.
		CinMessage msg = new CinMessage((byte) 98);
		msg.addHeader(new CinHeader((byte) 1, url));
		msg.addHeader(new CinHeader((byte) 2, defId));
		request.addBody(msg.toBytes());
		return request;
	}

	public static final byte EVENT_GET_COVER = 10;

	public static CinRequest getCover(long sns) {
		CinRequest request = getRequest((byte) 98, EVENT_GET_COVER);
		addHeader(request, (byte) 2, sns);
		return request;
	}

	@Override
	public void onRespNotOk(byte cinRetCode, CinTransaction trx) {
		switch (getEvent(trx)) {
		case EVENT_SET_COVER:
			((SocialCoverListener) _listener).onSetCoverFailed(trx);
			break;
		case EVENT_GET_COVER:{
			long sns = getLong(trx.request(), (byte) 2);
			((SocialCoverListener) _listener).onGetCoverFailed(sns,trx);
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction trx, CinResponse resp) {
		switch (getEvent(trx)) {
		case EVENT_SET_COVER:
			// The reported url and id come from the request body this broker sent, not from resp,
			// so success echoes what the caller asked for. The cast to int keeps only the low 32
			// bits of the long.
			CinMessage msg = CinHelper.parseMsgFromBody(trx.request().getBody());
			String url = getString(msg, (byte) 1);
			int coverId = (int) getLong(msg, (byte) 2);
			((SocialCoverListener) _listener).onSetCoverOk(url, coverId);
			break;
		case EVENT_GET_COVER:{
			long sns = getLong(trx.request(), (byte) 2);
			CinMessage msgGet = CinHelper.parseMsgFromBody(resp.getBody());
			// Either header may be absent from the reply. A missing header 1 yields a null url,
			// and a missing header 2 yields cover id 0.
			String urlGet = msgGet.getHeader((byte) 1)!=null?msgGet.getHeader((byte) 1).getString():null;
			int coverIdGet = msgGet.getHeader((byte) 2)!=null?(int)msgGet.getHeader((byte) 2).getInt64():0;
			((SocialCoverListener) _listener).onGetCoverOk(sns,urlGet,coverIdGet);
			break;
		}
		default:
			break;
		}
	}

	public interface SocialCoverListener extends BaseBroker.BaseBrokerListener {

		/**
		 * 设置成功
		 * 
		 * @param url
		 * @param defId
		 */
		void onSetCoverOk(String url,int defId);

		/**
		 * 获取成功
		 * 
		 * @param sns
		 * @param url
		 * @param defId
		 */
		void onGetCoverOk(long sns, String url, int defId);

		/**
		 * 设置失败
		 * 
		 * @param trx
		 */
		void onSetCoverFailed(CinTransaction trx);

		/**
		 * 获取失败
		 * 
		 * @param sns
		 * @param trx
		 */
		void onGetCoverFailed(long sns, CinTransaction trx);

	}

}
