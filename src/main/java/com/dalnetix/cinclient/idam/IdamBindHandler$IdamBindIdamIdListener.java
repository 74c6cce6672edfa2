package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callback for a successful bind. Failures go through the base listener.
 */
public interface IdamBindHandler$IdamBindIdamIdListener extends BaseHttpHandler$BaseHttpListener {
	public void onBindIdamIdOk();

}
