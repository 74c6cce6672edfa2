package com.normevex.jiochatapp.core.worker.autologin;

/**
 * Results of one autoregister request; exactly one of these is called per handler outcome.
 */
public interface AutoregisterWorker$AutoRegisterListener {
	void onResponseOk(String verifyToken, long userId, String imId,
			String name, int type, String errorMsge);

	void onResponseNotSupport();

	/**
	 * The message may be null when the request failed before reaching the server.
	 */
	void onError(String errorMsg);
}
