/*
 * Gives the view an oval outline that fills its current width and height; both mode branches set
 * the same oval, so the mode does not change the result.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CircleOutlineProvider extends ViewOutlineProvider {
	public final int mode;
	public final View view;

	public CircleOutlineProvider(View paramView, int paramInt) {
		this.mode = paramInt;
		this.view = paramView;
		
	}

	@Override
	public final void getOutline(View paramView, Outline paramOutline) {
		switch (mode) {
		case 0:
			paramOutline.setOval(0, 0, paramView.getWidth(), paramView.getHeight());
			break;
		default:
			paramOutline.setOval(0, 0, paramView.getWidth(), paramView.getHeight());
		}
	}
}
