package com.android.api.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * Base factory for constructing an authentication header signature given a
 * message, consumer key and consumer secret.
 * 
 */
public abstract class AbstractAuth implements AuthType {

	/**
	 * The authorization header
	 */
	private static final String AUTHORIZATION = "Authorization";

	/**
	 * The specific algorithm for generating the hash is required by the
	 * protocol.
	 */
	protected static final String MAC_NAME = "HmacSHA1";

	/**
	 * The signature parameter name
	 */
	protected static final String SIGN = "oauth_signature";

	/**
	 * temporary parameters
	 */
	protected HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * The oauth token key.
	 */
	protected String oAuthToken;

	/**
	 * The oauth token secret.
	 */
	protected String oAuthTokenSecret;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void signRequest(HttpRequest request, List<NameValuePair> formEncodedParameters) {

		// start with empty
		params.clear();

		// set in sub-class
		setKeyValue();

		// generate signature
		String signature = createSignature(request, formEncodedParameters);

		// set the authorization header
		request.addHeader(AUTHORIZATION, createHttpHeader(request, formEncodedParameters, signature));
	}

	/**
	 * Set the key and value for complete {@link #params}, this method will
	 * invoked by {@link #signRequest(HttpRequest, List)} before
	 * {@link #createSignature(HttpRequest, List)} method.
	 * <p>
	 * The common keys like: oauth_signature_method, oauth_version etc, it's
	 * better to declare them in constant style.
	 */
	protected abstract void setKeyValue();

	/**
	 * Generate a signature for the given request.
	 * 
	 * @param request
	 *            HTTP request
	 * @param formEncodedParameters
	 *            List of HTTP key/Value pairs for the request
	 * @return The generated signature.
	 */
	protected abstract String createSignature(HttpRequest request, List<NameValuePair> formEncodedParameters);

	/**
	 * Create the HTTP header for this request, including the signature.
	 * 
	 * @param request
	 *            HTTP request
	 * @param formEncodedParameters
	 *            The Key/Value pairs for the request
	 * @param signature
	 *            The already generated signature.
	 * @return The HTTP Authorization header.
	 */
	protected abstract String createHttpHeader(HttpRequest request, List<NameValuePair> formEncodedParameters,
			String signature);

	/**
	 * Percent encode a String according to the RFC 3986
	 * 
	 * @param value
	 *            The value to encode
	 * @return The percent encoded String format, if value is <code>null</code>
	 *         or "", just return "" String.
	 */
	protected String encode(String value) {

		// A null value gives an empty string, so optional parameters drop out of the signature
		// base without a check at each call site.
		if (value == null) {
			return "";
		}

		String encoded = null;
		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {// NOPMD
			// UTF-8 always supported
		}

		// The encoded string is never shorter than its result here, so its length is a safe
		// initial capacity.
		StringBuffer buff = new StringBuffer(encoded.length());

		for (int i = 0; i < encoded.length(); i++) {
			char focus = encoded.charAt(i);
			// URLEncoder leaves '*' as is, but RFC 3986 requires it to be percent encoded.
			if (focus == '*') {
				buff.append("%2A");
			} else if (focus == '+') {
				// URLEncoder writes a space as '+', form style; RFC 3986 wants "%20".
				buff.append("%20");
			} else if (focus == '%' && (i + 1) < encoded.length() && encoded.charAt(i + 1) == '7'
					&& encoded.charAt(i + 2) == 'E') {
				// Tilde is unreserved in RFC 3986, so "%7E" from URLEncoder is turned back into
				// '~' and the two consumed hex digits are skipped.
				buff.append('~');
				i += 2;
			} else {
				buff.append(focus);
			}
		}
		return buff.toString();
	}

}
