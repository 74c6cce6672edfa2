/*
 * Passes a group identifier into the web view page by calling sendGroupList for action 0 or
 * sendGroupDetail for any other action, escaping it first.
 */
package com.normevex.jiochatapp.ui.activitys;

public final class ChannelsGroupJsRunnable implements Runnable
{
	public final int action;
	public final String groupId;
	public final ChannelsWebViewActivity activity;
	
	public ChannelsGroupJsRunnable(ChannelsWebViewActivity mActivity, String mGroupId, int mAction)
	{
		action=mAction;
		activity=mActivity;
		groupId=mGroupId;
	}
	
	@Override
	public void run()
	{
	       switch (action)
	       {
	       	case 0:
	       		activity.webView.loadUrl("javascript:sendGroupList('"+escapeJsString(groupId)+"')");
	       		break;
	       	default:
	       		activity.webView.loadUrl("javascript:sendGroupDetail('"+escapeJsString(groupId)+"')");
	       		break;	       		
	       }
	}
	
	private static String escapeJsString(String value)
	{
		String text=String.valueOf(value);
		StringBuilder sb=new StringBuilder(text.length());
		for(int i=0;i<text.length();i++)
		{
			char c=text.charAt(i);
			if((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x",(int)c));
		}
		return sb.toString();
	}
}
