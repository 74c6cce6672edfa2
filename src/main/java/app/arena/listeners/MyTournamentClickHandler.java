/*
 * Dispatches clicks on MyTournamentActivity buttons to onBackClick when mode is 0 and to
 * onCrownClick for every other mode, calling the activity's instance methods with the clicked
 * view.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.MyTournamentActivity;

public final class MyTournamentClickHandler implements View.OnClickListener {
    public final int mode;
    /**
     * The activity is referenced for the listener's whole lifetime.
     */
    public final MyTournamentActivity activity;

    public MyTournamentClickHandler(MyTournamentActivity myTournamentActivity, int i) {
        this.mode = i;
        this.activity = myTournamentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackClick(view);
                return;
            default:
                this.activity.onCrownClick(view);
                return;
        }
    }
}
