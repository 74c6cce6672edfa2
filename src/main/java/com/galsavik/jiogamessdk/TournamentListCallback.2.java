package com.galsavik.jiogamessdk;

import android.annotation.SuppressLint;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the whole Response into the LiveData, including non-2xx responses, so observers must check
 * the status; network failure posts null.
 */
public final class TournamentListCallback implements Callback<List<TournamentsResponseItem>> {
    public final androidx.lifecycle.b0_2 liveData;

    public TournamentListCallback(androidx.lifecycle.b0_2 liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Call<List<TournamentsResponseItem>> call, Throwable t) {
        wa.b_2.j(call, "call");
        wa.b_2.j(t, "t");
        // null is the failure signal, distinct from a response whose body is empty.
        this.liveData.k(null);
    }

    @Override
    @SuppressLint("InflateParams")
    public final void onResponse(Call<List<TournamentsResponseItem>> call, Response<List<TournamentsResponseItem>> response) {
        wa.b_2.j(call, "call");
        wa.b_2.j(response, "response");
        this.liveData.k(response);
    }
}
