/*
 * Tags a view-all request's result with the caller's integer key, so a single LiveData can carry
 * answers for several requests. Each outcome is posted as a new map holding one entry: the key
 * maps to the Retrofit Response for any HTTP answer, or to null when the call failed.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ViewAllMapCallback implements Callback<ViewAllResponse> {

   public final int key;
   public final MutableLiveData<Map<Integer, Response<ViewAllResponse>>> liveData;

   public ViewAllMapCallback(int key, MutableLiveData<Map<Integer, Response<ViewAllResponse>>> liveData) {
      this.key = key;
      this.liveData = liveData;
   }

   @Override
   public void onFailure(Call<ViewAllResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      LinkedHashMap map = new LinkedHashMap();
      map.put(this.key, null);
      this.liveData.setValue(map);
   }

   @Override
   public void onResponse(Call<ViewAllResponse> call, Response<ViewAllResponse> list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      // Only this key is in the posted map. For key 3 an observer sees {3=response} and must merge
      // it into any results it keeps.
      LinkedHashMap map = new LinkedHashMap();
      map.put(this.key, list);
      this.liveData.setValue(map);
   }
}
