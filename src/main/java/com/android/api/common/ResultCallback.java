/*
 * Callback pair for BackgroundTask: onResult runs on the worker thread, then onComplete is posted
 * to the main thread.
 */
package com.android.api.common;

public interface ResultCallback {

	public void onResult(Object result);
	
	public void onComplete();
}
