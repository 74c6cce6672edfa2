/*
 * Holds a card banner's root ConstraintLayout together with its CardView, ImageView and TextView.
 * There is no inflate method, so a caller must find the views and pass them to the constructor.
 * getContainerLayout and getRoot both return the same root.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBannerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final CardView cardView;

    public final ImageView imageView;

    public final TextView textView;

    public CardBannerBinding(ConstraintLayout rootView, CardView cardView, ImageView imageView, TextView textView) {
        this.root = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public final ConstraintLayout getContainerLayout() {
        return this.root;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
