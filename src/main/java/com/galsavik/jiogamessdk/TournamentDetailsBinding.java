package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the tournaments-of-a-game sheet (tournament_details): the views its screen looks up, each under its own id.
 */
public final class TournamentDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textViewGameNameTournament;
    public final ImageView imageViewGameIconTournament;
    public final LinearLayout linearLayoutGenre;
    public final ProgressBar pbProcessing;
    public final TextView textViewNoTournament;
    public final LinearLayout linearLayoutTournaments;

    public TournamentDetailsBinding(LinearLayout rootView, TextView textViewGameNameTournament, ImageView imageViewGameIconTournament, LinearLayout linearLayoutGenre, ProgressBar pbProcessing, TextView textViewNoTournament, LinearLayout linearLayoutTournaments) {
        this.rootView = rootView;
        this.textViewGameNameTournament = textViewGameNameTournament;
        this.imageViewGameIconTournament = imageViewGameIconTournament;
        this.linearLayoutGenre = linearLayoutGenre;
        this.pbProcessing = pbProcessing;
        this.textViewNoTournament = textViewNoTournament;
        this.linearLayoutTournaments = linearLayoutTournaments;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TournamentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TournamentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tournament_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static TournamentDetailsBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.textViewGameNameTournament;
            TextView textViewGameNameTournament = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameNameTournament == null) {
                break missingId;
            }
            id = R.id.imageViewGameIconTournament;
            ImageView imageViewGameIconTournament = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewGameIconTournament == null) {
                break missingId;
            }
            id = R.id.linearLayoutGenre;
            LinearLayout linearLayoutGenre = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutGenre == null) {
                break missingId;
            }
            id = R.id.pbProcessing;
            ProgressBar pbProcessing = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (pbProcessing == null) {
                break missingId;
            }
            id = R.id.textViewNoTournament;
            TextView textViewNoTournament = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewNoTournament == null) {
                break missingId;
            }
            id = R.id.linearLayoutTournaments;
            LinearLayout linearLayoutTournaments = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutTournaments == null) {
                break missingId;
            }
            return new TournamentDetailsBinding((LinearLayout) root, textViewGameNameTournament, imageViewGameIconTournament, linearLayoutGenre, pbProcessing, textViewNoTournament, linearLayoutTournaments);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
