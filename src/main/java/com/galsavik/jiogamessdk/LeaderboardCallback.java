/*
 * Passes a leaderboard result into a MutableLiveData: null when the transport fails, otherwise the
 * whole Retrofit Response, whatever its status code.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaderboardCallback implements Callback<LeaderboardResponse> {
    public final MutableLiveData liveData;

    public LeaderboardCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public final void onFailure(Call<LeaderboardResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        this.liveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<LeaderboardResponse> call, Response<LeaderboardResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The Response wrapper is posted, not its body. Observers must check the status and call
        // body() themselves, and an error reply still arrives as a non-null value.
        this.liveData.setValue(response);
    }
}
