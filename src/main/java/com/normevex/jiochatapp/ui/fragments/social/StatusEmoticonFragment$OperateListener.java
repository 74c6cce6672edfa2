package com.normevex.jiochatapp.ui.fragments.social;

/**
 * Receives taps on the emoticon button.
 */
public interface StatusEmoticonFragment$OperateListener{
		public void onEmoticonClick();
	}
