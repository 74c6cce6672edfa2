/*
 * Holds an ArenaRepository2 created in init and forwards score posts to it. init must run before
 * postScore; otherwise postScore throws UninitializedPropertyAccessException naming postScoreRepo.
 */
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
    * Calling init again replaces the repository, so later failure toasts use the newest activity's
    * context.
    */
   public final void init(FragmentActivity context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.postScoreRepo = new ArenaRepository2(context);
   }

   public final MutableLiveData postScore(String s, RequestBody reqBody) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reqBody, "reqBody");
      ArenaRepository2 repository = this.postScoreRepo;
      if(repository != null) {
         return repository.postScore(s, reqBody);
      } else {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("postScoreRepo");
         // Not reached, since the call above always throws.
         throw null;
      }
   }
}
