package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callback for a successful password reset. Failures go through the base listener.
 */
public interface IdamResetPwdHandler$IdamCreateResetPwdListener extends BaseHttpHandler$BaseHttpListener {
	public void onResetPwdOk();

}
