/*
 * Click listener that finishes the given activity; the 0 case and every other action code do the
 * same thing.
 */
package app.menu;

import android.app.Activity;
import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener
{
	public final int action;
	public final Activity activity;

	public FinishOnClickListener(Activity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			case 0:
				activity.finish();
				break;

			default:
				activity.finish();
				break;
		}
	}
}
