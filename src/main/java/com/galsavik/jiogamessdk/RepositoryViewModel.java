package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * repository stays null until init is called.
 */
public final class RepositoryViewModel extends ViewModel {
   public ArenaRepository repository;

   public RepositoryViewModel() {
   }

   public final void init(Context context) {
      wa.b_2.j(context, "context");
      this.repository = new ArenaRepository(context);
   }
}
