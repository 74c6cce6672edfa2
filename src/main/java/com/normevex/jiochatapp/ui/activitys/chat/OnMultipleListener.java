/*
 * Hooks for selecting several message rows: a long press by row position, a per-message membership
 * test, a checkbox change, and one touch listener that rows share.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import android.view.View;
import android.widget.CheckBox;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;

public interface OnMultipleListener {
	void onLongClick(final int position, final boolean isRms,ImageTextEntity msg);
	boolean containMessage(MessageBase msg);
	void onCheckedChanged(final MessageBase msg, final CheckBox checkBox);
	View.OnTouchListener onTouch();
}
