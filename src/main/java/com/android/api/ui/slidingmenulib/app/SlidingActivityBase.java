/*
 * Contract for an activity that hosts a SlidingMenu: moving between the content, the primary menu
 * and the secondary menu, reaching the menu itself, and supplying the view shown behind the
 * content.
 */
package com.android.api.ui.slidingmenulib.app;

import android.view.View;
import android.view.ViewGroup;

import com.android.api.ui.slidingmenulib.SlidingMenu;

/**
 * Class to implement to easily use the SlidingMenu
 * library.
 */
public interface SlidingActivityBase{
	
	public void showContent();
	public void showMenu();
	public void showSecondaryMenu();
    public void toggle();
    public SlidingMenu getSlidingMenu();
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);
    public void setBehindContentView(View view);
    public void setBehindContentView(int layoutResID);
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
