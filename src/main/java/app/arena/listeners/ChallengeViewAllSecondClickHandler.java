/*
 * Does the same two-way dispatch for ArenaChallengeViewAllActivityC8, but the targets are static
 * methods that take the activity as their first argument: mode 0 closes the screen and any other
 * mode calls openPelvoRix.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC8;

public final class ChallengeViewAllSecondClickHandler implements View.OnClickListener {
    /**
     * Fixed per instance; only 0 is tested, so every other value selects the default branch.
     */
    public final int mode;
    public final ArenaChallengeViewAllActivityC8 activity;

    public ChallengeViewAllSecondClickHandler(ArenaChallengeViewAllActivityC8 arenaChallengeViewAllActivityC8, int i) {
        this.mode = i;
        this.activity = arenaChallengeViewAllActivityC8;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ArenaChallengeViewAllActivityC8.closeScreen(this.activity, view);
                return;
            default:
                ArenaChallengeViewAllActivityC8.openPelvoRix(this.activity, view);
                return;
        }
    }
}
