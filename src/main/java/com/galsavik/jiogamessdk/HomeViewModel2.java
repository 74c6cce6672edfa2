/*
 * ViewModel for the home screen that starts API requests through an ApiProvider2 and exposes one
 * LiveData per request kind. initRepository must run before any load method, since each load reads
 * homeRepo. Every load creates a fresh LiveData, hands it to a callback and replaces the matching
 * field, so observers must re-read the field after each load.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse;
import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse;
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;
import com.galsavik.jiogamessdk.model.home.HomeResponse;
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse;

import com.google.gson.JsonArray;

import java.util.Map;

import retrofit2.Response;

public final class HomeViewModel2 extends ViewModel {
    /**
     * The only field with a getter; it and the other load-backed fields stay null until their load
     * runs.
     */
    public MutableLiveData<HomeResponse> homeLiveData;
    public ApiProvider2 homeRepo;
    /**
     * The value type is a map keyed by Integer; the load methods pass their position argument to
     * the callback that fills it.
     */
    public MutableLiveData<Map<Integer, CategoryListResponse>> categoryListLiveData;
    public MutableLiveData<Map<Integer, RecommendationResponse>> recommendationLiveData;
    public MutableLiveData<Map<Integer, Response<ViewAllResponse>>> arenaCategoryListLiveData;
    public MutableLiveData<Map<Integer, Response<ChallengeViewAllResponse>>> arenaChallengeListLiveData;
    /** The games tab's mini-app tabs (name, isVisible), set by the tab host from local storage. */
    public MutableLiveData<JsonArray> homeTabsLiveData;
    public MutableLiveData extraLiveData;

    /**
     * Must be called before any load; otherwise homeRepo is null and the load throws
     * NullPointerException.
     */
    public final void initRepository(Context context) {
        this.homeRepo = new ApiProvider2(context);
    }

    public final void loadArenaCategoryList(int position, String categoryId, String storeId) {
        ApiProvider2 apiProvider2 = this.homeRepo;
        MutableLiveData<Map<Integer, Response<ViewAllResponse>>> liveData = new MutableLiveData<>();
        // Goes through arenaApi, not the main api, and passes storeId before categoryId.
        apiProvider2.arenaApi.getArenaCategoryListHome(storeId, categoryId).enqueue(new ViewAllMapCallback(position, liveData));
        this.arenaCategoryListLiveData = liveData;
    }

    public final void loadHomeWithPagination(String storeId, String make, String model, String tid, String pageNo) {
        ApiProvider2 apiProvider2 = this.homeRepo;
        MutableLiveData liveData = new MutableLiveData();
        // Passes model before make, reversing the parameter order.
        apiProvider2.api.getHomeWithPagination(model, make, tid, pageNo).enqueue(new HomeCallback(liveData));
        this.homeLiveData = liveData;
    }

    public final void loadHomeCategoryList(int position, String categoryId, String storeId, String make, String model, int pageNumber, String gametype) {
        ApiProvider2 apiProvider2 = this.homeRepo;
        MutableLiveData liveData = new MutableLiveData();
        // A raw LiveData is assigned to the typed field, so the callback's value type is not
        // checked here.
        apiProvider2.api.getHomeCategoryList(categoryId, storeId, model, make, pageNumber, gametype).enqueue(new CategoryListCallback2(position, liveData));
        this.categoryListLiveData = liveData;
    }

    public final void loadRecommendation(int position, String storeId, int pageNumber, String make, String model) {
        ApiProvider2 apiProvider2 = this.homeRepo;
        MutableLiveData liveData = new MutableLiveData();
        apiProvider2.api.getRecommendation(storeId, pageNumber, model, make).enqueue(new RecommendationMapCallback(position, liveData));
        this.recommendationLiveData = liveData;
    }

    public final void loadArenaChallengeList(int position, String challengeID, String storeId) {
        ApiProvider2 apiProvider2 = this.homeRepo;
        MutableLiveData liveData = new MutableLiveData();
        // Like the arena category load, this goes through arenaApi with storeId first.
        apiProvider2.arenaApi.getArenaChallengeViewAllListHome(storeId, challengeID).enqueue(new ChallengeViewAllMapCallback(position, liveData));
        this.arenaChallengeListLiveData = liveData;
    }

    public final MutableLiveData<HomeResponse> getHomeLiveData() {
        return this.homeLiveData;
    }
}
