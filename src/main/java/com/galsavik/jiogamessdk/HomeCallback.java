/*
 * Retrofit callback that publishes the home-screen response to live data. Any failure and any
 * status other than 200 post null, so observers cannot tell a network error from a bad status.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.home.HomeResponse;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class HomeCallback implements Callback<HomeResponse> {
    public final MutableLiveData liveData;

    public HomeCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Call<HomeResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The failure is only printed; after this, observers see the same null as for a non-200
        // status.
        t.getMessage();
        t.printStackTrace();
        // For an HttpException, the error body text is read and discarded. An IOException while
        // reading is printed and does not stop null from being posted.
        if (t instanceof HttpException) {
            Response errorResponse = ((HttpException) t).response();
            if (errorResponse != null) {
                ResponseBody errorBody = errorResponse.errorBody();
                if (errorBody != null) {
                    try {
                        errorBody.string();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.liveData.setValue(null);
    }

    @Override
    public final void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        // Only exactly 200 publishes the body.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {
            liveData.setValue(response.body());
        } else {
            int code = response.code();
            liveData.setValue(null);
        }
    }
}
