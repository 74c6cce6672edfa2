/*
 * Forwards each Volley success response to RequestManager.deliverSuccess with the stored listener.
 * The response must be an android.util.Pair, or the cast throws.
 */
package com.galsavik.jioads.network;

import android.util.Pair;

import com.android.volley.Response;

public final class VolleySuccessListener implements Response.Listener {
    public final NetworkTaskListener listener;

    public VolleySuccessListener(NetworkTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        RequestManager.deliverSuccess(listener, (Pair) response);
    }
}
