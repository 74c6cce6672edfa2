/*
 * Common base for the registration HTTP handlers. A subclass first fills _url through its own
 * buildUrl, then handle or httpHandle sends the request with a callback built around this handler.
 * Each subclass parses the response in its own handleOk. dealWithFailed is the hook that
 * subclasses override to pick out specific failure messages. The listener set through setListener
 * is shared state, and each subclass casts it to its own listener interface, so it must be set,
 * and of the matching type, before a response is handled.
 */
package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.http.HttpClient;
import com.dalnetix.http.message.HttpMethod;
import http.model.HttpRequest;
import com.dalnetix.https.CinClientRequest;
import com.dalnetix.https.RequestService;

import java.net.URL;

public abstract class BaseHttpHandler {
	/**
	 * Format templates for String.format. The %s and %d slots are filled by position from each
	 * subclass's buildUrl, so the argument order there must match the slot order here.
	 */
	protected static final String URL_GET_NAV = "https://%s/nav/nav?cver=android_%s&id=%s&lv=%d&rver=%d";
	protected static final String URL_GET_NAV_NO_MOBILE = "https://%s/nav/nav?cver=android_%s&lv=%d&rver=%d";
	protected static final String URL_CHECK_UPDATE = "https://%s/nav/checkversion?cver=android_%s&id=%s&lv=%d";
	protected static final String URL_GET_PIC_CODE = "https://%s/acp/getpiccode?cver=android_%s&id=%s&oem=%d";
	protected static final String URL_GET_SMS_CODE = "https://%s/acp/getrandomcodeforregister?cver=android_%s&id=%s&lv=%d&oem=%d&build_info=%s";
	protected static final String URL_GET_SMS_CODE_WITH_PIC = "https://%s/acp/getrandomcodeforregister?cver=android_%s&id=%s&lv=%d&pid=%s&pc=%s&oem=%d";
	protected static final String URL_GET_SMS_CODE_RESET_PWD = "https://%s/acp/getrandomcodeforchangepwd?cver=android_%s&id=%s&lv=%d&oem=%d";
	protected static final String URL_GET_SMS_CODE_RESET_PWD_WITH_PIC = "https://%s/acp/getrandomcodeforchangepwd?cver=android_%s&id=%s&lv=%d&pid=%s&pc=%s&oem=%d";
	protected static final String URL_REGISTER = "https://%s/acp/registeruserbytoken?cver=android_%s&id=%s&rd=%s&dev=%s&na=%s&lv=%d&oem=%d";
	protected static final String URL_RESET_PWD = "https://%s/acp/resetpwd?cver=android_%s&id=%s&rd=%s&p=%s&lv=%d&oem=%d";
    protected static final String URL_AUTOREGISTER = "https://%s/acp/advanceAutoRegisterMobileNo?encrpytId=%s&cver=android_%s&dev=%s&lv=%s&imei=%s&dm=%s&osv=%s&oem=%d&sso=%s&lbc=%s&forceRegistration=%s&app-identifier=%s";
    protected static final String URL_CHECK_ONE_KEY_REGISTER_AVILIABLE = "https://%s/acp/checkonekeyregisterability?mcc=%s&mnc=%s";
    protected static final String URL_CHECK_ONE_KEY_REGISTER_STATUS = "https://%s/acp/pollingonekeyregister?cver=android_%s&dev=%s&lv=%s&oem=%s&info=%s&imei=%s&dm=%s&osv=%s";

	protected static final String IDAM_SEND_OTP = "";
	protected static final String IDAM_CREATE_ID = "";
	protected static final String IDAM_GET_PUBLIC_KEY = "";
	protected static final String IDAM_BIND_ID = "";
	protected static final String IDAM_CHANGE_PWD = "";
	protected static final String IDAM_RESET_PWD = "";
	protected static final String IDAM_REGISTER_BY_ID = "";
	protected static final String IDAM_VERIFY_ID = "";
	protected static final String IDAM_REGISTER_BY_ID_WITH_CODE = "";

	/**
	 * Optional body for handle. If it stays null, the GET request goes out with no body.
	 */
	protected byte[] _requestBody;
	protected String _url;
	protected BaseHttpListener _listener;
	
	public void setListener(BaseHttpListener listener)
	{
		_listener = listener;
	}
	
	/**
	 * 开始执行https的一个请求
	 */
	public void handle() throws Exception
	{
		// _url must already be set by buildUrl; new URL throws MalformedURLException when it is
		// null or not a valid URL.
		URL url = new URL( _url);
        HttpRequest req = new HttpRequest(HttpMethod.GET, url, "HTTP/1.1");
        byte [] body = _requestBody;
        if(body != null){
            req.addBody(body);
        }
        // Sending is handed to the shared HttpClient instance, with a callback that holds this
        // handler.
        HttpClient.getInstance().sendRequest(req, new HttpResponseCallback(this));
	}

	/**
	 * Second send path: it goes through RequestService rather than HttpClient, using the same _url
	 * and the request kind and POST flag chosen by the caller.
	 */
	public void httpHandle(int reqType, boolean isPost) {
		CinClientRequest request = new CinClientRequest(reqType, isPost, _url, new CinResponseCallback(this));
        RequestService.send(request);
	}
	
	/**
	 * Returns true for every message, null included. Subclass overrides return false only for the
	 * messages they report to their own listener.
	 */
	protected boolean dealWithFailed(CinMessage msg)
	{
		return true;
	}
	
	/**
	 * 子类来实现各个响应数据的解析过程
	 * @param msg
	 */
	public abstract void handleOk(CinMessage msg);

	public interface BaseHttpListener {

		void onHandleFailed(String errorMsg);
		
	}
}
