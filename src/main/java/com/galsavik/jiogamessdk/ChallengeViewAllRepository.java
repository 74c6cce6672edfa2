/*
 * Fetches the challenge view-all list for a category and store from the arena API. It returns a
 * MutableLiveData that ChallengeViewAllCallback fills once the request ends, and that callback
 * uses this repository's context for its error toast.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class ChallengeViewAllRepository {
   public final ArenaApi api;
   public final Context context;

   public ChallengeViewAllRepository(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.api = new RetrofitClient(context).getArenaInstance();
      this.context = context;
   }

   public final MutableLiveData getChallengeViewAll(String categoryId, String storeId, String arenaToken) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryId, "categoryId");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeId, "storeId");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arenaToken, "arenaToken");
      MutableLiveData liveData = new MutableLiveData();
      // The argument order differs from this method's: the API gets the bearer token first, then
      // storeId, then categoryId.
      this.api.getArenaChallengeViewAllList("Bearer ".concat(arenaToken), storeId, categoryId).enqueue(new ChallengeViewAllCallback(liveData, this));
      return liveData;
   }
}
