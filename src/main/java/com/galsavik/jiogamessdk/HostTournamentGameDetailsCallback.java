/*
 * Retrofit callback for the hosted-tournament game details request that writes its outcome into
 * the caller's LiveData.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameDetailsResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HostTournamentGameDetailsCallback implements Callback<HostTournamentGameDetailsResponse> {
    /**
     * Owned by the caller, which observes it; this class only writes to it.
     */
    public final MutableLiveData liveData;

    public HostTournamentGameDetailsCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(final Call<HostTournamentGameDetailsResponse> call, final Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Null marks a failed call with no response, such as a network error.
        this.liveData.setValue(null);
    }

    @Override
    public void onResponse(final Call<HostTournamentGameDetailsResponse> call,
            final Response<HostTournamentGameDetailsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Any HTTP status lands here, so observers still need to check isSuccessful.
        this.liveData.setValue(response);
    }
}
