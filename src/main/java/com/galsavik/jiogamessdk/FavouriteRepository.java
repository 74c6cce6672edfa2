/*
 * Sends favourite-game updates through the Api that RetrofitClient builds in the constructor.
 * addFavourite is fire-and-forget, and FavouriteCallback only logs its outcome.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.os.Build;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;

public final class FavouriteRepository {
    public final Api api;
    public final Context context;

    public FavouriteRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = new RetrofitClient(context).getInstance();
        this.context = context;
    }

    public final void addFavourite(String storeFrontId, RequestBody body) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(storeFrontId, "storeFrontId");
        // The device model and manufacturer come from Build and go as the first two arguments,
        // ahead of the store front id and the body.
        this.api.updateFavourite(Build.MODEL.toString(), Build.MANUFACTURER.toString(), storeFrontId, body).enqueue(new FavouriteCallback());
    }
}
