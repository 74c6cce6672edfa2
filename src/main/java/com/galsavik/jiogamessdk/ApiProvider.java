/*
 * Builds one Api from a RetrofitClient for the given Context at construction and exposes it
 * through the final api field.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class ApiProvider {
    public final Api api;

    public ApiProvider(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.api = new RetrofitClient(context).getInstance();
    }
}
