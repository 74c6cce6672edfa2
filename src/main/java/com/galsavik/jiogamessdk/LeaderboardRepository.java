/*
 * Fetches one leaderboard page of a tournament from the arena API and returns a MutableLiveData
 * that LeaderboardToastCallback fills later. That callback uses this repository's context to show
 * a toast when the call fails.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse;

import retrofit2.Response;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

public final class LeaderboardRepository {
   public final ArenaApi api;
   public final Context context;

   public LeaderboardRepository(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.api = new RetrofitClient(context).getArenaInstance();
      this.context = context;
   }

   public final MutableLiveData<Response<LeaderboardResponse>> getLeaderboard(int page, String s, String tournamentId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tournamentId, "tournamentId");
      MutableLiveData liveData = new MutableLiveData();
      // The token s goes as "Bearer " + s and the page as a string, so page 2 is sent as "2". The
      // store front from Utils is the last argument.
      this.api.getLeaderboardList("Bearer ".concat(s), tournamentId, String.valueOf(page), Utils.Companion.getStoreFront()).enqueue(new LeaderboardToastCallback(liveData, this));
      return liveData;
   }
}
