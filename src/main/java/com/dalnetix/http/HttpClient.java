package com.dalnetix.http;

import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;
import com.dalnetix.http.thread.HandlerItem;
import com.dalnetix.http.thread.HandlerThreadManager;
import com.dalnetix.util.CinLog;

import http.model.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

/**
 * Sends HTTP requests, each on a thread of its own, and delivers each reply (or the failure) to
 * its listener on the handler threads.
 */
public class HttpClient {

	private static HttpClient instance;

	private HandlerThreadManager handlers;

	public interface ResponseListener {
		void onResponse(HttpResponse response);

		void onFailed();
	}

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
			instance.handlers = new HandlerThreadManager();
		}
		return instance;
	}

	public void sendRequest(final HttpRequest request, final ResponseListener listener) {
		new Thread("HttpClient") {
			@Override
			public void run() {
				HttpResponse response = null;
				try {
					response = execute(request);
				} catch (IOException e) {
					CinLog.cinLogException(e);
				}
				final HttpResponse result = response;
				handlers.dispatch(new HandlerItem() {
					@Override
					public void handle() {
						if (result != null) {
							listener.onResponse(result);
						} else {
							listener.onFailed();
						}
					}
				});
			}
		}.start();
	}

	private static HttpResponse execute(HttpRequest request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) request.getURL().openConnection();
		connection.setRequestMethod(request.method.name());
		byte[] body = Arrays.copyOf(request.body.array(), request.body.limit());
		if (body.length > 0) {
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = connection.getResponseCode();
		HttpResponse response = new HttpResponse(HttpResponseCode.valueof(String.valueOf(code)),
				connection.getResponseMessage());
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		if (in != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			response.addBody(bytes.toByteArray());
		}
		connection.disconnect();
		return response;
	}
}
