/*
 * Hides the main sliding panel on click, marks it hidden by the user, and posts a TaskRunnable
 * with this listener and code 18 for 500 ms later.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.View;

import app.session.TaskRunnable;

import com.normevex.jiochatapp.ui.slidinguppanel.SlidingUpPanelLayout;

public final class PanelHideClickListener implements View.OnClickListener
{
	public final MainActivity activity;
	
	public PanelHideClickListener(MainActivity mActivity)
	{
		activity=mActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
		activity.slidingPanel.postDelayed(new TaskRunnable(this,18), 500);
		activity.hiddenByUser=true;
	}
}
