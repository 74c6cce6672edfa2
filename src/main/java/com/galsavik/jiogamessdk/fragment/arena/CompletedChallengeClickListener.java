/*
 * Handles taps that need a payload besides the fragment. Codes 0 to 2 pass the payload as an
 * Activity to CompletedFragment's share, play-again or reward handler. Any other code treats the
 * fragment as the updated post-score screen and shares that challenge's score.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedChallengeClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;
    /**
     * Its type depends on the action code: an Activity for 0 to 2 and a ChallengePostScoreResponse
     * otherwise; a mismatch fails the cast.
     */
    public final Object payload;

    public CompletedChallengeClickListener(Fragment fragment, Object payload, int action) {
        this.action = action;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                CompletedFragment.onShareClick((CompletedFragment) fragment, (Activity) payload, it);
                break;
            case 1:
                CompletedFragment.onPlayAgainClick((CompletedFragment) fragment, (Activity) payload, it);
                break;
            case 2:
                CompletedFragment.onRewardClick((CompletedFragment) fragment, (Activity) payload, it);
                break;
            default:
                ChallengeFragmentPostScoreUpdated updatedFragment = (ChallengeFragmentPostScoreUpdated) fragment;
                ChallengePostScoreResponse t = (ChallengePostScoreResponse) payload;
                Intrinsics.checkNotNullParameter(updatedFragment, "this$0");
                Intrinsics.checkNotNullParameter(t, "$t");
                // The current score is turned into text with String.valueOf, then passed with the
                // game name and the fragment's task and challenge ids.
                updatedFragment.sharingChallengeFired(String.valueOf(t.getCurrentScore()), updatedFragment.getGameName(), updatedFragment.taskId, updatedFragment.challengeId);
                break;
        }
    }
}
