/*
 * Starts an asynchronous arena category request and returns a fresh MutableLiveData that
 * ArenaCategoryCallback fills when the reply or failure arrives.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class ArenaCategoryRepository {
    public final Context context;
    public final ArenaApi api;

    public ArenaCategoryRepository(Context context) {
        this.api = new RetrofitClient(context).getArenaInstance();
        this.context = context;
    }

    public final MutableLiveData fetchArenaCategories(String categoryId, String storeId, String arenaToken) {
        MutableLiveData liveData = new MutableLiveData();
        // The token gets a "Bearer " prefix, so "abc" becomes "Bearer abc", and a null token makes
        // concat throw; storeId is passed before categoryId, unlike the parameter order.
        this.api.getArenaCategoryList("Bearer ".concat(arenaToken), storeId, categoryId).enqueue(new ArenaCategoryCallback(liveData, this));
        return liveData;
    }
}
