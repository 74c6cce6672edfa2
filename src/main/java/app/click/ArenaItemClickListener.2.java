/*
 * Routes a click on an arena challenge row to one of two static methods on
 * ArenaChallengeAdapter.ArenaChallengeViewHolder, passing the stored item, adapter, view holder
 * and the clicked view. The constructor used fixes the action code, and onClick switches on that
 * code.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaChallengeAdapter;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;

public final class ArenaItemClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final ArenaItems item;
    public final ArenaChallengeAdapter handler;
    public final ArenaChallengeAdapter.ArenaChallengeViewHolder viewHolder;

    /**
     * Sets action 0, so clicks reach onArenaItemClick. The two constructors take the same three
     * values and differ only in parameter order, and that order alone picks the action.
     */
    public ArenaItemClickListener(ArenaItems arenaItems, ArenaChallengeAdapter arenaChallengeAdapter, ArenaChallengeAdapter.ArenaChallengeViewHolder arenaChallengeViewHolder) {
        this.action = 0;
        this.item = arenaItems;
        this.handler = arenaChallengeAdapter;
        this.viewHolder = arenaChallengeViewHolder;
    }

    /**
     * Sets action 1, which onClick sends through the default branch to onItemClick.
     */
    public ArenaItemClickListener(ArenaChallengeAdapter arenaChallengeAdapter, ArenaChallengeAdapter.ArenaChallengeViewHolder arenaChallengeViewHolder, ArenaItems arenaItems) {
        this.action = 1;
        this.handler = arenaChallengeAdapter;
        this.viewHolder = arenaChallengeViewHolder;
        this.item = arenaItems;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                ArenaChallengeAdapter.ArenaChallengeViewHolder.onItemClick(this.handler, this.viewHolder, this.item, view);
                return;
            }
            // Action 0 matches this empty case and leaves the switch, reaching the
            // onArenaItemClick call below; any other value, such as 1, takes default and returns
            // first.
            case 0: 
        }
        ArenaChallengeAdapter.ArenaChallengeViewHolder.onArenaItemClick(this.item, this.handler, this.viewHolder, view);
    }
}
