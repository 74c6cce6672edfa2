/*
 * Mutable record that pairs a data object and a selected flag with a HeaderContainerView.
 */
package com.normevex.jiochatapp.ui.viewsupport;

public final class ItemState
{
	public Object data;
	public boolean selected;
	public HeaderContainerView target;
}
