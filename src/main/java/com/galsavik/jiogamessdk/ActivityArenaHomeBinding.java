package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the arena home screen: its toolbar above the frame that holds ArenaHomeFragment.
 */
public final class ActivityArenaHomeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarArenaHome;

    public ActivityArenaHomeBinding(LinearLayout rootView, MaterialToolbar toolbarArenaHome) {
        this.rootView = rootView;
        this.toolbarArenaHome = toolbarArenaHome;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityArenaHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityArenaHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arena_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityArenaHomeBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarArenaHome;
            MaterialToolbar toolbarArenaHome = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarArenaHome == null) {
                break missingId;
            }
            return new ActivityArenaHomeBinding((LinearLayout) root, toolbarArenaHome);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
