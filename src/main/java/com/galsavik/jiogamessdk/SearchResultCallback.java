/*
 * Retrofit callback that publishes a search response body into a LiveData, or null when the call
 * fails or the reported status is not 200.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.SearchActivityResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchResultCallback implements Callback<SearchActivityResponse> {
    public final MutableLiveData resultLiveData;

    public SearchResultCallback(MutableLiveData resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public final void onFailure(Call<SearchActivityResponse> call, Throwable t) {
        this.resultLiveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<SearchActivityResponse> call, Response<SearchActivityResponse> response) {
        // Only exactly 200 counts; any other code, including other 2xx values, publishes null, so
        // observers cannot tell a failure from a rejected reply.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {
            this.resultLiveData.setValue(response.body());
        } else {
            this.resultLiveData.setValue(null);
        }
    }
}
