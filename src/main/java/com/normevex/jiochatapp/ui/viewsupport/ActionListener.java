/*
 * A single-method callback with no arguments and no result.
 */
package com.normevex.jiochatapp.ui.viewsupport;

public interface ActionListener {
	void onAction();
}
