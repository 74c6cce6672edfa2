/*
 * A dialog with two layouts, chosen by which constructor built it. The MainActivity constructor
 * sets mode 0: a transparent window holding a JioAdView from JioAdLoader, plus a close button. The
 * FragmentActivity constructors set mode 1: a centred list picker built from a ListDialogHolder
 * and a DeviceUserAdapter. onCreate switches on mode, and the four Object fields hold different
 * things in each mode. In mode 0 they hold the ad container, the ad view, the container parent and
 * the close button. In mode 1 they hold the holder, the item list, the selection callback and the
 * view callback.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.device.ActionHandler;
import app.listener.MultiTypeListener;
import app.listener.MultiDispatchListener;
import app.listener.ViewCallbackHandler;
import kotlin.jvm.internal.Intrinsics;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.adapters.DeviceUserAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ListDialogHolder;
import com.normevex.jiochatapp.ui.viewsupport.SelectionCallback;
import com.normevex.jiochatapp.utils.JioAdLoader;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdListDialog extends Dialog
{
	public static final int MODE_AD = 0;
	public final Context context;
	/**
	 * Holds the ad container RelativeLayout in mode 0 and the ListDialogHolder in mode 1; it is
	 * assigned only inside onCreate.
	 */
	public Object container;
	public Object content;
	public Object listener;
	public Object callback;
	/**
	 * Case 0 of onCreate handles the ad layout and every other value takes the list branch; the
	 * constructors only ever set 0 or 1.
	 */
	public int mode;

	/**
	 * Ad-mode constructor: applies AdListDialogTheme, rejects a null context through the Kotlin
	 * intrinsic, and selects mode 0.
	 */
	public AdListDialog(MainActivity context)
	{
		super(context, R.style.AdListDialogTheme);
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		this.mode = 0;
	}

	public AdListDialog(FragmentActivity context)
	{
		super(context);
		// The list branch of onCreate casts this listener to SelectionCallback, so the object
		// stored here must be one, or that cast throws ClassCastException.
		this.listener = (new MultiTypeListener(this, 25));
		this.context = context;
		this.mode = 1;
	}

	public AdListDialog(FragmentActivity context, ViewCallbackHandler callback)
	{
		// Chaining to the one-argument constructor keeps the listener created there; mode is set
		// again to 1.
		this(context);
		this.mode = 1;
		this.callback = callback;
	}

	public AdListDialog(FragmentActivity context, ArrayList content, ViewCallbackHandler callback)
	{
		// content must be the item list, because onCreate casts it to List; passing null leaves
		// the adapter's own items in place.
		this(context, callback);
		this.mode = 1;
		this.content = content;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		switch (this.mode)
		{
			case 0:
			{
				super.onCreate(savedInstanceState);
				Window window = getWindow();
				Intrinsics.checkNotNull(window);
				window.setBackgroundDrawableResource(android.R.color.transparent);
				setContentView(R.layout.activity_jio_ad_transparent);
				View view = findViewById(R.id.adview_close);
				Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.adview_close)");
				this.callback = (RelativeLayout) view;
				View view1 = findViewById(R.id.adview_container_parent);
				Intrinsics.checkNotNullExpressionValue(view1, "findViewById(R.id.adview_container_parent)");
				this.listener = (RelativeLayout) view1;
				View view2 = findViewById(R.id.adview_container);
				Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.adview_container)");
				ViewGroup group = (RelativeLayout) view2;
				this.container = group;
				// Emptying the container first means it ends up holding only the ad view added
				// below.
				group.removeAllViews();
				// the ad the tab switch prepared (MainTabPageChangeListener's ad spot)
				this.content = JioAdLoader.getAdView(this.context, "YOUR_AD_SPOT_ID");
				// Stores a handler wrapping this dialog in a static field, so the field refers to
				// whichever ad dialog ran onCreate last.
				PermissionUtils.actionHandler = new ActionHandler(this, 1);
				// -2 is WRAP_CONTENT, and rule 13 with -1 is CENTER_IN_PARENT set to true, so the
				// ad keeps its own size and sits centred in the container.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(13, -1);
				ViewGroup adContainer = (RelativeLayout) this.container;
				// Kotlin lateinit-style guard: a null field throws
				// UninitializedPropertyAccessException naming the property; for example, getAdView
				// returning null trips the jioAdView check below.
				if (adContainer == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("jioAdContainer");
					throw null;
				}
				JioAdView adView = (JioAdView) this.content;
				if (adView == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("jioAdView");
					throw null;
				}
				// The inner view returned by getAdView goes into the layout, while loadAd is
				// called on the JioAdView wrapper itself.
				adContainer.addView(adView.getAdView(), params);
				JioAdView adView2 = (JioAdView) this.content;
				if (adView2 == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("jioAdView");
					throw null;
				}
				adView2.loadAd();
				View closeButton = (RelativeLayout) this.callback;
				if (closeButton == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("closeButton");
					throw null;
				}
				closeButton.setOnClickListener(new com.google.android.material.datepicker.CloseClickListener(this, 14));
				return;
			}

			default:
			{
				super.onCreate(savedInstanceState);
				// Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView, which
				// runs last in this branch.
				requestWindowFeature(1);
				Window window = getWindow();
				window.setGravity(Gravity.CENTER);
				window.setBackgroundDrawableResource(2131230965);
				window.setWindowAnimations(R.style.AdListDialogAnimation);
				Context context = this.context;
				List items = (List) this.content;
				SelectionCallback selectionCallback = (SelectionCallback) this.listener;
				ListDialogHolder holder = new ListDialogHolder();
				holder.dismissListener = null;
				// The dispatcher wraps the holder and is handed to the adapter as selectedKey, so
				// selection events from list rows reach the holder.
				MultiDispatchListener dispatchListener = new MultiDispatchListener(holder, 23);
				holder.callback = selectionCallback;
				holder.items = items;
				// Both buttons are looked up inside the inflated root, and the holder itself
				// handles clicks on both.
				holder.confirmButton = (holder.root = View.inflate(context, R.layout.layout_contact_card_black_selector, null)).findViewById(R.id.btn_select_folder_done);
				holder.cancelButton = holder.root.findViewById(R.id.btn_select_folder_cancel);
				holder.listView = (ListView) holder.root.findViewById(R.id.listview);
				holder.confirmButton.setOnClickListener(holder);
				holder.cancelButton.setOnClickListener(holder);
				DeviceUserAdapter adapter = new DeviceUserAdapter(context, 1);
				if (items != null)
				{
					adapter.items = items;
				}
				adapter.selectedKey = dispatchListener;
				holder.listView.setAdapter(adapter);
				// Keeping the holder in container keeps the list, buttons and callback reachable
				// after onCreate returns.
				this.container = holder;
				setContentView(holder.root);
				return;
			}
		}
	}
}
