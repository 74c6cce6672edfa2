/*
 * Runnable posted for a ListPopupWindow; actionType selects one of three jobs. 0 shows the popup
 * once its anchor is attached to a window. 1 puts the drop-down list into forced touch mode and
 * lays it out again. Any other value re-shows the popup when the list holds more items than it has
 * child views.
 */
package app.menu;

import android.view.View;
import android.widget.AdapterView;

import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;

public final class DelayedAction implements Runnable
{
	public int actionType;
	public final ListPopupWindow target;

	public DelayedAction(ListPopupWindow popupWindow, int type)
	{
		actionType = type;
		target = popupWindow;
	}

	public DelayedAction(ListPopupWindow popupWindow, int type, int dummy)
	{
		// Folds the type into 1 or 2, e.g. 0 becomes 1 and 2 stays 2.
		this(popupWindow, type != 2 ? 1 : 2);
	}

	@Override
	public final void run()
	{
		ListPopupWindow window;
		FocusableListView dropDownList;
		switch (actionType)
		{
			case 1:
				dropDownList = target.dropDownList;
				if (dropDownList != null)
				{
					dropDownList.touchMode = true;
					dropDownList.requestLayout();
				}
				break;

			default:
				window = target;
				AdapterView dropDownList1 = window.dropDownList;
				if (dropDownList1 != null && dropDownList1.getCount() > window.dropDownList.getChildCount() &&
						window.dropDownList.getChildCount() <= window.maxHeight)
				{
					// 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the re-shown popup does not
					// wait on the soft keyboard.
					window.popup.setInputMethodMode(2);
					target.show();
				}
				break;

			case 0:
				View anchor = target.getAnchorView();
				if (anchor != null && anchor.getWindowToken() != null)
				{
					target.show();
				}
				break;
		}
	}
}
