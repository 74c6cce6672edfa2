package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the share sheet of a hosted tournament (ug_tournament_details): the views its screen looks up, each under its own id.
 */
public final class UgTournamentDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textViewTournamentCode;
    public final TextView textViewLink;
    public final ImageView imageViewCopy;
    public final ImageView imageViewShare;
    public final ImageView imageViewClose;

    public UgTournamentDetailsBinding(LinearLayout rootView, TextView textViewTournamentCode, TextView textViewLink, ImageView imageViewCopy, ImageView imageViewShare, ImageView imageViewClose) {
        this.rootView = rootView;
        this.textViewTournamentCode = textViewTournamentCode;
        this.textViewLink = textViewLink;
        this.imageViewCopy = imageViewCopy;
        this.imageViewShare = imageViewShare;
        this.imageViewClose = imageViewClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UgTournamentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UgTournamentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ug_tournament_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static UgTournamentDetailsBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.textViewTournamentCode;
            TextView textViewTournamentCode = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewTournamentCode == null) {
                break missingId;
            }
            id = R.id.textViewLink;
            TextView textViewLink = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewLink == null) {
                break missingId;
            }
            id = R.id.imageViewCopy;
            ImageView imageViewCopy = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewCopy == null) {
                break missingId;
            }
            id = R.id.imageViewShare;
            ImageView imageViewShare = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewShare == null) {
                break missingId;
            }
            id = R.id.imageViewClose;
            ImageView imageViewClose = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewClose == null) {
                break missingId;
            }
            return new UgTournamentDetailsBinding((LinearLayout) root, textViewTournamentCode, textViewLink, imageViewCopy, imageViewShare, imageViewClose);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
