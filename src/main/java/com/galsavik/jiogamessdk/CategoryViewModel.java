package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;

/**
 * repository is null here until assigned elsewhere.
 */
public final class CategoryViewModel extends ViewModel {
   public ChallengeViewAllRepository repository;

   public CategoryViewModel() {
   }
}
