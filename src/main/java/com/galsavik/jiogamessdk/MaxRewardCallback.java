package com.galsavik.jiogamessdk;

import androidx.lifecycle.b0_2;

import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the max-reward API result into the given LiveData. A network failure posts null, so
 * observers must handle null.
 */
public final class MaxRewardCallback implements Callback<MaxRewardResponse> {
    public final b0_2 liveData;

    public MaxRewardCallback(b0_2 liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(Call<MaxRewardResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.liveData.k(null);
    }

    @Override
    public void onResponse(Call<MaxRewardResponse> call, Response<MaxRewardResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A non-2xx response has a null body, so it also posts null, the same as a failure.
        this.liveData.k(response.body());
    }
}
