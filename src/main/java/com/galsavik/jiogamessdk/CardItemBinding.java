/*
 * Wraps the card_item layout: a ConstraintLayout root holding a background ImageView and a title
 * TextView. getContainerLayout and getRoot return the same root object.
 */
package com.galsavik.jiogamessdk;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView backgroundImage;

    public final TextView titleText;

    public CardItemBinding(ConstraintLayout rootView, ImageView backgroundImage, TextView titleText) {
        this.root = rootView;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
    }

    public final ConstraintLayout getContainerLayout() {
        return this.root;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }

    /** Inflates a details card (card_item) and looks up its views by id. */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to LayoutInflater; with false, parent only lends
        // layout parameters.
        View root = inflater.inflate(R.layout.card_item, parent, attachToParent);
        // Lookups go to the constructor unchecked, so a missing backgroundImage or titleText
        // leaves that field null instead of throwing as the other bindings' inflate methods do.
        return new CardItemBinding((ConstraintLayout) root,
                (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.backgroundImage),
                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.titleText));
    }
}
