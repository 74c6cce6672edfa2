/*
 * Click listener for the nav bar whose action code picks the behaviour: 0 does nothing, 1 toggles
 * the bar's drop-down popup, and other codes treat the clicked view's tag as a NavItem. That item
 * goes to the bar's navCallback unless search is active. The options item may also pass through a
 * one-time step stored in user settings, and then it refreshes the drop-down.
 */
package app.menu;

import android.view.View;
import android.widget.PopupWindow;

import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;

import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.R;

public final class NavBarClickListener implements View.OnClickListener
{
	public final NavBarLayout navBar;
	public final int action;

	public NavBarClickListener(NavBarLayout navBar, int action)
	{
		this.action = action;
		this.navBar = navBar;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			case 0:
				break;
			case 1:
				PopupListClickListener dropDownManager = navBar.dropdown;
				if (dropDownManager != null)
				{
					PopupWindow popup = dropDownManager.popupWindow;
					if (popup != null && popup.isShowing())
					{
						// This closes a showing popup and ends the toggle here, so it stays
						// closed.
						PopupWindow popup2 = navBar.dropdown.popupWindow;
						if ( popup2 != null )
						{
							popup2.dismiss();
						}
						break;
					}
				}

				if (dropDownManager == null)
				{
					break;
				}
				// Only reached when navBar.dropdown is set.
				View refAnchor = navBar.dropdown.anchor;
				PopupWindow refPopup = navBar.dropdown.popupWindow;
				if (refPopup != null)
				{
					if (refPopup.isShowing())
					{
						refPopup.dismiss();
					}
					else
					{
						// Shows the popup under the anchor stored on the dropdown.
						refPopup.showAsDropDown(refAnchor);
					}
				}
				break;

			default:
				if (!navBar.searchActive)
				{
					// The view's tag must hold a NavItem.
					NavItem navItem = (NavItem) view.getTag();
					if (navItem.itemId == R.id.nav_item_options)
					{
						ItemActionListener itemActionListener = navBar.navCallback;
						if (itemActionListener != null)
						{
							itemActionListener.onItemAction(navItem);
						}
						MenuBuilder navConfig = navBar.navConfig;
						// This block runs while the stored step is below 2, and writing 2 makes it
						// run only once. For example, a step of 0 becomes 2, so the next tap skips
						// the block.
						if (navConfig != null && navConfig.hasSpecialEntry() && RcsAppContext.instance.getSettingsManager().getUserSettings().getInt(0, "PUBLIC_ACCOUNT_NEW_USER_STEP") < 2)
						{
							RcsAppContext.instance.getSettingsManager().getUserSettings().putInt(2, "PUBLIC_ACCOUNT_NEW_USER_STEP");
							// Swaps the icon, tells the item's change listener, and sets the
							// item's state to 5.
							navItem.iconResId = 2131231862;
							MultiTypeListener listener = navItem.changeListener;
							if (listener != null)
							{
								listener.clearNavItems();
							}
							navItem.state = 5;
						}
						navBar.refreshDropdown();
					}
					else
					{
						ItemActionListener itemActionListener = navBar.navCallback;
						if (itemActionListener != null)
						{
							itemActionListener.onItemAction(navItem);
						}
					}
				}
				break;
		}
	}
}
