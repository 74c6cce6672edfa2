/*
 * Routes taps on the arena warning bottom sheet to ArenaWarningBSFragment's static handlers:
 * action code 0 proceeds, and every other code cancels.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

public final class ArenaWarningClickListener implements View.OnClickListener {
    public final ArenaWarningBSFragment warningFragment;
    public final int action;

    public ArenaWarningClickListener(ArenaWarningBSFragment warningFragment, int action) {
        this.warningFragment = warningFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                ArenaWarningBSFragment.onProceedClick(warningFragment, it);
                break;
            // Because cancel is the fallback, an unexpected code goes to cancel and never to
            // proceed.
            default:
                ArenaWarningBSFragment.onCancelClick(warningFragment, it);
                break;
        }
    }
}
