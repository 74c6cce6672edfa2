/*
 * Fetches one page of the arena home feed and exposes the raw Retrofit Response through LiveData.
 * The constructor takes the arena API from a RetrofitClient built on the activity. fetchArenaHome
 * sends the store-front value, a Bearer header built from the token and the page number, then
 * hands the outcome to ArenaHomeCallback.
 */
package com.galsavik.jiogamessdk;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.model.arena.home.HomeResponseUpdated;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

public final class ArenaHomeRepository {
    public final ArenaApi arenaApi;

    public ArenaHomeRepository(FragmentActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RetrofitClient retrofitClient = new RetrofitClient(context);
        this.arenaApi = retrofitClient.getArenaInstance();
    }

    public final MutableLiveData<Response<HomeResponseUpdated>> fetchArenaHome(String token, int page) {
        // The label reported on a null token is "s", not the parameter name.
        Intrinsics.checkNotNullParameter(token, "s");
        MutableLiveData<Response<HomeResponseUpdated>> liveData = new MutableLiveData<>();
        // For token "abc" the header becomes "Bearer abc"; the page number is passed through
        // unchanged.
        Call<HomeResponseUpdated> fetchCall = arenaApi.getArenaHome(Utils.Companion.getStoreFront(), "Bearer " + token, page);
        fetchCall.enqueue(new ArenaHomeCallback(liveData));
        return liveData;
    }
}
