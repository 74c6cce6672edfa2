/*
 * Sends the device's FCM push token to the server and reports the outcome through an FcmListener.
 * Unlike brokers whose builders only return a request, sendFcmPushTokenToServer builds and sends
 * it in one call. Both response handlers act only on the token event. A single shared instance is
 * created on first use by getFcmBrokerInstance.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinLog;

public class FcmBroker extends BaseBroker {
	
	public final static byte EVENT_SETCLIENT_FCM_PUSHTOKEN = 0x42;
	private static FcmBroker instance=null;
	
	
	public void sendFcmPushTokenToServer(long userId, String fcmToken,String packageName){
		CinRequest request=getRequest((byte) 1,EVENT_SETCLIENT_FCM_PUSHTOKEN);
		addHeader(request, (byte) 1, userId);
		addHeader(request, (byte) 20, fcmToken);
		// Header 10 is always sent as 0 here.
		addHeader(request, (byte) 10, 0l);
		// getBytes() encodes the package name with the platform default charset, and a null name
		// throws NullPointerException before anything is sent.
		request.addBody(packageName.getBytes());
		sendRequest(request);
		// This log runs once sendRequest returns, so it records that the request went out, not
		// that the server accepted it.
		CinLog.cinLog("FcmBroker, FCM token:: sent fcm id upload to server request successfully");
	}

	@Override
	public void onRespNotOk(byte errCode, CinTransaction cinTransaction) {
		int type = getEvent(cinTransaction);
		switch (type) {
		case EVENT_SETCLIENT_FCM_PUSHTOKEN:
			CinLog.cinLog("FcmBroker, send fcm token responce failed");
			((FcmListener) _listener).onFcmResult(cinTransaction, null, false);
			break;
		}
	}
	
	@Override
	public void onResponseOk(CinTransaction cinTransaction,
			CinResponse cinResponse) {
		int type = getEvent(cinTransaction);
		switch (type) {
		case EVENT_SETCLIENT_FCM_PUSHTOKEN:
			CinLog.cinLog("FcmBroker, send fcm token response ok");
			((FcmListener) _listener).onFcmResult(cinTransaction, cinResponse,
					true);
			break;
		}
	}
	
public	static interface FcmListener extends BaseBrokerListener {
		void onFcmResult(CinTransaction transaction,
				CinResponse cinResponse, boolean bIfOk);
	}
	
	public static FcmBroker getFcmBrokerInstance() {
		if(instance==null){
			instance=new FcmBroker();
		}
		return instance;
	}

}
