/*
 * Single callback that is passed the NavBarLayout when a dismiss is reported.
 */
package com.normevex.jiochatapp.ui.navigation;

public interface OnDismissListener {
	public void onDismiss(NavBarLayout navBar);
}
