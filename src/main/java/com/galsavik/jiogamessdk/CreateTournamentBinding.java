package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the host-a-tournament screen (create_tournament): the views its screen looks up, each under its own id.
 */
public final class CreateTournamentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarHostTournament;
    public final View btnCreateTournament;
    public final TextView textViewCreateTournament;
    public final ConstraintLayout constraintLayoutSelectGame;
    public final TextView textViewViewFullTable;
    public final TextView textViewGameTitle;
    public final LinearLayout linearlayoutPricePool;
    public final ImageView imageViewGameIcon;
    public final TextView textViewMaxPrizePool;
    public final EditText editTextTournamentName;
    public final RecyclerView rvTournamentDuration;
    public final RecyclerView rvMaxPlayers;
    public final RecyclerView rvNumberOfWinners;
    public final RecyclerView rvJoiningFee;
    public final ImageView crownImage;

    public CreateTournamentBinding(LinearLayout rootView, MaterialToolbar toolbarHostTournament, View btnCreateTournament, TextView textViewCreateTournament, ConstraintLayout constraintLayoutSelectGame, TextView textViewViewFullTable, TextView textViewGameTitle, LinearLayout linearlayoutPricePool, ImageView imageViewGameIcon, TextView textViewMaxPrizePool, EditText editTextTournamentName, RecyclerView rvTournamentDuration, RecyclerView rvMaxPlayers, RecyclerView rvNumberOfWinners, RecyclerView rvJoiningFee, ImageView crownImage) {
        this.rootView = rootView;
        this.toolbarHostTournament = toolbarHostTournament;
        this.btnCreateTournament = btnCreateTournament;
        this.textViewCreateTournament = textViewCreateTournament;
        this.constraintLayoutSelectGame = constraintLayoutSelectGame;
        this.textViewViewFullTable = textViewViewFullTable;
        this.textViewGameTitle = textViewGameTitle;
        this.linearlayoutPricePool = linearlayoutPricePool;
        this.imageViewGameIcon = imageViewGameIcon;
        this.textViewMaxPrizePool = textViewMaxPrizePool;
        this.editTextTournamentName = editTextTournamentName;
        this.rvTournamentDuration = rvTournamentDuration;
        this.rvMaxPlayers = rvMaxPlayers;
        this.rvNumberOfWinners = rvNumberOfWinners;
        this.rvJoiningFee = rvJoiningFee;
        this.crownImage = crownImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreateTournamentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateTournamentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_tournament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static CreateTournamentBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarHostTournament;
            MaterialToolbar toolbarHostTournament = (MaterialToolbar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (toolbarHostTournament == null) {
                break missingId;
            }
            id = R.id.btnCreateTournament;
            View btnCreateTournament = (View) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (btnCreateTournament == null) {
                break missingId;
            }
            id = R.id.textViewCreateTournament;
            TextView textViewCreateTournament = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewCreateTournament == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSelectGame;
            ConstraintLayout constraintLayoutSelectGame = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutSelectGame == null) {
                break missingId;
            }
            id = R.id.textViewViewFullTable;
            TextView textViewViewFullTable = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewViewFullTable == null) {
                break missingId;
            }
            id = R.id.textViewGameTitle;
            TextView textViewGameTitle = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewGameTitle == null) {
                break missingId;
            }
            id = R.id.linearlayoutPricePool;
            LinearLayout linearlayoutPricePool = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearlayoutPricePool == null) {
                break missingId;
            }
            id = R.id.imageViewGameIcon;
            ImageView imageViewGameIcon = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewGameIcon == null) {
                break missingId;
            }
            id = R.id.textViewMaxPrizePool;
            TextView textViewMaxPrizePool = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewMaxPrizePool == null) {
                break missingId;
            }
            id = R.id.editTextTournamentName;
            EditText editTextTournamentName = (EditText) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (editTextTournamentName == null) {
                break missingId;
            }
            id = R.id.rvTournamentDuration;
            RecyclerView rvTournamentDuration = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (rvTournamentDuration == null) {
                break missingId;
            }
            id = R.id.rvMaxPlayers;
            RecyclerView rvMaxPlayers = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (rvMaxPlayers == null) {
                break missingId;
            }
            id = R.id.rvNumberOfWinners;
            RecyclerView rvNumberOfWinners = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (rvNumberOfWinners == null) {
                break missingId;
            }
            id = R.id.rvJoiningFee;
            RecyclerView rvJoiningFee = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (rvJoiningFee == null) {
                break missingId;
            }
            id = R.id.crownImage;
            ImageView crownImage = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (crownImage == null) {
                break missingId;
            }
            return new CreateTournamentBinding((LinearLayout) root, toolbarHostTournament, btnCreateTournament, textViewCreateTournament, constraintLayoutSelectGame, textViewViewFullTable, textViewGameTitle, linearlayoutPricePool, imageViewGameIcon, textViewMaxPrizePool, editTextTournamentName, rvTournamentDuration, rvMaxPlayers, rvNumberOfWinners, rvJoiningFee, crownImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
