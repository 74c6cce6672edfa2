/*
 * Builds and runs an anchored pop-up menu over a MenuBuilder. show replaces any open popup with a
 * new ListPopupWindow, wraps menuAdapter in an OptionsAdapter, sizes the popup to its widest row
 * and shows it. The helper listens for item clicks, the menu key, layout changes of the anchor and
 * the popup's own dismissal. Fields such as context, menuAdapter, anchorView, maxWidth and jioCare
 * are set from outside before show. An item click dismisses the popup and forwards the chosen
 * NavItem to the NavBarLayout's navCallback.
 */
package app.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupDataSetObserver;

import app.callsignal.MenuBuilder;
import app.ui.dialog.OptionsAdapter;

import com.normevex.jiochatapp.ui.navigation.ListPopWindowJioCare;
import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public final class PopupMenuHelper implements AdapterView.OnItemClickListener, View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, PopupWindow.OnDismissListener
{
	public ListPopupWindow popupWindow;
	public MenuBuilder menuAdapter;
	public OptionsAdapter listAdapter;
	public View anchorView;
	public int maxWidth;
	public NavigationCallback navCallback;
	public LayoutInflater inflater;
	public ViewTreeObserver treeObserver;
	public FrameLayout measureParent;
	public Context context;
	public Boolean jioCare;

	public PopupMenuHelper()
	{
	}

	public final void dismiss()
	{
		if (isShowing())
		{
			// popup.dismiss fires onDismiss, which sets popupWindow to null, so the cleanup below
			// works through this local reference.
			ListPopupWindow listPopupWindow2 = popupWindow;
			PopupWindow popup = listPopupWindow2.popup;
			popup.dismiss();
			// Clears the content view and the drop-down list, then removes the pending resize
			// callback from the handler.
			popup.setContentView(null);
			listPopupWindow2.dropDownList = null;
			listPopupWindow2.handler.removeCallbacks(listPopupWindow2.resizeRunnable);
		}
	}

	public final boolean isShowing()
	{
		ListPopupWindow popupWindow = this.popupWindow;
		return popupWindow != null && popupWindow.popup.isShowing();
	}

	public final void show()
	{
		dismiss();
		ListPopupWindow listPopupWindow;
		// jioCare is a Boolean unboxed here, so it must be set before show is called.
		if (this.jioCare) {
			listPopupWindow = new ListPopWindowJioCare(this.context, null, 0);
		} else {
			listPopupWindow = new ListPopupWindow(this.context, null, 0);
		}
		this.popupWindow = listPopupWindow;
		ListPopupWindow listPopupWindow2 = this.popupWindow;
		listPopupWindow2.popup.setOnDismissListener(this);
		this.popupWindow.itemClickListener = this;
		this.listAdapter = new OptionsAdapter(this, this.menuAdapter);
		ListPopupWindow listPopupWindow3 = this.popupWindow;
		// The observer proxy is created lazily. If it already exists, it is unregistered from the
		// previous adapter before being registered on the new one, so one proxy is not left
		// attached to both adapters.
		PopupDataSetObserver observer = listPopupWindow3.dropDownListProxy;
		if (observer == null) {
			listPopupWindow3.dropDownListProxy = new PopupDataSetObserver(listPopupWindow3);
		} else {
			Adapter adapter = listPopupWindow3.adapter;
			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}
		listPopupWindow3.adapter = listAdapter;
		listPopupWindow3.adapter.registerDataSetObserver(listPopupWindow3.dropDownListProxy);
		AbsListView absListView = listPopupWindow3.dropDownList;
		if (absListView != null) {
			absListView.setAdapter(listPopupWindow3.adapter);
		}
		ListPopupWindow listPopupWindow4 = this.popupWindow;
		listPopupWindow4.modal = true;
		listPopupWindow4.popup.setFocusable(true);
		View view = this.anchorView;
		if (view == null) {
			throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
		}
		// The layout listener is added only when no observer is held yet, so repeated show calls
		// register it once; onDismiss removes it and clears treeObserver.
		boolean addListener = treeObserver == null;
		ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
		this.treeObserver = viewTreeObserver;
		if (addListener) {
			viewTreeObserver.addOnGlobalLayoutListener(this);
		}
		ListPopupWindow listPopupWindow5 = this.popupWindow;
		listPopupWindow5.anchorView = view;
		OptionsAdapter optionsAdapter = this.listAdapter;
		// Both specs are UNSPECIFIED with size 0, so each row reports its natural width.
		int mw2 = View.MeasureSpec.makeMeasureSpec(0, 0);
		int mh = View.MeasureSpec.makeMeasureSpec(0, 0);
		int mw = 0;
		int count = optionsAdapter.getCount();
		View view2 = null;
		int i = 0;
		int width = 0;
		// Measure every item to find the widest one
		while (width < count) {
			int j = optionsAdapter.getItemViewType(width);
			// A recycled row view is reused only while the view type stays the same; a type change
			// drops it.
			if (j != i) {
				view2 = null;
				i = j;
			}
			if (measureParent == null) {
				measureParent = new FrameLayout(this.context);
			}
			View view3 = optionsAdapter.getView(width, view2, measureParent);
			view3.measure(mw2, mh);
			mw = Math.max(mw, view3.getMeasuredWidth());
			width++;
			view2 = view3;
		}
		// Example: rows up to 300 px wide, a maxWidth of 250 and background padding of 8 left and
		// 8 right give a width of 266.
		int min = Math.min(mw, maxWidth);
		Drawable drawable = listPopupWindow5.popup.getBackground();
		if (drawable != null) {
			Rect rect = listPopupWindow5.tempRect;
			drawable.getPadding(rect);
			listPopupWindow5.width = rect.left + rect.right + min;
		} else {
			listPopupWindow5.width = min;
		}
		// 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
		this.popupWindow.popup.setInputMethodMode(2);
		this.popupWindow.show();
		this.popupWindow.dropDownList.setOnKeyListener(this);
	}

	@Override
	public final void onDismiss()
	{
		popupWindow = null;
		ViewTreeObserver viewTreeObserver = treeObserver;
		if (viewTreeObserver != null)
		{
			// A ViewTreeObserver that is no longer alive cannot be used, so a fresh one is fetched
			// from the anchor before the listener is removed.
			if (!viewTreeObserver.isAlive())
			{
				treeObserver = anchorView.getViewTreeObserver();
			}
			treeObserver.removeGlobalOnLayoutListener(this);
			treeObserver = null;
		}
	}

	@Override
	public final void onGlobalLayout()
	{
		// On each layout pass, calls show again while the anchor is visible, and dismisses the
		// popup when the anchor is gone or hidden.
		if (isShowing())
		{
			View view = anchorView;
			if (view != null && view.isShown())
			{
				if (isShowing())
				{
					popupWindow.show();
				}
			}
			else
			{
				dismiss();
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long j)
	{
		// The adapter is read before dismiss; position indexes the MenuBuilder's item list that
		// backs it.
		OptionsAdapter optionsAdapter = this.listAdapter;
		dismiss();
		if (this.navCallback != null)
		{
			NavItem navItem = (NavItem) ((MenuBuilder) optionsAdapter.data).getItems().get(position);
			NavigationCallback navigationCallback = this.navCallback;
			// navCallback must be a NavBarLayout here.
			ItemActionListener itemActionListener = ((NavBarLayout) navigationCallback).navCallback;
			if (itemActionListener != null && navItem != null)
			{
				itemActionListener.onItemAction(navItem);
			}
		}
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// Only the release of the menu key closes the popup and consumes the event; other keys are
		// passed on.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU)
		{
			dismiss();
			return true;
		}
		return false;
	}
}
