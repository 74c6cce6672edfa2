package com.dalnetix.cinclient.register.autologin;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Callbacks for CheckRegisterStateHandler.
 */
public interface CheckRegisterStateHandler$CheckRegisterHandlerListener extends BaseHttpHandler$BaseHttpListener {
		/**
		 * when process of auto login is successful, this function is called
		 * @param number
		 *            phone number
		 * @param uid
		 *            user id
		 * @param csync_id
		 *            csync user name
		 * @param csync_pwd
		 *            csync user password
		 * @param bCheckCode
		 *            indicate whether verification is needed
		 * */
		public void onRegisterOk(String number, long uid, String csync_id,
				String csync_pwd, boolean bCheckCode);

		/**
		 * when account need verification code, this function is called
		 * */
		public void onNeedVerifycation();
		
	}
