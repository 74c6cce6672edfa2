/*
 * Forwards a streak request's result to the LiveData given in the constructor: the response body
 * when a reply arrives, and null when the call fails.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.StreakResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class StreakCallback implements Callback<StreakResponse> {
    public final MutableLiveData liveData;

    public StreakCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(Call<StreakResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // setValue must run on the main thread, so the callback has to be delivered there.
        this.liveData.setValue(null);
    }

    @Override
    public void onResponse(Call<StreakResponse> call, Response<StreakResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // body() is null for non-2xx replies, so a null value can mean an HTTP error or a failed
        // call.
        this.liveData.setValue(response.body());
    }
}
