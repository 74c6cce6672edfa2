package com.dalnetix.http.common;

/**
 * Settings of the HTTP client: how many handler threads deliver its responses.
 */
public class HttpClientConfiguration {

	private static final HttpClientConfiguration instance = new HttpClientConfiguration();

	private int handlerThreadCount = 2;

	public static HttpClientConfiguration getInstance() {
		return instance;
	}

	public int getHandlerThreadCount() {
		return handlerThreadCount;
	}

}
