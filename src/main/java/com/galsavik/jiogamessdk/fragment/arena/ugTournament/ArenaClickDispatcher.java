/*
 * Routes clicks from several arena adapters to their tooltip handlers through one
 * View.OnClickListener. The handler is chosen by an integer type fixed at construction. The three
 * Object arguments are stored untyped and cast only inside onClick. Each creator must pair a type
 * with the matching context, view holder and item, or the click fails with a ClassCastException.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.LeaderBoardAdapter;
import com.galsavik.jiogamessdk.LeaderBoardAdapter2;
import com.galsavik.jiogamessdk.OnGoingTournamentAdapter;
import com.galsavik.jiogamessdk.RewardsAdapter;
import com.galsavik.jiogamessdk.TaskListAdapter;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.CrownPrizePoolItem;
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem;
import com.galsavik.jiogamessdk.model.arena.tournamentStory.StaticRewardItem;
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem;

// Shared click listener; type selects the target handler and the argument types
public final class ArenaClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Parameter order differs from field order: the type comes second, between firstArg and
     * secondArg.
     */
    public ArenaClickDispatcher(Object firstArg, int type, Object secondArg, Object thirdArg) {
        this.type = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        // Any type other than 0 to 5, including negatives, falls to the default branch and is
        // handled as a LeaderBoardAdapter2 click.
        switch (i) {
            case 0:
                // Type 0 (the UGT info screen's row) and type 3 (a challenge adapter of another
                // version) have no creator in the tree: UGTInfoFragment binds its own listeners.
                return;
            // Type 1 calls an instance method on the holder, while types 4 and 5 pass the holder
            // and the clicked view to static handlers.
            case 1:
                ((TaskListAdapter.TaskViewHolder) second).showCouponTooltip((Context) first, (TasksItem) third);
                return;
            case 2:
                ((RewardsAdapter.RewardViewHolder) second).showRewardTooltip((StaticRewardItem) third);
                return;
            case 3:
                return;
            case 4:
                OnGoingTournamentAdapter.TournamentViewHolder.showCouponTooltip((Context) first, (OnGoingTournamentAdapter.TournamentViewHolder) second, (CrownPrizePoolItem) third, view);
                return;
            case 5:
                LeaderBoardAdapter.LeaderBoardViewHolder.showPrizeTooltip((Context) first, (LeaderBoardAdapter.LeaderBoardViewHolder) second, (LeaderBoardItem) third, view);
                return;
            default:
                LeaderBoardAdapter2.LeaderBoardViewHolder.Companion.showCouponTooltip((Context) first, (LeaderBoardAdapter2.LeaderBoardViewHolder) second, (LeaderBoardItem) third, view);
                return;
        }
    }
}
