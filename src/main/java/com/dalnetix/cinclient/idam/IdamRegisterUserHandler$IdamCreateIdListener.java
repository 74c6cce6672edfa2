package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler$BaseHttpListener;

/**
 * Registration callbacks. A second step is needed when the server demands verification.
 */
public interface IdamRegisterUserHandler$IdamCreateIdListener extends BaseHttpHandler$BaseHttpListener {
	public void onCreateIdOk(long idamUserId, String idamPermanentToken,
			String idamTempToken, long idamTempTokenExpireTime);

	/**
	 * Called instead of a failure when the server answers with method 0x86.
	 */
	public void onCreateIdNeedVerifycation(String verifyToken,
			byte[] encryptedPhone);
}
