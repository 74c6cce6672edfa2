/*
 * Starts three arena requests (carousel, eSports tournaments and game names), each through a new
 * ArenaRepository built from the given context. Every method returns a fresh MutableLiveData right
 * away and hands it to a callback that fills it when the enqueued call ends. The view model keeps
 * no state between calls.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Response;
import androidx.lifecycle.ViewModel;

import okhttp3.RequestBody;

public final class HomeViewModel extends ViewModel {

   public final MutableLiveData<Response<?>> fetchCarousel(Context context, RequestBody reqBody) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reqBody, "reqBody");
      // A repository is created for each call and not kept; it goes to the callback along with
      // liveData.
      ArenaRepository repository = new ArenaRepository(context);
      MutableLiveData<Response<?>> liveData = new MutableLiveData<>();
      // ChatFragment serves as the carousel callback here, taking the same two arguments as the
      // other callbacks.
      repository.api.getCarousel(reqBody).enqueue(new ChatFragment(liveData, repository));
      return liveData;
   }

   public final MutableLiveData<Response<?>> fetchESportsTournament(Context context, RequestBody reqBody) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reqBody, "reqBody");
      ArenaRepository repository = new ArenaRepository(context);
      MutableLiveData<Response<?>> liveData = new MutableLiveData<>();
      repository.api.getESportsTournament(reqBody).enqueue(new ESportsTournamentCallback(liveData, repository));
      return liveData;
   }

   public final MutableLiveData<Response<?>> fetchGameName(FragmentActivity context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      ArenaRepository repository = new ArenaRepository(context);
      MutableLiveData<Response<?>> liveData = new MutableLiveData<>();
      repository.api.getGameName().enqueue(new GameNamesCallback(liveData, repository));
      return liveData;
   }
}
