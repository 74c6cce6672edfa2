package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse;

import retrofit2.Response;

/**
 * repository is null here until assigned elsewhere.
 */
public final class CategoryViewModel extends ViewModel {
   public ChallengeViewAllRepository repository;

   public CategoryViewModel() {
   }

   /** The challenge's tasks from the arena server (null on failure); the repository must be set. */
   public final MutableLiveData<Response<ChallengeViewAllResponse>> getChallengeViewAll(String categoryId, String storeId, String arenaToken) {
      return this.repository.getChallengeViewAll(categoryId, storeId, arenaToken);
   }
}
