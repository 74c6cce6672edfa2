/*
 * Retrofit callback that publishes a reward-claim result into the MutableLiveData given at
 * construction.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.pelvoRix.claimRewards.ClaimRewardsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClaimRewardsCallback implements Callback<ClaimRewardsResponse> {
    public final androidx.lifecycle.MutableLiveData result;

    public ClaimRewardsCallback(androidx.lifecycle.MutableLiveData liveData) {
        this.result = liveData;
    }

    @Override
    public final void onFailure(Call<ClaimRewardsResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        // Failures post null, and a non-2xx response also posts null because Retrofit gives such
        // responses no body, so observers see the same value in both cases.
        this.result.setValue(null);
    }

    @Override
    public final void onResponse(Call<ClaimRewardsResponse> call, Response<ClaimRewardsResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // setValue must run on the main thread, as LiveData requires.
        this.result.setValue(response.body());
    }
}
