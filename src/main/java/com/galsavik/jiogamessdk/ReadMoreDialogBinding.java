package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a game's read-more dialog (dialog_readmore_game_details), built by CustomReadMoreAlertDialogFragment from the views it looks up.
 */
public final class ReadMoreDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageViewCancelDialog;
    public final TextView textViewLongDescriptionDialog;
    public final TextView textViewShortDescriptionDialog;

    public ReadMoreDialogBinding(ConstraintLayout root, ImageView imageViewCancelDialog, TextView textViewLongDescriptionDialog, TextView textViewShortDescriptionDialog) {
        this.root = root;
        this.imageViewCancelDialog = imageViewCancelDialog;
        this.textViewLongDescriptionDialog = textViewLongDescriptionDialog;
        this.textViewShortDescriptionDialog = textViewShortDescriptionDialog;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
