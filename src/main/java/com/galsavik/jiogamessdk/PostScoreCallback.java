package com.galsavik.jiogamessdk;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A failure posts null and shows a toast; any HTTP answer, including error codes, is posted as the
 * raw Response. Built without a repository, this callback reports to the LiveData only whether the
 * score post succeeded; the response body is ignored.
 */
public final class PostScoreCallback implements Callback {

   public final MutableLiveData liveData;
   // The toast needs the repository's context, hence the back reference; null when only success
   // is reported.
   public final Context context;

   public PostScoreCallback(MutableLiveData liveData, ArenaRepository2 repository) {
      this.liveData = liveData;
      this.context = repository.context;
   }

   public PostScoreCallback(MutableLiveData liveData, ChallengeScoreRepository challengeScoreRepository) {
      this.liveData = liveData;
      this.context = challengeScoreRepository.context;
   }

   public PostScoreCallback(MutableLiveData liveData) {
      this.liveData = liveData;
      this.context = null;
   }

   @Override
   public void onFailure(Call call, Throwable t) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      if (this.context == null) {
         // A network or conversion failure is published as false, the same value as a non-200
         // reply.
         this.liveData.postValue(Boolean.FALSE);
         return;
      }
      // Null before the toast, so observers see the failure even if the toast cannot show.
      this.liveData.setValue(null);
      Toast.makeText(this.context, "Couldn't fetch score right now", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onResponse(Call call, Response response) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      if (this.context == null) {
         // Only HTTP 200 counts as success. Other 2xx codes such as 201 are published as false.
         this.liveData.postValue(response.code() == 200);
         return;
      }
      // Status codes are not checked here; observers must inspect the response themselves.
      this.liveData.setValue(response);
   }
}
