/*
 * Delivers a category list result into a MutableLiveData. On HTTP 200 it posts the parsed body.
 * Otherwise it posts null and shows a short "Something went wrong!" toast using the
 * ApiRepository's context, so observers read null as failure.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryListCallback implements Callback<CategoryListResponse> {
    /**
     * Used only for its context when showing toasts.
     */
    public final ApiRepository host;
    public final MutableLiveData liveData;

    public CategoryListCallback(MutableLiveData mutableLiveData, ApiRepository apiRepository) {
        this.liveData = mutableLiveData;
        this.host = apiRepository;
    }

    @Override
    public final void onFailure(Call<CategoryListResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        this.liveData.setValue(null);
        // Both setValue and the toast need the main thread, which is where Retrofit delivers
        // enqueued callbacks on Android.
        Toast.makeText(this.host.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A null raw response counts as code 0 and takes the failure branch. A 200 with an empty
        // body posts null but shows no toast.
        if ((response.raw() != null ? response.raw().code() : 0) == 200) {
            this.liveData.setValue(response.body());
        } else {
            this.liveData.setValue(null);
            Toast.makeText(this.host.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
