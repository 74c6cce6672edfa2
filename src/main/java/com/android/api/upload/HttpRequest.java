/*
 * Holds an HTTP request's url, method, body and headers for a connection to send.
 */
package com.android.api.upload;

import java.util.HashMap;

public class HttpRequest {
	
	private String url = null;
	private String method = null;
	
	private byte[] data = null;
	private HashMap<String, String> headers = null;

	public HttpRequest(String url, String method, byte[] data) {
		this.url = url;
		this.method = method;
		this.data = data;
	}
	
	/**
	 * A url alone gives a GET with no body; a url with data gives a POST.
	 */
	public HttpRequest(String url) {
	    this(url, "GET");
	}
	
	public HttpRequest(String url, byte[] data) {
        this(url, "POST", data);
    }
	
	public HttpRequest(String url, String method) {
        this(url, method, null);
		
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	
	public String getHeader(String key) {
		if(headers == null)
			return null;
		return headers.get(key);
	}
	
	/**
	 * @param key the header name
	 * @param value the header value
	 */
	public void setHeader(String key, String value) {
		if(headers == null)
			headers = new HashMap<String, String>();
		headers.put(key, value);
	}

	/**
	 * Returns the live map, or null until a header has been set.
	 */
	public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Merges into the existing headers, overwriting equal keys. A null or empty map is ignored, so
     * this cannot clear them.
     */
    public void setHeaders(HashMap<String, String> headers) {
        if (headers == null || headers.size() <= 0) return;

        if (this.headers == null)
            this.headers = new HashMap<String, String>();
        this.headers.putAll(headers);
    }
}
