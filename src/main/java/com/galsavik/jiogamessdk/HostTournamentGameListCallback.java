/*
 * Retrofit callback for the hosted-tournament game list request, forwarding either the full
 * Response or null into the LiveData passed at construction.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HostTournamentGameListCallback implements Callback<ArrayList<HostTournamentGameListResponseItem>> {
    /**
     * Raw MutableLiveData; the repository exposes it typed as a Response of the item list.
     */
    public final MutableLiveData liveData;

    public HostTournamentGameListCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(final Call<ArrayList<HostTournamentGameListResponseItem>> call, final Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Null stands for a call that produced no response at all.
        this.liveData.setValue(null);
    }

    @Override
    public void onResponse(final Call<ArrayList<HostTournamentGameListResponseItem>> call,
            final Response<ArrayList<HostTournamentGameListResponseItem>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The body may still be null for an error status, since Retrofit calls onResponse for
        // those too.
        this.liveData.setValue(response);
    }
}
