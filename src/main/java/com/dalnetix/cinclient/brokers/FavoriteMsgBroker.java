/*
 * Builds the requests for a store of favorite messages and turns each reply into a call on a
 * FavoriteMsgListener. The requests list ids, fetch messages by key, add, delete and ask for
 * remaining space. All of them use command byte 1 and differ only by event code, which the
 * handlers read back from the transaction to pick a branch. Several branches take their data from
 * the original request rather than the reply: the keys of a failed fetch, the id of a deletion and
 * the bytes of an added message. So the request must still be reachable from the transaction when
 * the reply comes. The inherited listener must be a FavoriteMsgListener.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.ClientFavoriteMsgInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMsgBroker extends BaseBroker {

	public final static int EVENT_GET_MESSAGE = 0x61;
	public final static int EVENT_ADD = 0x62;
	public final static int EVENT_DELETE = 0x63;
	public final static int EVENT_GET_LIST = 0x64;
	public final static int EVENT_GET_REMAIN = 0x65;

	public static CinRequest getList() {

		CinRequest request = getRequest((byte) 1, EVENT_GET_LIST);
		return request;
	}

	public static CinRequest add(int type, CinMessage message) {

		CinRequest request = getRequest((byte) 1, EVENT_ADD);
		// The type goes in header 22, and the whole message is serialized into the single body.
		addHeader(request, (byte) 22, type);

		request.addBody(message.toBytes());
		return request;
	}

	public static CinRequest remove(long favId) {

		CinRequest request = getRequest((byte) 1, EVENT_DELETE);
		// The id is kept in header 18 so both response handlers can read it back from the request.
		addHeader(request, (byte) 18, favId);

		return request;
	}

	public static CinRequest getMessage(List<Long> keyList) {

		CinRequest request = getRequest((byte) 1,
				EVENT_GET_MESSAGE);

		// Each key becomes its own header 1 inside one nested message, so keys [5, 9] give a body
		// holding two headers, 5 then 9. An empty list gives a message with no headers.
		CinMessage message = new CinMessage((byte) 1);
		for (Long key : keyList) {
			addHeader(message, (byte) 1, key.longValue());
		}
		request.addBody(message.toBytes());

		return request;
	}

	public static CinRequest getRemainSpace() {

		CinRequest request = getRequest((byte) 1, EVENT_GET_REMAIN);

		return request;
	}

	
	@Override
	public void onRespNotOk(byte errCode, CinTransaction cinTransaction) {
		int iType = getEvent(cinTransaction);
		switch (iType) {
		case EVENT_GET_MESSAGE: {
			// Rebuilds the requested keys from the request body in header order, so the failed [5,
			// 9] request reports {5, 9} to the listener.
			CinMessage message = CinHelper.parseMsgFromBody(cinTransaction
					.request().getBody());
			long[] keys = new long[message.getHeaders().size()];
			int i = 0;
			for (CinHeader header : message.getHeaders()) {
				keys[i] = header.getInt64();
				i++;
			}
			((FavoriteMsgListener) _listener).onGetMsgFailed(keys);
		}
			break;

		case EVENT_ADD: {

			// The transaction's state object must be a String or null, otherwise this cast throws
			// ClassCastException.
			String extInfo = (String) cinTransaction.getStateObject();
			// Response code -127 goes to onAlreadyHave. A missing response or any other code goes
			// to onAddFailed.
			if (cinTransaction.response() != null
					&& cinTransaction.response().isResponseCode(
							(byte) -127)) {
				((FavoriteMsgListener) _listener).onAlreadyHave(extInfo,
						getErrMsg(cinTransaction));
			} else {
				((FavoriteMsgListener) _listener).onAddFailed(getErrMsg(cinTransaction),
						cinTransaction);
			}

		}
			break;

		case EVENT_DELETE: {
			long favId = getLong(cinTransaction.request(), (byte) 18);

			((FavoriteMsgListener) _listener).onDeleteFailed(favId,
					getErrMsg(cinTransaction), cinTransaction);
		}
			break;

		case EVENT_GET_LIST: {

			((FavoriteMsgListener) _listener).onGetListFailed();
		}
			break;
		case EVENT_GET_REMAIN: {
			
			((FavoriteMsgListener) _listener).onGetRemainSpaceFailed(cinTransaction, getErrMsg(cinTransaction));
		}
			break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction cinTransaction,
			CinResponse cinResponse) {

		int iType = getEvent(cinTransaction);
		switch (iType) {
		case EVENT_GET_MESSAGE: {

			long version = getLong(cinResponse, (byte) 21);

			List<ClientFavoriteMsgInfo> list = new ArrayList<ClientFavoriteMsgInfo>();

			// Each body is parsed as a nested message expected to carry header 1 as the key,
			// header 2 as the date and a body holding the message bytes.
			for (CinBody body : cinResponse.getBodys()) {

				CinMessage message = CinHelper.parseMsgFromBody(body);
				long key = message.getHeader((byte) 1)
						.getInt64();
				long date = message.getHeader((byte) 2)
						.getInt64();
				byte[] messageBytes = message.getBody().getValue();

				ClientFavoriteMsgInfo info = new ClientFavoriteMsgInfo();
				info.key = key;
				info.dateTime = date;
				info.messageBytes = messageBytes;

				list.add(info);
			}
			((FavoriteMsgListener) _listener).onGetMsgOk(list, version);
		}
			break;

		case EVENT_ADD: {

			String extInfo = (String) cinTransaction.getStateObject();
			long key = getLong(cinResponse, (byte) 6);
			long favId = getLong(cinResponse, (byte) 18);
			long version = getLong(cinResponse, (byte) 21);
			// The message bytes come from the request that was sent, not from the reply.
			byte[] messagebytes = cinTransaction.request().getBody().getValue();

			((FavoriteMsgListener) _listener).onAddOk(extInfo, version, favId,
					key, messagebytes);
		}
			break;

		case EVENT_DELETE: {
			long favId = getLong(cinTransaction.request(), (byte) 18);
			long version = getLong(cinResponse, (byte) 21);
			((FavoriteMsgListener) _listener).onDeleteOk(favId, version);
		}
			break;

		case EVENT_GET_LIST: {
			List<Long> idList = new ArrayList<Long>();
			// A reply without a body yields an empty id list rather than null.
			if(cinResponse.getBody()!=null){
				CinMessage message = CinHelper.parseMsgFromBody(cinResponse.getBody());
				for (CinHeader header : message.getHeaders()) {
					idList.add(header.getInt64());
				}
			}
			
			((FavoriteMsgListener) _listener).onGetListOk(idList);
		}
			break;
			
		case EVENT_GET_REMAIN:{
			
			// Both raw values go to the listener, which is left to work out the remaining space;
			// for example 100 total and 30 used leave 70.
			long totalSpace=getLong(cinResponse, (byte) 22);
			long usedSpace=getLong(cinResponse, (byte) 19);
			
			((FavoriteMsgListener) _listener).onGetRemainSpaceOk(totalSpace, usedSpace);
		}
			break;
		}
	}

	public static interface FavoriteMsgListener extends BaseBrokerListener {

		void onAlreadyHave(String extInfo, String errMsg);

		void onAddOk(String extInfo, long version, long favId, long key,
				byte[] messageBytes);

		void onAddFailed(String errMsg, CinTransaction cinTransaction);

		void onDeleteOk(long favId, long version);

		void onDeleteFailed(long favId, String errMsg,
				CinTransaction cinTransaction);

		void onGetListOk(List<Long> idList);

		void onGetListFailed();

		void onGetMsgOk(List<ClientFavoriteMsgInfo> list, long version);

		void onGetMsgFailed(long[] keys);

		void onGetRemainSpaceOk(long totalSpace,long usedSpace);

		void onGetRemainSpaceFailed(CinTransaction cinTransaction,
				String errMsg);

	}
}
