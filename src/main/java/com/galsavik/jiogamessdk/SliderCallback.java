/*
 * Publishes the outcome of a slider request into the LiveData it was given. A status of 200
 * publishes the list body; a failed call or any other status publishes null, so observers see null
 * both for "no network" and for "bad answer".
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.slider.SliderResponseItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SliderCallback implements Callback<ArrayList<SliderResponseItem>> {
    public final MutableLiveData result;

    public SliderCallback(MutableLiveData result) {
        this.result = result;
    }

    @Override
    public final void onFailure(Call<ArrayList<SliderResponseItem>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.result.setValue(null);
    }

    @Override
    public final void onResponse(Call<ArrayList<SliderResponseItem>> call, Response<ArrayList<SliderResponseItem>> response) {
        // Only an exact 200 counts, so a 204 or another 2xx status also yields null.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {
            this.result.setValue(response.body());
        } else {
            this.result.setValue(null);
        }
    }
}
