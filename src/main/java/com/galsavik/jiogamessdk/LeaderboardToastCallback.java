/*
 * Delivers a leaderboard request's outcome to the repository's LiveData. On failure it posts null
 * and shows a short toast using the repository's context. For any HTTP answer, error status
 * included, it posts the Retrofit Response unchanged.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaderboardToastCallback implements Callback<LeaderboardResponse> {

   public final MutableLiveData<Response<LeaderboardResponse>> liveData;
   public final LeaderboardRepository repository;

   public LeaderboardToastCallback(MutableLiveData<Response<LeaderboardResponse>> liveData, LeaderboardRepository repository) {
      this.liveData = liveData;
      this.repository = repository;
   }

   @Override
   public void onFailure(Call<LeaderboardResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      // setValue must run on the main thread, which is where Retrofit on Android delivers
      // callbacks.
      this.liveData.setValue(null);
      // Runs with the repository's context.
      Toast.makeText(this.repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onResponse(Call<LeaderboardResponse> call, Response<LeaderboardResponse> response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      // Observers must check isSuccessful and a null body before reading the leaderboard.
      this.liveData.setValue(response);
   }
}
