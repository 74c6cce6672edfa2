/*
 * Wraps three reward endpoints of the Retrofit Api so callers get LiveData instead of writing
 * callbacks. The constructor builds one Api from a RetrofitClient bound to the given Context. Each
 * method creates a fresh MutableLiveData, enqueues its call with a matching callback that fills
 * the LiveData later, and returns it at once. Observers therefore see nothing until the reply or
 * failure arrives.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.model.pelvoRix.claimRewards.ClaimRewardsResponse;
import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse;
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.StreakResponse;

import androidx.lifecycle.MutableLiveData;
import okhttp3.RequestBody;

import kotlin.jvm.internal.Intrinsics;

public final class ApiProvider3 {
    public final Api api;

    public ApiProvider3(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // One Api instance is created here and shared by all three requests, while each call gets
        // its own LiveData, so results from two calls never mix.
        this.api = new RetrofitClient(context).getInstance();
    }

    /** Posts the maximum-reward reply (or null) into the returned LiveData. */
    public MutableLiveData<MaxRewardResponse> getMaxReward(RequestBody body) {
        MutableLiveData<MaxRewardResponse> liveData = new MutableLiveData<>();
        api.maxRewards(body).enqueue(new MaxRewardCallback(liveData));
        return liveData;
    }

    /** Posts the streak reply (or null) into the returned LiveData. */
    public MutableLiveData<StreakResponse> getStreak(RequestBody body) {
        MutableLiveData<StreakResponse> liveData = new MutableLiveData<>();
        api.getStreak(body).enqueue(new StreakCallback(liveData));
        return liveData;
    }

    /** Posts the claim reply (or null) into the returned LiveData. */
    public MutableLiveData<ClaimRewardsResponse> claimRewards(RequestBody body) {
        MutableLiveData<ClaimRewardsResponse> liveData = new MutableLiveData<>();
        api.claimRewards(body).enqueue(new ClaimRewardsCallback(liveData));
        return liveData;
    }
}
