package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callback for successful id creation. Failures go through the base listener.
 */
public interface IdamCreateIdHandler$IdamCreateIdListener extends BaseHttpHandler$BaseHttpListener {
	public void onCreateIdOk();

}
