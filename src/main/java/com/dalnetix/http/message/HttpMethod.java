package com.dalnetix.http.message;

/**
 * The methods of an HTTP request line.
 */
public enum HttpMethod {
	GET, POST, PUT, DELETE, HEAD, OPTIONS;

	/**
	 * The method that a request line names, or null when it names none of these.
	 */
	public static HttpMethod valueof(String name) {
		for (HttpMethod method : values()) {
			if (method.name().equalsIgnoreCase(name)) {
				return method;
			}
		}
		return null;
	}
}
