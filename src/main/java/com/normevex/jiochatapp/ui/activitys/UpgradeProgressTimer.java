/*
 * Drives a time-based upgrade progress display: each one-second tick raises the bar by one
 * sixtieth, and finishing sets it to 100.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.os.CountDownTimer;

import com.normevex.jiochatapp.R;

public final class UpgradeProgressTimer extends CountDownTimer
{
	public final UpgradeDBActivity activity;
	public int progress;
	public long tickCount=0;
	
	public UpgradeProgressTimer(UpgradeDBActivity mActivity, long countdown)
	{
		super(countdown, 1000);
		activity=mActivity;
	}

	@Override
	public void onFinish()
	{
		activity.progressBar.setProgress(100);
	}

	@Override
	public void onTick(long arg0)
	{
		tickCount++;
		// Assumes sixty ticks: after 30 ticks progress is 50, and a countdown longer than 60
		// seconds computes values past 100.
		progress= ((int)tickCount*100)/60;
		activity.progressText.setText(activity.getResources().getString(R.string.setting_upgrad_ing));
		activity.progressBar.setProgress(progress);		
	}
}
