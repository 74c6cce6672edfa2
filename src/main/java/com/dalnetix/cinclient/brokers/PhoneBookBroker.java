/*
 * Builds phone book requests for CIN service 26 and routes their responses to listener callbacks.
 * The static builders get a request for an event id, add numeric headers and attach bodies. Each
 * body is its own service-26 message, holding a type and/or MD5 header plus optional data,
 * serialized into a CinBody. When a transaction completes, onResponseOk or onRespNotOk reads its
 * event and casts the shared _listener to the interface for that event, so the listener must
 * implement whichever interface matches the requests it sends. Download results from both paths go
 * through dispatchDownloadResult.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

/**
 * 通讯录
 * <p>
 * <b>CIN Service ID 为26</b>
 */
public class PhoneBookBroker extends BaseBroker {

	public static final byte EVENT_UPLOAD = 0x1;
	public static final byte EVENT_DOWNLOAD = 0x2;
	public static final byte EVENT_REPLY_PC_UPLOAD_CONTACT = 0x9;
	public static final byte EVENT_PC_UPLOAD_CONTACT = 10;
	public static final byte EVENT_PC_CANCERL_UPLOAD_CONTACT = 29;

	/**
	 * These keys are headers inside each body message, not on the request, so the upload MD5 key
	 * and the download version key can share 0x2.
	 */
	public static final byte LOG_HEADER_TYPE = 0x1;
	public static final byte LOG_UPLOAD_HEADER_MD5 = 0x2;
	public static final byte LOG_DOWNLOAD_HEADER_VERSION = 0x2;

	public static final byte LOG_TYPE_REMOVE = 0;
	public static final byte LOG_TYPE_ADD = 1;

	/**
	 * Header 21 carries uploadType, and the logs become the request bodies. On success,
	 * onResponseOk hands these same bodies back to the listener.
	 */
	public static CinRequest uploadContact(long uploadType, ArrayList<CinBody> logs) {
		CinRequest request = getRequest((byte) 26, EVENT_UPLOAD);
		addHeader(request, (byte) 21, uploadType);
		request.addBodys(logs);
		return request;
	}

	/* PC上传通讯录 */

	public static final byte LOG_PC_UPLOAD_HEADER_MD5 = 0x1;

	/**
	 * PC上传通讯录 <b>event id:</b> 0xA
	 * 
	 * @param contacts
	 * @param isBusy
	 * @return
	 */
	public static CinRequest pcUploadContact(ArrayList<CinBody> contacts, boolean isBusy) {
		CinRequest request = getRequest((byte) 26, EVENT_PC_UPLOAD_CONTACT);
		// Header 10 is added with value 1 only when busy, so a request that is not busy has no
		// such header.
		if (isBusy) {
			addHeader(request, (byte) 10, 1L);
		}
		// With null contacts the request is sent with no bodies.
		if (contacts != null) {
			request.addBodys(contacts);
		}
		return request;
	}

	/**
	 * Unlike getUploadAddBody, this body has no type header, only the MD5 under key 0x1 and the
	 * data.
	 */
	public CinBody getPcUploadAddBody(byte[] md5, byte[] data) {
		CinMessage body = new CinMessage((byte) 26);
		addHeader(body, LOG_PC_UPLOAD_HEADER_MD5, md5);
		body.addBody(data);
		return new CinBody(body.toBytes());
	}

	/**
	 * 回复PC上传通讯录<br>
	 * <b>event id:</b> 0x9
	 * 
	 * @param uuid
	 * @param statusCode
	 * @return
	 */

	public static CinRequest replyPCUploadContact(long uuid, long statusCode) {
		CinRequest request = getRequest((byte) 26, EVENT_REPLY_PC_UPLOAD_CONTACT);
		// The uuid goes in header 1 and the status code in header 18.
		addHeader(request, (byte) 1, uuid);
		addHeader(request, (byte) 18, statusCode);
		return request;
	}

	/* 移动上传通讯录 */

	public CinBody getUploadAddBody(byte[] md5, byte[] data) {
		CinMessage body = new CinMessage((byte) 26);
		// Type 1 marks an add, and the contact data follows the MD5 header as the body.
		addHeader(body, LOG_HEADER_TYPE, (long) LOG_TYPE_ADD);
		addHeader(body, LOG_UPLOAD_HEADER_MD5, md5);
		body.addBody(data);
		return new CinBody(body.toBytes());
	}

	public static CinBody getUploadRemoveBody(byte[] md5) {
		CinMessage body = new CinMessage((byte) 26);
		// 0L equals LOG_TYPE_REMOVE, and a removal carries only the MD5 with no data.
		addHeader(body, LOG_HEADER_TYPE, 0L);
		addHeader(body, LOG_UPLOAD_HEADER_MD5, md5);
		return new CinBody(body.toBytes());
	}

