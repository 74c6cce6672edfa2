package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the my-tournaments screen: toolbar, tabs and their pager.
 */
public final class MyTournamentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarMyTournament;
    public final TabLayout tabLayoutTournaments;
    public final ViewPager2 viewPagerTournaments;

    public MyTournamentBinding(LinearLayout rootView, MaterialToolbar toolbarMyTournament, TabLayout tabLayoutTournaments, ViewPager2 viewPagerTournaments) {
        this.rootView = rootView;
        this.toolbarMyTournament = toolbarMyTournament;
        this.tabLayoutTournaments = tabLayoutTournaments;
        this.viewPagerTournaments = viewPagerTournaments;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyTournamentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyTournamentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_tournament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static MyTournamentBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarMyTournament;
            MaterialToolbar toolbarMyTournament = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarMyTournament == null) {
                break missingId;
            }
            id = R.id.tabLayoutTournaments;
            TabLayout tabLayoutTournaments = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tabLayoutTournaments == null) {
                break missingId;
            }
            id = R.id.viewPagerTournaments;
            ViewPager2 viewPagerTournaments = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewPagerTournaments == null) {
                break missingId;
            }
            return new MyTournamentBinding((LinearLayout) root, toolbarMyTournament, tabLayoutTournaments, viewPagerTournaments);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
