/*
 * Delivers the outcome of a challenge view-all request to the LiveData the repository returned. A
 * failed call posts null and shows a short toast. Any HTTP answer, error codes included, is posted
 * whole as the Retrofit Response.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChallengeViewAllCallback implements Callback<ChallengeViewAllResponse> {

   public final MutableLiveData<Response<ChallengeViewAllResponse>> liveData;
   public final ChallengeViewAllRepository repository;

   public ChallengeViewAllCallback(MutableLiveData<Response<ChallengeViewAllResponse>> liveData, ChallengeViewAllRepository repository) {
      this.liveData = liveData;
      this.repository = repository;
   }

   @Override
   public void onFailure(Call<ChallengeViewAllResponse> call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      // setValue must run on the main thread, which is where Retrofit on Android delivers
      // callbacks.
      this.liveData.setValue(null);
      Toast.makeText(this.repository.context, "Something went wrong!", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onResponse(Call<ChallengeViewAllResponse> call, Response<ChallengeViewAllResponse> response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      // The status is not checked here, so observers must test isSuccessful and a null body
      // themselves.
      this.liveData.setValue(response);
   }
}
