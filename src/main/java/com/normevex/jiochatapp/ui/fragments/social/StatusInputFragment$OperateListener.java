package com.normevex.jiochatapp.ui.fragments.social;

/**
 * Called when the user releases a touch on the status input box.
 */
public interface StatusInputFragment$OperateListener
	  {
	    public void onEditTextUp();
	  }
