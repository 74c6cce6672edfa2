/*
 * Logs the outcome of an update-favourite call and nothing else. A failure logs one message, and a
 * response logs whether the status from ResponseStatusHelper equals 200; no result reaches the
 * caller.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class FavouriteCallback implements Callback<JSONObject> {
    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Utils.Companion.log(0, "s3", "added to fav game failure");
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // Any status besides 200, including other 2xx codes, takes the else branch.
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {
            Utils.Companion.log(0, "s3", "added to fav game reversed");
        } else {
            Utils.Companion.log(0, "s3", "add to fav != 200");
        }
    }
}
