package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

import java.util.List;

/**
 * Verification callbacks. A rejected id comes with the list of device names sent by the server.
 */
public interface IdamVerifyIdHandler$IdamVerifyIdListener extends BaseHttpHandler$BaseHttpListener {
	public void onIdNotAvaliable(List<String> deviceNameList);

	public void onIdVerifyOk();
}
