package com.normevex.jiochatapp.core.worker.autologin;

/**
 * Results of the register-state check.
 */
public interface CheckRegisterStateWorker$StateResponseListener {
	void onResponseOk(String verifyToken, long pushKey, String userName, String mobile, boolean isStartVerificate);

    /**
     * Called when the server asks for verification instead of registering.
     */
    void onResponseNotOk();

    void onError(String errorMsg);
}
