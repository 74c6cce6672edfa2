package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;

import retrofit2.Response;

/**
 * This ViewModel passes score posts through to the repository. The repository field has to be
 * assigned before the first call.
 */
public final class ChallengePostScoreViewModel extends androidx.lifecycle.ViewModel {
    public ChallengeScoreRepository challengePostScoreRepository;

    public final androidx.lifecycle.MutableLiveData<Response<ChallengePostScoreResponse>> postChallengeScore(String s, String id, okhttp3.RequestBody reqBody) {
        wa.b_2.j(s, "s");
        wa.b_2.j(id, "id");
        wa.b_2.j(reqBody, "reqBody");
        ChallengeScoreRepository repository = this.challengePostScoreRepository;
        if (repository != null) {
            return repository.postChallengeScore(s, id, reqBody);
        }
        // An unset repository raises an error here instead of producing a null result.
        wa.b_2.J("challengePostScoreRepository");
        throw null;
    }
}
