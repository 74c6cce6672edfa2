/*
 * Builds phone-book requests of message type 26 for upload (event 5), version query (event 6) and
 * batched download (event 7). When a transaction finishes, its outcome goes to the
 * ManualPhoneBookListener, chosen by the event read back from that transaction. A download result
 * reports the batch index and version from the original request headers and the batch count from
 * the response. A failed download whose response carries code -79 goes to onDownloadOk as
 * interrupted rather than to onDownloadFailed.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.PhoneBookBatch;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;

public class ManualPhoneBookBroker extends BaseBroker {
	public static final byte EVENT_GET_VERSION = 0x06;

	public interface ManualPhoneBookListener extends BaseBrokerListener {
		void onUploadOk(boolean sliced, CinResponse resp);

		void onUploadFailed(CinTransaction trans);

		void onGetVersionOk(CinResponse resp);

		void onGetVersionFailed(CinTransaction trans);

		void onDownloadOk(boolean interrupted, int fromBatch, long fromVersion, ArrayList<CinBody> bodys, int totalBatch);

		void onDownloadFailed(CinTransaction trans);
	}

	/**
	 * The sliced flag is sent as header 10 with value 1; onResponseOk checks only whether that
	 * header is present when it reports the upload as sliced.
	 */
	public static CinRequest upload(boolean isSliced, ArrayList<CinBody> bodys) {
		CinRequest request = getRequest((byte) 26, 5L);
		if (isSliced)
			addHeader(request, (byte) 10, 1L);
		request.addBodys(bodys);
		return request;
	}

	public static CinRequest getVersion() {
		return getRequest((byte) 26, 6L);
	}

	/**
	 * Version goes in header 22 and index in header 18; notifyDownloadOk reads these same header
	 * numbers back from the request, so both places must agree.
	 */
	public static CinRequest download(int index, long version) {
		CinRequest request = getRequest((byte) 26, 7L);
		addHeader(request, (byte) 22, version);
		addHeader(request, (byte) 18, index);
		return request;
	}

	/**
	 * Wraps the bid header and the optid body in an inner type-26 message, then serializes that
	 * message into a single body.
	 */
	public CinBody getUploadAddBody(byte[] bid, byte[] optid) {
		CinMessage msg = new CinMessage((byte) 26);
		addHeader(msg, (byte) 1, bid);
		msg.addBody(optid);
		CinBody body = new CinBody(msg.toBytes());
		return body;
	}

	@Override
	public void onRespNotOk(byte error, CinTransaction trans) {
		switch (getEvent(trans)) {
		case 5: {
			ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
			listener.onUploadFailed(trans);
			break;
		}
		case EVENT_GET_VERSION: {
			ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
			listener.onGetVersionFailed(trans);
			break;
		}
		case 7: {
			// a timed-out download is reported as interrupted
			if (trans.response() != null && trans.response().isResponseCode((byte) -79)) {
				// The null check comes first because a failed transaction may have no response; in
				// that case the plain failure callback is used.
				notifyDownloadOk(true, trans, trans.response());
			} else {
				ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
				listener.onDownloadFailed(trans);
			}
			break;
		}
		}
	}

	@Override
	public void onResponseOk(CinTransaction trans, CinResponse resp) {
		switch (getEvent(trans)) {
		case 5: {
			ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
			boolean isSlice = trans.request().containsHeader((byte) 10);
			listener.onUploadOk(isSlice, resp);
			break;
		}
		case EVENT_GET_VERSION: {
			ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
			listener.onGetVersionOk(resp);
			break;
		}
		case 7: {
			notifyDownloadOk(false, trans, resp);
			break;
		}
		}
	}

	/**
	 * Header 18 and header 19 are both narrowed from long to int. On the interrupted path,
	 * totalBatch is taken from the error response.
	 */
	private void notifyDownloadOk(boolean isInterrupt, CinTransaction trans, CinResponse resp) {
		long version = getLong(trans.request(), (byte) 22);
		long lastBatchIndexUint = getLong(trans.request(), (byte) 18);
		int lastBatchIndex = (int) lastBatchIndexUint;

		long batchCountInUint = getLong(resp, (byte) 19);
		int batchCount = (int) batchCountInUint;
		ManualPhoneBookListener listener = ((ManualPhoneBookListener) _listener);
		listener.onDownloadOk(isInterrupt, lastBatchIndex, version, resp.getBodys(), batchCount);
	}

	/**
	 * Produces one batch per body, in body order, reading headers 1, 2 and 3 of each inner
	 * message. The count field is narrowed to int.
	 */
	public static ArrayList<PhoneBookBatch> parsrBodys(CinMessage msg) {
		ArrayList<PhoneBookBatch> batchs = new ArrayList<PhoneBookBatch>();
		for (CinBody b : msg.getBodys()) {
			CinMessage msgInBody = CinHelper.parseMsgFromBody(b);
			PhoneBookBatch batch = new PhoneBookBatch();
			batch.version = (msgInBody.getHeader((byte) 1).getInt64());
			batch.insertTime = (msgInBody.getHeader((byte) 2).getInt64());
			batch.count = ((int) msgInBody.getHeader((byte) 3).getInt64());
			batchs.add(batch);
		}
		return batchs;
	}
}
