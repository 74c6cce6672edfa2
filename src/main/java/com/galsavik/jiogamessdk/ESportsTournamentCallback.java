package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.eSports.TournamentESportsResponseItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pushes the e-sports tournaments response into liveData; a failure posts null and shows a toast.
 */
public final class ESportsTournamentCallback implements Callback<ArrayList<TournamentESportsResponseItem>> {
    public final MutableLiveData liveData;
    public final ArenaRepository repository;

    public ESportsTournamentCallback(MutableLiveData liveData, ArenaRepository arenaRepository) {
        this.liveData = liveData;
        this.repository = arenaRepository;
    }

    @Override
    public void onFailure(Call<ArrayList<TournamentESportsResponseItem>> call, Throwable t) {
        liveData.setValue(null);
        Toast.makeText(repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ArrayList<TournamentESportsResponseItem>> call, Response<ArrayList<TournamentESportsResponseItem>> response) {
        // The whole Response is posted, so observers check the status themselves.
        liveData.setValue(response);
    }
}
