/*
 * View binding for the item_card layout. inflate creates the views and passes the root, plus the
 * card, image and text views found by id, to the constructor. getRoot and getRootLayout both
 * return the same ConstraintLayout.
 */
package com.galsavik.jiogamessdk;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final androidx.cardview.widget.CardView cardView;

    public final ImageView imageView;

    public final TextView textView;

    public ItemCardBinding(ConstraintLayout rootView,
                           androidx.cardview.widget.CardView cardView,
                           ImageView imageView,
                           TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates a game card (item_card) and looks up its views by id. */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // view, so the cast and id lookups below then run on the parent.
        View root = inflater.inflate(R.layout.item_card, parent, attachToParent);
        // Lookups here are not null-checked, so a view absent from the layout leaves its field
        // null instead of throwing.
        return new ItemCardBinding((ConstraintLayout) root,
                (androidx.cardview.widget.CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.cardView),
                (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.imageView),
                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.textView));
    }
}
