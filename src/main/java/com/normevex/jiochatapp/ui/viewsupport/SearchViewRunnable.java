/*
 * Runnable that acts on a CustomSearchView when run, with the action fixed by the mode at
 * construction. In mode 0 it gets the input method service from the view's context and asks it to
 * show the keyboard for the view's editText.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SearchViewRunnable implements Runnable {
	// 0 shows the soft keyboard, any other mode redraws the view
	public final int mode;
	public final CustomSearchView searchView;

	public SearchViewRunnable(CustomSearchView paramCustomSearchView, int paramInt) {
		this.mode = paramInt;
		this.searchView = paramCustomSearchView;

	}

	@Override
	public final void run() {
		switch (mode) {
		case 0:
			InputMethodManager localInputMethodManager = (InputMethodManager) this.searchView.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// If no input method manager is available, the keyboard request is skipped.
			if (localInputMethodManager != null)
				localInputMethodManager.showSoftInput(this.searchView.editText, 0);
			break;
		default:
			searchView.invalidate();
		}
	}
}
