/*
 * Starts tournament list requests through the arena API and hands back LiveData that receives the
 * reply once it arrives.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public final class TournamentRepository {

    @NotNull
    public final ArenaApi arenaApi;

    public TournamentRepository(@NotNull Context context) {
        // One API instance is created per repository and reused by every fetch.
        this.arenaApi = new RetrofitClient(context).getArenaInstance();
    }

    @NotNull
    public final MutableLiveData fetchGameTournaments(@NotNull String s, @NotNull RequestBody reqBody) {
        // A fresh LiveData for each call, so separate fetches never share results. It holds no
        // value until the callback runs.
        MutableLiveData arenaGameTournaments = new MutableLiveData();
        ArenaApi arenaApi = this.arenaApi;
        // The token s is prefixed with "Bearer " before being passed as the first API argument, so
        // s must be the bare token without that prefix.
        String bearer = "Bearer ".concat(s);

       Call gameTournamentList = arenaApi.getGameTournamentList(bearer, Utils.Companion.getStoreFront(), reqBody);
        // enqueue runs the request asynchronously, so this method returns before any result
        // exists.
        gameTournamentList.enqueue(new TournamentListCallback(arenaGameTournaments));

        return arenaGameTournaments;
    }


}
