package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's ad rows 31, 32 and 33 (row_view_type_31): one container per ad size, filled by the ad listeners.
 */
public final class ItemType31Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout dynamicAdContainer300x250;
    public final FrameLayout dynamicAdContainer320x50;
    public final FrameLayout dynamicAdContainer300x50;

    public ItemType31Binding(LinearLayout rootView, FrameLayout dynamicAdContainer300x250, FrameLayout dynamicAdContainer320x50, FrameLayout dynamicAdContainer300x50) {
        this.rootView = rootView;
        this.dynamicAdContainer300x250 = dynamicAdContainer300x250;
        this.dynamicAdContainer320x50 = dynamicAdContainer320x50;
        this.dynamicAdContainer300x50 = dynamicAdContainer300x50;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemType31Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.row_view_type_31, parent, false));
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ItemType31Binding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.dynamicAdContainer300x250;
            FrameLayout dynamicAdContainer300x250 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (dynamicAdContainer300x250 == null) {
                break missingId;
            }
            id = R.id.dynamicAdContainer320x50;
            FrameLayout dynamicAdContainer320x50 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (dynamicAdContainer320x50 == null) {
                break missingId;
            }
            id = R.id.dynamicAdContainer300x50;
            FrameLayout dynamicAdContainer300x50 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (dynamicAdContainer300x50 == null) {
                break missingId;
            }
            return new ItemType31Binding((LinearLayout) root, dynamicAdContainer300x250, dynamicAdContainer320x50, dynamicAdContainer300x50);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
