package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the tab screen (TidActivity): its toolbar above the frame that holds the tab's fragment.
 */
public final class TidBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbarSearchActivity;

    public TidBinding(LinearLayout rootLayout, MaterialToolbar toolbarSearchActivity) {
        this.rootLayout = rootLayout;
        this.toolbarSearchActivity = toolbarSearchActivity;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static TidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static TidBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarSearchActivity;
            MaterialToolbar toolbarSearchActivity = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarSearchActivity == null) {
                break missingId;
            }
            return new TidBinding((LinearLayout) root, toolbarSearchActivity);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
