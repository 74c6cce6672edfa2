/*
 * When the sliding panel becomes fully expanded, opens the banner URL in PlayAlongWebviewActivity
 * and schedules the panel to collapse 1.5 seconds later.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.view.View;

import app.core.RcsAppContext;
import app.config2.Banner;

import com.normevex.jiochatapp.ui.slidinguppanel.PanelStateListener;
import com.normevex.jiochatapp.ui.slidinguppanel.SlidingUpPanelLayout;

public final class MainPanelExpandListener implements PanelStateListener
{
	public final MainActivity activity;
	
	public MainPanelExpandListener(MainActivity mActivity)
	{
		activity=mActivity;
	}
	
	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState state)
	{
		if(state==SlidingUpPanelLayout.PanelState.EXPANDED)
		{
			String token= RcsAppContext.instance.getSettingsManager().getSettings().getString("JIO_WEBVIEW_TOKEN", null);
			// Without a stored JIO_WEBVIEW_TOKEN nothing happens, not even the collapse.
			if(token==null)return;
			Banner webViewBanner=(Banner)panel.getTag();
			String url=null;
			if(webViewBanner!=null)
			{
				token=ChatTextFormatter.createJwtToken(token);
				// The token from ChatTextFormatter.createJwtToken is appended directly to the
				// banner's click URL.
				url=webViewBanner.getClickUrl()+token;
			}
			if(url!=null)
			{
				Intent intent = new Intent(activity, PlayAlongWebviewActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
			// Runs even when the panel tag held no Banner.
			activity.slidingPanel.postDelayed(new PanelCollapseRunnable(this),1500);
		}
	}
}
