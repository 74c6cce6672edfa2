package com.android.api.network;

/**
 * Special http processor which used for parse response from network
 * 
 */
public interface HttpHandler {

	/**
	 * Process the given http request.
	 * 
	 * @param request
	 *            Request to be processed
	 * @param <T>
	 *            The type of object that is returned (parsed response).
	 * @return The request id
	 */
	<T> int executeRequest(AbstractHttpRequest<T> request);

	/**
	 * Cancel the request which specify the request id.
	 * 
	 * @param requestId
	 *            Request id
	 */
	void cancelRequest(int requestId);

	/**
	 * Cancel all request in this handler's queue.
	 */
	void cancelRequest();

}
