/*
 * Single callback given the clicked NavBarMenuItem, returning a boolean to its caller.
 */
package com.normevex.jiochatapp.ui.navigation;

public interface OnNavBarMenuItemClickListener {
	public boolean onMenuItemClick(NavBarMenuItem menuItem);

}
