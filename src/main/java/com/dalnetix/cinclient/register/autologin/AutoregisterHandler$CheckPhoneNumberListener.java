package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callbacks for AutoregisterHandler. The last argument of onResponseOk may be null, and history is
 * -1 when the server sent none.
 */
public interface AutoregisterHandler$CheckPhoneNumberListener extends BaseHttpHandler$BaseHttpListener {
		public void onResponseOk(String number, long uid, String csync_id,
				String csync_pwd, int history, String notice);

		public void onReponseNotSupport();
	}
