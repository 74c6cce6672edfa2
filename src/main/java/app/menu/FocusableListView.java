/*
 * ListView that can report focus it does not hold. While focused is set, hasFocus, hasWindowFocus
 * and isFocused return true, and isInTouchMode returns true only when touchMode is also set.
 * Otherwise each method falls back to ListView.
 */
package app.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class FocusableListView extends ListView
{
	public boolean touchMode;
	public boolean focused;

	public FocusableListView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final boolean hasFocus()
	{
		return focused || super.hasFocus();
	}

	@Override
	public final boolean hasWindowFocus()
	{
		return focused || super.hasWindowFocus();
	}

	@Override
	public final boolean isFocused()
	{
		return focused || super.isFocused();
	}

	@Override
	public final boolean isInTouchMode()
	{
		return focused && touchMode || super.isInTouchMode();
	}
}
