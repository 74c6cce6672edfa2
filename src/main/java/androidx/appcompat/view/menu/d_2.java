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
 * a = the request's address, b = who is told of a failure (a callback.ErrorListener); q() runs as
 * the request goes out, r(reply) takes an OK reply (-128), l(reply) any other reply or none and
 * says whether the listener is to be told (with the reply's body text).
 */
public abstract class d_2 implements DataLoader.DataLoadCallback<CinMessage> {

    public String a;
    public Object b;

    /** Sends the request through HttpClient: a 200 reply's body is the message. */
    public void p() throws Exception {
        q();
        HttpClient.getInstance().sendRequest(new HttpRequest(HttpMethod.GET, new URL(a), "HTTP/1.1"),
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
    public void s(int flag) {
        q();
        RequestService.send(new CinClientRequest(flag, false, a, this));
    }

    public void q() {
    }

    public boolean l(CinMessage reply) {
        return true;
    }

    public abstract void r(CinMessage reply);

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
            r(reply);
        } else if (l(reply) && b != null) {
            ((ErrorListener) b).onError(reply == null || reply.getBody() == null ? null : reply.getBody().getString());
        }
    }
}
