package com.galsavik.jioads.network;

import com.android.volley.Response;

/**
 * Holds the network listener that receives Volley error responses.
 */
public final class VolleyErrorListener implements Response.ErrorListener {
    public final NetworkTaskListener listener;

    public VolleyErrorListener(NetworkTaskListener listener) {
        this.listener = listener;
    }
}
