/*
 * Publishes the result of a max-reward request to the LiveData given in the constructor: the
 * parsed body on any response, and null on failure.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class MaxRewardCallback implements Callback<MaxRewardResponse> {
    public final MutableLiveData liveData;

    public MaxRewardCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(Call<MaxRewardResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // setValue requires the main thread, so this callback must be delivered there.
        this.liveData.setValue(null);
    }

    @Override
    public void onResponse(Call<MaxRewardResponse> call, Response<MaxRewardResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit's body() is null for a non-2xx reply, so observers see null for HTTP errors as
        // well as for network failures.
        this.liveData.setValue(response.body());
    }
}
