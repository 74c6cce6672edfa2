/*
 * Builds and shows a full-width popup anchored to the bottom of the screen. The constructor picks
 * a mode from the activity's class and inflates the popup layout. It then fills either the regular
 * grid, through MenuItemAdapter and three parallel caller-filled lists, or the channel grid,
 * through ChannelMenuAdapter and fixed resource arrays. Callers add items, set anchorView and then
 * call show; reset dismisses the popup and empties the lists. Item taps and the cancel button all
 * go to one ActionClickListener, and the PopupWindow is created on the first show and reused after
 * that.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;

import res.ResourceCache;
import app.ui.contactcard.ActionClickListener;
import app.core.RcsAppContext;

import java.util.ArrayList;

public final class ShareMenuPopup {
	public final GridView gridView;
	public final GridView privateGridView;
	public PopupWindow popupWindow = null;
	public final View rootView;
	public final View messageView;
	public final TextView messageText;
	/**
	 * Parallel lists: the entries at one index of icons, labels and tags form one item.
	 */
	public final ArrayList icons;
	/**
	 * The label and icon arrays pair by index, and each private array holds one element to match
	 * ChannelMenuAdapter's count.
	 */
	public static final int[] LABELRESIDS = { R.string.public_sessions_news_more_send, R.string.general_viewcard };
	public static final int[] privateLabelResIds = { R.string.general_viewcard };
	public final ArrayList labels;
	public OnIndexSelectListener listener;
	/**
	 * Must be set before show, which passes it to showAtLocation.
	 */
	public View anchorView;
	public final LinearLayout bottomBar;
	public boolean showBar = false;
	public static final int[] ICONRESIDS = { 2131232246, 2131232247 };
	public static final int[] privateIconResIds = { 2131232247 };
	/**
	 * Shared by every grid item and the cancel button; the listener can tell them apart by each
	 * view's tag.
	 */
	public final ActionClickListener itemClickListener = new ActionClickListener(this, 17);
	public final Context context;
	public final ArrayList tags;
	// 0: regular share grid, 1: public web view, 2: web view
	public int type = 0;

	public ShareMenuPopup(Context paramContext, boolean paramBoolean) {
		this.icons = new ArrayList();
		this.labels = new ArrayList();
		this.tags = new ArrayList();
		this.context = paramContext;
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) paramContext;
		// PublicWebViewActivity is tested first, so it wins if an activity matches both checks.
		if ((activity instanceof PublicWebViewActivity))
			this.type = 1;
		else if ((activity instanceof WebViewActivity))
			this.type = 2;
		else {
			this.type = 0;
		}
		this.showBar = paramBoolean;
		// popup wrapper layout
		this.rootView = View.inflate(paramContext, R.layout.layout_pop_menu_window, null);

		this.gridView = ((GridView) this.rootView.findViewById(R.id.popup_item_view));
		this.privateGridView = ((GridView) this.rootView.findViewById(R.id.popup_private_item_view));
		this.bottomBar = ((LinearLayout) this.rootView.findViewById(R.id.popup_bottom_button_bar));
		this.messageView = this.rootView.findViewById(R.id.popup_message_layout);
		this.messageText = ((TextView) this.rootView.findViewById(R.id.popup_message_txt));
		// Types 1 and 2 build the same channel grid; they differ only in the item count that
		// ChannelMenuAdapter reports.
		if (this.type == 1) {
			this.gridView.setVisibility(View.GONE);
			this.privateGridView.setVisibility(View.VISIBLE);
			this.privateGridView.setAdapter(new ChannelMenuAdapter(this));
		} else if (this.type == 2) {
			this.gridView.setVisibility(View.GONE);
			this.privateGridView.setVisibility(View.VISIBLE);
			this.privateGridView.setAdapter(new ChannelMenuAdapter(this));
		} else if (this.type == 0) {
			this.privateGridView.setVisibility(View.GONE);
			this.gridView.setVisibility(View.VISIBLE);
			this.gridView.setAdapter(new MenuItemAdapter(this));
		}
	}

	/**
	 * The switch value is 3 or 2 and never 1, so the item is always appended whatever the flag;
	 * for example, addItem(5, icon, "Copy", true) adds icon, "Copy" and tag 5 at the same index.
	 */
	public final void addItem(int paramInt1, int paramInt2, String paramString, boolean paramBoolean) {
		switch (paramBoolean ? 3 : 2) {
		case 1:
			break;
		default:
			this.icons.add(Integer.valueOf(paramInt2));
			this.labels.add(paramString);
			this.tags.add(Integer.valueOf(paramInt1));
		}
	}

	public final void addTextItem(int paramInt, String paramString, boolean paramBoolean) {
		switch (paramBoolean ? 3 : 2) {
		case 1:
			break;
		default:
			// Text items store 0 as their icon entry so the three lists stay the same length.
			this.icons.add(Integer.valueOf(0));
			this.labels.add(paramString);
			this.tags.add(Integer.valueOf(paramInt));
		}
	}

	/**
	 * Needs a popup window from an earlier show, because popupWindow starts as null.
	 */
	public final void reset() {
		this.messageView.setVisibility(View.GONE);
		this.popupWindow.dismiss();
		// The cancel button in the bottom bar is kept; only the item lists are emptied.
		this.icons.clear();
		this.tags.clear();
		this.labels.clear();
	}

	public final void showMessage(String paramString) {
		// The message stays visible until reset hides it.
		this.messageView.setVisibility(View.VISIBLE);
		this.messageText.setText(paramString);
		this.messageText.setTextColor(Color.BLACK);
	}

	public final void show() {
		if (this.showBar) {
			this.bottomBar.setVisibility(View.VISIBLE);
			// The cancel button is added only once, so showing the popup again does not duplicate
			// it.
			if (this.bottomBar.getChildCount() == 0) {
				String string = this.context.getString(R.string.general_cancel);
				View bar = View.inflate(this.context, 2131558966, null);
				Button cancelBtn = bar.findViewById(R.id.button);
				cancelBtn.setOnClickListener(this.itemClickListener);
				// A tag of -1 marks the cancel button for the shared click listener.
				cancelBtn.setTag(Integer.valueOf(-1));
				cancelBtn.setText(string);
				cancelBtn.setTextColor(Color.BLACK);
				cancelBtn.setBackgroundResource(2131232207);
				this.bottomBar.addView(bar);
			}
		} else {
			this.bottomBar.setVisibility(View.GONE);
		}
		// If the app context or foreground activity is null here, popupWindow stays null and the
		// showAtLocation call below throws NullPointerException.
		if (this.popupWindow == null) {
			RcsAppContext appContext = RcsAppContext.instance;
			if (appContext != null) {
				Activity localActivity = appContext.foregroundActivity;
				if (localActivity != null) {
					Display localDisplay = localActivity.getWindowManager().getDefaultDisplay();
					Point localPoint = new Point();
					localDisplay.getSize(localPoint);
					int i = localPoint.x;
					// The width is the screen width minus 20 pixels, so 1080 gives 1060; the
					// height wraps the content.
					this.popupWindow = new PopupWindow(this.rootView, i - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
					// This white background is replaced below by the transparent one, which is the
					// one that takes effect.
					this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
					this.popupWindow.setElevation(20.0F);
					this.popupWindow.setAnimationStyle(R.style.SharePopupAnimation);
					this.popupWindow.setBackgroundDrawable(ResourceCache.getDrawable(this.context.getResources(), R.color.transparent, null));
					// With a background set, outside touch and focus let a tap outside the popup
					// or the back key dismiss it.
					this.popupWindow.setOutsideTouchable(true);
					this.popupWindow.setFocusable(true);
					this.popupWindow.setOnDismissListener(new androidx.appcompat.view.menu.y_2(this, 2));
				}
			}
		}
		// Gravity 80 is Gravity.BOTTOM, so the popup sits 10 pixels above the bottom edge.
		this.popupWindow.showAtLocation(this.anchorView, 80, 0, 10);
		// The elevation is applied again on every show, including for a reused window.
		this.popupWindow.setElevation(20.0F);
	}
}
