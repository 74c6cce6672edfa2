/*
 * Retrofit callback that delivers a game-name list request into a LiveData. It posts the raw
 * Response on success, and null plus a toast on failure.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import com.galsavik.jiogamessdk.model.eSports.GameNameResponseItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameNamesCallback implements Callback<ArrayList<GameNameResponseItem>> {
    public final androidx.lifecycle.MutableLiveData liveData;
    public final ArenaRepository repository;

    public GameNamesCallback(androidx.lifecycle.MutableLiveData liveData, ArenaRepository arenaRepository) {
        super();
        this.liveData = liveData;
        this.repository = arenaRepository;
    }

    @Override
    public void onFailure(Call<ArrayList<GameNameResponseItem>> call, Throwable t) {
        // Null is set before the toast, so observers can tell a transport failure apart from any
        // response.
        liveData.setValue(null);
        Toast.makeText(repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ArrayList<GameNameResponseItem>> call, Response<ArrayList<GameNameResponseItem>> response) {
        // Retrofit calls this for HTTP error codes too, so observers receive the whole Response
        // and must check its status and body.
        liveData.setValue(response);
    }
}
