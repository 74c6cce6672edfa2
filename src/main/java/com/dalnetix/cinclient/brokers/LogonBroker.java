/*
 * Runs the logon handshake over method 7. challenge() sends the user id and language; the
 * challenge reply makes onResponseOk send a logon request carrying an MD5 digest of that
 * challenge. checkCredential() skips the challenge and sends the stored _client.credential
 * instead. Logon or credential success parses the reply, marks the socket authorized and pushes
 * the settings to the client's event handler before the listener. Failures clear credentials and
 * map each event to a logon-failure stage or a register or update prompt. setUser must come first,
 * because every request build reads user.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.entity.CinUser;
import com.dalnetix.cinclient.socket.NormeVexSocket;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import com.dalnetix.cintransaction.cinmessage.CinResponse;

public class LogonBroker extends BaseBroker {
	/**
	 * Captured from _client by challenge() or checkCredential(); the challenge reply reuses it to
	 * send the logon request, and success marks it authorized. It stays null until one of those
	 * two methods runs.
	 */
	private NormeVexSocket socket;
	
	public static final byte EVENT_CHALLENGE = 0x01;
	public static final byte EVENT_LOGON = 0x02;
	public static final byte EVENT_CHECKCREDENTIAL = 0x03;
	public static final byte EVENT_LOGOFF = 0x05;
	public static final byte EVENT_KICK_OTHER_CLIENT = 0x08;
	public static final byte EVENT_LOGOFF_TO_SERVER = 0x20;
	public static final byte EVENT_RECONNECT = 0x7F;

	/**
	 * Read by challenge, checkCredential, the challenge reply and buildLogonDigest, so it must be
	 * set before any of them runs.
	 */
	private CinUser user;

	public void setUser(CinUser user) {
		this.user = user;
	}

	/**
	 * The request is built before the socket check so the warning can include its hex dump; if the
	 * socket is missing or disconnected, nothing is sent and no callback fires.
	 */
	public void challenge() {
		socket = _client.getSocket();
		CinRequest req = getRequest((byte) 7,
				(byte) EVENT_CHALLENGE);
		addHeader(req, (byte) 1, user.getUserId());
		addHeader(req, (byte) 26, user.getLanguage());
		if (socket == null || !socket.isConnected()) {
			CinClient.getTracer().warn(
					"broker init error client == null. sendRequest:"
							+ req.toHexString());
			return;
		}
		// The transaction is created with this broker as handler, so its reply comes back to
		// onResponseOk or onRespNotOk here.
		this.socket.getManager().create(req, this).sendRequest();
	}

	public void checkCredential() {
		socket = _client.getSocket();
		CinRequest req = getRequest((byte) 7,
				(byte) EVENT_CHECKCREDENTIAL);
		addHeader(req, (byte) 1, user.getUserId());
		addHeader(req, (byte) 26, user.getLanguage());
		addHeader(req, (byte) 20, user.getDeviceId());
		// Sends the credential stored by an earlier successful logon in place of the challenge
		// digest.
		addHeader(req, (byte) 9, _client.credential);
		addHeader(req, (byte) 10, user.getClientType());
		addHeader(req, (byte) 21, user.getClientVersion());
		addHeader(req, (byte) 19, user.getOem());
		addHeader(req, (byte) 27, user.getClientCapability());
		// add Push Token
		addHeader(req, (byte) 16, user.getPushToken());
		CinLog.cinLog("LogonBroker-checkCredential():: fcm token Token :: "+user.getPushToken());
		if (socket == null || !socket.isConnected()) {
			CinClient.getTracer().warn(
					"broker init error client == null. sendRequest:"
							+ req.toHexString());
			return;
		}
		socket.getManager().create(req, this).sendRequest();
	}

	/**
	 * Returns an unsent request tagged EVENT_LOGOFF_TO_SERVER; the caller sends it.
	 */
	public static CinRequest getLogOffRequest() {
		CinRequest request = getRequest((byte) 7,
				(byte) EVENT_LOGOFF_TO_SERVER);
		return request;
	}

	// MD5(userId bytes + token + challenge) followed by MD5(password)
	private byte[] buildLogonDigest(byte[] challenge) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// No digest can be built without MD5, so the method returns null.
			return null;
		}
		// User id bytes (at most 8), token and challenge must fit in 64 bytes, or put throws
		// BufferOverflowException.
		ByteBuffer bb = ByteBuffer.allocate(64);
		// use how many bytes in userId
		int byteslen = 8 - (Long.numberOfLeadingZeros(user.getUserId()) >> 3);
		byte[] userIdBytes = new byte[byteslen];
		// least significant byte first
		for (int d = 0; d < byteslen; d++) {
			// For 0x1234 this yields {0x34, 0x12}.
			userIdBytes[d] = (byte) (user.getUserId() >>> (8 * d));
		}
		bb.put(userIdBytes);
		bb.put(CinHelper.toByteArray(user.getToken()));
		bb.put(challenge);
		// position() equals the bytes written, so the array is exact; flip resets the position to
		// 0 so get copies from the start.
		byte[] md5array = new byte[bb.position()];
		((Buffer) bb).flip();
		bb.get(md5array, 0, md5array.length);
		// Two 16-byte MD5 digests exactly fill the 32 bytes.
		ByteBuffer digest = ByteBuffer.allocate(32);
		digest.put(md5.digest(md5array));
		digest.put(md5.digest(CinHelper.toByteArray(user.getPassword())));
		return digest.array();
	}

	/**
	 * Kick-other-client and logoff replies are handled before the switch; any event not named in
	 * the switch produces no action.
	 */
	@Override
	public void onResponseOk(CinTransaction tx, CinResponse response) {
		int event = getEvent(tx);
		if (event == EVENT_KICK_OTHER_CLIENT) {
			// ignore for kickOtherClient...
			return;
		}

		if (event == EVENT_LOGOFF) {
			_client.getEvent().logoff("Log Off");
			return;
		}

		switch (event) {
		case EVENT_CHALLENGE:
			// Header 18 of the reply holds the challenge that feeds the digest.
			byte[] challenge = getValue(response, (byte) 18);

			CinRequest request = getRequest((byte) 7, (byte) EVENT_LOGON);
			addHeader(request, (byte) 26, user.getLanguage());
			addHeader(request, (byte) 23, user.getDescription());
			addHeader(request, (byte) 10, user.getClientType());
			addHeader(request, (byte) 21, user.getClientVersion());
			addHeader(request, (byte) 19, user.getOem());
			addHeader(request, (byte) 20, user.getDeviceId());
			addHeader(request, (byte) 8, buildLogonDigest(challenge));
			
			addHeader(request, (byte) 27, user.getClientCapability());
			// add Push Token
			addHeader(request, (byte) 16, user.getPushToken());
			CinLog.cinLog("LogonBroker-logon():: fcm token Token :: "+user.getPushToken());
			// Uses the socket captured in challenge(); if it has disconnected since then, the
			// logon request is dropped with a warning.
			if(socket == null || !socket.isConnected()){
				CinClient.getTracer().warn("broker init error client == null. sendRequest:" + request.toHexString());
				return ;
			}
			socket.getManager().create(request, this).sendRequest();
			return;
		case EVENT_LOGON:
		case EVENT_CHECKCREDENTIAL:
			long timeStamp = 0;
			long serverVersion = 0;
			long serverBuild = 0;
			// lastLogoff and roomBroadCast stay -1 and tabItem stays 1 when the reply omits their
			// header.
			long lastLogoff = -1;
			long siteCode = 0;
			long counsel = 0;
			String siteLink = null;
			String miniAouUrl = null;
			String bankAouUrl = null;
			long userId = 0;
			// These two come from the top-level response headers, while the rest come from the
			// nested body message, whose numbers overlap (body header 11 is
			// minDailCount_callCong), so the two levels must not be confused.
			long critCapacity = getLong(response, (byte) 11);
			int keepAliveInterval = (int) getLong(response, (byte) 12);
			// Stored before parsing so a later checkCredential() can resend it.
			_client.credential = getValue(response, (byte) 9);

			int maxJioCastSize = 0;
			long roomBroadCast=-1;
			int voiceCallCong=0; 
			long dailLimitCallCong=0;
			long minDailCount_callCong=0;
			int maxDuration_LimitCallCong =0;
			int immExpmessage=0;
			long timestamp = 0;

			// Header types not listed below are ignored, and a repeated type overwrites the
			// earlier value.
			CinMessage reqBody = CinHelper.parseMsgFromBody(response.getBody());
			long tabItem = 1;
			for (CinHeader h : reqBody.getHeaders()) {
				switch (h.getType()) {
				case 21:
					serverVersion = h.getInt64();
					break;
				case 22:
					serverBuild = h.getInt64();
					break;
				case 23:
					tabItem = h.getInt64();
					break;
				case 31:
					lastLogoff = h.getInt64();
					break;
				case 6:
					timestamp = h.getInt64();
					break;
				case 13:
					counsel = h.getInt64();
					break;
					
				case 30: // channel display switch, sent as a string
					try {
						// The value arrives as a string: "1" yields 1, while a non-numeric string
						// falls back to 0.
						siteCode = Long.parseLong(h.getString());
						CinLog.cinLog("channelDisplaySwitch >> Int value :: "+siteCode+" 2. String value :: "+h.getString());
					} catch (Exception e) {
						siteCode = 0;
					}
					break;

				case 5:
					// The int casts in this switch keep only the low 32 bits.
					maxJioCastSize = (int) h.getInt64();
					break;
				case 8:
					roomBroadCast = h.getInt64();
					break;
					
				case 9:
					voiceCallCong = (int) h.getInt64();
					break;
				case 10:
					dailLimitCallCong= h.getInt64();
					break;
				case 11:
					minDailCount_callCong = h.getInt64();
					break;
				case 19:
					timeStamp = h.getInt64();
					break;
				case 45:
					maxDuration_LimitCallCong = (int) h.getInt64();
					break;
				case 7:
					immExpmessage = (int) h.getInt64();
					break;

					case 34:
						CinLog.cinLog("HEADER_TYPE_CEPH_DATA 22 >> String value :: "+h.getString());
						siteLink = h.getString();
						break;

					case 35:
						CinLog.cinLog("HEADER_TYPE_MINIAPP_URL 23 >> String value :: "+h.getString());
						miniAouUrl = h.getString();
						break;
						
					case 36:
						bankAouUrl = h.getString();
						break;
					case 15:
						userId = h.getInt64();
						break;
				}
			}

			// Marked before the notifications, so isSocketAuthorized() already returns true inside
			// them.
			this.socket.setAuthorized();
			
			// Order of notification: server settings, onLogonOK, server info, then the listener
			// with success true.
			_client.getEvent().getSettingFromServer(roomBroadCast, voiceCallCong, dailLimitCallCong, minDailCount_callCong, maxDuration_LimitCallCong);
			_client.getEvent().onLogonOK(keepAliveInterval, _client.credential,
					timeStamp, serverVersion, serverBuild, tabItem, lastLogoff, siteCode, siteLink, 
					miniAouUrl, bankAouUrl, reqBody.getBodys());
			_client.getEvent().getInfoFromServer(critCapacity, maxJioCastSize, immExpmessage, timestamp, counsel, userId);

			((LogonBroker.LogonListener)_listener).onLogonResult(tx, response, true);
			return;
		}
	}

	@Override
	public void onRespNotOk(byte code, CinTransaction tx) {
		// Any method-7 failure clears credentials before dispatch, including events without a case
		// below.
		if (!tx.request().isMethod((byte) 7))
			return;
		_client.getEvent().clearCredentials();
		int event = getEvent(tx);
		switch (event) {
		case EVENT_CHALLENGE:
			// Stage codes: 1 for the challenge, 3 for the credential check, 2 for the logon.
			_client.getEvent().onLogonFailed(1, code);
			break;
		case EVENT_CHECKCREDENTIAL:
			// Nulls the stored credential so the next checkCredential() cannot resend it.
			_client.credential = null;
			_client.getEvent().onLogonFailed(3, code);
			break;
		case EVENT_LOGON:
			// Codes -124 and -127 lead to registration and -123 to a forced update; any other
			// code, or no response, is a plain stage-2 failure.
			if (tx.response() != null && (tx.response().isResponseCode((byte) -124) || tx.response().isResponseCode((byte) -127))) {
				_client.getEvent().needToRegister(getErrMsg(tx));
			} else if (tx.response() != null
					&& tx.response().isResponseCode((byte) -123)) {
				List<CinBody> bodys = tx.response().getBodys();
				// Expects the latest version string in the second response body.
				String latestVersion = bodys.get(1).getString();
				_client.getEvent().forceUpdate(getErrMsg(tx), latestVersion);
			} else {
				_client.getEvent().onLogonFailed(2, code);
			}
			break;
		}
	}
	
	/**
	 * Returns false until challenge() or checkCredential() has captured a socket.
	 */
	public boolean isSocketAuthorized(){
		if(this.socket == null) {
			return false;
		}
		return this.socket.isAuthorized();
	}
	

	/**
	 * This broker calls onLogonResult only after a logon or credential success, and always with
	 * true.
	 */
	public abstract interface LogonListener extends BaseBroker.BaseBrokerListener {

		public abstract void onLogonResult(CinTransaction tx, CinResponse response, boolean success);

	}
}
