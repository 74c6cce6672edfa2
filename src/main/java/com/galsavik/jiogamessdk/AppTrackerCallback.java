/*
 * Retrofit callback for a JSON tracking request. Each outcome is logged at level 2 under one tag.
 * The supplied Kotlin function is invoked with true only when the HTTP status is exactly 200, and
 * failures and other statuses end at the log.
 */
package com.galsavik.jiogamessdk;

import com.google.gson.JsonObject;
import com.galsavik.jiogamessdk.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the tracking call's result and invokes the callback on HTTP 200.
 */
public final class AppTrackerCallback implements Callback<JsonObject> {
    /**
     * Receives only Boolean.TRUE; nothing in this class calls it with false.
     */
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;

    public final AnalyticsTracker appTracker;

    public AppTrackerCallback(AnalyticsTracker appTracker, kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback) {
        this.appTracker =  appTracker;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Utils.Companion utils = Utils.Companion;
        utils.log(2, "A_SDK_AppTracker", "onFailure: " + t.getMessage());
        t.printStackTrace();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Utils.Companion utils = Utils.Companion;
        utils.log(2, "A_SDK_AppTracker", "onResponse: " + response.code());
        // Exact match: a 201 or 204 success is logged but does not invoke callback.
        if (response.code() == 200) {
            this.callback.invoke(Boolean.TRUE);
        }
    }
}
