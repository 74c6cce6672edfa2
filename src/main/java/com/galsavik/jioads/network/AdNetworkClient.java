package com.galsavik.jioads.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Sends the SDK's requests to the ad server through the shared {@link RequestManager} queue and
 * hands each answer to its listener until {@link #cancel()} is called.
 */
public final class AdNetworkClient {
    private final Context context;
    private volatile boolean cancelled;

    public AdNetworkClient(Context context) {
        this.context = context;
    }

    /**
     * Sends a request to url, with query (may be null or empty) appended as its query string.
     * method is a Volley method (0 GET, 1 POST); timeout is in seconds, 0 for the default.
     */
    public void sendRequest(int method, String url, String query, Map headers, int timeout, NetworkTaskListener listener, boolean flag) {
        if (cancelled || TextUtils.isEmpty(url)) {
            if (listener != null && !cancelled) {
                listener.onError(0, "No ad server URL", null);
            }
            return;
        }
        String fullUrl = url;
        if (!TextUtils.isEmpty(query)) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        getRequestManager().sendRequest(method, fullUrl, null, headers, timeout, new CancellableListener(listener));
    }

    /**
     * Same as {@link #sendRequest}; used for the programmatic ad's own server.
     */
    public void makeRequest(int method, String url, String query, Map headers, int timeout, NetworkTaskListener listener, boolean flag) {
        sendRequest(method, url, query, headers, timeout, listener, flag);
    }

    /**
     * Drops the answers of requests still on their way.
     */
    public void cancel() {
        cancelled = true;
    }

    private RequestManager getRequestManager() {
        synchronized (RequestManager.lock) {
            if (RequestManager.instance == null) {
                RequestManager.instance = new RequestManager(context.getApplicationContext());
            }
            return RequestManager.instance;
        }
    }

    private final class CancellableListener implements NetworkTaskListener {
        private final NetworkTaskListener listener;

        CancellableListener(NetworkTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, Object error, Map<String, String> headers) {
            if (!cancelled && listener != null) {
                listener.onError(code, error, headers);
            }
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers) {
            if (!cancelled && listener != null) {
                listener.onSuccess(response, headers);
            }
        }
    }
}
