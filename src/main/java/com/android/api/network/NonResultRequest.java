/*
 * Describes an HTTP request whose response NonResultParser parses into a Boolean; the object holds
 * the method, URI and parameters and serves as its own RequestCallback. For GET, the constructor
 * folds the parameters into the URI's query string. obtainRequest then wraps these fields in an
 * AbstractHttpRequest, optionally with an entity packer, and records that request's call ID.
 */
package com.android.api.network;

import com.android.api.packer.AbsEntityPacker;
import com.android.api.parser.NonResultParser;
import com.android.api.utils.FinLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 无数据返回的网络请求
 */
public abstract class NonResultRequest implements RequestCallback<Boolean> {
	public static final int GET_METHOD = 1;
	public static final int POST_METHOD = 2;
	public static final int PUT_METHOD = 3;

	/** HTTP请求回调的ID **/
	int callId;
	private int method;
	private URI uri;
	List<NameValuePair> params;

	public NonResultRequest(int method, URI uri) {
		this.method = method;
		this.uri = uri;
	}

	/**
	 * 
	 * @param method
	 *            GET_METHOD,POST_METHOD,PUT_METHOD
	 * @param uri
	 * @param params
	 */
	public NonResultRequest(int method, URI uri, List<NameValuePair> params) {
		// Only GET moves the parameters into the URI; other methods keep them for the request
		// body. Example: params a=1 and b="x y" give uri?a=1&b=x+y, and with no params the URI
		// still gains a trailing "?".
		if (method == GET_METHOD) {
			this.method = method;
			StringBuilder sb = new StringBuilder(uri.toString());
			int index = 0;
			sb.append("?");
			int size = (params == null) ? 0 : params.size();
			if (params != null) {
				for (NameValuePair m : params) {
					sb.append(String.format("%1$s=%2$s", m.getName(),
							URLEncoder.encode(m.getValue())));
					// The pre-increment puts "&" only between pairs: with two pairs, 2>1 adds one
					// after the first, and 2>2 adds none after the last.
					if (size > ++index)
						sb.append("&");
				}
			}
			try {
				// If the built string is not a valid URI, the exception is only logged and uri
				// keeps its default null.
				this.uri = new URI(sb.toString());
			} catch (URISyntaxException e) {
				FinLog.logException(e);
			}
			FinLog.d("url", sb.toString());
			// The parameters now live in the query string, so null is passed on to the built
			// request.
			this.params = null;
		} else {
			this.method = method;
			this.uri = uri;
			this.params = params;
		}
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}

	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public List<NameValuePair> getParamsMap() {
		return params;
	}

	public void setParamsMap(List<NameValuePair> params) {
		this.params = params;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("CallId:%1$d\n", this.callId));
		sb.append(String.format("URI:%1$s\n", this.uri.toString()));

		int i = 0;
		if (params != null) {
			for (NameValuePair m : params) {
				sb.append(String.format("Params(%1$d):%2$s\n", i,
						m.getValue().toString()));
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * The returned request parses the response with NonResultParser; callId is copied back
	 * here.
	 */
	public AbstractHttpRequest<Boolean> obtainRequest(AuthType authType) {
		AbstractHttpRequest<Boolean> req = new ImageQueueThread(this, method,
				uri, params, authType, this);
		req.setParser(new NonResultParser());

		setCallId(req.getCallId());

		return req;
	}

	public AbstractHttpRequest<Boolean> obtainRequest(AbsEntityPacker<?> packer,
			AuthType authType) {
		AbstractHttpRequest<Boolean> req = new PackedRequest(this, method, uri,
				params, authType, this);
		req.setParser(new NonResultParser());
		req.setPacker(packer);

		setCallId(req.getCallId());

		return req;
	}
}
