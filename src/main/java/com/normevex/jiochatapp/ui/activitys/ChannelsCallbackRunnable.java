/*
 * Reports the outcome of a channel action to the page in the activity's web view by running a
 * fixed JavaScript callback with 'YES' or 'NO'.
 */
package com.normevex.jiochatapp.ui.activitys;

public final class ChannelsCallbackRunnable implements Runnable
{
	public final int action;
	public final ChannelsWebViewActivity activity;
	public final boolean success;
	
	public ChannelsCallbackRunnable(ChannelsWebViewActivity mActivity, boolean isSuccess, int mAction)
	{
		action=mAction;
		activity=mActivity;
		success=isSuccess;
	}
	
	@Override
	public void run()
	{
	       switch (action)
	       {
	       	case 0:
	       		if(success)
	       			activity.webView.loadUrl("javascript:sendMessageCallback('YES')");
	       		else
	       			activity.webView.loadUrl("javascript:sendMessageCallback('NO')");
	       		break;
	       	// Any action other than 0, negatives included, reports through createGroupCallback.
	       	default:
	       		if(success)
	       			activity.webView.loadUrl("javascript:createGroupCallback('YES')");
	       		else
	       			activity.webView.loadUrl("javascript:createGroupCallback('NO')");
	       		break;	       		
	       }
	}
}
