package com.galsavik.jiogamessdk;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This callback reports to the LiveData only whether the score post succeeded. The response body
 * is ignored.
 */
public final class PostScoreCallback implements Callback<JsonObject> {
    public final androidx.lifecycle.b0_2 callback;

    public PostScoreCallback(androidx.lifecycle.b0_2 liveData) {
        this.callback = liveData;
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        wa.b_2.j(call, "call");
        wa.b_2.j(t, "t");
        // A network or conversion failure is published as false, the same value as a non-200
        // reply.
        this.callback.j(Boolean.FALSE);
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        wa.b_2.j(call, "call");
        wa.b_2.j(response, "response");
        // Only HTTP 200 counts as success. Other 2xx codes such as 201 are published as false.
        this.callback.j(response.code() == 200);
    }
}
