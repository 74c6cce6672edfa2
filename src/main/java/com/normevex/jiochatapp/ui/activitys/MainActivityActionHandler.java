/*
 * Routes the main screen's search bar events either to the calls tab or to MainActivity's own
 * search UI. Each callback looks up the fragment for the current tab in the pager adapter's
 * fragment list. If that fragment is a CallsTabFragment, the event goes to it and the callback
 * returns. Otherwise the activity's app bar, toolbar scroll flags and search view are updated.
 * Expanding search turns the toolbar's scroll flag on, and collapsing clears it 100 ms later
 * through ScrollFlagsResetTask.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.google.android.material.appbar.AppBarLayout;

import app.contacts.BaseFragment;
import app.contacts.CallsTabFragment;
import app.core.RcsAppContext;
import util.StringUtils;
import search.ActionCallbacks;

public final class MainActivityActionHandler implements ActionCallbacks
{
    public final MainActivity activity;

    public MainActivityActionHandler(MainActivity a)
    {
        activity = a;
    }

    @Override
    public void onSearchExpanded()
    {
        // Set before the tab check, so search is marked active for the calls tab too;
        // onSearchCollapsed clears it the same way.
        activity.setSearchActive(true);

        // currentTab must be a valid index into the adapter's fragment list, or get throws
        // IndexOutOfBoundsException.
        BaseFragment activeFragment = (BaseFragment) activity.fragmentAdapter.fragments.get(activity.currentTab);
        if (activeFragment instanceof CallsTabFragment)
        {
            ((CallsTabFragment) activeFragment).expandAppBar();
            return;
        }

        activity.appBarLayout.setExpanded(true, true);
        // loadSearch runs only while isSearchLoaded() is false and StringUtils.isEnabled passes.
        // Afterwards the toolbar gets flag 1, AppBarLayout's SCROLL_FLAG_SCROLL, so it scrolls
        // with the content.
        if (StringUtils.isEnabled(RcsAppContext.instance) && !activity.isSearchLoaded())
        {
            activity.loadSearch();
        }
        ((AppBarLayout.LayoutParams) activity.toolbar.getLayoutParams()).setScrollFlags(1);
    }

    @Override
    public void onCloseSearch()
    {
        BaseFragment activeFragment = (BaseFragment) activity.fragmentAdapter.fragments.get(activity.currentTab);
        if (activeFragment instanceof CallsTabFragment)
        {
            ((CallsTabFragment) activeFragment).closeSearch();
            return;
        }
        activity.searchView.closeSearch();
    }

    @Override
    public void onSearchCollapsed()
    {
        activity.setSearchActive(false);

        BaseFragment activeFragment = (BaseFragment) activity.fragmentAdapter.fragments.get(activity.currentTab);
        if (activeFragment instanceof CallsTabFragment)
        {
            ((CallsTabFragment) activeFragment).getClass();
            return;
        }
        // The flags are not cleared here; ScrollFlagsResetTask, posted on the app bar's handler,
        // sets them to 0 after 100 ms.
        activity.appBarLayout.postDelayed(new ScrollFlagsResetTask(this), 100L);
    }

    @Override
    public void onSearchSubmitted(String query)
    {
        BaseFragment activeFragment = (BaseFragment) activity.fragmentAdapter.fragments.get(activity.currentTab);
        if (activeFragment instanceof CallsTabFragment)
        {
            ((CallsTabFragment) activeFragment).onSearchSubmit(query);
            return;
        }
        activity.searchView.actionCallbacks.onTextSelected(query);
    }
}
