/*
 * Wraps the games API client from RetrofitClient and turns its slider call into LiveData.
 * getSlider returns an empty MutableLiveData at once, and SliderCallback fills it later, when the
 * enqueued request finishes.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.slider.SliderResponseItem;

import java.util.ArrayList;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class ApiRepository {
   public final Api api;
   public final Context context;

   public ApiRepository(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.api = new RetrofitClient(context).getInstance();
      this.context = context;
   }

   /** The slider's items from the games server; null when the call fails. */
   public final MutableLiveData<ArrayList<SliderResponseItem>> getSlider(int sliderId) {
      MutableLiveData<ArrayList<SliderResponseItem>> liveData = new MutableLiveData<>();
      // enqueue runs the request asynchronously, so the returned LiveData holds no value until the
      // callback fires.
      this.api.getSlider(sliderId).enqueue(new SliderCallback(liveData));
      return liveData;
   }
}
