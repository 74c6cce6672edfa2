/*
 * Sends a request by wrapping it in a Connection and running it on the shared pool, after
 * optionally dropping a duplicate.
 */
package com.dalnetix.https;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 请求分发基类
 *
 */
public class RequestService {
	/**
	 * key是FLAG，防止连续点击造成重复请求
	 */
	private static HashMap<Integer, SoftReference<Request>> requestCache = new HashMap<Integer, SoftReference<Request>>();

	public static <T> void send(final Request<T> req) {
		if (req.isSingleTask()) {
			int flag = req.getFlag();
			boolean doLoad = true;
			if (requestCache.containsKey(flag)) {
				SoftReference<Request> reference = requestCache.get(flag);
				if (reference != null && reference.get() != null) {
					Response resp = reference.get().getResponse();
					// A live earlier request with the same flag suppresses this send when its
					// response is missing or its status is still negative, such as Response's
					// default of -1.
					if (resp == null || resp.getStatusCode() < 0)
						doLoad = false;
				}
			}
			if (doLoad) {
				SoftReference<Request> reference = new SoftReference<Request>(
						req);
				requestCache.put(req.getFlag(), reference);
			} else {
				return;
			}
		}
		Connection<T> conn = new Connection<T>(req);
		DataLoader.excute(conn);
	}
}
