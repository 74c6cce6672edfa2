/*
 * Posts a slider result to a MutableLiveData: the parsed body on HTTP 200, and null for a failure
 * or any other status, with no message shown to the user.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.categoryDetails.SliderResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SliderResponseCallback implements Callback<SliderResponse> {
    public final MutableLiveData liveData;

    public SliderResponseCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public final void onFailure(Call<SliderResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        this.liveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        okhttp3.Response raw = response.raw();
        // A missing raw response counts as code 0. Only exactly 200 passes, so 201 or 204 also
        // post null, and a 200 with no body posts null as well.
        if ((raw != null ? raw.code() : 0) == 200) {
            this.liveData.setValue(response.body());
        } else {
            this.liveData.setValue(null);
        }
    }
}
