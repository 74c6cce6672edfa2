/*
 * Retrofit callback that forwards the outcome of the arena home request into the LiveData created
 * by ArenaHomeRepository. A network failure stores null, while any HTTP reply, successful or not,
 * stores the whole Response, so observers must check for null and then the status code.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.home.HomeResponseUpdated;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ArenaHomeCallback implements Callback<HomeResponseUpdated> {
    public final MutableLiveData<Response<HomeResponseUpdated>> liveData;

    public ArenaHomeCallback(MutableLiveData<Response<HomeResponseUpdated>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onFailure(Call<HomeResponseUpdated> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // setValue must run on the main thread, so this relies on Retrofit delivering callbacks
        // there.
        liveData.setValue(null);
    }

    @Override
    public void onResponse(Call<HomeResponseUpdated> call, Response<HomeResponseUpdated> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        liveData.setValue(response);
    }
}
