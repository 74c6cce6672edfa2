/*
 * Holds the root ConstraintLayout and two ImageViews of one layout so callers can reach them
 * without lookups. getRootLayout and getRoot return the same root; getRoot meets the ViewBinding
 * contract with the wider View type.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding holding a root layout and two image views.
 */
public final class MaxJoiningFeeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView crownIcon;

    @NonNull
    public final ImageView badgeIcon;

    /**
     * NonNull is only an annotation, and nothing here checks or looks up the views; they are
     * stored exactly as given.
     */
    public MaxJoiningFeeBinding(@NonNull ConstraintLayout root,
                                @NonNull ImageView crownIcon,
                                @NonNull ImageView badgeIcon) {
        this.root = root;
        this.crownIcon = crownIcon;
        this.badgeIcon = badgeIcon;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    /**
     * Implementation required by the ViewBinding interface.
     */
    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
