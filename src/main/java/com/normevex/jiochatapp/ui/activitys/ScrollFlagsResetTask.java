/*
 * Clears the toolbar's AppBarLayout scroll flags to 0, so it stops scrolling with content;
 * MainActivityActionHandler.onSearchCollapsed posts it to run after 100 ms.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollFlagsResetTask implements Runnable
{
    public final MainActivityActionHandler handler;

    public ScrollFlagsResetTask(MainActivityActionHandler h)
    {
        handler = h;
    }

    @Override
    public void run()
    {
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) handler.activity.toolbar.getLayoutParams();
        p.setScrollFlags(0);
    }
}
