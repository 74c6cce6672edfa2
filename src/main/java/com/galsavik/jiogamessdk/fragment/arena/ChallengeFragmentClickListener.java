/*
 * Handles taps for the post-score challenge fragment by action code: 0 dismisses it directly, 1
 * goes to its static close handler, and any other code does nothing.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeFragmentClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as a plain Fragment. Codes 0 and 1 cast it to ChallengeFragmentPostScore, so it must be
     * that type for those codes.
     */
    public final Fragment fragment;

    public ChallengeFragmentClickListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                ChallengeFragmentPostScore postScoreFragment = (ChallengeFragmentPostScore) fragment;
                Intrinsics.checkNotNullParameter(postScoreFragment, "this$0");
                postScoreFragment.dismiss();
                break;
            case 1:
                ChallengeFragmentPostScore.onCloseClick((ChallengeFragmentPostScore) fragment, it);
                break;
            default:
                // The arena home's back tap (no creator in the tree: ArenaHomeFragment binds its own).
                break;
        }
    }
}
