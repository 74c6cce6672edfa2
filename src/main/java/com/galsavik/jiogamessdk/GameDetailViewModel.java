/*
 * ViewModel that starts a game detail request and exposes a LiveData that GameDetailCallback fills
 * asynchronously.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GameDetailViewModel extends ViewModel {
    public MutableLiveData<java.util.List<com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem>> mutableLiveDataGameDetails;

    public MutableLiveData<com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse> mutableLiveDataSimilarGames;

    /**
     * Each call creates a new repository and a new LiveData and replaces the field, so observers
     * of an earlier instance get no later results; read getGameDetailsLiveData after calling this,
     * since before the first call it returns null.
     */
    public final void loadGameDetails(Context context, String id, String storeId, String make, String model) {
        FavouriteRepository repository = new FavouriteRepository(context);
        MutableLiveData<java.util.List<com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem>> liveData = new MutableLiveData<>();
        // model is passed before make, the reverse of this method's parameter order.
        repository.api.getGameMasterDetail(id, storeId, model, make).enqueue(new GameDetailCallback(liveData, repository));
        this.mutableLiveDataGameDetails = liveData;
    }

    public final MutableLiveData<java.util.List<com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem>> getGameDetailsLiveData() {
        MutableLiveData<java.util.List<com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem>> liveData = this.mutableLiveDataGameDetails;
        return liveData;
    }
}
