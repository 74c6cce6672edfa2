/*
 * Reduces a recommendation request's outcome to its body. Observers get the RecommendationResponse
 * only when the server answered with HTTP 200, and null for any other status or a failed call, so
 * null cannot tell these cases apart.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecommendationCallback2 implements Callback<RecommendationResponse> {

   public final MutableLiveData<RecommendationResponse> liveData;

   public RecommendationCallback2(MutableLiveData<RecommendationResponse> liveData) {
      this.liveData = liveData;
   }

   @Override
   public void onFailure(Call<RecommendationResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      this.liveData.setValue(null);
   }

   @Override
   public void onResponse(Call<RecommendationResponse> call, Response<RecommendationResponse> list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      // The body is read before the status check. For a non-200 answer Retrofit's body is null and
      // is discarded anyway. A 200 answer with no body also yields null.
      RecommendationResponse body = (RecommendationResponse)list.body();
      // only an HTTP 200 answer delivers the body
      if(list.code() == 200) {
         this.liveData.setValue(body);
      } else {
         this.liveData.setValue(null);
      }

   }
}
