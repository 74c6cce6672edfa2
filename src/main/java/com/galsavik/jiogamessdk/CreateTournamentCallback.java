/*
 * Retrofit callback that publishes the outcome of a create-tournament request into a LiveData
 * supplied by the caller, so observers of that LiveData see the result.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreateTournamentCallback implements Callback<CreateTournamentResponse> {
    public final MutableLiveData liveData;

    public CreateTournamentCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(final Call<CreateTournamentResponse> call, final Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A network or processing failure is signalled as null, the only way observers can tell it
        // from a received response.
        this.liveData.setValue(null);
    }

    @Override
    public void onResponse(final Call<CreateTournamentResponse> call, final Response<CreateTournamentResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Non-success HTTP statuses arrive here too, so observers must check the Response itself.
        this.liveData.setValue(response);
    }
}
