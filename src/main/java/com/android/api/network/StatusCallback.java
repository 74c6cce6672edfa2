package com.android.api.network;

import com.android.api.exception.BaseException;

import java.io.File;

/**
 * Separate from RequestCallback: success always yields a File, and statusCallback reports progress
 * values of type T.
 */
public interface StatusCallback<T> {
	/**
	 * 请求成功后回调
	 * 
	 * @param callbackid
	 * @param result
	 */
	abstract void onComplete(int callbackid, File result);

	/**
	 * 请求失败后回调
	 * 
	 * @param callbackid
	 * @param exception
	 */
	abstract void onFailure(int callbackid, BaseException exception);

	abstract void statusCallback(int callbackid, T result);

}
