package com.android.api.network;

import com.android.api.exception.BaseException;

/**
 * Callback pair for one request; callbackid identifies which request finished.
 */
public interface RequestCallback<T> {
	/**
	 * 请求成功后回调
	 * 
	 * @param callbackid
	 * @param result
	 */
	void onComplete(int callbackid, T result);

	/**
	 * 请求失败后回调
	 * 
	 * @param callbackid
	 * @param exception
	 */
	void onFailure(int callbackid, BaseException exception);
}
