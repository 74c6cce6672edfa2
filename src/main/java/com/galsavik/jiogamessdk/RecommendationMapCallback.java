/*
 * Retrofit callback that tags each recommendation result with the integer key given at
 * construction and posts it as a one-entry map, so an observer can tell which request a result
 * belongs to.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecommendationMapCallback implements Callback<RecommendationResponse> {
    public final int key;
    public final androidx.lifecycle.MutableLiveData result;

    public RecommendationMapCallback(int i, androidx.lifecycle.MutableLiveData liveData) {
        this.key = i;
        this.result = liveData;
    }

    @Override
    public final void onFailure(Call<RecommendationResponse> call, Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        // A fresh map for each post keeps earlier results from changing after observers have
        // received them; on failure the key maps to null.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(this.key, null);
        this.result.setValue(linkedHashMap);
    }

    @Override
    public final void onResponse(Call<RecommendationResponse> call, Response<RecommendationResponse> response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "list");
        RecommendationResponse recommendationResponse = response.body();
        // Only code 200 counts as success. Example: key 2 with a 200 posts {2=body}, while a 201
        // or a 404 posts {2=null}.
        if (response.code() == 200) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(this.key, recommendationResponse);
            this.result.setValue(linkedHashMap);
            return;
        }
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(this.key, null);
        this.result.setValue(linkedHashMap);
    }
}
