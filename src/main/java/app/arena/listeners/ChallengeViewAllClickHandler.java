/*
 * Routes a click to one of two instance methods on ArenaChallengeViewAllActivityC7, chosen by the
 * mode passed at construction, so a single class can serve two buttons.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC7;

public final class ChallengeViewAllClickHandler implements View.OnClickListener {
    public final int mode;
    public final ArenaChallengeViewAllActivityC7 activity;

    public ChallengeViewAllClickHandler(ArenaChallengeViewAllActivityC7 arenaChallengeViewAllActivityC7, int i) {
        this.mode = i;
        this.activity = arenaChallengeViewAllActivityC7;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackClick(view);
                return;
            // Any mode besides 0 runs onPelvoRixClick, not just 1.
            default:
                this.activity.onPelvoRixClick(view);
                return;
        }
    }
}
