/*
 * Creates HttpRequest objects and runs each connection on its own thread.
 */
package com.android.api.upload;

import com.android.api.upload.conn.HttpConnection;

public class HttpConnectionManager {

	/**
	 * Sets fixed headers on the given request, replacing any headers with the same names, with
	 * date set to the current time in milliseconds. Returns the same object so calls can be
	 * chained.
	 */
	public static HttpRequest addHeader(HttpRequest obj){
		obj.setHeader("systemid", "e-office");
		obj.setHeader("imei", "");
		obj.setHeader("date", System.currentTimeMillis() + "");
		obj.setHeader("token", "");
		obj.setHeader("Content-Type","application/x-www-form-urlencoded");
		return obj;
	}
	
	/**
	 * 构建POST请求
	 * @param url 请求的url
	 * @param data 请求的数据
	 * @return 
	 */
	public HttpRequest createHttpPost(String url, byte[] data) {
		
		return new HttpRequest(url, data);

	}
	
	/**
	 * 开始执行HttpConnection
	 */
	public void startConnection(HttpConnection connection) {
		new Thread(connection, connection.getName()).start();
	}

}
