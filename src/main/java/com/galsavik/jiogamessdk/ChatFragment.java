package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.eSports.CarouselResponseItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pushes the carousel response into liveData; a failure posts null and shows a toast.
 */
public final class ChatFragment implements Callback<ArrayList<CarouselResponseItem>> {
    public final MutableLiveData liveData;
    public final ArenaRepository repository;

    public ChatFragment(MutableLiveData liveData, ArenaRepository arenaRepository) {
        this.liveData = liveData;
        this.repository = arenaRepository;
    }

    @Override
    public void onFailure(Call<ArrayList<CarouselResponseItem>> call, Throwable t) {
        liveData.setValue(null);
        Toast.makeText(repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ArrayList<CarouselResponseItem>> call, Response<ArrayList<CarouselResponseItem>> response) {
        // The whole Response is posted, so observers check the status themselves.
        liveData.setValue(response);
    }
}
