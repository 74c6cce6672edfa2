package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callbacks for CheckPhoneNumberHandler. sid is a string, and nid and system_id are 64-bit values.
 */
public interface CheckPhoneNumberHandler$CheckPhoneNumberListener extends BaseHttpHandler$BaseHttpListener {
		public void onResponseOk(String number, String sid, long nid,
				long system_id);

		public void onReponseNotSupport();
	}
