package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.postScore.PostScoreResponseItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A failure posts null and shows a toast; any HTTP answer, including error codes, is posted as the
 * raw Response.
 */
public final class PostScoreCallback implements Callback<List<PostScoreResponseItem>> {

   public final MutableLiveData<Response<List<PostScoreResponseItem>>> liveData;
   public final ArenaRepository2 repository;

   public PostScoreCallback(MutableLiveData<Response<List<PostScoreResponseItem>>> liveData, ArenaRepository2 repository) {
      this.liveData = liveData;
      this.repository = repository;
   }

   @Override
   public void onFailure(Call<List<PostScoreResponseItem>> call, Throwable t) {
      wa.b_2.j(call, "call");
      wa.b_2.j(t, "t");
      this.liveData.k(null);
      // The toast needs the repository's context, hence the back reference.
      Toast.makeText(this.repository.context, "Couldn't fetch score right now", 0).show();
   }

   @Override
   public void onResponse(Call<List<PostScoreResponseItem>> call, Response<List<PostScoreResponseItem>> response) {
      wa.b_2.j(call, "call");
      wa.b_2.j(response, "response");
      this.liveData.k(response);
   }
}
