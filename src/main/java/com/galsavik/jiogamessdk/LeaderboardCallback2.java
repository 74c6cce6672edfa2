/*
 * Posts a leaderboard request's outcome into its LiveData without any toast. It posts null when
 * the call fails outright, or the whole Response for any HTTP answer, so observers must check the
 * status code and body themselves.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaderboardCallback2 implements Callback<LeaderboardResponse> {

   public final MutableLiveData<Response<LeaderboardResponse>> liveData;

   public LeaderboardCallback2(MutableLiveData<Response<LeaderboardResponse>> liveData) {
      this.liveData = liveData;
   }

   @Override
   public void onFailure(Call<LeaderboardResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      // Null means no answer came back at all; an error status still arrives through onResponse.
      this.liveData.setValue(null);
   }

   @Override
   public void onResponse(Call<LeaderboardResponse> call, Response<LeaderboardResponse> response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      this.liveData.setValue(response);
   }
}
