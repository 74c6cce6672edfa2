/*
 * Handles a click in a view-all list by calling one of five tracking methods on
 * ViewAllAdapter.ViewAllViewHolder.Companion. Each receives the AnalyticsTracker, the context, the
 * position index, three strings (name, label and code) and the clicked view. The action picks the
 * method: 0 gives trackOpenGameSecond, 1 trackOpenGameFourth, 2 trackOpenGameThird, 3
 * trackOpenGameFirst, and any other value trackOpenGame, so the numeric codes do not follow the
 * order of the suffixes.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.AnalyticsTracker;
import com.galsavik.jiogamessdk.ViewAllAdapter;

public final class TournamentStringsClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final AnalyticsTracker handler;
    public final Context context;
    public final int index;
    public final String name;
    public final String label;
    public final String code;

    /**
     * All seven values are stored as passed, with no null or range checks; an action of 4 or more
     * selects the plain trackOpenGame.
     */
    public TournamentStringsClickListener(AnalyticsTracker appTracker, Context context, int index, String name, String label, String code, int action) {
        this.action = action;
        this.handler = appTracker;
        this.context = context;
        this.index = index;
        this.name = name;
        this.label = label;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                ViewAllAdapter.ViewAllViewHolder.Companion.trackOpenGame(this.handler, this.context, this.index, this.name, this.label, this.code, view);
                return;
            }
            case 3: {
                ViewAllAdapter.ViewAllViewHolder.Companion.trackOpenGameFirst(this.handler, this.context, this.index, this.name, this.label, this.code, view);
                return;
            }
            case 2: {
                ViewAllAdapter.ViewAllViewHolder.Companion.trackOpenGameThird(this.handler, this.context, this.index, this.name, this.label, this.code, view);
                return;
            }
            case 1: {
                ViewAllAdapter.ViewAllViewHolder.Companion.trackOpenGameFourth(this.handler, this.context, this.index, this.name, this.label, this.code, view);
                return;
            }
            // Action 0 exits the switch through this empty case and runs trackOpenGameSecond
            // below.
            case 0: 
        }
        ViewAllAdapter.ViewAllViewHolder.Companion.trackOpenGameSecond(this.handler, this.context, this.index, this.name, this.label, this.code, view);
    }
}
