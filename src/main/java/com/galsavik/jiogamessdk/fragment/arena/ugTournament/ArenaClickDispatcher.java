package com.galsavik.jiogamessdk.fragment.arena.ugTournament;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.ArenaChallengeAdapter2;
import com.galsavik.jiogamessdk.LeaderBoardAdapter;
import com.galsavik.jiogamessdk.LeaderBoardAdapter2;
import com.galsavik.jiogamessdk.OnGoingTournamentAdapter;
import com.galsavik.jiogamessdk.RewardsAdapter;
import com.galsavik.jiogamessdk.TaskListAdapter;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.CrownPrizePoolItem;
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem;
import com.galsavik.jiogamessdk.model.arena.tournamentStory.StaticRewardItem;
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse;
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

// Shared click listener; type selects the target handler and the argument types
public final class ArenaClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * firstArg, secondArg and thirdArg must have the types that the case for this type casts them
     * to; a mismatch throws ClassCastException on click, not at construction.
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
        // Types 0 to 5 each map to one handler, and every other value goes to LeaderBoardAdapter2,
        // so an unknown type is not rejected.
        switch (i) {
            case 0:
                // For type 0 the argument order is response, string, fragment, unlike the other
                // cases.
                UGTInfoFragment.setData$lambda$4((UGTDetailResponse) first, (String) second, (UGTInfoFragment) third, view);
                return;
            case 1:
                // Types 1, 4, 5 and the default take a Context first, while 2 and 3 take the
                // adapter itself.
                TaskListAdapter.TaskViewHolder.bind$lambda$1((Context) first, (TaskListAdapter.TaskViewHolder) second, (TasksItem) third, view);
                return;
            case 2:
                RewardsAdapter.RewardViewHolder.bind$lambda$2$lambda$0((RewardsAdapter) first, (RewardsAdapter.RewardViewHolder) second, (StaticRewardItem) third, view);
                return;
            case 3:
                ArenaChallengeAdapter2.ChallengeViewHolder.bind$lambda$0((ArenaChallengeAdapter2) first, (ArenaChallengeAdapter2.ChallengeViewHolder) second, (OtpimizedDetailsItem) third, view);
                return;
            case 4:
                OnGoingTournamentAdapter.TournamentViewHolder.bind$lambda$3((Context) first, (OnGoingTournamentAdapter.TournamentViewHolder) second, (CrownPrizePoolItem) third, view);
                return;
            case 5:
                LeaderBoardAdapter.LeaderBoardViewHolder.bind$lambda$1((Context) first, (LeaderBoardAdapter.LeaderBoardViewHolder) second, (LeaderBoardItem) third, view);
                return;
            default:
                LeaderBoardAdapter2.LeaderBoardViewHolder.bind$lambda$1((Context) first, (LeaderBoardAdapter2.LeaderBoardViewHolder) second, (LeaderBoardItem) third, view);
                return;
        }
    }
}
