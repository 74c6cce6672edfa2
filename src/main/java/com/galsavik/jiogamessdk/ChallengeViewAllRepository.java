package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class ChallengeViewAllRepository {
   public final ArenaApi api;
   public final Context context;

   public ChallengeViewAllRepository(Context context) {
      wa.b_2.j(context, "context");
      this.api = new RetrofitClient(context).getArenaInstance();
      this.context = context;
   }

   /**
    * Each call builds a new LiveData and queues a new request; the token is sent as a Bearer
    * value.
    */
   public final MutableLiveData getChallengeViewAll(String categoryId, String storeId, String arenaToken) {
      wa.b_2.j(categoryId, "categoryId");
      wa.b_2.j(storeId, "storeId");
      wa.b_2.j(arenaToken, "arenaToken");
      MutableLiveData liveData = new MutableLiveData();
      // Failures post null and show a toast through the callback.
      this.api.getArenaChallengeViewAllList("Bearer ".concat(arenaToken), storeId, categoryId).enqueue(new ChallengeViewAllCallback(liveData, this));
      return liveData;
   }
}
