/*
 * Receives the tournament list HTTP result and publishes it into the LiveData given at
 * construction. A failed call publishes null. Any response, whatever its status, is published as
 * the whole Response object rather than its body.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TournamentListCallback implements Callback<List<TournamentsResponseItem>> {

    @NotNull
    public final MutableLiveData liveData;

    public TournamentListCallback(@NotNull MutableLiveData liveData) {
        this.liveData = liveData;
    }


    @Override
    public void onFailure( Call<List<TournamentsResponseItem>> call, Throwable t) {
        // Kotlin runtime checks that throw NullPointerException, naming the parameter, if either
        // argument is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        // postValue may be called from any thread; the null reaches observers later, on the main
        // thread, rather than at once.
        this.liveData.postValue(null);
    }



    @Override
    public void onResponse(Call<List<TournamentsResponseItem>> call, Response<List<TournamentsResponseItem>> response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // Observers receive the Response itself, so they must check its status and read body() on
        // their own; setValue requires the main thread.
        this.liveData.setValue( response);
    }
}
