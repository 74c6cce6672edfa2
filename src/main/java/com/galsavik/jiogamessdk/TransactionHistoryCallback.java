/*
 * Retrofit callback that stores a transaction history reply body in a LiveData, or null when the
 * call fails.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse.TransactionHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionHistoryCallback implements Callback<TransactionHistoryResponse> {
    public final MutableLiveData liveData;

    public TransactionHistoryCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Call<TransactionHistoryResponse> call, Throwable t) {
        this.liveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<TransactionHistoryResponse> call, Response<TransactionHistoryResponse> response) {
        // The body is posted whatever the status, and Retrofit gives a null body for non-2xx
        // replies; postValue delivers on the main thread later, while setValue in onFailure
        // delivers at once.
        this.liveData.postValue(response.body());
    }
}
