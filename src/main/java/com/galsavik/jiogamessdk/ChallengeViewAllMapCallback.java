/*
 * Reports a challenge view-all result tagged with the caller's integer key, so one LiveData can
 * serve several requests and observers can tell which one answered. Each outcome is posted as a
 * new one-entry map: the key maps to the Response, or to null on failure.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChallengeViewAllMapCallback implements Callback<ChallengeViewAllResponse> {

   public final int key;
   public final MutableLiveData<Map<Integer, Response<ChallengeViewAllResponse>>> liveData;

   public ChallengeViewAllMapCallback(int key, MutableLiveData<Map<Integer, Response<ChallengeViewAllResponse>>> liveData) {
      this.key = key;
      this.liveData = liveData;
   }

   @Override
   public void onFailure(Call<ChallengeViewAllResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      // A new map per call means each posted value holds only this request's entry. Earlier keys
      // are not kept, so observers must store any results they need.
      LinkedHashMap map = new LinkedHashMap();
      map.put(this.key, null);
      this.liveData.setValue(map);
   }

   @Override
   public void onResponse(Call<ChallengeViewAllResponse> call, Response<ChallengeViewAllResponse> list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      LinkedHashMap map = new LinkedHashMap();
      map.put(this.key, list);
      this.liveData.setValue(map);
   }
}
