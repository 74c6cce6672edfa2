/*
 * Builds the referral requests, which all use method 35 and are told apart by an event code, and
 * routes their method-35 replies to an InviteBrokerListener by that code. The static builders only
 * return a CinRequest, so the caller must send it through a broker. Both response callbacks cast
 * _listener to InviteBrokerListener, so the listener attached to this broker must implement that
 * interface.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import com.dalnetix.cintransaction.cinmessage.CinBody;

/**
 * Handles only method-35 transactions; replies for any other method reach neither callback.
 */
public class InviteBroker extends BaseBroker {
	/**
	 * Event codes carried with each method-35 request; onResponseOk and onRespNotOk compare
	 * getEvent(tx) against them to pick a callback.
	 */
	public static final byte EVENT_TRACK_GET_REFERRAL_CODE = 0x01;
	public static final byte EVENT_TRACK_GET_REFERRAL_DETAILS = 0x02;
	public static final byte EVENT_TRACK_SAVE_REFERRAL_DETAILS = 0x03;
	public static final byte EVENT_TRACK_GET_REFERRAL_COUNT = 0x04;

	/**
	 * Headers written: 1 user id, 3 a new UUID string, 4 timestamp, 10 trackData, 11 strr.
	 */
	public static CinRequest getInviteReferralCode(long userId, String token,
			long timestamp, int trackData, String strr) {
		CinRequest request = getRequest((byte) 35,
				EVENT_TRACK_GET_REFERRAL_CODE);
		request.addHeader(new CinHeader((byte) 1, userId));
		// CinHelper.getUUID is called on every build, so repeated requests do not share this
		// header value.
		request.addHeader(new CinHeader((byte) 3, CinHelper.getUUID()
				.toString()));
		request.addHeader(new CinHeader((byte) 4, timestamp));
		request.addHeader(new CinHeader((byte) 10, trackData));
		request.addHeader(new CinHeader((byte) 11, strr));
		return request;
	}

	/**
	 * Only headers 1, 3 and 4 are set; clientData goes into the request unchanged as its body.
	 */
	public static CinRequest saveInviteeReferralDetails(long userId,
			String token, long timestamp, byte[] clientData, byte[] emails) {
		CinRequest request = getRequest((byte) 35,
				EVENT_TRACK_SAVE_REFERRAL_DETAILS);
		request.addHeader(new CinHeader((byte) 1, userId));
		request.addHeader(new CinHeader((byte) 3, CinHelper.getUUID()
				.toString()));
		request.addHeader(new CinHeader((byte) 4, timestamp));
		request.addBody(clientData);
		String cdata = new String(clientData);
		return request;
	}

	/**
	 * The time range is not sent as top-level headers: startTime and endTime become headers 1 and
	 * 2 of a nested CinMessage, which is serialized into the body.
	 */
	public static CinRequest getReferralCount(long userId, String token,
			long timestamp, long startTime, long endTime) {
		CinRequest request = getRequest((byte) 35,
				EVENT_TRACK_GET_REFERRAL_COUNT);
		request.addHeader(new CinHeader((byte) 1, userId));
		request.addHeader(new CinHeader((byte) 3, CinHelper.getUUID()
				.toString()));
		request.addHeader(new CinHeader((byte) 4, timestamp));
		// The nested message reuses method code 35.
		CinMessage reqBody = new CinMessage((byte) 35);
		addHeader(reqBody, (byte) 1, startTime);
		addHeader(reqBody, (byte) 2, endTime);
		request.addBody(reqBody.toBytes());
		return request;
	}

	@Override
	public void onRespNotOk(byte code, CinTransaction tx) {
		// The event is read before the method check; a method other than 35 drops the reply
		// whatever the event is.
		int event = getEvent(tx);
		if (tx.request().getMethod() == 35) {
			if (event == EVENT_TRACK_GET_REFERRAL_CODE) {
				CinLog.cinLog("InviteBroker onResponseNotOk: InviteCode");
				((InviteBroker.InviteBrokerListener) _listener).getInviteReferralCodeFailed(
						code, tx);
			} else if (event == EVENT_TRACK_SAVE_REFERRAL_DETAILS) {
				CinLog.cinLog("InviteBroker onResponseNotOk: SaveRefDetails");
				// Only the save failure also logs the server's error text from getErrMsg.
				CinLog.cinLog("Error :" + getErrMsg(tx));
				((InviteBroker.InviteBrokerListener) _listener)
						.saveInviteReferralDetailsFailed(code, tx);
			} else if (event == EVENT_TRACK_GET_REFERRAL_COUNT) {
				CinLog.cinLog("InviteBroker onResponseNotOk: getRefCOUNT");
				((InviteBroker.InviteBrokerListener) _listener).getInviteReferralCountFailed(
						code, tx);
			}
		}
	}

	@Override
	public void onResponseOk(CinTransaction tx, CinResponse response) {
		int event = getEvent(tx);
		if (tx.request().getMethod() == 35) {
			if (event == EVENT_TRACK_GET_REFERRAL_CODE) {
				CinLog.cinLog("InviteBroker onResponseOk: res ok");

				// The listener gets the raw value bytes of the response body, with no parsing
				// here.
				byte[] codes = (response.getBody().getValue());
				((InviteBroker.InviteBrokerListener) _listener).getInviteReferralCodeOk(
						codes, tx);
			} else if (event == EVENT_TRACK_GET_REFERRAL_DETAILS) {
				// This event only logs; no listener method exists for it, so the caller gets no
				// callback.
				CinLog.cinLog("InviteBroker onResponseOk: GetRefDetails");

			} else if (event == EVENT_TRACK_SAVE_REFERRAL_DETAILS) {
				CinLog.cinLog("InviteBroker onResponseOk:SaveRefDetails");
				((InviteBroker.InviteBrokerListener) _listener)
						.saveInviteReferralDetailsOk();
			} else if (event == EVENT_TRACK_GET_REFERRAL_COUNT) {
				// The count arrives as an unparsed CinBody, so the listener decodes it.
				CinLog.cinLog("InviteBroker onResponseOk: getREFERRALCOUNT");
				((InviteBroker.InviteBrokerListener) _listener).getInviteReferralCountOK(tx,
						response.getBody());
			}
		}
	}

	/**
	 * Success and failure callbacks for the three events that get a listener call; failures pass
	 * the response code and the transaction.
	 */
	public abstract interface InviteBrokerListener extends BaseBroker.BaseBrokerListener {
		public abstract void getInviteReferralCodeOk(byte[] codes, CinTransaction tx);

		public abstract void getInviteReferralCodeFailed(byte code, CinTransaction tx);

		public abstract void saveInviteReferralDetailsOk();

		public abstract void saveInviteReferralDetailsFailed(byte code,
				CinTransaction tx);

		public abstract void getInviteReferralCountFailed(byte code, CinTransaction tx);

		public abstract void getInviteReferralCountOK(CinTransaction tx,
				CinBody cinBody);
	}
}
