/*
 * Retrofit callback that publishes the outcome of one arena category request into a
 * MutableLiveData: the raw Response when the server replies, or null plus a short toast when the
 * call fails.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ArenaCategoryCallback implements Callback<ViewAllResponse> {
    public final MutableLiveData liveData;
    public final ArenaCategoryRepository repository;

    public ArenaCategoryCallback(MutableLiveData liveData, ArenaCategoryRepository arenaCategoryRepository) {
        this.liveData = liveData;
        this.repository = arenaCategoryRepository;
    }

    @Override
    public final void onFailure(Call<ViewAllResponse> call, Throwable t) {
        this.liveData.setValue(null);
        Toast.makeText(this.repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ViewAllResponse> call, Response<ViewAllResponse> response) {
        // The whole Response is published, not just its body, so observers must check the status
        // themselves; Retrofit sends non-2xx replies here rather than to onFailure.
        this.liveData.setValue(response);
    }
}
