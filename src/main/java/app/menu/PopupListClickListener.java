/*
 * Handles a click in the nav bar's drop-down list. It takes the clicked view's tag as a NavItem,
 * sets the bar's title from the item's group, passes the item to callback and dismisses
 * popupWindow. navBar and callback must be set first, and NavBarClickListener reads anchor and
 * popupWindow to toggle this popup.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;

public final class PopupListClickListener implements AdapterView.OnItemClickListener
{
  public Context context;
  public List items;
  public View anchor;
  public PopupWindow popupWindow;
  public ItemActionListener callback;
  public NavBarLayout navBar;

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NavItem item = (NavItem) view.getTag();
    navBar.setTitleRes(item.group);
    callback.onItemAction(item);
    if (popupWindow != null)
    {
      popupWindow.dismiss();
    }
  }
}
