/*
 * Click listener whose action code picks the effect: 0 does nothing, and any other code calls
 * hideLoading on the fragment when one was given.
 */
package app.menu;

import android.view.View;

import app.contacts.BaseFragment;

public final class ActionClickListener implements View.OnClickListener
{
	public final int action;
	public final BaseFragment callback;

	public ActionClickListener(BaseFragment callback, int action)
	{
		this.action = action;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			default:
				BaseFragment baseFragment = callback;
				if (baseFragment == null)
					break;

				baseFragment.hideLoading();
				break;

			case 0:
				break;
		}
	}
}
