/*
 * Forwards each Volley error, together with the NetworkTaskListener given at construction, to the
 * static RequestManager.deliverError.
 */
package com.galsavik.jioads.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorListener implements Response.ErrorListener {
    public final NetworkTaskListener listener;

    public VolleyErrorListener(NetworkTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        RequestManager.deliverError(listener, error);
    }
}
