/*
 * ViewModel that forwards a challenge score post to ChallengeScoreRepository and returns the
 * repository's LiveData of the Retrofit response unchanged.
 */
package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;

import retrofit2.Response;

public final class ChallengePostScoreViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Starts null and must be assigned before postChallengeScore runs.
     */
    public ChallengeScoreRepository challengePostScoreRepository;

    public final androidx.lifecycle.MutableLiveData<Response<ChallengePostScoreResponse>> postChallengeScore(String s, String id, okhttp3.RequestBody reqBody) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reqBody, "reqBody");
        ChallengeScoreRepository repository = this.challengePostScoreRepository;
        if (repository != null) {
            return repository.postChallengeScore(s, id, reqBody);
        }
        // Throws UninitializedPropertyAccessException when the repository was never set; the throw
        // null after it only satisfies the compiler's return check.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("challengePostScoreRepository");
        throw null;
    }
}
