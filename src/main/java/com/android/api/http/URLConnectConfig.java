package com.android.api.http;

/**
 * The connection settings of a download.
 */
public class URLConnectConfig {

	public boolean doInput = true;
	public boolean doOutput = false;
	public int connectTimeOut = 30000;
	public int readTimeOut = 30000;
}
