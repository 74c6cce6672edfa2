/*
 * Wraps the arena API for two asynchronous Retrofit requests, tournament detail and leaderboard.
 * Each request carries a bearer token and the store front from Utils.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

/**
 * Holds the arena API client and the context used for toasts in callbacks. Each call returns a
 * fresh LiveData that its callback fills once when the request completes.
 */
public final class ArenaRepository {
    public final ArenaApi api;
    public final Context context;

    public ArenaRepository(Context context) {
        // Kotlin's check throws NullPointerException on a null context before any client is built.
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = new RetrofitClient(context).getArenaInstance();
        this.context = context;
    }

    public final MutableLiveData<retrofit2.Response<UGTDetailResponse>> getUgtDetail(String s, String id) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(id, "id");

        MutableLiveData liveData = new MutableLiveData();
        // The token string is sent with a "Bearer " prefix, so "abc" goes out as "Bearer abc". The
        // returned LiveData stays empty until UGTDetailCallback sets it.
        Call ugtDetail = this.api.getUGTDetail("Bearer " + s, id, Utils.Companion.getStoreFront());
        ugtDetail.enqueue(new UGTDetailCallback(liveData));

        return liveData;
    }

    public final MutableLiveData getLeaderboard(int limit, String s, String tournamentId) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(tournamentId, "tournamentId");

        MutableLiveData liveData = new MutableLiveData();
        // The limit is passed as text, so 10 becomes "10". Enqueue returns at once, and
        // LeaderboardCallback2 fills the LiveData later.
        Call leaderboardList = this.api.getLeaderboardList("Bearer " + s, tournamentId, String.valueOf(limit), Utils.Companion.getStoreFront());

        leaderboardList.enqueue(new LeaderboardCallback2(liveData));
        return liveData;
    }
}
