/*
 * Holds an ApiRepository created in init. For each fetch it builds a fresh MutableLiveData, starts
 * the category-games request with a CategoryListCallback bound to it, and returns it at once,
 * still empty. Callers must call init first.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

//This ViewModel is for fetching the games of a category.

public final class CategoryListViewModel extends ViewModel {
    public MutableLiveData categoryListLiveData;

    /**
     * Set only by init; fetchCategoryList throws an uninitialized-property exception if init has
     * not run.
     */
    public ApiRepository categoryListRepo;

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.categoryListRepo = new ApiRepository(context);
    }

    // starts the request; the callback posts the result to the returned live data
    public final MutableLiveData<CategoryListResponse> fetchCategoryList(String id, String storeId, String make, String model, int offset, String gameType, int count, int channels) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(storeId, "storeId");
        Intrinsics.checkNotNullParameter(make, "make");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(gameType, "gameType");
        ApiRepository apiRepository = this.categoryListRepo;
        if (apiRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryListRepo");
            throw null;
        }
        // A new live data object per call, so observers of an earlier fetch never receive later
        // results.
        MutableLiveData<CategoryListResponse> liveData = new MutableLiveData<>();
        apiRepository.api.getCategoryGameList(id, storeId, model, make, offset, gameType, channels, count).enqueue(new CategoryListCallback(liveData, apiRepository));
        return liveData;
    }
}
