package com.dalnetix.http.message;

import java.net.URL;
import java.util.LinkedHashMap;

/**
 * An HTTP request: method, target and version, then headers and body.
 */
public class HttpRequest extends HttpMessage {

	private final HttpMethod method;
	private final URL url;
	private final String version;
	private final LinkedHashMap<String, String> queries = new LinkedHashMap<String, String>();

	public HttpRequest(HttpMethod method, URL url) {
		this(method, url, "HTTP/1.1");
	}

	public HttpRequest(HttpMethod method, URL url, String version) {
		this.method = method;
		this.url = url;
		this.version = version;
		addHeader("Host", url.getHost());
	}

	public HttpMethod getMethod() {
		return method;
	}

	public URL getURL() {
		return url;
	}

	public String getConnectionHeader() {
		return getHeaderValue("Connection");
	}

	public void addQuery(String name, String value) {
		queries.put(name, value);
	}

	public String getQuery(String name) {
		return queries.get(name);
	}

	@Override
	public String toString() {
		return method + " " + url.getFile() + " " + version + super.toString();
	}
}
