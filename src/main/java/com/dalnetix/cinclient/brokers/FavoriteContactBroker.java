/*
 * Builds the upload and download requests for a favorite contact list and routes each reply to a
 * FavoriteContactListener. Both builders only construct a request with command byte 26 and an
 * event code; the caller does the sending. The response handlers later read that event back from
 * the transaction to tell which operation finished. Every branch casts the inherited listener, so
 * it must be a FavoriteContactListener before a reply arrives.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

public class FavoriteContactBroker extends BaseBroker {

	public final static byte EVENT_UPLOAD = 3;
	public final static byte EVENT_DOWNLOAD = 4;

	public static CinRequest upload(ArrayList<CinBody> arrCinBody) {

		CinRequest cinRequest = getRequest((byte) 26,
				EVENT_UPLOAD);
		// The caller's bodies are attached unchanged, and nothing here reads or checks them.
		cinRequest.addBodys(arrCinBody);
		return cinRequest;
	}

	public static CinRequest download() {
		CinRequest cinRequest = getRequest((byte) 26,
				EVENT_DOWNLOAD);
		return cinRequest;
	}

	@Override
	public void onRespNotOk(byte errCode, CinTransaction cinTransaction) {
		int evenCode = getEvent(cinTransaction);
		switch (evenCode) {
		case EVENT_UPLOAD:
			((FavoriteContactListener) _listener).onUploadResult(false, 0L);
			break;
		case EVENT_DOWNLOAD:
			((FavoriteContactListener) _listener).onDownloadResult(false, null);
			break;

		}
	}

	@Override
	public void onResponseOk(CinTransaction cinTransaction,
			CinResponse cinResponse) {
		int evenCode = getEvent(cinTransaction);
		switch (evenCode) {
		case EVENT_UPLOAD:
			 
			// The version handed to the listener is the long in response header 21.
			long version = getLong(cinResponse,
					(byte) 21);
			((FavoriteContactListener) _listener).onUploadResult(true, version);
			break;
		case EVENT_DOWNLOAD:
			ArrayList<CinBody> arrBodys = cinResponse.getBodys();
			((FavoriteContactListener) _listener).onDownloadResult(true,
					arrBodys);
			break;

		}

	}

	public static interface FavoriteContactListener extends
			BaseBrokerListener {
		void onUploadResult(boolean bIfSuccess, long currentGroupVersion);

		void onDownloadResult(boolean bIfSuccess, ArrayList<CinBody> cinBodyList);

	}

}
