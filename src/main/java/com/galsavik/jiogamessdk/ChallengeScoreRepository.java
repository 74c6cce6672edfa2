/*
 * Sends a challenge score to the arena API and hands the result back through live data. The
 * constructor builds the API from a RetrofitClient tied to the activity. postChallengeScore
 * returns its live data at once, and PostScoreCallback fills it in later.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;

import retrofit2.Response;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;

public final class ChallengeScoreRepository {

    public final ArenaApi arenaApi;

    public final Context context;

    public ChallengeScoreRepository(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        RetrofitClient retrofitClient = new RetrofitClient(fragmentActivity);
        // One arena API instance per repository, made from the activity-bound RetrofitClient.
        this.arenaApi = retrofitClient.getArenaInstance();
        this.context = fragmentActivity;
    }

    public final MutableLiveData<Response<ChallengePostScoreResponse>> postChallengeScore(String s, String challengeID, RequestBody reqBody) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(challengeID, "challengeID");
        Intrinsics.checkNotNullParameter(reqBody, "reqBody");
        MutableLiveData liveData = new MutableLiveData();

        // The token s is sent with a Bearer prefix, together with the challenge id and the store
        // front from Utils. PostScoreCallback receives this repository as well as the live data.
        arenaApi.challengePostScore("Bearer ".concat(s), challengeID, Utils.Companion.getStoreFront(), reqBody).enqueue(new PostScoreCallback(liveData, this));

        return liveData;
    }
}
