/*
 * Retrofit callback that publishes a category list result into the MutableLiveData given at
 * construction: the response body for any HTTP response, null on transport failure.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryListCallback3 implements Callback<CategoryListResponse> {
    public final androidx.lifecycle.MutableLiveData result;

    public CategoryListCallback3(androidx.lifecycle.MutableLiveData liveData) {
        this.result = liveData;
    }

    @Override
    public final void onFailure(Call<CategoryListResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        // Network or conversion failures post null, so observers must treat null as no data.
        this.result.setValue(null);
    }

    @Override
    public final void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
        // Both branches post the body, and Retrofit leaves the body null for non-2xx codes.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "list") == 200) {
            this.result.setValue(response.body());
        } else {
            this.result.setValue(response.body());
        }
    }
}
