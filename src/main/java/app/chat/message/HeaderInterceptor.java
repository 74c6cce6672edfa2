/*
 * Passes each request on unchanged, then rebuilds the response with the configured headers set and
 * its body swapped for the shared FileDownloadCallback, which first receives the real body. Every
 * call reuses that one callback instance.
 */
package app.chat.message;

import app.chat.favorite.FileDownloadCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final Map headers;
    public final FileDownloadCallback requestState;

    public HeaderInterceptor(HashMap map, FileDownloadCallback state) {
        this.headers = map;
        this.requestState = state;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            // Entries with a null value are skipped, and header() replaces any same-named header
            // the server sent.
            if (entry.getValue() != null) {
                builder.header((String) entry.getKey(), (String) entry.getValue());
            }
        }
        FileDownloadCallback state = this.requestState;
        state.responseBody = response.body();
        builder.body(state);
        return builder.build();
    }
}
