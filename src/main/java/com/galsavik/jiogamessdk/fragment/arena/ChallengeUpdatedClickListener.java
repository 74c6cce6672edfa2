/*
 * Handles taps on the updated post-score screen: action code 0 dismisses the fragment, and any
 * other code runs its play-again handler.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeUpdatedClickListener implements View.OnClickListener {
    public final ChallengeFragmentPostScoreUpdated updatedFragment;
    public final int action;

    public ChallengeUpdatedClickListener(ChallengeFragmentPostScoreUpdated updatedFragment, int action) {
        this.updatedFragment = updatedFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(updatedFragment, "this$0");
                // dismissAllowingStateLoss lets the dismiss go through even after the fragment's
                // state has been saved, where a plain dismiss would throw.
                updatedFragment.dismissAllowingStateLoss();
                break;
            default:
                ChallengeFragmentPostScoreUpdated.onPlayAgainClick(updatedFragment, it);
                break;
        }
    }
}
