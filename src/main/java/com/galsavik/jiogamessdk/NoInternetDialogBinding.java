package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the no-connection sheet (no_internet_dialog): the views its screen looks up, each under its own id.
 */
public final class NoInternetDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonAccept;
    public final TextView textViewConsentMessage;
    public final ImageView imageViewClose;

    public NoInternetDialogBinding(LinearLayout rootView, Button buttonAccept, TextView textViewConsentMessage, ImageView imageViewClose) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.textViewConsentMessage = textViewConsentMessage;
        this.imageViewClose = imageViewClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoInternetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoInternetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_internet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static NoInternetDialogBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.buttonAccept;
            Button buttonAccept = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonAccept == null) {
                break missingId;
            }
            id = R.id.textViewConsentMessage;
            TextView textViewConsentMessage = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewConsentMessage == null) {
                break missingId;
            }
            id = R.id.imageViewClose;
            ImageView imageViewClose = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewClose == null) {
                break missingId;
            }
            return new NoInternetDialogBinding((LinearLayout) root, buttonAccept, textViewConsentMessage, imageViewClose);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
