/*
 * Retrofit callback that reports a category-list result as a one-entry map from the category id to
 * the response body. The value is null when the call fails or the status is not 200. Keying by id
 * lets observers of the live data tell which category a result belongs to.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryListCallback2 implements Callback<CategoryListResponse> {

    public final int categoryId;

    /**
     * Gets a new map for each result through setValue, which LiveData requires to be called on the
     * main thread.
     */
    public final MutableLiveData resultLiveData;

    public CategoryListCallback2(int categoryId, MutableLiveData liveData) {
        this.categoryId = categoryId;
        this.resultLiveData = liveData;
    }

    @Override
    public final void onFailure(Call<CategoryListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Map linkedHashMap = new LinkedHashMap();
        // A network or conversion failure posts the same null entry as a non-200 status.
        linkedHashMap.put(categoryId, null);
        resultLiveData.setValue(linkedHashMap);
    }

    @Override
    public final void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> list) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(list, "list");
        CategoryListResponse body = (CategoryListResponse) list.body();

        // Only exactly 200 stores the body; any other status, including other 2xx codes, counts as
        // a failure.
        if (list.code() == 200) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(categoryId, body);
            resultLiveData.setValue(linkedHashMap);
        } else {
            Map linkedHashMap2 = new LinkedHashMap();
            linkedHashMap2.put(categoryId, null);
            resultLiveData.setValue(linkedHashMap2);
        }
    }
}
