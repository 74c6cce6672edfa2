/*
 * Builds device-administration requests: the logged-in device list, kicking another device
 * offline, and checking and approving QR-code logins. It also maps their results to
 * DeviceAdminListener. The callbacks branch first on the request's method byte (7, 15 or 1) and
 * then on its event, so each event only counts together with the method it was built with. The
 * device-list result arrives as raw bytes in onTakeClientInfoOk, and parseDeviceList turns such
 * bytes into DeviceInfo objects.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.DeviceInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdminBroker extends BaseBroker{
	
	public static final byte EVENT_KICK_OTHER_DEVICES = 8; //登陆设备下线
	
	public static final byte EVENT_CLIENT_DEVICE_INFO = 2; //获取登陆设备列表
	
	public static final byte EVENT_SERVICE_QRCODE_CHECK = 12; //检测二维码是否可用
	
	public static final byte EVENT_SERVICE_QRCODE_ALLOW_LOGON = 13; //授权登录
	
	public static CinRequest takeClientInfo(long methods){
		CinRequest req = getRequest((byte) 15, EVENT_CLIENT_DEVICE_INFO);
		// The methods value is sent as header 2.
		addHeader(req, (byte) 2, methods);
		return req;
	}
	
	public static CinRequest kickOtherDevice(String resId){
		CinRequest req = getRequest((byte) 7, EVENT_KICK_OTHER_DEVICES);
		// resId goes in header 20 and comes back as the device string in onKickOtherDeviceOk.
		addHeader(req, (byte) 20, resId);
		return req;
	}
	
	public static CinRequest checkCredentialFromQRCode(String ave, String credential){
		CinRequest req = getRequest((byte) 1, EVENT_SERVICE_QRCODE_CHECK);
		// ave and credential go in headers 18 and 22, and a successful check hands both back to
		// the listener.
		addHeader(req, (byte) 18, ave);
		addHeader(req, (byte) 22, credential);
		return req;
	}
	
	public static CinRequest allowLogon(String ave, String credential){
		CinRequest req = getRequest((byte) 1, EVENT_SERVICE_QRCODE_ALLOW_LOGON);
		addHeader(req, (byte) 18, ave);
		addHeader(req, (byte) 22, credential);
		return req;
	}
	
	public static List<DeviceInfo> parseDeviceList(byte[] data){
		// The whole array is parsed as one message; each of its bodies becomes one DeviceInfo, in
		// body order.
		CinMessage msg = CinMessageReader.parse(data);
		List<DeviceInfo> list = new ArrayList<DeviceInfo>();
		for(CinBody body : msg.getBodys()){
			DeviceInfo info = new DeviceInfo();
			info.parseFromBody(body);
			list.add(info);
		}		
		return list;
	}

	@Override
	public void onResponseOk(CinTransaction req, CinResponse resp) {
		if(req.request().isMethod((byte) 7)){ //踢下线通知
			if(req.request().isEvent(EVENT_KICK_OTHER_DEVICES)){
				String device = getString(req.request(), (byte) 20);				
				((DeviceAdminListener)_listener).onKickOtherDeviceOk(device);
			}
		}else if(req.request().isMethod((byte) 15)){ //在线设备查询
			if (req.request().isEvent(EVENT_CLIENT_DEVICE_INFO)) {
				((DeviceAdminListener)_listener).onTakeClientInfoOk(resp.toBytes());
			}
		}else if(req.request().isMethod((byte) 1)) { //二维码登录
			switch (getEvent(req)) {
				case EVENT_SERVICE_QRCODE_ALLOW_LOGON:
					((DeviceAdminListener)_listener).onQRRegAllowOk();
					break;
				case EVENT_SERVICE_QRCODE_CHECK:
					String encodeUri = req.request().getHeader((byte) 18).getString();
					String credential = req.request().getHeader((byte) 22).getString();
					((DeviceAdminListener)_listener).onQRRegCheckOk(encodeUri, credential);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRespNotOk(byte method, CinTransaction req) {
		if(req.request().isMethod((byte) 7)){ //踢下线通知
			if(req.request().isEvent(EVENT_KICK_OTHER_DEVICES)){
				((DeviceAdminListener)_listener).onKickOtherDeviceFailed(getErrMsg(req), req);
			}
		}else if(req.request().isMethod((byte) 15)){ //在线设备查询
			if (req.request().isEvent(EVENT_CLIENT_DEVICE_INFO)) {
				((DeviceAdminListener)_listener).onTakeClientInfoFailed();
			}
		}else if(req.request().isMethod((byte) 1)) { //二维码登录
			switch (getEvent(req)) {
				case EVENT_SERVICE_QRCODE_ALLOW_LOGON:
					((DeviceAdminListener)_listener).onQRRegAllowFailed();
					break;
				case EVENT_SERVICE_QRCODE_CHECK:
					// Response code -127 means onQRRegCheckAleadyScanned. Any other failure,
					// including a missing response, goes to onQRRegCheckFailed.
					if(req.response() != null && req.response().isResponseCode((byte) -127))
						((DeviceAdminListener)_listener).onQRRegCheckAleadyScanned();
					else
						((DeviceAdminListener)_listener).onQRRegCheckFailed();
					break;
				default:
					break;
			}
		}
	}
	
	public static interface DeviceAdminListener extends BaseBrokerListener{
		void onKickOtherDeviceOk(String imei);
		
		void onKickOtherDeviceFailed(String err, CinTransaction req);

		void onTakeClientInfoOk(byte[] data);

		void onTakeClientInfoFailed();

		void onQRRegCheckFailed();

		void onQRRegCheckOk(String encodeUri, String credential);

		void onQRRegCheckAleadyScanned();

		void onQRRegAllowOk();

		void onQRRegAllowFailed();
	}
}
