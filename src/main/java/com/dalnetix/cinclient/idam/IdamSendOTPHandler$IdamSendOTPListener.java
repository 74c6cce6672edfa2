package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callback for an OTP that was sent. Failures go through the base listener.
 */
public interface IdamSendOTPHandler$IdamSendOTPListener extends BaseHttpHandler$BaseHttpListener {
	public void onSendOTPOk();

}
