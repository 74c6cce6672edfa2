package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the watch tab (fragment_watch_home): the frame its fragment is placed in.
 */
public final class WatchHomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public WatchHomeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WatchHomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new WatchHomeBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_watch_home, parent, false));
    }
}
