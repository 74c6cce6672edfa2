/*
 * ViewPager2 adapter with two pages for one tournament detail: page 0 shows tournament info with
 * the creator image, and page 1 shows a leaderboard. The leaderboard fragment is built once in the
 * constructor and reused.
 */
package com.galsavik.jiogamessdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTInfoFragment;
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTLeaderboardFragment;
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse;

public final class TournamentPagerAdapter extends FragmentStateAdapter {
    public final int pageCount;
    public final UGTDetailResponse ugtDetailResponse;
    public final UGTLeaderboardFragment leaderboardFragment;
    public final String creatorImage;

    public TournamentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, UGTDetailResponse response, String mCreatorImage) {
        super(fragmentManager, lifecycle);
        this.pageCount = 2;
        this.ugtDetailResponse = response;
        this.creatorImage = mCreatorImage;
        this.leaderboardFragment = new com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTLeaderboardFragment();
    }

    @Override
    public Fragment createFragment(int position) {
        // The detail is pushed into the leaderboard fragment on every call, whichever page is
        // asked for.
        leaderboardFragment.setValue(ugtDetailResponse);
        // Any position other than 1 gets a new info fragment, while position 1 always gets the
        // same leaderboard instance.
        if(position != 0) {
            if(position != 1) {
                return new UGTInfoFragment(ugtDetailResponse, creatorImage);
            } else return leaderboardFragment;
        }
        return new UGTInfoFragment(ugtDetailResponse, creatorImage);
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
