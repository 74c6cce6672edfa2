/*
 * Wraps a PopupWindow around a content view supplied by a handler and places it relative to an
 * anchor view. The constructor makes the window focusable and touchable outside, applies an
 * optional background and animation style, then lets the handler bind its view. Every show call
 * toggles: a window that is already showing is dismissed, and otherwise screen coordinates are
 * taken from the anchor and the window is shown. Only the direction overload notifies the listener
 * of a show, and only dismissPopWindow notifies it of a dismiss.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RcsPopupWindow {
	public static final int SHOW_WINDOW_AT_VIEW_UP = 0;
	public static final int SHOW_WINDOW_AT_VIEW_LEFT = 1;
	public static final int SHOW_WINDOW_AT_VIEW_RIGHT = 2;
	public static final int SHOW_WINDOW_AT_VIEW_DOWN = 3;
	private PopupWindow popupWindow;
	private View anchorView;
	private PopupWindowListener listener;

	public RcsPopupWindow(Context context, PopupWindowEventHandler handler, View anchorView,
			Drawable drawable, int width, int height, int animatorId) {
		this.anchorView = anchorView;
		popupWindow = new PopupWindow(handler.getView(), width, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		if (drawable != null)
			popupWindow.setBackgroundDrawable(drawable);
		// Only positive ids are applied; 0 keeps the window's default animation.
		if (animatorId > 0) {
			popupWindow.setAnimationStyle(animatorId);
		}
		// Binding happens after the PopupWindow already holds the handler's view.
		handler.bindView(handler.getView());
	}

	public interface PopupWindowListener {
		public void onPopupWindowShow();

		public void onPopupWindowDismiss();
	}

	public interface PopupWindowEventHandler {
		public View getView();

		public void bindView(View view);
	}

	public void setPopupWindowListener(PopupWindowListener listener) {
		this.listener = listener;
	}

	/**
	 * The gravity and offsets go straight to showAtLocation, and this overload does not call the
	 * listener.
	 */
	public void showPopWindow(int gravity, int x, int y) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				int[] location = new int[2];
				anchorView.getLocationOnScreen(location);
				popupWindow.showAtLocation(anchorView, gravity, x, y);
			}
		}
	}

	public void showPopWindow(int direction) {
		// A direction that matches no case shows nothing; the listener still fires if the window
		// was already showing.
		switch (direction) {
		case SHOW_WINDOW_AT_VIEW_UP: {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					int[] location = new int[2];
					anchorView.getLocationOnScreen(location);
					// The top edge sits at the anchor's top minus the popup height; for example,
					// an anchor at y=800 with a 200 px popup is shown at y=600, so the popup's
					// bottom meets the anchor's top.
					int height = popupWindow.getHeight();
					// A wrap-content height is a constant, not pixels, so the content is measured.
					if (height < 0) {
						View content = popupWindow.getContentView();
						int width = popupWindow.getWidth();
						// A positive width is measured exactly, otherwise unbounded, and the
						// height is capped at the screen height.
						content.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
								: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(anchorView.getResources().getDisplayMetrics().heightPixels,
										View.MeasureSpec.AT_MOST));
						height = content.getMeasuredHeight();
					}
					// 获取anchorView左上角坐标（屏幕）
					popupWindow.showAtLocation(
							anchorView,
							Gravity.NO_GRAVITY,
							location[0],
							location[1]
									- height);// 显示位置
				}
			}
		}
			break;
		case SHOW_WINDOW_AT_VIEW_LEFT: {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// The popup's right edge meets the anchor's left edge: anchor x=300 with a 120
					// px popup gives x=180, with the tops aligned.
					int[] location = new int[2];
					anchorView.getLocationOnScreen(location);
					// 获取anchorView左上角坐标（屏幕）
					popupWindow.showAtLocation(
							anchorView,
							Gravity.NO_GRAVITY,
							location[0]
									- popupWindow.getWidth(),
							location[1]);// 显示位置
				}
			}
		}
			break;
		case SHOW_WINDOW_AT_VIEW_RIGHT: {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// x is the anchor's right edge, so the popup opens beside it with the tops
					// aligned.
					int[] location = new int[2];
					anchorView.getLocationOnScreen(location);
					// 获取anchorView左上角坐标（屏幕）
					popupWindow.showAtLocation(
							anchorView,
							Gravity.NO_GRAVITY,
							location[0]
									+ anchorView.getWidth(),
							location[1]);// 显示位置
				}
			}
		}
			break;
		case SHOW_WINDOW_AT_VIEW_DOWN: {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// Lets PopupWindow place the window under the anchor instead of computing
					// coordinates.
					popupWindow.showAsDropDown(anchorView);
				}
			}
		}
			break;
		}
		// Runs only when the call left the window showing.
		if (listener != null && popupWindow != null && popupWindow.isShowing()) {
			listener.onPopupWindowShow();
		}
	}

	/**
	 * Dismisses the PopupWindow if it is showing and notifies the listener.
	 */
	public void dismissPopWindow() {
		// The listener is called even when nothing was showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (listener != null) {
			listener.onPopupWindowDismiss();
		}
	}

}
