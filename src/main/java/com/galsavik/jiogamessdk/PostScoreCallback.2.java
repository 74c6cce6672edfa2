package com.galsavik.jiogamessdk;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Observers get the full Response on any HTTP reply, whatever its status, or null on a transport
 * failure.
 */
public final class PostScoreCallback implements Callback {

    public final MutableLiveData liveData;

    public final ChallengeScoreRepository repository;

    public PostScoreCallback(MutableLiveData liveData, ChallengeScoreRepository challengeScoreRepository) {
        this.liveData = liveData;
        this.repository = challengeScoreRepository;
    }

    @Override
    public final void onFailure(Call<ChallengePostScoreResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Null before the toast, so observers see the failure even if the toast cannot show.
        liveData.k(null);
        Toast.makeText(repository.context, "Couldn't fetch score right now", 0).show();
    }

    @Override
    public final void onResponse(Call<ChallengePostScoreResponse> call, Response<ChallengePostScoreResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Status codes are not checked here; observers must inspect the response themselves.
        liveData.k(response);
    }
}
