package app.chat.message;

import app.chat.favorite.FileDownloadCallback;

import http.InterceptorChain;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.w_2;
import okhttp3.x;

/**
 * Adds fixed headers to each response and routes its body through the download callback so
 * progress can be tracked.
 */
public final class HeaderInterceptor implements x {
    public final Map headers;
    public final FileDownloadCallback requestState;

    public HeaderInterceptor(HashMap map, FileDownloadCallback state) {
        this.headers = map;
        this.requestState = state;
    }

    @Override // okhttp3.x
    public final k0_2 intercept(w_2 chain) {
        InterceptorChain realInterceptorChain = (InterceptorChain) chain;
        k0_2 response = realInterceptorChain.proceed(realInterceptorChain.request);
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            // Null values are skipped, because a header cannot carry a null value.
            if (entry.getValue() != null) {
                response.c((String) entry.getKey(), (String) entry.getValue());
            }
        }
        FileDownloadCallback state = this.requestState;
        // The callback keeps the original body and is then set as the body of the rebuilt
        // response.
        state.responseBody = response.g;
        j0_2 builder = response.g();
        builder.g = state;
        return builder.a();
    }
}
