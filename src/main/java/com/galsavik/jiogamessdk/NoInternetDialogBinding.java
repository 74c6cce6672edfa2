package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the no-connection sheet (dialog_no_internet), built by NoInternetBSFragment from the views it looks up.
 */
public final class NoInternetDialogBinding implements ViewBinding {
    public final CardView rootView;
    public final Button buttonAccept;
    public final ImageView imageViewClose;
    public final TextView textViewConsentMessage;

    public NoInternetDialogBinding(CardView rootView, Button buttonAccept, ImageView imageViewClose, TextView textViewConsentMessage) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.imageViewClose = imageViewClose;
        this.textViewConsentMessage = textViewConsentMessage;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
