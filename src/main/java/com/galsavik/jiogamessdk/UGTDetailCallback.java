/*
 * Passes a UGT detail result to a MutableLiveData: null when the call fails, otherwise the full
 * Retrofit Response for any status code.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UGTDetailCallback implements Callback<UGTDetailResponse> {
    public final MutableLiveData liveData;

    public UGTDetailCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public final void onFailure(Call<UGTDetailResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        this.liveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<UGTDetailResponse> call, Response<UGTDetailResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Observers must check the status code and call body() themselves, since error replies
        // also arrive as non-null Response objects; setValue must run on the main thread.
        this.liveData.setValue(response);
    }
}
