package com.galsavik.jiogamessdk;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import okhttp3.RequestBody;

public final class PostScoreViewModel extends ViewModel {
   public ArenaRepository2 postScoreRepo;

   public PostScoreViewModel() {
   }

   /**
    * Must be called before postScore, or postScore throws.
    */
   public final void init(FragmentActivity context) {
      wa.b_2.j(context, "context");
      this.postScoreRepo = new ArenaRepository2(context);
   }

   public final MutableLiveData postScore(String s, RequestBody reqBody) {
      wa.b_2.j(s, "s");
      wa.b_2.j(reqBody, "reqBody");
      ArenaRepository2 repository = this.postScoreRepo;
      if(repository != null) {
         return repository.postScore(s, reqBody);
      } else {
         // Reached only when init was never called; raises the uninitialized-property error for
         // postScoreRepo.
         wa.b_2.J("postScoreRepo");
         throw null;
      }
   }
}
