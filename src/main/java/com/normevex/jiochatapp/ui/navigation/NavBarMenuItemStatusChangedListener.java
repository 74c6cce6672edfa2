/*
 * Callback a NavBarMenuItem calls after its title, icon, flags or visibility change.
 */
package com.normevex.jiochatapp.ui.navigation;

public interface NavBarMenuItemStatusChangedListener {
  public void onMenuItemStatusChanged();
}
