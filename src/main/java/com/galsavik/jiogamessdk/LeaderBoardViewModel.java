/*
 * Fetches one page of leaderboard details asynchronously and returns the LiveData passed to
 * LeaderBoardCallback; each call builds a new API client from the Context.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

public final class LeaderBoardViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData<com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails> getLeaderBoard(Context context, int offSet) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Api api = new RetrofitClient(context).getInstance();
        androidx.lifecycle.MutableLiveData<com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails> liveData = new androidx.lifecycle.MutableLiveData<>();
        // The first argument is always 10, so only offSet varies between calls.
        api.getLeaderBoardDetails(10, offSet).enqueue(new LeaderBoardCallback(liveData));
        return liveData;
    }
}
