package androidx.appcompat.view.menu;

import callback.ErrorListener;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.http.HttpClient;
import com.dalnetix.http.message.HttpMethod;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;
import com.dalnetix.https.CinClientRequest;
import com.dalnetix.https.DataLoader;
import com.dalnetix.https.RequestService;
import com.dalnetix.https.Response;

import http.model.HttpRequest;

import java.net.URL;
import java.util.Arrays;

/**
 * The base of the account server's requests (ServerRequest), moved into this package by the
 * program's shrinker: the new version of com.dalnetix.cinclient.register.BaseHttpHandler.
 * url = the request's address, listener = who is told of a failure (a callback.ErrorListener);
 * onStart() runs as the request goes out, onSuccess(reply) takes an OK reply (-128),
 * handleFailure(reply) any other reply or none and says whether the listener is to be told (with the
 * reply's body text).
 */
public abstract class AccountRequest implements DataLoader.DataLoadCallback<CinMessage> {

    public String url;
    public Object listener;

    /** Sends the request through HttpClient: a 200 reply's body is the message. */
    public void sendOverHttp() throws Exception {
        onStart();
        HttpClient.getInstance().sendRequest(new HttpRequest(HttpMethod.GET, new URL(url), "HTTP/1.1"),
                new HttpClient.ResponseListener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        received(response.isResponseCode(HttpResponseCode.OK)
                                ? CinMessageReader.parse(Arrays.copyOf(response.body.array(), response.body.limit()))
                                : null);
                    }

                    @Override
                    public void onFailed() {
                        received(null);
                    }
                });
    }

    /** Sends the request through RequestService under the given request flag. */
    public void sendThroughService(int flag) {
        onStart();
        RequestService.send(new CinClientRequest(flag, false, url, this));
    }

    public void onStart() {
    }

    public boolean handleFailure(CinMessage reply) {
        return true;
    }

    public abstract void onSuccess(CinMessage reply);

    @Override
    public void call(Response<CinMessage> response) {
        received(response.getData());
    }

    @Override
    public void timeOut(String url) {
        received(null);
    }

    @Override
    public void requestFail(String url) {
        received(null);
    }

    public void received(CinMessage reply) {
        if (reply != null && reply.isMethod((byte) -128)) {
            onSuccess(reply);
        } else if (handleFailure(reply) && listener != null) {
            ((ErrorListener) listener).onError(reply == null || reply.getBody() == null ? null : reply.getBody().getString());
        }
    }
}
