/*
 * Builds two API clients from one context when constructed: api from RetrofitClient.getInstance
 * and arenaApi from getArenaInstance, each through its own RetrofitClient object, held in final
 * fields.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;

import kotlin.jvm.internal.Intrinsics;

public final class ApiProvider2 {
    public final Api api;
    public final ArenaApi arenaApi;

    public ApiProvider2(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = new RetrofitClient(context).getInstance();
        this.arenaApi = new RetrofitClient(context).getArenaInstance();
    }
}
