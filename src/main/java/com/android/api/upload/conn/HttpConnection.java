package com.android.api.upload.conn;

import android.content.Context;

import com.android.api.upload.HttpRequest;
import com.android.api.upload.NetworkUtils;
import com.android.api.upload.exception.NetWorkInvalidException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP exchange of the upload library, run on a thread of its own (see
 * HttpConnectionManager.startConnection). httpConnectionState is 0 while connecting, 1 when
 * connected, 2 when done.
 */
public abstract class HttpConnection implements Runnable {

	protected HttpRequest request;
	protected HttpConnectionListener listener;
	protected HttpURLConnection conn;
	protected int httpConnectionState;

	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * Opens the connection for the request's url, method and headers; there must be a network.
	 */
	protected void connect(Context context) throws NetWorkInvalidException, IOException {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			throw new NetWorkInvalidException();
		}
		conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		conn.setRequestMethod(request.getMethod());
		if (request.getHeaders() != null) {
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		conn.setDoInput(true);
		conn.setDoOutput("POST".equalsIgnoreCase(request.getMethod()));
		conn.connect();
	}

	protected void sendData(byte[] data) throws IOException {
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.flush();
		out.close();
	}

	protected int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	protected byte[] getResponseData() throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	protected void close() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}
}
