package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the general Api instance built from a RetrofitClient for the given context.
 */
public final class ApiProvider3 {
    public final Api api;

    public ApiProvider3(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = new RetrofitClient(context).getInstance();
    }
}
