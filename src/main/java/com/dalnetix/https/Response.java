/*
 * Carries a request's outcome: server and status codes, status text, result code and extras, and
 * the decoded data of type T. Each code starts at -1 until it is set.
 */
package com.dalnetix.https;

import java.io.InputStream;
import java.util.HashMap;

public class Response<T> {
	
	protected Request<T> request;
	
	protected int servResponseCode = -1;
	
	protected int statusCode = -1;
	
	protected String statusDesc;
	
	protected int resultCode = -1;
	
	protected HashMap<String, String> resultExtras = new HashMap<String, String>();
	
	protected T data;
	
	protected String dataCharset = "utf-8";
	
	protected InputStream in;

	public void setData(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
	

	public void setDataCharset(String dataCharset) {
		// A null or blank charset is ignored, so the utf-8 default stays.
		if(dataCharset == null || dataCharset.trim().equals("")) {
			return;
		}
		this.dataCharset = dataCharset;
	}

	public String getDataCharset() {
		return dataCharset;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void updateResult(int resultCode) {
		this.resultCode = resultCode;
	}
	
	/**
	 * Copies the code and message from RespStatus. RequestService's de-duplication treats a status
	 * still below zero as grounds to skip a repeat send.
	 */
	public void update(RespStatus respStatus) {
		this.statusCode = respStatus.getCode();
		this.statusDesc = respStatus.getMessage();
	}

	public int getResultCode() {
		return resultCode;
	}

	public HashMap<String, String> getResultExtras() {
		return resultExtras;
	}
	

	public void setResponseCode(int code) {
		servResponseCode = code;
	}

	public Request<T> getRequest() {
		return request;
	}

	public void setRequest(Request<T> request) {
		this.request = request;
	}


}
