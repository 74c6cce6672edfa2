/*
 * Issues hosted-tournament requests against the arena API and exposes each result as a LiveData
 * that starts empty. Each method prefixes the token with Bearer, adds the store front from Utils,
 * enqueues the call asynchronously and returns at once. The matching callback later sets the
 * LiveData to the Response, or to null on failure.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse;
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameDetailsResponse;
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem;

import java.util.ArrayList;

public final class UgTournamentRepository {
    public final ArenaApi arenaApi;
    public final Api api;

    public UgTournamentRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Built from the caller's context; each repository creates its own client objects.
        this.arenaApi = new RetrofitClient(context).getArenaInstance();
        this.api = new RetrofitClient(context).getInstance();
    }

    /**
     * Each call gets a fresh LiveData, so observers must attach to the returned object; calling
     * again does not update an earlier one.
     */
    public final MutableLiveData<Response<ArrayList<HostTournamentGameListResponseItem>>> fetchGameList(final String token) {
        Intrinsics.checkNotNullParameter(token, "s");
        final MutableLiveData liveData = new MutableLiveData();
        // Example: a token abc becomes the value Bearer abc passed as the first argument.
        Call call = this.arenaApi.getUGTGameList("Bearer " + token, Utils.Companion.getStoreFront());
        call.enqueue(new HostTournamentGameListCallback(liveData));
        return liveData;
    }

    /**
     * id selects the game whose details are requested and is passed through unchanged.
     */
    public final MutableLiveData<Response<HostTournamentGameDetailsResponse>> fetchGameDetails(final String token, int id) {
        Intrinsics.checkNotNullParameter(token, "s");
        final MutableLiveData liveData = new MutableLiveData();
        Call call = this.arenaApi.getUGTGameDetails("Bearer " + token, id, Utils.Companion.getStoreFront());
        call.enqueue(new HostTournamentGameDetailsCallback(liveData));
        return liveData;
    }

    /**
     * requestBody is sent as given; its content type and fields are the caller's responsibility.
     */
    public final MutableLiveData<Response<CreateTournamentResponse>> createTournament(final String token, final RequestBody requestBody) {
        Intrinsics.checkNotNullParameter(token, "s");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        final MutableLiveData liveData = new MutableLiveData();
        Call call = this.arenaApi.createUGT("Bearer " + token, requestBody, Utils.Companion.getStoreFront());
        call.enqueue(new CreateTournamentCallback(liveData));
        return liveData;
    }
}
