/*
 * Creates an ArenaRepository in init and forwards leaderboard page requests to it. init must run
 * first, or getLeaderboard throws NullPointerException on the unset field.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public final class RepositoryViewModel extends ViewModel {
   public ArenaRepository repository;

   public RepositoryViewModel() {
   }

   public final void init(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.repository = new ArenaRepository(context);
   }

   /** One leaderboard page from the repository; observers receive the Retrofit Response (or null). */
   @SuppressWarnings("unchecked")
   public final androidx.lifecycle.MutableLiveData<Object> getLeaderboard(int page, String s, String tournamentId) {
      // The cast only changes the LiveData's type parameter; the values observers receive are
      // unchanged.
      return (androidx.lifecycle.MutableLiveData<Object>) this.repository.getLeaderboard(page, s, tournamentId);
   }
}
