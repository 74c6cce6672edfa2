/*
 * View binding built from views the caller already holds: it stores a ConstraintLayout root and a
 * FrameLayout, and getRoot hands back that root.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout frameLayout;

    public FrameBinding(ConstraintLayout rootView, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
