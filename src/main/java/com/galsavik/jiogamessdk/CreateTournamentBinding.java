package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the host-a-tournament screen (activity_host_tournament), built by its screen from the views it looks up.
 */
public final class CreateTournamentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout btnCreateTournament;
    public final ConstraintLayout constraintLayoutBreakup;
    public final CardView constraintLayoutSelectGame;
    public final ImageView crownImage;
    public final EditText editTextTournamentName;
    public final ImageView imageViewGameIcon;
    public final LinearLayout linearlayoutPricePool;
    public final LinearLayout linearlayoutRank;
    public final RecyclerView rvJoiningFee;
    public final RecyclerView rvMaxPlayers;
    public final RecyclerView rvNumberOfWinners;
    public final RecyclerView rvTournamentDuration;
    public final TextView textViewCreateTournament;
    public final TextView textViewGameTitle;
    public final TextView textViewMaxPrizePool;
    public final TextView textViewRequiredfieldMessage;
    public final TextView textViewViewFullTable;
    public final MaterialToolbar toolbarHostTournament;

    public CreateTournamentBinding(LinearLayout rootView, ConstraintLayout btnCreateTournament, ConstraintLayout constraintLayoutBreakup, CardView constraintLayoutSelectGame, ImageView crownImage, EditText editTextTournamentName, ImageView imageViewGameIcon, LinearLayout linearlayoutPricePool, LinearLayout linearlayoutRank, RecyclerView rvJoiningFee, RecyclerView rvMaxPlayers, RecyclerView rvNumberOfWinners, RecyclerView rvTournamentDuration, TextView textViewCreateTournament, TextView textViewGameTitle, TextView textViewMaxPrizePool, TextView textViewRequiredfieldMessage, TextView textViewViewFullTable, MaterialToolbar toolbarHostTournament) {
        this.rootView = rootView;
        this.btnCreateTournament = btnCreateTournament;
        this.constraintLayoutBreakup = constraintLayoutBreakup;
        this.constraintLayoutSelectGame = constraintLayoutSelectGame;
        this.crownImage = crownImage;
        this.editTextTournamentName = editTextTournamentName;
        this.imageViewGameIcon = imageViewGameIcon;
        this.linearlayoutPricePool = linearlayoutPricePool;
        this.linearlayoutRank = linearlayoutRank;
        this.rvJoiningFee = rvJoiningFee;
        this.rvMaxPlayers = rvMaxPlayers;
        this.rvNumberOfWinners = rvNumberOfWinners;
        this.rvTournamentDuration = rvTournamentDuration;
        this.textViewCreateTournament = textViewCreateTournament;
        this.textViewGameTitle = textViewGameTitle;
        this.textViewMaxPrizePool = textViewMaxPrizePool;
        this.textViewRequiredfieldMessage = textViewRequiredfieldMessage;
        this.textViewViewFullTable = textViewViewFullTable;
        this.toolbarHostTournament = toolbarHostTournament;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
