package com.android.api.network;

import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * Decorates an HttpRequest with an appropriate signature for the specified
 * algorithm.
 * 
 */
public interface AuthType {

	/**
	 * Signs an HttpRequest with an Authentication header.
	 * 
	 * @param request
	 *            HTTP request
	 * @param formEncodedParameters
	 *            Key/Value pairs for the request
	 */
	void signRequest(HttpRequest request, List<NameValuePair> formEncodedParameters);

}