	/**
	 * <b>event id:</b> EVENT_DOWNLOAD
	 * 
	 * @param type
	 * @param version
	 * @return
	 */
	public static CinRequest downloadContact(int type, long version) {
		CinRequest request = getRequest((byte) 26, EVENT_DOWNLOAD);
		// Only a type-0 log download sends the local version in header 21. For example,
		// downloadContact(0, 5) sends 21=5 and 18=0, while downloadContact(1, 5) sends only 18=1.
		if (type == 0) {
			addHeader(request, (byte) 21, version);
		}
		addHeader(request, (byte) 18, type);// event_type(0：下载通讯录日志，1或者不带此参数：下载所有联系人)
		return request;
	}

	public static final byte LOG_DOWNLOAD_HEADER_MD5 = 0x3;

	public interface PhoneBookUploadListener extends BaseBrokerListener {

		/**
		 * 
		 * @param lastVer
		 *            Current Ver to sent
		 * @param uploaded
		 */
		public void onUploadOk(long lastVer, ArrayList<CinBody> uploaded);

		public void onServerVersionChangedWhenUpload();

		public void onUploadFailed();

		public void onOtherDeviceHandling(CinTransaction trans, String handlerName);
	}

	public interface PCPhoneBookUploadListener extends BaseBrokerListener {
		public void onPCUploadOk();

		public void onPCUploadFailed();
	}

	public interface ReplyPCPhoneBookUploadListener extends BaseBrokerListener {
		public void onReplyPCUploadOk();

		public void onReplyPCUploadFailed();
	}

	public interface PhoneBookDownloadListener extends BaseBrokerListener {
		public void onDownloadContactLogOk(boolean typeMd5, int downloadIndex, long serverVersion,
				ArrayList<CinBody> downloaded);

		public void onDownloadContactDataOk(boolean typeMd5, int downloadIndex, long serverVersion,
				ArrayList<CinBody> downloaded);

		public void onDownloadFailed();
	}

	@Override
	public void onRespNotOk(byte reason, CinTransaction tran) {
		int event = getEvent(tran);
		if (event == EVENT_REPLY_PC_UPLOAD_CONTACT) {
			((ReplyPCPhoneBookUploadListener) _listener).onReplyPCUploadFailed();
			return;
		}
		if (EVENT_PC_UPLOAD_CONTACT == event) {
			((PCPhoneBookUploadListener) _listener).onPCUploadFailed();
			return;
		}
		// For an upload, -125 reports another device handling it, -127 a server version change,
		// and anything else, or no response at all, a plain failure.
		if (event == EVENT_UPLOAD) {
			if (tran.response() == null)
				((PhoneBookUploadListener) _listener).onUploadFailed();
			else if (tran.response().isResponseCode((byte) -125)) {
				((PhoneBookUploadListener) _listener).onOtherDeviceHandling(tran, getErrMsg(tran));
			} else if (tran.response().isResponseCode((byte) -127))
				((PhoneBookUploadListener) _listener).onServerVersionChangedWhenUpload();
			else
				((PhoneBookUploadListener) _listener).onUploadFailed();
			return;
		}
		// Any other event reaches this download branch. A -79 response is still passed on as a
		// result, with its flag set to true.
		if (tran.response() == null) {
			((PhoneBookDownloadListener) _listener).onDownloadFailed();
		} else if (tran.response().isResponseCode((byte) -79)) {
			dispatchDownloadResult(tran.request(), tran.response(), true);
		} else {
			((PhoneBookDownloadListener) _listener).onDownloadFailed();
		}
	}

	@Override
	public void onResponseOk(CinTransaction tran, CinResponse response) {
		int event = getEvent(tran);
		// lastVer is read from response header 21.
		if (event == EVENT_UPLOAD) {
			((PhoneBookUploadListener) _listener).onUploadOk(getLong(response, (byte) 21), tran.request().getBodys());
		} else if (event == EVENT_DOWNLOAD) {
			dispatchDownloadResult(tran.request(), response, false);
		} else if (event == EVENT_REPLY_PC_UPLOAD_CONTACT) {
			((ReplyPCPhoneBookUploadListener) _listener).onReplyPCUploadOk();
		} else if (EVENT_PC_UPLOAD_CONTACT == event) {
			((PCPhoneBookUploadListener) _listener).onPCUploadOk();
		}
	}

	/**
	 * isError is passed as the listener's first argument and is true only when the call comes from
	 * onRespNotOk with code -79.
	 */
	private void dispatchDownloadResult(CinRequest request, CinResponse response, boolean isError) {
		long pageIdx = getLong(response, (byte) 18);
		// a zero type header in the response marks a contact log download
		boolean isFull = pageIdx == 0L ? true : false;

		// The index given to the listener is the type value the request sent in header 18. For
		// example, a request made with downloadContact(1, v) yields 1.
		int currentPage = (int) getLong(request, (byte) 18);
		long version = getLong(response, (byte) 21);
		if (isFull) {
			((PhoneBookDownloadListener) _listener).onDownloadContactLogOk(isError, currentPage, version, response.getBodys());
		} else {
			((PhoneBookDownloadListener) _listener).onDownloadContactDataOk(isError, currentPage, version, response.getBodys());
		}
	}
}
