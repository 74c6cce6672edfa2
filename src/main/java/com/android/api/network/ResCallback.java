/*
 * Narrows RequestCallback to requests whose result is a File, redeclaring both callbacks with
 * File-typed arguments.
 */
package com.android.api.network;

import com.android.api.exception.BaseException;

import java.io.File;

public interface ResCallback extends RequestCallback<File> {
	public void onComplete(int callbackId, File result);

	@Override
	public void onFailure(int callbackId, BaseException exception);
}
