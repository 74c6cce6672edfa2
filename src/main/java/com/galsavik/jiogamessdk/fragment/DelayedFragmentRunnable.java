/*
 * Runs one of three deferred UI steps on a fragment, chosen by the action code given at
 * construction. Action 0 scrolls the home strip to its right end and schedules action 1 a second
 * later to scroll it back, giving a one-time peek. Any code other than 0 and 1 acts on the game
 * info sheet.
 */
package com.galsavik.jiogamessdk.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedFragmentRunnable implements Runnable {
    /**
     * Selects the branch in run(); the fragment passed with it must be the type that branch casts
     * to, or the cast throws.
     */
    public final int action;
    public final Fragment fragment;

    public DelayedFragmentRunnable(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                JioGamesHomeFragmentJT jtFragment = (JioGamesHomeFragmentJT) fragment;
                Intrinsics.checkNotNullParameter(jtFragment, "this$0");
                // 66 is View.FOCUS_RIGHT, so this jumps to the far right of the strip.
                jtFragment.getBinding().horizontalScrollView.fullScroll(66);
                // Posting to the main looper runs the return scroll on the UI thread 1000 ms after
                // this one.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedFragmentRunnable(1, jtFragment), 1000L);
                break;
            case 1:
                JioGamesHomeFragmentJT scrolledFragment = (JioGamesHomeFragmentJT) fragment;
                Intrinsics.checkNotNullParameter(scrolledFragment, "this$0");
                // 17 is View.FOCUS_LEFT, which returns the strip to its start.
                scrolledFragment.getBinding().horizontalScrollView.fullScroll(17);
                break;
            default:
                // The game info sheet opens fully expanded.
                com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                        (com.google.android.material.bottomsheet.BottomSheetDialog) ((GameInfoBottomSheetFragment) fragment).getDialog();
                // getDialog() can be null when the sheet has no dialog, and the expand is skipped
                // then.
                if (dialog != null) {
                    dialog.getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
        }
    }
}
