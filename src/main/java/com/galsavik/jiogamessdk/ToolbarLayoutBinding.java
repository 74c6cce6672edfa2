/*
 * Wraps a LinearLayout root and its MaterialToolbar child, found by R.id.toolbar. bind does not
 * check the lookup, so toolbar is null when the root has no such child. A root of any other type
 * fails the cast.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbar;

    public ToolbarLayoutBinding(
            LinearLayout rootLayout,
            MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /** Looks up the toolbar of a screen whose root is a LinearLayout (the e-sports screen). */
    public static ToolbarLayoutBinding bind(View root) {
        // Unlike the inflate methods of the row bindings, a missing toolbar is stored as null
        // instead of raising an exception.
        return new ToolbarLayoutBinding((LinearLayout) root,
                (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.toolbar));
    }
}
