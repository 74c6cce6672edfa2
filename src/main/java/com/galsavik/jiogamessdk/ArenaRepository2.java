/*
 * Sends score posts and leaderboard page requests to the arena API instance from RetrofitClient.
 * Each method creates a fresh MutableLiveData, enqueues the request with a callback that owns it,
 * and returns it still empty, so callers must observe it to get the result. Both requests pass the
 * token with a "Bearer " prefix, plus the store front from Utils.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import okhttp3.RequestBody;

public final class ArenaRepository2 {
   public final ArenaApi api;
   public final Context context;

   public ArenaRepository2(FragmentActivity context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.api = new RetrofitClient(context).getArenaInstance();
      this.context = context;
   }

   public final MutableLiveData postScore(String s, RequestBody reqBody) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reqBody, "reqBody");
      MutableLiveData liveData = new MutableLiveData();
      // The token goes as "Bearer " + s, so for s = "abc" the value is "Bearer abc".
      // PostScoreCallback reads this repository's context for its failure toast.
      this.api.postScore("Bearer ".concat(s), reqBody, Utils.Companion.getStoreFront()).enqueue(new PostScoreCallback(liveData, this));
      return liveData;
   }

   public final MutableLiveData<retrofit2.Response<com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse>> getLeaderboard(int page, String s, String tournamentId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tournamentId, "tournamentId");
      MutableLiveData<retrofit2.Response<com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse>> liveData = new MutableLiveData<>();
      // The page number goes to the API as a string, so page 3 is sent as "3". LeaderboardCallback
      // gets only the LiveData, not this repository.
      this.api.getLeaderboardList("Bearer ".concat(s), tournamentId, String.valueOf(page), Utils.Companion.getStoreFront()).enqueue(new LeaderboardCallback(liveData));
      return liveData;
   }
}
