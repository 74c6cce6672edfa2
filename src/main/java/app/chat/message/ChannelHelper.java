package app.chat.message;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the given header parameters on every request of the client it is added to (the account
 * deletion's client adds the auth parameters so, kind 1).
 */
public final class ChannelHelper implements Interceptor {
    public final int kind;
    public final Map<String, String> headers;

    public ChannelHelper(int kind, Map<String, String> headers) {
        this.kind = kind;
        this.headers = headers;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            // A header cannot carry a null value, so such parameters are left out.
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
