/*
 * Retrofit callback that publishes a game-details list to live data. Every outcome other than a
 * 200 posts null and shows a toast, using the context of the owning FavouriteRepository.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameDetailCallback implements Callback<List<GameDetailResponseItem>> {

    public final MutableLiveData<List<GameDetailResponseItem>> liveData;

    /**
     * Used only to supply the context for the toasts.
     */
    public final FavouriteRepository owner;

    public GameDetailCallback(MutableLiveData<List<GameDetailResponseItem>> liveData, FavouriteRepository favouriteRepository) {
        this.liveData = liveData;
        this.owner = favouriteRepository;
    }

    @Override
    public final void onFailure(Call<List<GameDetailResponseItem>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failure before any response also posts null, so observers must handle null on every
        // error path.
        liveData.setValue(null);
        Toast.makeText(owner.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<List<GameDetailResponseItem>> call, Response<List<GameDetailResponseItem>> response) {
        // A 200 publishes the body. A 400 shows the game-not-available toast, and any other status
        // shows the generic error toast.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {
            liveData.setValue(response.body());
        } else if (response.code() == 400) {
            liveData.setValue(null);
            Toast.makeText(owner.context, "Game Not Available!", Toast.LENGTH_SHORT).show();
        } else {
            liveData.setValue(null);
            Toast.makeText(owner.context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
