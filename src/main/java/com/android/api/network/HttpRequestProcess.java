package com.android.api.network;

import com.android.api.exception.BaseException;

import org.apache.http.HttpRequest;

/**
 * <p>
 * Special http request preprocessor, through this interface, the caller could
 * enhance the request before processing, like: logging the
 * ready-to-send {@link HttpRequest}, etc. After receiving the response from
 * network, the method of this interface will notify the response to caller.
 * </p>
 * 
 */
public interface HttpRequestProcess<T> {

    /**
     * Invoked with the ready-to-send request, so it can be enhanced or logged.
     *
     * @param httpRequest
     *            http request
     */
    void processReadyRequest(HttpRequest httpRequest);
	
	/**
	 * Invoked when the request completed successfully, to notify the result
	 * to the upper application.
	 *
	 * @param result
	 *            the returned result
	 */
	void onComplete(T result);
	
	/**
	 * Invoked when the request failed, to notify the error to the upper
	 * application.
	 *
	 * @param exception
	 *            The exception during the request proceeding.
	 */
	void onFailure(BaseException exception);
	
}
