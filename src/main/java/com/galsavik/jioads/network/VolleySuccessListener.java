package com.galsavik.jioads.network;

import com.android.volley.Response;

/**
 * Holds the network listener that receives Volley success responses.
 */
public final class VolleySuccessListener implements Response.Listener {
    public final NetworkTaskListener listener;

    public VolleySuccessListener(NetworkTaskListener listener) {
        this.listener = listener;
    }
}
