/*
 * Item callback that also gets and sets the MenuBuilder backing the menu.
 */
package app.menu;

import app.callsignal.MenuBuilder;

public interface NavBarCallback extends ItemActionListener
{
  public MenuBuilder getMenuAdapter();

  public void setMenuAdapter(MenuBuilder menuAdapter);
}
