/*
 * Plain mutable holder that groups a dialog with its title, message, icon, input and two button
 * views and a PublicWebViewArgs reference; it has no behaviour of its own.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.activitys.PublicWebViewArgs;

public final class DialogHolder {
	public PublicWebViewArgs host;
	public TextView titleView;
	public TextView messageView;
	public ImageView iconView;
	public EditText inputView;
	public Button positiveButton;
	public Button negativeButton;
	public Dialog dialog;
}
