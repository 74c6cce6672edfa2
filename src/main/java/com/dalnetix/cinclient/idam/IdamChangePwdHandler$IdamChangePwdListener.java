package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callback for a successful password change. Failures go through the base listener.
 */
public interface IdamChangePwdHandler$IdamChangePwdListener extends BaseHttpHandler$BaseHttpListener {
	public void onChangePwdOk();

}
