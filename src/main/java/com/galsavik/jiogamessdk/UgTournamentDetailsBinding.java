package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the share sheet of a hosted tournament (dialog_ug_tournament_details), built by UGTShareDialogFragment from the views it looks up.
 */
public final class UgTournamentDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewCopy;
    public final ImageView imageViewShare;
    public final ImageView imageViewClose;
    public final TextView textViewLink;
    public final TextView textViewTournamentCode;

    public UgTournamentDetailsBinding(ConstraintLayout rootView, ImageView imageViewCopy, ImageView imageViewShare, ImageView imageViewClose, TextView textViewLink, TextView textViewTournamentCode) {
        this.rootView = rootView;
        this.imageViewCopy = imageViewCopy;
        this.imageViewShare = imageViewShare;
        this.imageViewClose = imageViewClose;
        this.textViewLink = textViewLink;
        this.textViewTournamentCode = textViewTournamentCode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
