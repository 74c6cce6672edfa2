package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the join-by-code sheet (dialog_join_tournament), built by JoinTournamentBSFragment from the views it looks up.
 */
public final class JoinTournamentBinding implements ViewBinding {
    public final CardView rootView;
    public final Button btnContinue;
    public final EditText edittextTournamentCode;
    public final ImageView imageViewClose;
    public final ImageView imageViewPaste;

    public JoinTournamentBinding(CardView rootView, Button btnContinue, EditText edittextTournamentCode, ImageView imageViewClose, ImageView imageViewPaste) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.edittextTournamentCode = edittextTournamentCode;
        this.imageViewClose = imageViewClose;
        this.imageViewPaste = imageViewPaste;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
