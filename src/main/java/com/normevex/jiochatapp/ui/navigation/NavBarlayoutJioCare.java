/*
 * A variant of the nav bar with a different layout, a taller item height, its own item click
 * listener and its own overflow icon, and it keeps the popup helper's jioCare flag set. The base
 * constructor has already inflated and added the default layout. This constructor adds a second
 * root view and points rootView at it, so every later lookup uses the new layout.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.menu.NavItem;

import app.menu.NavBarClickListener;
import com.normevex.jiochatapp.R;

public class NavBarlayoutJioCare extends NavBarLayout {

	public NavBarlayoutJioCare(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 0) inflate default layout
		rootView = View.inflate(context, 2131558964, null);
		this.addView(rootView);
		// 1) prep any floating views for display

		this.itemHeight = getResources().getDimensionPixelSize(R.dimen.nav_bar_jiocare_item_height);
		this.bindSearchViews();
		// Swapped before any item is built, so every item in this bar gets this listener.
		this.itemClickListener =new NavBarClickListener(this,10);

	}
	@Override
	public final void ensurePopup(View anchor) {
		// The item row is passed as the anchor; the helper is still built only once, while the
		// flag is set on every call.
		super.ensurePopup((LinearLayout) rootView.findViewById(R.id.contact_response_layout));
		if(this.popupMenu!=null) {
			this.popupMenu.jioCare = true;
		}
	}
	@Override
	public final void dismissPopup() {
		// Keeps the flag true where the base version clears it, so refreshDropdown leaves it set.
		if (this.popupMenu != null) {
			this.popupMenu.jioCare = true;
		}
	}

	@Override
	public final void addDefaultNavItem() {
		// Not marked as a vector, so addNavItemView tints it as a bitmap with tintColor; no
		// special-entry check applies here.
		NavItem navOptionsItem = new NavItem(R.id.nav_item_options, R.drawable.nav_jiocare_options, 0, 0, true, this.scrollListener);
		addNavItemView(navOptionsItem, this.tintColor);
	}
	/**
	 * Delegates unchanged; being final, it cannot be overridden further.
	 */
	@Override
	public final void setTitleText(String title) {
		super.setTitleText(title);
	}

	@Override
	public final void setSubtitleText(String text) {
		super.setSubtitleText(text);
	}

}
