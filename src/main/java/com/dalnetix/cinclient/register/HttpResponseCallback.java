package com.dalnetix.cinclient.register;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.http.HttpClient;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;

import java.util.Arrays;

/**
 * The same hand-over for a reply that came through HttpClient: the body of a 200 reply is the
 * message.
 */
class HttpResponseCallback extends CinResponseCallback implements HttpClient.ResponseListener {

	HttpResponseCallback(BaseHttpHandler handler) {
		super(handler);
	}

	@Override
	public void onResponse(HttpResponse response) {
		received(response.isResponseCode(HttpResponseCode.OK) ? CinMessageReader.parse(Arrays.copyOf(response.body.array(), response.body.limit())) : null);
	}

	@Override
	public void onFailed() {
		received(null);
	}
}
