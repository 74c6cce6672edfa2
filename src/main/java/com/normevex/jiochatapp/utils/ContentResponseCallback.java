/*
 * Retrofit callback that, when a response carries a non-null ApiResponse body, starts a new thread
 * running an ActionRunnable built with code 19, this callback and the body. Because the runnable
 * receives this callback, it can reach the stored context, resolver and file name.
 */
package com.normevex.jiochatapp.utils;

import android.content.ContentResolver;
import android.content.Context;

import app.product.ApiResponse;
import app.async.ActionRunnable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContentResponseCallback implements Callback {
    public final Context context;
    public final ContentResolver resolver;
    public final String fileName;

    public ContentResponseCallback(Context context, ContentResolver resolver, String fileName) {
        this.context = context;
        this.resolver = resolver;
        this.fileName = fileName;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse body = (ApiResponse) response.body();
        if (body != null) {
            // Hands the response body to a background worker
            (new Thread(new ActionRunnable(19, this, body))).start();
        }
    }

    /**
     * Failed calls are ignored, so no background work starts for them.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
    }
}
